/*
 * Wraps one SQLite database holding two tables: timezonemaster, the catalogue of time zones with a
 * selection flag, and table_reminder, the reminders. A single instance is created when the class
 * loads, from the application context. open must run before any query or write, since every
 * operation uses the database field it sets. Each operation catches every exception and returns a
 * neutral value (-1, 0 or a null cursor) instead of throwing, so callers must check results and
 * close the cursors they get.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import app.util.DebugLogger;

public class TimeZoneDatabase {

    /**
     * Built during class initialisation, so ApplicationBootstrap.getAppContext() has to return a
     * context before this class is first touched.
     */
    public static TimeZoneDatabase instance = new TimeZoneDatabase(ApplicationBootstrap.getAppContext());
    private SQLiteDatabase database;
    private final DatabaseHelper helper;

    private Context context;

    private TimeZoneDatabase(Context context) {
        DebugLogger.logDebug(TimeZoneDatabase.class.getName(), "Database() called with: context = [" + context + "]");
        this.context = context;
        // Version 1 of a database named TheWorldTime; SQLiteOpenHelper does not open the file
        // here, only when open calls getWritableDatabase.
        this.helper = new TimeZoneDatabase.DatabaseHelper(this.context, "TheWorldTime", null, 1);
    }

    public long insertReminder(ContentValues values) {
        long rowId;
        try {
            // Returns the new row's _id, or -1 when the insert fails or open has not run yet and
            // the field is still null.
            rowId = this.database.insert("table_reminder", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            rowId = -1L;
        }

        return rowId;
    }

    public void deleteAllReminders() {
        try {
            // A null where clause deletes every row in table_reminder.
            this.database.delete("table_reminder", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteReminder(String id) {
        try {
            this.database.delete("table_reminder", "_id = ?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Cursor getMasterTimeZones() {
        Cursor cursor;
        try {
            cursor = this.database.query("timezonemaster", null, null, null, null, null, "timeZoneName ASC");
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }

        return cursor;
    }

    public Cursor searchMasterTimeZones(String name) {
        Cursor cursor;
        try {
            // The term is matched anywhere in either column; for example "ind" becomes %ind% and
            // matches any id or name containing it.
            String pattern = "%" + name + "%";
            cursor = this.database.query("timezonemaster", null, "timeZoneId LIKE ? COLLATE NOCASE OR " + "timeZoneName" + " LIKE ?", new String[]{pattern, pattern}, null, null, "timeZoneName ASC");
        } catch (Exception e) {
            cursor = null;
            // This catch logs the search term rather than the exception.
            DebugLogger.logDebug(TimeZoneDatabase.class.getName(), "getAllMasterTimeZone() called with: name = [" + name + "]");
        }

        return cursor;
    }

    public Cursor getReminders() {
        Cursor cursor;
        try {
            cursor = this.database.query("table_reminder", null, null, null, null, null, "r_time DESC");
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }

        return cursor;
    }

    public Cursor getReminderById(String id) {
        DebugLogger.logDebug(TimeZoneDatabase.class.getName(), "Finding Reminder id in database is :" + id);
        Cursor cursor;
        try {
            cursor = this.database.query("table_reminder", null, "_id = ?", new String[]{id}, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }

        return cursor;
    }

    public Cursor getSelectedTimeZones() {
        Cursor cursor;
        try {
            // The selection flag is stored as text, so the filter compares with the string "1";
            // results are sorted by zone id.
            cursor = this.database.query("timezonemaster", null, "timeZoneSelected = ?", new String[]{"1"}, null, null, "timeZoneId ASC");
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }

        return cursor;
    }

    public Cursor getUpcomingReminder() {
        Cursor cursor;
        try {
            // The LIMIT argument "1" returns at most one row: the reminder with the smallest
            // r_time after the current wall-clock milliseconds.
            cursor = this.database.query("table_reminder", null, "r_time > ?", new String[]{String.valueOf(System.currentTimeMillis())}, null, null, "r_time ASC", "1");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.logError(TimeZoneDatabase.class.getName(), "getUpComingReminder() called Exception :" + e.toString());
            cursor = null;
        }

        return cursor;
    }

    public long insertMasterTimeZone(ContentValues values) {
        DebugLogger.logDebug(TimeZoneDatabase.class.getName(), "insertMasterTimeZone() called with: contentValues = [" + values + "]");
        long rowId;
        try {
            rowId = this.database.insert("timezonemaster", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            rowId = -1L;
        }

        return rowId;
    }

    /**
     * Same update as updateTimeZoneSelected but discards the count of changed rows.
     */
    public void updateTimeZoneSelection(String id, String selected) {
        try {
            ContentValues values = new ContentValues();
            values.put("timeZoneSelected", selected);
            this.database.update("timezonemaster", values, "_id = ?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void open() {
        // Synchronized so concurrent first calls create only one connection; a held database that
        // has been closed is replaced, an open one is kept.
        synchronized (this) {
            DebugLogger.logDebug(TimeZoneDatabase.class.getName(), "open");
            if (this.database != null) {
                if (!this.database.isOpen()) {
                    this.database = this.helper.getWritableDatabase();
                }
            } else if (this.database == null) {
                // getWritableDatabase runs onCreate when the file is first created, so both tables
                // exist before any query.
                this.database = this.helper.getWritableDatabase();
                DebugLogger.logDebug(TimeZoneDatabase.class.getName(), "open: new instance create");
            }

        }
    }

    /**
     * Returns how many rows matched the _id, 0 when none did or when the update threw.
     */
    public int updateTimeZoneSelected(String id, String selected) {
        try {
            ContentValues values = new ContentValues();
            values.put("timeZoneSelected", selected);
            return this.database.update("timezonemaster", values, "_id = ?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void updateReminder(ContentValues values, String id) {
        try {
            this.database.update("table_reminder", values, "_id = ?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DebugLogger.logDebug(TimeZoneDatabase.class.getName(), "onCreate(SQLiteDatabase)");
            // Both tables use an autoincrement _id, which the delete, update and lookup-by-id
            // methods match against.
            db.execSQL("create table if not exists timezonemaster(_id integer primary key AUTOINCREMENT, timeZoneId text NOT NULL, timeZoneName text, timeZoneGmt text, timeZoneSelected text, timeZoneFlag integer, data1 text , data2 text ,data3 text);");
            db.execSQL("create table if not exists table_reminder(_id integer primary key AUTOINCREMENT, subject text, r_time text, r_zone_id text, r_desc text, r_zone_name text, r_created text, r_attempted text, r_flag integer, data1 text , data2 text ,data3 text);");

        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            DebugLogger.logDebug(TimeZoneDatabase.class.getName(), "onOpen(SQLiteDatabase)");
        }

        /**
         * Only logs, so raising the version number leaves the existing schema unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DebugLogger.logDebug(TimeZoneDatabase.class.getName(), "onUpgrade(SQLiteDatabase, oldVersion, newVersion)");
        }
    }
}
