/*
 * Drives the start flow through its real activities under Robolectric, from splash to main screen,
 * on a fresh database each test. Helper methods build an activity, drain the main looper and read
 * which activity it started next. Tests check routing by notification permission, the welcome
 * screen's links, the permission answer that loads time zones and opens the main screen, and a
 * start button that opens the main screen only once.
 */
package start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.about.ActivityPrivacyPolicy;
import com.solrorio.theworldtime.activity.MainActivity;
import com.solrorio.theworldtime.boostrap.PermissionsActivity;
import com.solrorio.theworldtime.boostrap.SplashActivity;
import com.solrorio.theworldtime.boostrap.StartAppActivity;
import com.solrorio.theworldtime.boostrap.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.database.TimeZoneDatabase;
import testutil.TestDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start flow, run from its activities as a user goes through it. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Used both to grant the permission and as the permissions array given back to the activity.
     */
    private static final String[] NOTIFY = {Manifest.permission.POST_NOTIFICATIONS};

    @Before
    public void setUp() throws Exception {
        TestDatabase.fresh();
    }

    /**
     * setup() runs the activity through create, start and resume; idling afterwards runs work the
     * activity posted meanwhile.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next one; it
     * throws if nothing was started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static int zoneCount() {
        // The cursor is closed by try-with-resources, so repeated counts leave nothing open.
        try (Cursor zones = TimeZoneDatabase.instance.getMasterTimeZones()) {
            return zones.getCount();
        }
    }

    private static String launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 600 ms of simulated time lets the splash's delayed step run before its finishing state
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void launcherRoutesByNotificationPermission() {
        // With no permission granted, the splash sends the user to the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), launch());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NOTIFY);
        // Once POST_NOTIFICATIONS is granted, a new splash skips welcome and goes to
        // StartAppActivity.
        assertEquals(StartAppActivity.class.getName(), launch());
    }

    @Test
    public void welcomeOpensPolicyAndPermissionScreen() {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        welcome.findViewById(R.id.welcome_policy_txt).performClick();
        Intent policy = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ActivityPrivacyPolicy.class.getName(), policy.getComponent().getClassName());
        TextView text = start(ActivityPrivacyPolicy.class, policy).findViewById(R.id.privacy_policy_txt);
        // The policy screen must show the full privacy_policy_text string resource.
        assertEquals(welcome.getString(R.string.privacy_policy_text), text.getText().toString());

        welcome.findViewById(R.id.welcome_start_btn).performClick();
        assertEquals(PermissionsActivity.class.getName(), next(welcome));
        // The welcome screen finishes after starting the permission screen, so Back does not
        // return to it.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void answeredPermissionLoadsZonesOnceAndOpensMain() {
        PermissionsActivity screen = start(PermissionsActivity.class, null);
        screen.findViewById(R.id.permission_card_view).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Tapping the card requests the notification permission with request code 1303.
        assertEquals(1303, request.requestCode);
        assertEquals(NOTIFY[0], request.requestedPermissions[0]);

        // A result of -1 is PERMISSION_DENIED; even a refusal leads to the main screen.
        screen.onRequestPermissionsResult(1303, NOTIFY, new int[] {-1});
        // Idling lets the zone load finish before the table is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // This count serves as the baseline for both the list size and the later rerun.
        int zones = zoneCount();
        Cursor kolkata = TimeZoneDatabase.instance.searchMasterTimeZones("Asia/Kolkata");
        assertTrue(kolkata.moveToFirst());
        // The loaded Kolkata row carries the offset GMT+05:30 and the name India.
        assertEquals("GMT+05:30", kolkata.getString(kolkata.getColumnIndex("timeZoneGmt")));
        assertEquals("India", kolkata.getString(kolkata.getColumnIndex("timeZoneName")));
        kolkata.close();

        AppCompatActivity home = start(MainActivity.class, main);
        // Tapping the empty-state icon is the path in this test that brings up the zone list
        // fragment.
        home.findViewById(R.id.master_no_content_found_icon_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag("FragmentWorldTimeZone")
                .getView().findViewById(R.id.master_recycler_view);
        // The list must show every loaded zone, no more and no fewer.
        assertEquals(zones, list.getAdapter().getItemCount());

        // A later run (permission asked again, now granted) adds no rows.
        PermissionsActivity again = start(PermissionsActivity.class, null);
        // 0 is PERMISSION_GRANTED.
        again.onRequestPermissionsResult(1303, NOTIFY, new int[] {0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(again));
        // The zone table keeps the same row count, so loading adds no duplicates on a second pass.
        assertEquals(zones, zoneCount());
    }

    @Test
    public void startButtonOpensMainOnce() {
        StartAppActivity screen = start(StartAppActivity.class, null);
        // Nothing is started until the button is clicked.
        assertNull(shadowOf(screen).getNextStartedActivity());
        Button button = screen.findViewById(R.id.start_app_btn);
        button.performClick();
        assertEquals(MainActivity.class.getName(), next(screen));
        // The button is disabled right after the first click.
        assertFalse(button.isEnabled());
        // No second intent is queued after the disabled button, so the main screen opens only
        // once.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
