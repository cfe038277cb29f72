/*
 * Starts MainActivity twice on a fresh database, first with the ad SDK set to no fill and then
 * with fill. Each run checks which banner view is visible and whether the last-seen preference was
 * written. The main looper is idled after each setup so that ad answers posted to it have run
 * before any view is read. The filled run also checks the layout: the banner row must be 50 dp
 * high, and the home container must have height and end above the bottom layout.
 */
package app.ads;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;
import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.PreferenceHelper;
import testutil.TestDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banners under MainActivity: the thank-you text without an ad, the ad views with one. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    @Before
    public void setUp() throws Exception {
        // Each run starts from an empty database and preferences, so the last-seen key has no
        // stored value.
        TestDatabase.fresh();
    }

    @After
    public void tearDown() {
        // The fill switch is static, so it is turned off again to keep later tests on no fill.
        MobileAds.setFill(false);
    }

    @Test
    public void showsThanksWithoutFillAndTheAdWithFill() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ad load answers are posted to the main looper, so without this idle the views would
        // still be in their starting state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.thanks_txt).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
        // No ad was shown, so the last-seen key is unset and the 0 default comes back.
        assertEquals(0L, (long) PreferenceHelper.getLong(AdConfig.INSTANCE.getLastSeenKey(), 0L));

        MobileAds.setFill(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.thanks_txt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
        assertTrue(PreferenceHelper.getLong(AdConfig.INSTANCE.getLastSeenKey(), 0L) > 0);
        // The other banner is 50 dp high and leaves the home content its room above the ad area.
        ViewGroup adsLayout = activity.findViewById(R.id.ads_layout);
        assertEquals(View.VISIBLE, adsLayout.getVisibility());
        // Converts 50 dp to pixels; at a density of 1.5 the expected height is 75 px.
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(50 * density), adsLayout.getChildAt(0).getHeight());
        View container = activity.findViewById(R.id.container);
        assertTrue(container.getHeight() > 0);
        // The container ends at or above the top of the bottom layout, so no part of it lies under
        // the ad area.
        assertTrue(container.getBottom() <= activity.findViewById(R.id.bottom_layout).getTop());
    }
}
