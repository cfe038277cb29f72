package data.sql;

import java.io.Closeable;

/**
 * Target for positional binding, and all indexes are one-based. Only these five value kinds exist,
 * so other Java types must be converted first, as SqlQuery.bindArg does.
 */
public interface SqlProgram extends Closeable {
    /**
     * Bind a NULL value to this statement.
     *
     * @param index The one-based index to bind at.
     */
    void bindNull(int index);

    /**
     * Bind a double value to this statement.
     *
     * @param index The one-based index to bind at.
     * @param value The value to bind.
     */
    void bindDouble(int index, double value);

    /**
     * Bind a long value to this statement.
     *
     * @param index The one-based index to bind at.
     * @param value The value to bind.
     */
    void bindLong(int index, long value);

    /**
     * Bind a text String to this statement.
     *
     * @param index The one-based index to bind at.
     * @param value The value to bind.
     */
    void bindString(int index, String value);

    /**
     * Bind a byte array value to this statement.
     *
     * @param index The one-based index to bind at.
     * @param value The value to bind.
     */
    void bindBlob(int index, byte[] value);
}
