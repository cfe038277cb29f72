/*
 * Opens the create-reminder form by tapping the single favourite zone, Tokyo, on home. The default
 * zone is set to Los Angeles so the device zone and the reminder zone differ. The save test fills
 * the fields, picks the date and time through the pickers' listeners, and saves. It then checks
 * the stored row, that the alarm fires at the same instant with the row id, the toast, and the
 * return to home. The date and time are Tokyo wall time, so the stored instant must match a Tokyo
 * calendar and not the device zone. Further tests cover the validation order and removing the
 * favourite.
 */
package app.reminder;

import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.activity.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.database.TimeZoneDatabase;
import testutil.TestDatabase;
import ui.home.HomeFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The create-reminder form as opened from a favourite zone on home. */
@RunWith(RobolectricTestRunner.class)
public class CreateReminderTest {
    /**
     * The zone of the favourite; both the picked date and the expected instant are built in it.
     */
    private static final TimeZone TOKYO = TimeZone.getTimeZone("Asia/Tokyo");
    /**
     * Read when the test instance is created, before setUp changes the default, so restoreZone can
     * put it back.
     */
    private final TimeZone machineZone = TimeZone.getDefault();
    private MainActivity activity;

    @Before
    public void openFormFromHome() throws Exception {
        // Los Angeles is many hours from Tokyo, so a reminder built in device time would miss the
        // expected instant.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        TestDatabase.fresh();
        // The only favourite, so it becomes the first row of the home list.
        TestDatabase.addZone("Asia/Tokyo", "Japan", true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) activity.findViewById(R.id.master_recycler_view)).getChildAt(0).performClick();
        // Lets the fragment transaction started by the row click commit before the form is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(machineZone);
    }

    @Test
    public void savesReminderAtTheZonesWallTimeAndSetsItsAlarm() {
        assertNotNull(((ImageView) activity.findViewById(R.id.create_reminder_nation_flag_image_view)).getDrawable());
        assertEquals("Japan", ((TextView) activity.findViewById(R.id.create_reminder_nation_name_txt)).getText().toString());
        type(R.id.cr_reminder_subject_edt, "Call");
        type(R.id.cr_reminder_desc_edt, "Dentist");
        Calendar day = pickDateInThreeDays();
        click(R.id.cr_reminder_time_edt);
        TimePickerDialog timePicker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("timePickerDialog");
        // Calls the listener directly rather than driving the dialog, setting 9:30:00.
        timePicker.getOnTimeSetListener().onTimeSet(timePicker, 9, 30, 0);
        click(R.id.positive_btn);

        Cursor row = TimeZoneDatabase.instance.getReminders();
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // Pairs of column name and expected text, read two at a time below; r_attempted starts at
        // "0".
        String[] stored = {"subject", "Call", "r_desc", "Dentist", "r_zone_id", "Asia/Tokyo", "r_zone_name", "Japan", "r_attempted", "0"};
        for (int i = 0; i < stored.length; i += 2) {
            assertEquals(stored[i + 1], row.getString(row.getColumnIndex(stored[i])));
        }
        Calendar wall = new GregorianCalendar(TOKYO);
        // clear zeroes seconds and milliseconds, so only the fields set below count.
        wall.clear();
        wall.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 9, 30);
        long time = Long.parseLong(row.getString(row.getColumnIndex("r_time")));
        // Only whole seconds are compared; for example, stored 1000999 and expected 1000000 both
        // give 1000.
        assertEquals(wall.getTimeInMillis() / 1000, time / 1000);

        ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // The alarm is set for exactly the stored instant.
        assertEquals(time, alarm.triggerAtTime);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.solrorio.theworldtime.alarm.DELIVER_ALARM", fired.getAction());
        // The alarm intent names the saved row through the reminder_id extra.
        assertEquals(row.getString(row.getColumnIndex("_id")), fired.getStringExtra("reminder_id"));
        assertToast(R.string.reminder_saved);
        // After a successful save the container shows home again.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void missingSubjectDateOrTimeIsSaidAndNothingStored() {
        click(R.id.positive_btn);
        assertToast(R.string.enter_subject);
        type(R.id.cr_reminder_subject_edt, "Call");
        // The save menu item runs the same checks as the positive button.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertToast(R.string.select_date);
        pickDateInThreeDays();
        click(R.id.positive_btn);
        assertToast(R.string.select_time);
        // None of the rejected attempts wrote a row.
        assertEquals(0, TimeZoneDatabase.instance.getReminders().getCount());
    }

    @Test
    public void removeFavouriteTakesTheZoneOffHome() {
        shadowOf(activity).clickMenuItem(R.id.action_remove_favorite);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tokyo was the only favourite, so the home list is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.master_recycler_view).getVisibility());
    }

    private Calendar pickDateInThreeDays() {
        click(R.id.cr_reminder_date_edt);
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // The date is three days ahead in Tokyo and not in the device zone, so it matches the
        // wall-time check in the save test.
        Calendar day = Calendar.getInstance(TOKYO);
        day.add(Calendar.DAY_OF_MONTH, 3);
        // Calendar.MONTH is zero-based and is passed to the listener as it is.
        picker.getOnDateSetListener().onDateSet(picker, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    private void type(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private void click(int view) {
        activity.findViewById(view).performClick();
        // Idles after each click so work posted by it, such as dialogs or fragment changes, runs
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertToast(int text) {
        // Only the latest toast is compared; earlier ones are not checked.
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }
}
