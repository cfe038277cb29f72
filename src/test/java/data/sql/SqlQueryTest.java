/*
 * Checks how SqlQuery binds its argument array to a SqlProgram. A recording program stores each
 * bind call as "index kind value", so one list comparison shows each Java type's bind kind and its
 * one-based index. A second case checks the error reported for an argument type with no bind.
 */
package data.sql;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class SqlQueryTest {

    /** Records each bind as "index kind value". */
    private static class RecordingProgram implements SqlProgram {
        /**
         * Kept in call order, so the expected list also fixes the order in which arguments are
         * bound.
         */
        final List<String> binds = new ArrayList<>();

        public void bindNull(int index) { binds.add(index + " null"); }
        public void bindDouble(int index, double value) { binds.add(index + " double " + value); }
        public void bindLong(int index, long value) { binds.add(index + " long " + value); }
        public void bindString(int index, String value) { binds.add(index + " string " + value); }
        /**
         * Only the length is recorded, since a byte array has no readable toString.
         */
        public void bindBlob(int index, byte[] value) { binds.add(index + " blob " + value.length); }
        public void close() { }
    }

    @Test
    public void bindsEachTypeAtItsOneBasedIndex() {
        RecordingProgram program = new RecordingProgram();
        // Traced results: null binds null, float 1.5f widens to double 1.5, Integer, Short and
        // Byte all bind as long, and true and false bind as long 1 and 0.
        new SqlQuery("q", new Object[]{null, new byte[2], 1.5f, 2.5, 3L, 4, (short) 5, (byte) 6, "s", true, false})
                .bindTo(program);
        assertEquals(Arrays.asList("1 null", "2 blob 2", "3 double 1.5", "4 double 2.5", "5 long 3", "6 long 4",
                "7 long 5", "8 long 6", "9 string s", "10 long 1", "11 long 0"), program.binds);

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new SqlQuery("q", new Object[]{1, 'c'}).bindTo(new RecordingProgram()));
        // The Character sits at array position 1 yet the message says "at index 2", so the
        // reported index is one-based like the bind indexes.
        assertTrue(e.getMessage().contains("at index 2"));
    }
}
