package async;

/**
 * A result delivered later: get() returns null until set() has been called.
 */
public class AsyncResult<T> {
    /**
     * Volatile, so a value set on one thread is seen by get() on another.
     */
    private volatile T value;

    public void set(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
