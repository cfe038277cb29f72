/*
 * Exposes BaseMath's checked add, multiply and power operations as static methods; each one
 * forwards its arguments unchanged and returns BaseMath's result, adding no behaviour of its own.
 */
package app.math;

public final class CheckedMath extends BaseMath {
    public CheckedMath() {
    }

    public static int checkedAdd(int a, int b) {
        return BaseMath.checkedAdd(a, b);
    }

    public static long checkedAddLong(long a, long b) {
        return BaseMath.checkedAddLong(a, b);
    }

    public static int checkedMultiply(int a, int b) {
        return BaseMath.checkedMultiply(a, b);
    }

    public static long checkedMultiplyLong(long a, long b) {
        return BaseMath.checkedMultiplyLong(a, b);
    }

    public static MathResult checkedPow(int b, int k) {
        return BaseMath.checkedPow(b, k);
    }


}
