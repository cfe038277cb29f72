package data.sql;

/**
 * Pairs SQL text with the arguments it binds into a compiled program.
 */
public interface SqlBindable {
    String getSql();

    /**
     * Bind arguments to provided SQL program.
     * @param program The program to bind to
     */
    void bindTo(SqlProgram program);
}
