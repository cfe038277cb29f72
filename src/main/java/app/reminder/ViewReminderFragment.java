/*
 * Shows one saved reminder read-only and lets the user delete it. onCreate reads the zone id from
 * the arguments, onViewCreated binds the views and the flag, and onStart loads the reminder row by
 * "reminder_id" and locks every field. Deleting cancels the reminder through ReminderScheduler,
 * removes the row and pops back to the previous screen. The subject and description texts go into
 * PreferenceHelper on pause and are blanked on resume and on destroy.
 */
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
import app.country.TimeZoneFlagMap;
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
import java.util.Locale;
import java.util.TimeZone;

/*
 * View Only Reminder
 * */
public class ViewReminderFragment extends BaseFragment {
    /**
     * Fetched again from the activity before each back-stack pop rather than cached once.
     */
    private FragmentManager fragmentManager;
    private EditText subjectEdit;
    private EditText descriptionEdit;
    private EditText dateEdit;
    private EditText timeEdit;
    /**
     * Set in onCreate from "time_zone_id"; bindViews needs it to choose the flag image.
     */
    private String timeZoneId;
    private TextView okButton;

    /**
     * Created in onStart; the delete dialog uses it to cancel the reminder before its row is
     * removed.
     */
    private ReminderScheduler reminderStore;
    private ReminderValues values;
    private IconFontStyler iconFonts;
    private String reminderId;
    /**
     * Read in onCreate from the "id" argument and passed to updateTimeZoneSelected by the
     * remove-favourite action.
     */
    private String rowId;

    public ViewReminderFragment() {

    }


