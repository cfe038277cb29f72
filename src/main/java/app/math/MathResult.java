package app.math;

/**
 * The int value of a checked computation.
 */
public final class MathResult {
    /**
     * Failures throw instead of returning a value, so this holds only a successful result.
     */
    private final int value;

    public MathResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
