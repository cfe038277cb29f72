package testutil;

import android.content.ContentValues;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

import app.database.TimeZoneDatabase;

/**
 * Starts each test from an empty database of its own: Robolectric keeps static fields between the
 * tests of a class while each test gets a new Application and data folder.
 */
public final class TestDatabase {

    public static TimeZoneDatabase fresh() throws Exception {
        // The constructor is not public, so reflection builds a new instance bound to this test's
        // Application.
        Constructor<TimeZoneDatabase> constructor = TimeZoneDatabase.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        // Replacing the static instance makes the code under test use this database, not one left
        // by an earlier test.
        TimeZoneDatabase.instance = constructor.newInstance(RuntimeEnvironment.getApplication());
        TimeZoneDatabase.instance.open();
        return TimeZoneDatabase.instance;
    }

    /** Adds a zone row as the start flow's loader does; returns its _id. */
    public static long addZone(String id, String name, boolean selected) {
        ContentValues values = new ContentValues();
        values.put("timeZoneId", id);
        values.put("timeZoneName", name);
        values.put("timeZoneGmt", "GMT+00:00");
        // Flags and numbers are stored as text: selected true gives "1", and a time of 5000 gives
        // "5000".
        values.put("timeZoneSelected", selected ? "1" : "0");
        return TimeZoneDatabase.instance.insertMasterTimeZone(values);
    }

    /** Adds a reminder row as the create form does; returns its _id. */
    public static long addReminder(String subject, String description, long time, String zoneId) {
        ContentValues values = new ContentValues();
        values.put("subject", subject);
        values.put("r_desc", description);
        values.put("r_time", String.valueOf(time));
        values.put("r_zone_id", zoneId);
        values.put("r_zone_name", zoneId);
        values.put("r_created", String.valueOf(System.currentTimeMillis()));
        values.put("r_attempted", "0");
        return TimeZoneDatabase.instance.insertReminder(values);
    }
}
