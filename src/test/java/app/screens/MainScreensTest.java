/*
 * Drives the screens hosted by MainActivity through its toolbar menu and list rows against a fresh
 * test database: home, the zone picker, the reminder list, the reminder view and settings. Helpers
 * start the activity and idle the main looper, run menu actions, return the fragment in the
 * container, and lay out its recycler list so rows exist to read. Tests that change the default
 * time zone have it restored in tearDown. AlarmTones answers tone queries under the media
 * authority with two fixed tones, and BrokenTones fails every query so the settings tone dialog
 * can be checked with and without tones.
 */
package app.screens;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.database.TimeZoneDatabase;
import app.reminder.ViewReminderFragment;
import app.reminder.ReminderListFragment;
import app.settings.SettingsFragment;
import app.timezone.WorldTimeFragment;
import app.util.PreferenceHelper;
import app.util.ReminderScheduler;
import testutil.TestDatabase;
import ui.home.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens MainActivity hosts, driven through its action bar menu and list rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * 86,400,000 ms; reminders are placed two days either side of now.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private MainActivity activity;
    /**
     * Saved before each test so tearDown can put back the machine's zone.
     */
    private TimeZone defaultZone;

    @Before
    public void setUp() throws Exception {
        TestDatabase.fresh();
        defaultZone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so the work posted during setup has run before any view is read.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Menu menu() {
        // The menu is read from the appcompat action bar toolbar.
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    private void clickMenu(int id) {
        // performIdentifierAction runs the item as if it had been selected; the idle lets the
        // resulting fragment transaction commit.
        menu().performIdentifierAction(id, 0);
        idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView list() {
        RecyclerView list = shown().getView().findViewById(R.id.master_recycler_view);
        // Without a measure and layout pass the RecyclerView has no child rows; 320 by 2000 px
        // exactly gives room for every row these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void homeShowsDeviceZoneAndFavouritesAndItsMenuOpensTheScreens() {
        // With Paris as the default, the banner's zone name and date follow Paris.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        TestDatabase.addZone("Asia/Tokyo", "Japan", true);
        // A zone that is not a favourite stays off home, so the list count is 1.
        TestDatabase.addZone("America/New_York", "United States", false);
        start();
        View banner = activity.findViewById(R.id.home_current_time_zone_layout);
        Date now = new Date();
        // The banner shows the default zone's long name (pattern zzzz) and the full date style.
        assertEquals(new SimpleDateFormat("zzzz").format(now), text(banner, R.id.row_home_region_name_text_view));
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(now), text(banner, R.id.row_home_nation_date_text_view));
        assertNotNull(((ImageView) banner.findViewById(R.id.row_home_flag_image_view)).getDrawable());

        RecyclerView list = list();
        assertEquals(1, list.getAdapter().getItemCount());
        // Kept so the test can later check that this view's cursor was closed.
        Cursor shownCursor = homeCursor();
        View row = list.getChildAt(0);
        assertEquals("Asia/Tokyo", text(row, R.id.row_home_region_name_text_view));
        assertEquals("Japan", text(row, R.id.row_home_nation_name_text_view));
        // The row's TextClock runs in the row's own zone.
        assertEquals("Asia/Tokyo", ((TextClock) row.findViewById(R.id.row_home_nation_time_text_clock)).getTimeZone());
        DateFormat tokyoDate = DateFormat.getDateInstance(DateFormat.FULL);
        tokyoDate.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        // The row's date is formatted in Tokyo and can differ from the Paris date.
        assertEquals(tokyoDate.format(new Date()), text(row, R.id.row_home_nation_date_text_view));
        assertNotNull(((ImageView) row.findViewById(R.id.row_home_flag_image_view)).getDrawable());

        clickMenu(R.id.action_reminder);
        assertTrue(shown() instanceof ReminderListFragment);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(shown() instanceof HomeFragment);
        // The rebuilt view queries again; the cursor of the earlier view is closed.
        assertTrue(shownCursor.isClosed());
        // The cursor of the rebuilt home view is open.
        assertFalse(homeCursor().isClosed());
        clickMenu(R.id.action_settings);
        assertTrue(shown() instanceof SettingsFragment);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        clickMenu(R.id.action_add_favorite_timezone);
        assertTrue(shown() instanceof WorldTimeFragment);
    }

    private Cursor homeCursor() {
        // Read by reflection from the shown fragment's field named cursor.
        return ReflectionHelpers.getField(shown(), "cursor");
    }

    @Test
    public void homeWithoutFavouritesShowsTheEmptyStateWhoseIconOpensThePicker() {
        start();
        // Without favourites the list is hidden and the empty-state text asks the user to add a
        // zone.
        assertEquals(View.GONE, activity.findViewById(R.id.master_recycler_view).getVisibility());
        assertEquals(activity.getString(R.string.add_favorite_time_zone), text(activity.getWindow().getDecorView(), R.id.master_no_content_found_txt));
        View icon = activity.findViewById(R.id.master_no_content_found_icon_txt);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        idle();
        assertTrue(shown() instanceof WorldTimeFragment);

        // No zones loaded yet: a search shows the empty message.
        menu().findItem(R.id.action_search).expandActionView();
        ((SearchView) menu().findItem(R.id.action_search).getActionView()).setQuery("Tokyo", true);
        idle();
        // With no zones in the database, the search shows the no_content message.
        assertEquals(activity.getString(R.string.no_content), text(shown().getView(), R.id.master_no_content_found_txt));
    }

    @Test
    public void pickerSearchesColoursMatchesAndMakesTheTappedZoneAFavourite() {
        // None of these zones is a favourite, so home shows none of them until one is tapped in
        // the picker.
        TestDatabase.addZone("Asia/Tokyo", "Japan", false);
        TestDatabase.addZone("Europe/Paris", "France", false);
        TestDatabase.addZone("America/Toronto", "Canada", false);
        start();
        clickMenu(R.id.action_add_favorite_timezone);
        RecyclerView list = list();
        assertEquals(3, list.getAdapter().getItemCount());
        // Ordered by name.
        assertEquals("Canada", text(list.getChildAt(0), R.id.row_home_nation_name_text_view));

        menu().findItem(R.id.action_search).expandActionView();
        SearchView search = (SearchView) menu().findItem(R.id.action_search).getActionView();
        // "tO" in mixed case matches Tokyo and Toronto but not Paris, so the search ignores case
        // and leaves two rows.
        search.setQuery("tO", true);
        idle();
        list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        // Toronto's country, Canada, sorts first, so Asia/Tokyo is the second row.
        CharSequence id = ((TextView) list.getChildAt(1).findViewById(R.id.row_home_region_name_text_view)).getText();
        assertEquals("Asia/Tokyo", id.toString());
        ForegroundColorSpan[] spans = ((Spanned) id).getSpans(0, id.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // "Asia/" is 5 characters, so the coloured match "To" starts at index 5; it is the only
        // match in the id, so there is one span.
        assertEquals(5, ((Spanned) id).getSpanStart(spans[0]));

        search.setQuery("nowhere", true);
        idle();
        // A search with no match hides the list and shows no_content.
        assertEquals(View.GONE, shown().getView().findViewById(R.id.master_recycler_view).getVisibility());
        assertEquals(activity.getString(R.string.no_content), text(shown().getView(), R.id.master_no_content_found_txt));

        search.setQuery("Japan", true);
        idle();
        // Tapping a picker row makes that zone a favourite and returns home, where it becomes the
        // first row.
        list().getChildAt(0).performClick();
        idle();
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("Asia/Tokyo", text(list().getChildAt(0), R.id.row_home_region_name_text_view));
    }

    private void setAlarm(long id, long time) {
        // Schedules a real alarm for the row, with the id narrowed to int.
        new ReminderScheduler(activity).createReminder((int) id, time);
    }

    private AlarmManager alarms() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void reminderListShowsRowsOpensTheViewAndDeletesAll() {
        long now = System.currentTimeMillis();
        long upcoming = TestDatabase.addReminder("Call Ana", "", now + 2 * DAY, "Asia/Tokyo");
        long past = TestDatabase.addReminder("Old one", "", now - 2 * DAY, "Europe/Paris");
        start();
        // Only the upcoming reminder gets an alarm, so deleting all reminders must cancel it.
        setAlarm(upcoming, now + 2 * DAY);
        clickMenu(R.id.action_reminder);
        // The delete action is visible while reminders exist.
        assertTrue(menu().findItem(R.id.action_delete_reminder).isVisible());
        RecyclerView list = list();
        View first = list.getChildAt(0);
        assertEquals("Call Ana", text(first, R.id.row_reminder_subject_text_view));
        assertEquals("Asia/Tokyo", text(first, R.id.row_reminder_nation_name));
        // Upcoming rows show relative text such as "In 2 days" and past rows "2 days ago".
        assertEquals("In 2 days", text(first, R.id.row_reminder_date_time_text_view));
        assertNotNull(((ImageView) first.findViewById(R.id.row_reminder_flag_image_view)).getDrawable());
        int accent = activity.getColor(R.color.colorAccent);
        // The upcoming row's edit text uses the accent colour and the past row's uses light black.
        assertEquals(accent, ((TextView) first.findViewById(R.id.row_reminder_edit_txt)).getCurrentTextColor());
        View second = list.getChildAt(1);
        assertEquals("2 days ago", text(second, R.id.row_reminder_date_time_text_view));
        assertEquals(activity.getColor(R.color.colorLightBlack), ((TextView) second.findViewById(R.id.row_reminder_edit_txt)).getCurrentTextColor());

        first.performClick();
        idle();
        assertTrue(shown() instanceof ViewReminderFragment);
        assertEquals("Call Ana", text(shown().getView(), R.id.cr_reminder_subject_edt));
        // Returns from the reminder view to the list.
        activity.getSupportFragmentManager().popBackStackImmediate();

        clickMenu(R.id.action_delete_reminder);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // Deleting all reminders cancels the scheduled alarm.
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertEquals(0, TimeZoneDatabase.instance.getReminders().getCount());
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.master_no_content_found_txt).getVisibility());
        // The delete action is hidden once the list is empty.
        assertFalse(menu().findItem(R.id.action_delete_reminder).isVisible());
        // Only shows that the past reminder was inserted.
        assertTrue(past > 0);
    }

    @Test
    public void reminderViewIsLockedInTheReminderZoneAndDeletesItsReminder() {
        // The 24-hour setting makes the time read 21:30.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        GregorianCalendar tokyo = new GregorianCalendar(TimeZone.getTimeZone("Asia/Tokyo"));
        tokyo.clear();
        // Month 0 is January; 21:30 is Tokyo wall time, years ahead, so the reminder stays
        // upcoming.
        tokyo.set(2040, 0, 15, 21, 30);
        long id = TestDatabase.addReminder("Call Ana", "About the trip", tokyo.getTimeInMillis(), "Asia/Tokyo");
        start();
        setAlarm(id, tokyo.getTimeInMillis());
        clickMenu(R.id.action_reminder);
        list().getChildAt(0).performClick();
        idle();
        View form = shown().getView();
        assertEquals("About the trip", text(form, R.id.cr_reminder_desc_edt));
        // The date is shown in the reminder's zone and not the device zone.
        assertEquals("Sun, Jan 15, '40", text(form, R.id.cr_reminder_date_edt));
        assertEquals("21:30", text(form, R.id.cr_reminder_time_edt));
        // A null key listener means the subject cannot be typed into, and the date field has no
        // click handler, so the view is read-only.
        assertNull(((EditText) form.findViewById(R.id.cr_reminder_subject_edt)).getKeyListener());
        assertFalse(form.findViewById(R.id.cr_reminder_date_edt).hasOnClickListeners());
        // In the view the positive button reads OK and only goes back to the list.
        assertEquals(activity.getString(R.string.ok), text(form, R.id.positive_btn));
        form.findViewById(R.id.positive_btn).performClick();
        idle();
        assertTrue(shown() instanceof ReminderListFragment);

        list().getChildAt(0).performClick();
        idle();
        clickMenu(R.id.action_delete_reminder);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertEquals(0, TimeZoneDatabase.instance.getReminders().getCount());
        // Deleting from the view returns to the list.
        assertTrue(shown() instanceof ReminderListFragment);
    }

    /** Answers RingtoneManager's query for alarm tones with two tones. */
    public static class AlarmTones extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the requested projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the internal tone URI gets two tones and any other URI gets none, so the dialog
            // shows the default plus two entries.
            String[][] tones = uri.toString().contains("internal")
                    ? new String[][] {{"7", "Bells", "bells"}, {"9", "Chimes", "chimes"}} : new String[0][];
            for (String[] tone : tones) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Any column other than _id, title and title_key gets the query URI text.
                    row[i] = projection[i].equals("_id") ? tone[0] : projection[i].equals("title") ? tone[1]
                            : projection[i].equals("title_key") ? tone[2] : uri.toString();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void settingsPersistTogglesShowHintsAndStoreToneAndSilence() {
        // Registered under the media authority so tone queries reach AlarmTones.
        Robolectric.setupContentProvider(AlarmTones.class, "media");
        start();
        clickMenu(R.id.action_settings);
        RecyclerView list = list();
        // Four rows: two toggles, the tone and the silence interval.
        assertEquals(4, list.getAdapter().getItemCount());
        ((CompoundButton) list.getChildAt(0).findViewById(R.id._switch)).performClick();
        ((CompoundButton) list.getChildAt(1).findViewById(R.id._switch)).performClick();
        // The reads use true as the default, so false shows that the clicks stored the toggles
        // off.
        assertFalse(PreferenceHelper.getBoolean("KEY_VIBRATION", true));
        assertFalse(PreferenceHelper.getBoolean("KEY_ALARM_IN_SILENT_MODE", true));

        // Tapping the row itself rather than its switch opens a hint dialog.
        list.getChildAt(0).performClick();
        idle();
        assertEquals(activity.getString(R.string.hint_vibration_mode),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        list.getChildAt(2).performClick();
        idle();
        ListView tones = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Three entries: the default, then Bells and Chimes, with Chimes at index 2.
        assertEquals(3, tones.getAdapter().getCount());
        assertEquals(activity.getString(R.string.label_default), tones.getAdapter().getItem(0));
        assertEquals("Chimes", tones.getAdapter().getItem(2));
        tones.performItemClick(null, 2, 2);
        idle();
        assertEquals("Chimes", PreferenceHelper.getString("KEY_SELECTED_TONE_NAME", ""));
        // The stored tone URI ends in the chosen tone's _id, 9.
        assertTrue(PreferenceHelper.getString("KEY_SELECTED_ALERT_TONE", "").endsWith("/9"));
        // The subtitle is a newline followed by the tone name.
        assertEquals("\nChimes", text(list().getChildAt(2), R.id.sub_title_txt));
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        list().getChildAt(3).performClick();
        idle();
        Dialog silence = ShadowDialog.getLatestDialog();
        ((AlertDialog) silence).getListView().performItemClick(null, 3, 3);
        idle();
        assertEquals(5, PreferenceHelper.getInt("KEY_SILENCE_AFTER_INTERVAL", 0));
        assertTrue(PreferenceHelper.getBoolean("KEY_IS_SILENCE_AFTER_SELECTED", false));
        assertEquals("\n" + activity.getString(R.string.after_5_min), text(list().getChildAt(3), R.id.sub_title_txt));

        // The toggles come back as stored when the screen opens again.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        clickMenu(R.id.action_settings);
        // The reopened screen shows the stored toggle as off.
        assertFalse(((CompoundButton) list().getChildAt(0).findViewById(R.id._switch)).isChecked());
        assertEquals("\n" + activity.getString(R.string.after_5_min), text(list().getChildAt(3), R.id.sub_title_txt));

        // A holder that showed the tone row shows the switch again when bound to a toggle row.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list().getAdapter();
        RecyclerView.ViewHolder holder = rows.createViewHolder(list(), 0);
        // Binding the tone row and then a toggle row to the same holder checks that the switch is
        // shown again after being bound to the tone row.
        rows.bindViewHolder(holder, 2);
        rows.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id._switch).getVisibility());

        // Back to the default tone and to never: both are shown when the screen opens again.
        list().getChildAt(2).performClick();
        idle();
        tones = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog opens with the stored Chimes checked at position 2.
        assertEquals(2, tones.getCheckedItemPosition());
        // Position 0 selects the default tone.
        tones.performItemClick(null, 0, 0);
        idle();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        list().getChildAt(3).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        clickMenu(R.id.action_settings);
        assertEquals("\n" + activity.getString(R.string.label_default), text(list().getChildAt(2), R.id.sub_title_txt));
        assertEquals("\n" + activity.getString(R.string.label_never), text(list().getChildAt(3), R.id.sub_title_txt));
        list().getChildAt(2).performClick();
        idle();
        // The default tone is checked again when the dialog opens.
        assertEquals(0, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    /** Fails every query, as a media provider that cannot be read. */
    public static class BrokenTones extends AlarmTones {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query fails, so the tone dialog is checked without any tones.
            throw new IllegalStateException("media unavailable");
        }
    }

    @Test
    public void toneRowOffersTheDefaultWhenTonesCannotBeRead() {
        // Registered under the same media authority as AlarmTones, so tone queries reach this
        // failing provider.
        Robolectric.setupContentProvider(BrokenTones.class, "media");
        start();
        clickMenu(R.id.action_settings);
        list().getChildAt(2).performClick();
        idle();
        ListView tones = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // When tones cannot be read, only the default entry is offered.
        assertEquals(1, tones.getAdapter().getCount());
        assertEquals(activity.getString(R.string.label_default), tones.getAdapter().getItem(0));
    }
}
