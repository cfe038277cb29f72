/*
 * Looks up one reminder by the id in the intent. It fills the subject, the description and a
 * single time line made of date, time and zone name from that row.
 */
package com.solrorio.theworldtime.reminder;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrorio.theworldtime.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.database.TimeZoneDatabase;
import app.util.ReminderScheduler;

/**
 * Opened from a reminder's notification: shows the reminder with the int extra "id".
 */
public class AlarmDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_details);
        setTitle(R.string.reminder);
        TextView subject = findViewById(R.id.alarm_details_subject_txt);
        // A missing extra gives -1, which is turned into the string form the database lookup
        // takes. The cursor is closed on both the failure path and the success path.
        Cursor cursor = TimeZoneDatabase.instance.getReminderById(String.valueOf(getIntent().getIntExtra("id", -1)));
        // With no cursor or an empty one, only the subject shows the unknown text. The description
        // and time keep whatever the layout has.
        if (cursor == null || !cursor.moveToFirst()) {
            subject.setText(R.string.unknown);
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        subject.setText(cursor.getString(cursor.getColumnIndex("subject")));
        ((TextView) findViewById(R.id.alarm_details_desc_txt)).setText(cursor.getString(cursor.getColumnIndex("r_desc")));
        // Shown as date and time in the reminder's own zone, as the reminder view does.
        String zoneId = cursor.getString(cursor.getColumnIndex("r_zone_id"));
        // r_time is stored as epoch milliseconds in text form, so it is parsed back to a long.
        // Text that is not a number throws here.
        Date date = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("r_time"))));
        DateFormat df = new SimpleDateFormat("EEE, MMM d, ''yy");
        df.setTimeZone(TimeZone.getTimeZone(zoneId));
        ((TextView) findViewById(R.id.alarm_details_time_txt)).setText(df.format(date) + " "
                + new ReminderScheduler().formatTime(date, zoneId) + " "
                + cursor.getString(cursor.getColumnIndex("r_zone_name")));
        cursor.close();
    }
}
