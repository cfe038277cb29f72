package producer;

/**
 * Makes a value on demand.
 */
public interface Producer {
    /**
     * Returns Object, so callers cast the result themselves.
     */
    Object produce();
}
