/*
 * Checks that the checked arithmetic helpers return ordinary results, throw ArithmeticException on
 * overflow, and accept results that fit exactly at the edge of the range.
 */
package app.math;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class CheckedMathTest {

    @Test
    public void computesAndRefusesOverflow() {
        assertEquals(5, CheckedMath.checkedAdd(2, 3));
        assertEquals(1L << 40, CheckedMath.checkedAddLong(1L << 39, 1L << 39));
        assertEquals(-12, CheckedMath.checkedMultiply(3, -4));
        assertEquals(1L << 62, CheckedMath.checkedMultiplyLong(1L << 31, 1L << 31));
        assertEquals(81, CheckedMath.checkedPow(3, 4).getValue());
        // Any base to the power 0 gives 1.
        assertEquals(1, CheckedMath.checkedPow(7, 0).getValue());
        // (-2)^31 equals Integer.MIN_VALUE exactly, so it fits, while 2^31 below is one past
        // Integer.MAX_VALUE.
        assertEquals(Integer.MIN_VALUE, CheckedMath.checkedPow(-2, 31).getValue());

        assertThrows(ArithmeticException.class, () -> CheckedMath.checkedAdd(Integer.MAX_VALUE, 1));
        assertThrows(ArithmeticException.class, () -> CheckedMath.checkedAddLong(Long.MAX_VALUE, 1));
        // 2^16 times 2^15 is 2^31, one beyond the int range.
        assertThrows(ArithmeticException.class, () -> CheckedMath.checkedMultiply(1 << 16, 1 << 15));
        // 2^32 times 2^31 is 2^63, one beyond Long.MAX_VALUE.
        assertThrows(ArithmeticException.class, () -> CheckedMath.checkedMultiplyLong(1L << 32, 1L << 31));
        assertThrows(ArithmeticException.class, () -> CheckedMath.checkedPow(2, 31));
        // A negative exponent is rejected as a bad argument, not as overflow.
        assertThrows(IllegalArgumentException.class, () -> CheckedMath.checkedPow(2, -1));
    }
}
