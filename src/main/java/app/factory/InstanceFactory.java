package app.factory;

import producer.Producer;

/**
 * Makes an Instance filled with what a producer makes, run on a scheduler.
 */
public final class InstanceFactory {
    private InstanceFactory() {
    }

    /**
     * Runs the producer at once, so the returned Instance already holds its value.
     */
    public static Instance create(Producer src) {
        return createWith(Scheduler.IMMEDIATE, src);
    }

    public static Instance createWith(Scheduler scheduler, Producer src) {
        Instance instance = new Instance();
        // The instance is returned before the task runs, unless the scheduler runs it inline;
        // until then get() is null.
        scheduler.execute(() -> instance.set(src.produce()));
        return instance;
    }
}
