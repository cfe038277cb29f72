/*
 * Builds an Instance from a Producer by forwarding each call to InstanceFactory.
 */
package app.factory;

import producer.Producer;

public final class SingleFactory extends FactoryBase {
    // ------- Construction
    public static Instance create(Producer src) {
        return InstanceFactory.create(src);
    }

    /**
     * Like create, but also forwards the given Scheduler.
     */
    public static Instance createWith(Scheduler scheduler, Producer src) {
        return InstanceFactory.createWith(scheduler, src);
    }
}
