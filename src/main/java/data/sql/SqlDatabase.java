/*
 * Declares the database operations the data layer uses: open state and path, transaction control,
 * compiled statements, raw SQL execution, Cursor queries built from SqlBindable objects
 * (optionally cancellable), and attached databases as string pairs.
 */
package data.sql;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {
    boolean isOpen();

    String getPath();

    boolean inTransaction();
    void beginTransaction();
    void endTransaction();
    void setTransactionSuccessful();

    SqlStatement compileStatement(String sql);

    void execSQL(String sql);
    void execSQLWithArgs(String sql, Object[] args);

    Cursor query(SqlBindable query);
    Cursor rawQuery(String sql);

    Cursor rawQueryWithCancel(SqlBindable query, CancellationSignal cancellationSignal);

    List<Pair<String, String>> getAttachedDatabases();
}
