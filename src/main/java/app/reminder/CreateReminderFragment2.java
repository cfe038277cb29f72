package app.reminder;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.database.TimeZoneDatabase;
import app.startup.BaseFragment;
import app.timezone.TimeZoneFlagMap;
import app.util.DebugLogger;
import app.util.IconFontStyler;
import app.util.PreferenceHelper;
import app.util.ReminderScheduler;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.activity.MainActivity;
import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/*
 * View Only Reminder
 * */
public class CreateReminderFragment2 extends BaseFragment {
    private FragmentManager fragmentManager;
    private EditText subjectEdit;
    private EditText descriptionEdit;
    private EditText dateEdit;
    private EditText timeEdit;
    private String timeZoneId;
    private TextView okButton;

    private ReminderScheduler reminderStore;
    private ReminderValues values;
    private IconFontStyler iconFonts;
    private String reminderId;
    private String rowId;

    public CreateReminderFragment2() {

    }


    /**
     * Releases view and helper references and blanks the saved draft subject and description. Each
     * exception is printed and swallowed, so a failure here never propagates.
     */
    private void clearState() {
        try {
            PreferenceHelper.putString2("KEY_LAST_SUBJECT", "");
            PreferenceHelper.putString2("KEY_LAST_DESCRIPTION", "");
            this.subjectEdit = null;
            this.descriptionEdit = null;
            this.dateEdit = null;
            this.timeEdit = null;
            this.timeZoneId = null;
            this.okButton = null;
            this.iconFonts = null;
            this.fragmentManager = null;
            this.reminderStore = null;
            this.values = null;
            this.reminderId = null;
            this.rowId = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the drawable by name at run time, so a flag name with no matching resource yields 0
     * rather than an exception.
     */
    private int getFlagResId(TimeZone timeZone) {
        return n().getResources().
                getIdentifier(getFlagName(timeZone), "drawable", n().getPackageName());
    }

    /**
     * Styles the four field icons in the inactive colour, binds the inputs, and shows the flag and
     * zone name from the arguments. timeZoneId must already be set, so this has to run after q0
     * has read the arguments.
     */
    private void bindViews(View view) {
        try {
            this.iconFonts = new IconFontStyler();
            TextView subjectIcon = (TextView) view.findViewById(R.id.cr_reminder_subject_icon_txt);
            this.iconFonts.setIconTextWithColor(subjectIcon,
                    n().getResources().getString(R.string.fontSubject),
                    n().getResources().getColor(R.color.colorInactive));

            TextView descriptionIcon = (TextView) view.findViewById(R.id.cr_reminder_description_icon_txt);
            this.iconFonts.setIconTextWithColor(descriptionIcon,
                    n().getResources().getString(R.string.fontSubject),
                    n().getResources().getColor(R.color.colorInactive));

            TextView dateIcon = (TextView) view.findViewById(R.id.cr_reminder_calender_icon_txt);
            this.iconFonts.setIconTextWithColor(dateIcon,
                    n().getResources().getString(R.string.fontCalender),
                    n().getResources().getColor(R.color.colorInactive));

            TextView timeIcon = (TextView) view.findViewById(R.id.cr_reminder_time_icon_txt);
            this.iconFonts.setIconTextWithColor(timeIcon,
                    n().getResources().getString(R.string.fontClock),
                    n().getResources().getColor(R.color.colorInactive));

            this.subjectEdit = (EditText) view.findViewById(R.id.cr_reminder_subject_edt);
            this.dateEdit = (EditText) view.findViewById(R.id.cr_reminder_date_edt);

            this.descriptionEdit = (EditText) view.findViewById(R.id.cr_reminder_desc_edt);
            this.timeEdit = (EditText) view.findViewById(R.id.cr_reminder_time_edt);

            // TimeZone.getTimeZone returns GMT for an unknown or null id, so the flag lookup still
            // gets a zone and falls back to flag_xx.
            ImageView flag = (ImageView) view.findViewById(R.id.create_reminder_nation_flag_image_view);
            flag.setImageResource(getFlagResId(TimeZone.getTimeZone
                    (this.timeZoneId)));
            ((TextView) view.findViewById(R.id.create_reminder_nation_name_txt))
                    .setText(s().getString("time_zone_name"));

            // The click listener is a field initialised at construction, so it already exists when
            // it is attached here.
            this.okButton = (TextView) view.findViewById(R.id.positive_btn);
            this.okButton.setOnClickListener(this.positiveClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the fields from the reminder row named by the "reminder_id" argument, then strips key
     * and click listeners so nothing can be edited. If the cursor is null or empty, the fields
     * stay blank and editable.
     */
    private void loadReminder() {

        try {
            Cursor cursor = TimeZoneDatabase.instance.getReminderById(s().getString("reminder_id"));
            if (cursor != null && cursor.moveToFirst()) {
                this.subjectEdit.setText(cursor.getString(cursor.getColumnIndex("subject")));
                this.descriptionEdit.setText(cursor.getString(cursor.getColumnIndex("r_desc")));
                // r_time is stored as a string of epoch milliseconds, for example "1700000000000".
                // A non-numeric value throws, and the catch below leaves the rest of the form
                // unfilled.
                Date date = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("r_time"))));
                // The doubled quote prints a literal apostrophe, so a date renders like "Tue, Nov
                // 14, '23". The formatter uses the reminder's own zone rather than the device
                // zone, so the date shown matches the zone the reminder was set in.
                DateFormat df = new SimpleDateFormat("EEE, MMM d, ''yy");
                df.setTimeZone(TimeZone.getTimeZone(cursor.getString(cursor.getColumnIndex("r_zone_id"))));
                this.dateEdit.setText(df.format(date));
                this.timeEdit.setText(new ReminderScheduler().formatTime(date,
                        cursor.getString(cursor.getColumnIndex("r_zone_id"))));
                // A null key listener blocks typing while keeping the text selectable; the darker
                // colour marks the field as fixed content.
                this.subjectEdit.setKeyListener(null);
                this.subjectEdit.setTextColor(ApplicationBootstrap.getAppContext().getResources().
                        getColor(R.color.colorLightBlack));
                this.descriptionEdit.setKeyListener(null);
                this.descriptionEdit.setTextColor(ApplicationBootstrap.getAppContext().getResources().
                        getColor(R.color.colorLightBlack));
                // Clearing the click listeners stops the date and time fields from opening their
                // pickers.
                this.dateEdit.setOnClickListener(null);
                this.dateEdit.setKeyListener(null);
                this.dateEdit.setTextColor(ApplicationBootstrap.getAppContext().getResources().
                        getColor(R.color.colorLightBlack));

                this.timeEdit.setOnClickListener(null);
                this.timeEdit.setKeyListener(null);
                this.timeEdit.setTextColor(ApplicationBootstrap.getAppContext().getResources().
                        getColor(R.color.colorLightBlack));
                // The positive button becomes a plain OK, because there is nothing to save in this
                // view.
                this.okButton.setText(ApplicationBootstrap.getAppContext().getResources().
                        getString(R.string.ok));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the home, delete and remove-favorite menu items. It always returns false, even for
     * items it handled.
     */
    @Override
    public boolean E0(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                fragmentManager = n().z();
                if (fragmentManager.m0() > 0) {
                    fragmentManager.U0();
                }
                break;
            case R.id.action_delete_reminder:
                new AlertDialog.Builder(n())
                        .q(ApplicationBootstrap.getAppContext().getResources().
                                getString(R.string.delete))
                        .i(n().getResources().
                                getString(R.string.delete_alert_message_specific))
                        .n(ApplicationBootstrap.getAppContext().getResources().
                                        getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The alarm is cancelled before the row is deleted, so no
                                        // scheduled alarm is left pointing at a reminder that no
                                        // longer exists. The id must parse as an int; a
                                        // non-numeric id throws here, and nothing catches it.
                                        reminderStore.cancelReminder2(Integer.parseInt(s().getString("reminder_id")));
                                        // reminderId is set in N0 from the same "reminder_id"
                                        // argument that the cancel call above reads.
                                        TimeZoneDatabase.instance.deleteReminder(reminderId);
                                        fragmentManager = n().z();
                                        if (fragmentManager.m0() > 0) {
                                            fragmentManager.U0();
                                        }
                                        Toast.makeText(ApplicationBootstrap.getAppContext(),
                                                ApplicationBootstrap.getAppContext().getResources().
                                                        getString(R.string.reminder) +
                                                        " " +
                                                        ApplicationBootstrap.getAppContext().getResources().
                                                                getString(R.string.has_b_deleted),
                                                Toast.LENGTH_LONG).show();
                                    }

                                }).k(ApplicationBootstrap.getAppContext().getResources().
                                        getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).f(R.mipmap.ic_launcher).r();
                break;
            case R.id.action_remove_favorite:
                new AlertDialog.Builder(n())
                        .q(ApplicationBootstrap.getAppContext().getResources().
                                getString(R.string.delete))
                        .i(ApplicationBootstrap.getAppContext().getResources().
                                getString(R.string.do_u_wan_remove) +
                                " " +
                                s().getString("time_zone_name") +
                                " " +
                                ApplicationBootstrap.getAppContext().getResources().
                                        getString(R.string.frm_fav_list)).n(ApplicationBootstrap.
                                getAppContext().getResources().
                                getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // rowId comes from the "id" argument and may be null when that
                                    // key was never supplied. The screen only closes when exactly
                                    // one row was updated.
                                    int retVal = TimeZoneDatabase.instance.updateTimeZoneSelected
                                            (rowId, "0");
                                    if (retVal == 1) {
                                        Toast.makeText(ApplicationBootstrap.getAppContext(),
                                                ApplicationBootstrap.getAppContext().getResources()
                                                        .getString(R.string.rmd),
                                                Toast.LENGTH_LONG).show();
                                        fragmentManager = n().z();
                                        if (fragmentManager.m0() > 0) {
                                            fragmentManager.U0();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .k(ApplicationBootstrap.getAppContext().getResources().
                                        getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).f(R.mipmap.ic_launcher).r();
                break;
        }
        return false;
    }

    /**
     * The log text calls this onPause. It stores the current subject and description as a draft.
     * The fields are assigned in bindViews; if binding failed, they are null and this throws.
     */
    @Override
    public void G0() {
        super.G0();
        DebugLogger.logDebug(CreateReminderFragment2.class.getName(),
                "onPause() FragmentCreateReminder called");
        PreferenceHelper.
                putString2("KEY_LAST_SUBJECT",
                        this.subjectEdit.getText().toString());
        PreferenceHelper.putString2("KEY_LAST_DESCRIPTION",
                this.descriptionEdit.getText().toString());
    }

    /**
     * Only delete is offered in the menu; save and remove-favorite are hidden because this view is
     * read-only.
     */
    @Override
    public void I0(Menu menu) {
        super.I0(menu);
        menu.findItem(R.id.action_delete_reminder).setVisible(true);
        menu.findItem(R.id.action_save).setVisible(false);
        menu.findItem(R.id.action_remove_favorite).setVisible(false);
    }


    /**
     * The log text calls this onResume. Any draft left from an earlier edit is wiped on every
     * resume.
     */
    @Override
    public void L0() {
        super.L0();
        DebugLogger.logDebug(CreateReminderFragment2.class.getName(), "onResume() FragmentCreateReminder called");
        if (PreferenceHelper.getBoolean("INTERSTITIALAIDS_LOADED", false)) {
            ((MainActivity) n()).onFragmentVisible2();
        }
        /*Clear Earlier Edit History*/
        PreferenceHelper.putString2("KEY_LAST_SUBJECT", "");
        PreferenceHelper.putString2("KEY_LAST_DESCRIPTION", "");
    }


    /**
     * loadReminder needs the views from bindViews, which must already have run. reminderStore is
     * created here, so the delete dialog depends on this having run first.
     */
    @Override
    public void N0() {
        super.N0();
        this.reminderStore = new ReminderScheduler(n());
        this.values = new ReminderValues();
        loadReminder();
        this.reminderId = s().getString("reminder_id");
    }

    @Override
    public void O0() {
        super.O0();
        DebugLogger.logDebug(CreateReminderFragment2.class.getName(), "onStop() FragmentCreateReminder called");
    }


    @Override
    public void P0(View view, Bundle savedInstanceState) {
        super.P0(view, savedInstanceState);
        DebugLogger.logDebug(CreateReminderFragment2.class.getName(), "onViewCreated() FragmentCreateReminder called " +
                "with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        A1(true);
        bindViews(view);
    }

    /**
     * Maps a zone id to a drawable name such as "flag_" plus the lowercased country name. Zones
     * not in the map get the default name.
     */
    public String getFlagName(TimeZone timeZone) {


        if (TimeZoneFlagMap.getCountryByZone().containsKey(timeZone.getID())) {
            return "flag_" + TimeZoneFlagMap.getCountryByZone().get(timeZone.getID()).name().toLowerCase();
        }
        return "flag_xx"; // default flag
    }


    /**
     * The arguments bundle must carry "time_zone_id". The try only guards the read of "id".
     */
    @Override
    public void q0(Bundle savedInstanceState) {
        super.q0(savedInstanceState);
        DebugLogger.logDebug(CreateReminderFragment2.class.getName(),
                "onCreate() FragmentCreateReminder called with: savedInstanceState = [" + savedInstanceState + "]");
        this.timeZoneId = s().getString("time_zone_id");
        try {
            this.rowId = s().getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the menu first stops items left over from the previous fragment from stacking with
     * this fragment's menu.
     */
    @Override
    public void t0(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.t0(menu, inflater);
        inflater.inflate(R.menu.menu_create_update_reminder, menu);
        setToolbarTitle(n().getResources().getString(R.string.reminder));
        showBackButton(true);
    }

    @Override
    public View u0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLogger.logDebug(CreateReminderFragment2.class.getName(), "onCreateView() FragmentCreateReminder");
        return inflater.inflate(R.layout.layout_fragment_reminder_view_only, container, false);
    }

    @Override
    public void v0() {
        super.v0();
        DebugLogger.logDebug(CreateReminderFragment2.class.getName(), "onDestroy() FragmentCreateReminder called");
        clearState();
    }

    /**
     * Only reacts to positive_btn, and only pops when something is on the back stack, so a click
     * can never close the activity itself.
     */
    private View.OnClickListener positiveClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id) {
                case R.id.positive_btn:
                    FragmentManager manager = n().z();
                    if (manager.m0() > 0) {
                        manager.U0();
                    }
                    break;
            }
        }
    };
}
