package data.sql;

/**
 * Holds SQL text and its positional arguments. Nothing is bound until bindTo runs.
 */
public final class SqlQuery implements SqlBindable {

    private final String sql;
    private final Object[] bindArgs;

    /**
     * Constructor
     * @param sql The SQL query
     * @param bindArgs The SQL query bind arguments. Supported types: null, byte[], float, double, long, int, short, byte, string, boolean
     */
    public SqlQuery(String sql, Object[] bindArgs) {
        this.sql = sql;
        // The array is kept as given, so changes the caller makes to it later show up at the next
        // bindTo.
        this.bindArgs = bindArgs;
    }

    /**
     * Automatically calls {@link #SqlQuery(String, Object[])} with null bind args
     * @param sql The SQL query
     */
    public SqlQuery(String sql) {
        // A null array means the query has no parameters, and bindAll then returns without binding
        // anything.
        this(sql, null);
    }

    /**
     * Bind a single argument to provided SQL program at the given index.
     * Supported types: null, byte[], float, double, long, int, short, byte, string, boolean
     * @param program The program to bind to.
     * @param index The one-based index to bind at.
     * @param bindArg The argument to bind.
     */
    private static void bindArg(SqlProgram program, int index, Object bindArg) {
        if (bindArg == null) {
            // Checked first: null matches none of the `instanceof` checks below.
            program.bindNull(index);
        } else if (bindArg instanceof byte[]) {
            program.bindBlob(index, (byte[]) bindArg);
        } else if (bindArg instanceof Float) {
            // Float is widened to double and binds as a floating-point value.
            program.bindDouble(index, (Float) bindArg);
        } else if (bindArg instanceof Double) {
            program.bindDouble(index, (Double) bindArg);
        } else if (bindArg instanceof Long) {
            program.bindLong(index, (Long) bindArg);
        } else if (bindArg instanceof Integer) {
            // Integer, Short and Byte are all widened to long before binding.
            program.bindLong(index, (Integer) bindArg);
        } else if (bindArg instanceof Short) {
            program.bindLong(index, (Short) bindArg);
        } else if (bindArg instanceof Byte) {
            program.bindLong(index, (Byte) bindArg);
        } else if (bindArg instanceof String) {
            program.bindString(index, (String) bindArg);
        } else if (bindArg instanceof Boolean) {
            // Boolean is stored as the integer 1 or 0.
            program.bindLong(index, (Boolean) bindArg ? 1L : 0);
        } else {
            // Any other type, such as Character, fails here, and the message includes the index.
            throw new IllegalArgumentException("Cannot bind " + bindArg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
        }
    }

    /**
     * Bind arguments to provided SQL program. Index starts with 1.
     *
     * Supported types: null, byte[], float, double, long, int, short, byte, string, boolean
     * @param program The program to bind to.
     * @param bindArgs The arguments to bind. Indexes (sqlite parameters) start with 1.
     */
    public static void bindAll(SqlProgram program, Object[] bindArgs) {
        if (bindArgs == null) return;

        // SQLite parameters are one-based, so element 0 binds to ?1 and element 2 binds to ?3.
        int index = 1;
        for (Object bindArg : bindArgs) {
            bindArg(program, index, bindArg);
            index++;
        }
    }

    public String getSql() {
        return sql;
    }

    /**
     * Bind arguments to provided SQL program.
     * Supported types: null, byte[], float, double, long, int, short, byte, string, boolean
     * @param program The program to bind to.
     */
    public void bindTo(SqlProgram program) {
        bindAll(program, bindArgs);
    }
}
