/*
 * Drives the start screens under Robolectric and checks which activity each one launches next.
 * start() builds StartAppActivity through its full lifecycle and then drains the main looper, so
 * work posted during setup has finished before any assertion. Tests switch the static fill flag on
 * MobileAds and the premium flag on the shared AdConfig singleton, and tearDown turns both off so
 * no test inherits them.
 */
package app.startup;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.activity.MainActivity;
import com.solrorio.theworldtime.boostrap.PermissionsActivity;
import com.solrorio.theworldtime.boostrap.StartAppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app-open ad on the start screens: a dismissed ad or the Start button opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    @After
    public void tearDown() {
        MobileAds.setFill(false);
        AdConfig.INSTANCE.setPremium(false);
    }

    private static StartAppActivity start() {
        StartAppActivity activity = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        // Without this idle, callbacks posted to the main thread during setup would not have run,
        // and no next activity would be recorded yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertOpensMain(Intent next) {
        // Only the class name of the intent's explicit component is compared, so extras and flags
        // on the intent are not checked.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dismissedAdOpensMain() {
        MobileAds.setFill(true);
        assertOpensMain(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void premiumPermissionScreenOpensMainWhenItsAdIsDismissed() {
        // Both flags are on here, and the permission screen is expected to reach MainActivity once
        // its ad has run.
        AdConfig.INSTANCE.setPremium(true);
        MobileAds.setFill(true);
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensMain(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutFillStartButtonOpensMain() {
        StartAppActivity activity = start();
        // With fill off, the screen starts nothing by itself, which proves it waits for the
        // button.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.start_app_btn).performClick();
        assertOpensMain(shadowOf(activity).getNextStartedActivity());
    }
}
