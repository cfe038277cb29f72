package app.factory;

/**
 * Holds the value a producer made; get() returns null until the scheduler has run the producer.
 */
public class Instance {
    /**
     * It is volatile so that a value set on a scheduler thread is seen by get() on another thread.
     */
    private volatile Object value;

    void set(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
