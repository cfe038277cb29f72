/*
 * Drives PermissionsActivity and MainActivity with the ad SDK fill switch on or off. It checks
 * when an interstitial is shown and when the start flow goes straight on to MainActivity.
 * answerPermission idles the main looper so the ad load answers first, then delivers a permission
 * result and returns whatever activity was started next. With no fill, or with a last-seen time of
 * now so that no ad is due, MainActivity starts at once. With fill, nothing starts until the
 * looper is idled again after the ad. On MainActivity, the LOADED preference is true while an
 * interstitial is loaded and false once it has been shown.
 */
package app.ads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.activity.MainActivity;
import com.solrorio.theworldtime.boostrap.PermissionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.PreferenceHelper;
import testutil.TestDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interstitial in the start flow (PermissionsActivity) and on the reminder view (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class InterstitialFlowTest {

    /**
     * This preference key is read to learn whether MainActivity holds a loaded interstitial.
     */
    private static final String LOADED = "INTERSTITIALAIDS_LOADED";

    @Before
    public void setUp() throws Exception {
        TestDatabase.fresh();
    }

    @After
    public void tearDown() {
        MobileAds.setFill(false);
    }

    /** Answers the permission request once the ad load has answered; returns the next started activity. */
    private static Intent answerPermission(PermissionsActivity activity) {
        // The posted ad load answer runs first, so the permission result below arrives after the
        // ad state is known.
        shadowOf(Looper.getMainLooper()).idle();
        activity.onRequestPermissionsResult(1303, new String[]{"android.permission.POST_NOTIFICATIONS"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Returns null when the flow has not started any activity yet.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startFlowMovesOnWithoutFill() {
        Intent next = answerPermission(Robolectric.buildActivity(PermissionsActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startFlowMovesOnWhenNoAdIsDue() {
        // Storing the current time as last-seen leaves no time since the last ad, so none is due.
        PreferenceHelper.putLong(AdConfig.INSTANCE.getLastSeenKey(), System.currentTimeMillis());
        Intent next = answerPermission(Robolectric.buildActivity(PermissionsActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startFlowMovesOnWhenNoFillAnswersAfterThePermission() {
        // Only create() runs and the looper is not idled, so the ad load is still unanswered when
        // the permission result comes in.
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).create().get();
        activity.onRequestPermissionsResult(1303, new String[]{"android.permission.POST_NOTIFICATIONS"},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Even a denied permission does not move on while the ad load is pending.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the no-fill answer is processed, the flow starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filledAdIsShownInStartFlowAndOnReminderView() {
        MobileAds.setFill(true);
        PermissionsActivity start = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        // With fill, answering the permission shows the ad instead of starting the next activity.
        assertNull(answerPermission(start));
        // After this idle the flow has started MainActivity and written the last-seen time, as the
        // checks below show.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceHelper.getLong(AdConfig.INSTANCE.getLastSeenKey(), 0L) > 0);

        // MainActivity is started with the same intent the start flow produced.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceHelper.getBoolean(LOADED, false));
        // On the reminder view the progress layout stays visible while the interstitial is being
        // presented.
        main.onFragmentVisible();
        View progress = main.findViewById(R.id.progress_layout);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The default here is true, so a false result shows that the flag was written false and is
        // not just absent.
        assertFalse(PreferenceHelper.getBoolean(LOADED, true));
        assertEquals(View.GONE, progress.getVisibility());
    }
}