    /**
     * Called from onDestroy. It blanks both saved-text preferences and drops the view and helper
     * references.
     */
    private void clearState() {
        try {
            PreferenceHelper.putString("KEY_LAST_SUBJECT", "");
            PreferenceHelper.putString("KEY_LAST_DESCRIPTION", "");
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
     * Resolves the drawable whose name getFlagName builds, inside this app's package.
     * getIdentifier returns 0 when no drawable has that name.
     */
    private int getFlagResId(TimeZone timeZone) {
        return getActivity().getResources().
                getIdentifier(getFlagName(timeZone), "drawable", getActivity().getPackageName());
    }

    /**
     * Styles the four field icons in the inactive colour, binds the inputs, and shows the flag and
     * zone name from the arguments. timeZoneId must already be set, so this has to run after onCreate
     * has read the arguments.
     */
    private void bindViews(View view) {
        try {
            this.iconFonts = new IconFontStyler();
            TextView subjectIcon = view.findViewById(R.id.cr_reminder_subject_icon_txt);
            this.iconFonts.setIconTextWithColor(subjectIcon,
                    getActivity().getResources().getString(R.string.fontSubject),
                    getActivity().getResources().getColor(R.color.colorInactive));

            TextView descriptionIcon = view.findViewById(R.id.cr_reminder_description_icon_txt);
            this.iconFonts.setIconTextWithColor(descriptionIcon,
                    getActivity().getResources().getString(R.string.fontSubject),
                    getActivity().getResources().getColor(R.color.colorInactive));

            TextView dateIcon = view.findViewById(R.id.cr_reminder_calender_icon_txt);
            this.iconFonts.setIconTextWithColor(dateIcon,
                    getActivity().getResources().getString(R.string.fontCalender),
                    getActivity().getResources().getColor(R.color.colorInactive));

            TextView timeIcon = view.findViewById(R.id.cr_reminder_time_icon_txt);
            this.iconFonts.setIconTextWithColor(timeIcon,
                    getActivity().getResources().getString(R.string.fontClock),
                    getActivity().getResources().getColor(R.color.colorInactive));

            this.subjectEdit = view.findViewById(R.id.cr_reminder_subject_edt);
            this.dateEdit = view.findViewById(R.id.cr_reminder_date_edt);

            this.descriptionEdit = view.findViewById(R.id.cr_reminder_desc_edt);
            this.timeEdit = view.findViewById(R.id.cr_reminder_time_edt);

            ImageView flag = view.findViewById(R.id.create_reminder_nation_flag_image_view);
            // TimeZone.getTimeZone returns GMT for an unknown id, and that result is then looked
            // up in the flag map like any other zone.
            flag.setImageResource(getFlagResId(TimeZone.getTimeZone
                    (this.timeZoneId)));
            ((TextView) view.findViewById(R.id.create_reminder_nation_name_txt))
                    .setText(getArguments().getString("time_zone_name"));

            this.okButton = view.findViewById(R.id.positive_btn);
            // The OK button only navigates back; see positiveClickListener.
            this.okButton.setOnClickListener(this.positiveClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the four fields from the reminder row and then makes them read-only. When no row
     * matches, the fields stay empty and remain editable.
     */
    private void loadReminder() {

        // The cursor is closed when the block ends, also when parsing throws.
        try (Cursor cursor = TimeZoneDatabase.instance.getReminderById(getArguments().getString("reminder_id"))) {
            if (cursor != null && cursor.moveToFirst()) {
                this.subjectEdit.setText(cursor.getString(cursor.getColumnIndex("subject")));
                this.descriptionEdit.setText(cursor.getString(cursor.getColumnIndex("r_desc")));
                // r_time holds epoch milliseconds as text, so it is parsed to a long before it
                // becomes a Date.
                Date date = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("r_time"))));
                // The doubled quote prints a literal apostrophe, so the date ends with an
                // apostrophe and a two-digit year. No locale is passed, so the day and month names
                // follow the device default.
                DateFormat df = new SimpleDateFormat("EEE, MMM d, ''yy");
                // Both the date and the time are rendered in the reminder's own zone, not the
                // device zone.
                df.setTimeZone(TimeZone.getTimeZone(cursor.getString(cursor.getColumnIndex("r_zone_id"))));
                this.dateEdit.setText(df.format(date));
                this.timeEdit.setText(new ReminderScheduler().formatTime(date,
                        cursor.getString(cursor.getColumnIndex("r_zone_id"))));
                // Removing the key listener stops typing into the EditText. Clearing the click
                // listeners on the date and time fields keeps any picker from opening.
                this.subjectEdit.setKeyListener(null);
                this.subjectEdit.setTextColor(ApplicationBootstrap.getAppContext().getResources().
                        getColor(R.color.colorLightBlack));
                this.descriptionEdit.setKeyListener(null);
                this.descriptionEdit.setTextColor(ApplicationBootstrap.getAppContext().getResources().
                        getColor(R.color.colorLightBlack));
                this.dateEdit.setOnClickListener(null);
                this.dateEdit.setKeyListener(null);
                this.dateEdit.setTextColor(ApplicationBootstrap.getAppContext().getResources().
                        getColor(R.color.colorLightBlack));

                this.timeEdit.setOnClickListener(null);
                this.timeEdit.setKeyListener(null);
                this.timeEdit.setTextColor(ApplicationBootstrap.getAppContext().getResources().
                        getColor(R.color.colorLightBlack));
                // The positive button's text becomes OK, matching its back-only behaviour.
                this.okButton.setText(ApplicationBootstrap.getAppContext().getResources().
                        getString(R.string.ok));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false in every case, so the selection is never reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
                break;
            // Order is cancel, then delete, then pop back, then confirm with a toast. The cancel
            // parses "reminder_id" as an int.
            case R.id.action_delete_reminder:
                new AlertDialog.Builder(getActivity())
                        .setTitle(ApplicationBootstrap.getAppContext().getResources().
                                getString(R.string.delete))
                        .setMessage(getActivity().getResources().
                                getString(R.string.delete_alert_message_specific))
                        .setPositiveButton(ApplicationBootstrap.getAppContext().getResources().
                                        getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        reminderStore.cancelReminder(Integer.parseInt(getArguments().getString("reminder_id")));
                                        // reminderId is set in onStart from the same "reminder_id"
                                        // argument that the cancel call above reads.
                                        TimeZoneDatabase.instance.deleteReminder(reminderId);
                                        fragmentManager = getActivity().getSupportFragmentManager();
                                        if (fragmentManager.getBackStackEntryCount() > 0) {
                                            fragmentManager.popBackStack();
                                        }
                                        Toast.makeText(ApplicationBootstrap.getAppContext(),
                                                ApplicationBootstrap.getAppContext().getResources().
                                                        getString(R.string.reminder) +
                                                        " " +
                                                        ApplicationBootstrap.getAppContext().getResources().
                                                                getString(R.string.has_b_deleted),
                                                Toast.LENGTH_LONG).show();
                                    }

                                }).setNegativeButton(ApplicationBootstrap.getAppContext().getResources().
                                        getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setIcon(R.mipmap.ic_launcher).show();
                break;
            // Marks the zone row as not selected by writing "0". It leaves the screen only when
            // the update reports exactly one changed row; for any other count the dialog simply
            // closes.
            case R.id.action_remove_favorite:
                new AlertDialog.Builder(getActivity())
                        .setTitle(ApplicationBootstrap.getAppContext().getResources().
                                getString(R.string.delete))
                        .setMessage(ApplicationBootstrap.getAppContext().getResources().
                                getString(R.string.do_u_wan_remove) +
                                " " +
                                getArguments().getString("time_zone_name") +
                                " " +
                                ApplicationBootstrap.getAppContext().getResources().
                                        getString(R.string.frm_fav_list)).setPositiveButton(ApplicationBootstrap.
                                getAppContext().getResources().
                                getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    int retVal = TimeZoneDatabase.instance.updateTimeZoneSelected
                                            (rowId, "0");
                                    if (retVal == 1) {
                                        Toast.makeText(ApplicationBootstrap.getAppContext(),
                                                ApplicationBootstrap.getAppContext().getResources()
                                                        .getString(R.string.rmd),
                                                Toast.LENGTH_LONG).show();
                                        fragmentManager = getActivity().getSupportFragmentManager();
                                        if (fragmentManager.getBackStackEntryCount() > 0) {
                                            fragmentManager.popBackStack();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(ApplicationBootstrap.getAppContext().getResources().
                                        getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setIcon(R.mipmap.ic_launcher).show();
                break;
        }
        return false;
    }

    /**
     * Saves the current subject and description text. onResume and clearState blank these values
     * again, so they persist only while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        DebugLogger.logDebug(ViewReminderFragment.class.getName(),
                "onPause() FragmentCreateReminder called");
        PreferenceHelper.
                putString("KEY_LAST_SUBJECT",
                        this.subjectEdit.getText().toString());
        PreferenceHelper.putString("KEY_LAST_DESCRIPTION",
                this.descriptionEdit.getText().toString());
    }

    /**
     * Only the delete item is shown. Save and remove-favourite are hidden on this read-only
     * screen.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_delete_reminder).setVisible(true);
        menu.findItem(R.id.action_save).setVisible(false);
        menu.findItem(R.id.action_remove_favorite).setVisible(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        DebugLogger.logDebug(ViewReminderFragment.class.getName(), "onResume() FragmentCreateReminder called");
        // The host activity is notified only when the stored flag is true; the flag defaults to
        // false when it is absent.
        if (PreferenceHelper.getBoolean("INTERSTITIALAIDS_LOADED", false)) {
            ((MainActivity) getActivity()).onFragmentVisible();
        }
        /*Clear Earlier Edit History*/
        PreferenceHelper.putString("KEY_LAST_SUBJECT", "");
        PreferenceHelper.putString("KEY_LAST_DESCRIPTION", "");
    }


    /**
     * Runs on every start, so returning to the screen re-reads the row. loadReminder reads
     * "reminder_id" straight from the arguments, so assigning reminderId after it does not affect
     * loading.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.reminderStore = new ReminderScheduler(getActivity());
        this.values = new ReminderValues();
        loadReminder();
        this.reminderId = getArguments().getString("reminder_id");
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLogger.logDebug(ViewReminderFragment.class.getName(), "onStop() FragmentCreateReminder called");
    }


    /**
     * setHasOptionsMenu makes the host call onCreateOptionsMenu and onPrepareOptionsMenu. Binding
     * happens here, after onCreate has set timeZoneId.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DebugLogger.logDebug(ViewReminderFragment.class.getName(), "onViewCreated() FragmentCreateReminder called " +
                "with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        setHasOptionsMenu(true);
        bindViews(view);
    }

    /**
     * Looks up the zone id in TimeZoneFlagMap and lower-cases the name of the mapped constant
     * using the root locale. For example, a constant named AB yields "flag_ab". Zones missing from
     * the map get "flag_xx".
     */
    public String getFlagName(TimeZone timeZone) {


        if (TimeZoneFlagMap.getMap().containsKey(timeZone.getID())) {
            return "flag_" + TimeZoneFlagMap.getMap().get(timeZone.getID()).name().toLowerCase(Locale.ROOT);
        }
        return "flag_xx"; // default flag
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogger.logDebug(ViewReminderFragment.class.getName(),
                "onCreate() FragmentCreateReminder called with: savedInstanceState = [" + savedInstanceState + "]");
        // Arguments are read here, before the view exists, because bindViews needs the zone id.
        this.timeZoneId = getArguments().getString("time_zone_id");
        try {
            // Bundle.getString returns null when "id" was never put, so rowId can be null.
            this.rowId = getArguments().getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing first drops items from any earlier menu before the reminder menu is inflated;
     * onPrepareOptionsMenu then trims it to the delete item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_update_reminder, menu);
        setToolbarTitle(getActivity().getResources().getString(R.string.reminder));
        showBackButton(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLogger.logDebug(ViewReminderFragment.class.getName(), "onCreateView() FragmentCreateReminder");
        return inflater.inflate(R.layout.layout_fragment_reminder_view_only, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLogger.logDebug(ViewReminderFragment.class.getName(), "onDestroy() FragmentCreateReminder called");
        clearState();
    }

    /**
     * The OK button pops the back stack when there is an entry and otherwise does nothing. Any
     * other view id is ignored.
     */
    private View.OnClickListener positiveClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id) {
                case R.id.positive_btn:
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    if (manager.getBackStackEntryCount() > 0) {
                        manager.popBackStack();
                    }
                    break;
            }
        }
    };
}
