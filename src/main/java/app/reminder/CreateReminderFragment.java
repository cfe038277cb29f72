package app.reminder;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.solrorio.theworldtime.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.database.TimeZoneDatabase;
import app.util.ReminderScheduler;

/*
 * Create Reminder: the editable half of the reminder form, for the zone picked on the home screen.
 * Layout, drafts, log names and the remove-favourite dialog come from ViewReminderFragment.
 */
public class CreateReminderFragment extends ViewReminderFragment {
    /**
     * The two pickers fill this piece by piece. saveReminder reads it only after the date and time
     * texts are non-empty.
     */
    private final ReminderValues values = new ReminderValues();
    private EditText subjectEdit;
    private EditText descriptionEdit;
    private EditText dateEdit;
    private EditText timeEdit;
    /**
     * The parent's timeZoneId is private, so this class reads the argument into its own field.
     */
    private String timeZoneId;

    /**
     * ReminderScheduler reads the parts as calendar.set(year, month, day of month, hour of day,
     * minute, second); the month stays 0-based as the picker gives it.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
        values.setYear(year);
        values.setMonth(monthOfYear);
        values.setDay(dayOfMonth);
        // The calendar and the formatter both use the device zone, so the picked day prints
        // unchanged.
        DateFormat df = new SimpleDateFormat("EEE, MMM d, ''yy");
        dateEdit.setText(df.format(new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime()));
    };

    private final TimePickerDialog.OnTimeSetListener timeSetListener = (view, hourOfDay, minute, second) -> {
        values.setHour(hourOfDay);
        values.setMinute(minute);
        values.setSecond(second);
        timeEdit.setText(new ReminderScheduler().formatReminderTime(values));
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeZoneId = getArguments().getString("time_zone_id");
        subjectEdit = view.findViewById(R.id.cr_reminder_subject_edt);
        descriptionEdit = view.findViewById(R.id.cr_reminder_desc_edt);
        dateEdit = view.findViewById(R.id.cr_reminder_date_edt);
        timeEdit = view.findViewById(R.id.cr_reminder_time_edt);
        dateEdit.setOnClickListener(v -> {
            // The picker starts at today in the reminder's zone; it takes a 1-based month.
            Calendar today = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
            new ReminderScheduler(getActivity()).showDatePicker(getActivity(), today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), timeZoneId, dateSetListener);
        });
        timeEdit.setOnClickListener(v ->
                new ReminderScheduler(getActivity()).showTimePicker(getActivity(), timeZoneId, timeSetListener, values));
        // This is set after super.onViewCreated, so it replaces the parent's pop-only listener on
        // the same button.
        view.findViewById(R.id.positive_btn).setOnClickListener(v -> saveReminder());
    }

    /**
     * Save and remove-favourite are offered here; there is no stored reminder to delete yet.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_delete_reminder).setVisible(false);
        menu.findItem(R.id.action_save).setVisible(true);
        menu.findItem(R.id.action_remove_favorite).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveReminder();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the reminder with its time as epoch milliseconds, sets its alarm and returns; a
     * missing subject, date or time is said and nothing is stored.
     */
    private void saveReminder() {
        String subject = subjectEdit.getText().toString().trim();
        // Only the first missing field is reported, checking subject, then date, then time; 0
        // means nothing is missing.
        int missing = subject.isEmpty() ? R.string.enter_subject
                : dateEdit.getText().length() == 0 ? R.string.select_date
                : timeEdit.getText().length() == 0 ? R.string.select_time : 0;
        if (missing != 0) {
            Toast.makeText(getActivity(), missing, Toast.LENGTH_LONG).show();
            return;
        }
        ReminderScheduler scheduler = new ReminderScheduler(getActivity());
        long time = scheduler.convertToLocalTime(timeZoneId, values);
        ContentValues row = new ContentValues();
        row.put("subject", subject);
        row.put("r_desc", descriptionEdit.getText().toString());
        // Times are stored as decimal strings of epoch milliseconds, and ViewReminderFragment
        // parses them back with Long.parseLong.
        row.put("r_time", String.valueOf(time));
        row.put("r_zone_id", timeZoneId);
        row.put("r_zone_name", getArguments().getString("time_zone_name"));
        row.put("r_created", String.valueOf(System.currentTimeMillis()));
        row.put("r_attempted", "0");
        long rowId = TimeZoneDatabase.instance.insertReminder(row);
        // The alarm is keyed by the new row's id cast to int, so it can only be set after the
        // insert.
        scheduler.createReminder((int) rowId, time);
        Toast.makeText(getActivity(), R.string.reminder_saved, Toast.LENGTH_LONG).show();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Popping only when the back stack has entries keeps a save from closing the activity.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        }
    }
}
