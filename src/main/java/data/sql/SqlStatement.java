/*
 * A compiled SqlProgram that runs as an insert or an update/delete.
 */
package data.sql;

public interface SqlStatement extends SqlProgram {
    long executeInsert();

    int executeUpdateDelete();
}
