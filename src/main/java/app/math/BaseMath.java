package app.math;

/**
 * Integer arithmetic that throws ArithmeticException on overflow instead of wrapping.
 */
public class BaseMath {
    /**
     * The constructor is protected so that subclasses can extend this class, while the static
     * methods are called directly.
     */
    protected BaseMath() {
    }

    public static int checkedAdd(int a, int b) {
        return Math.addExact(a, b);
    }

    public static long checkedAddLong(long a, long b) {
        return Math.addExact(a, b);
    }

    public static int checkedMultiply(int a, int b) {
        return Math.multiplyExact(a, b);
    }

    public static long checkedMultiplyLong(long a, long b) {
        return Math.multiplyExact(a, b);
    }

    /**
     * Returns b to the power k by repeated squaring. A negative k throws IllegalArgumentException.
     */
    public static MathResult checkedPow(int b, int k) {
        if (k < 0) throw new IllegalArgumentException("exponent (" + k + ") must be >= 0");
        // With k = 0 no multiply is done and 1 is returned, even for b = 0.
        int result = 1;
        while (true) {
            // Example with b = 3 and k = 5 (binary 101): result becomes 3, b becomes 9, then 81,
            // and result becomes 243.
            if ((k & 1) != 0) result = Math.multiplyExact(result, b);
            k >>= 1;
            if (k == 0) return new MathResult(result);
            // Squaring is only reached while higher bits remain, so overflow here means the
            // result overflows too.
            b = Math.multiplyExact(b, b);
        }
    }
}
