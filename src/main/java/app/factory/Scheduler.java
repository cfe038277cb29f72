package app.factory;

/**
 * Runs tasks, either right away or at a time of its choosing.
 */
public interface Scheduler {
    /** Runs each task at once on the calling thread. */
    Scheduler IMMEDIATE = Runnable::run;

    /**
     * The task may run on any thread, either now or later.
     */
    void execute(Runnable task);
}
