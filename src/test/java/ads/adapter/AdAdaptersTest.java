/*
 * Checks that two ad loaders and a signal collector report through the same pair of callbacks. On
 * success each stores its result in a holder keyed by the ad unit id and calls the ready callback.
 * On no fill or failure nothing is stored and the error text goes to the error listener. Ready
 * notices and error strings land in one shared list, so a single equality check covers their
 * count, content and order. AdLoader.fill is a static switch that the success test turns on and
 * tearDown turns off again.
 */
package ads.adapter;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.adquery.QueryResult;
import app.ads2.AdLoaderFactory;
import app.ads2.AdRequestCallback;
import app.ads3.ScarAdLoader;
import app.signals.SignalCallback;
import app.signals.SignalStore;
import callbacks.AdHolder;
import com.unity3d.scar.adapter.common.ReadyCallback;
import loader.AdLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The load and signal adapters hand their listener the ad unit id with the result, or the error. */
public class AdAdaptersTest {

    /**
     * Ready notices and error messages are recorded together, in the order they arrive.
     */
    private final List<String> events = new ArrayList<>();
    private final ReadyCallback ready = () -> events.add("ready");

    @After
    public void tearDown() {
        // The flag is static and outlives the test instance, so it is reset here for any later
        // test that expects no fill.
        AdLoader.fill = false;
    }

    @Test
    public void loadedResultsAreKeptUnderTheirAdUnit() {
        AdLoader.fill = true;
        AdHolder<AdLoader> ads = new AdHolder<>();
        new AdLoaderAdapter(ads).loadAd(null, "u1", true, ready, events::add);
        // The boolean true selects the interstitial format, which shows up in the stored ad's
        // response id.
        assertEquals("ad:INTERSTITIAL", ads.get("u1").getResponseId());

        SignalStore<QueryResult> signals = new SignalStore<>();
        new AdLoaderFactory(signals).collectSignal(null, "u2", false, ready, events::add);
        // Passing false selects the rewarded format, and the collected query text names it.
        assertEquals("query:REWARDED", signals.get("u2").getQuery());

        j6.AdHolder<z2.AdLoader> loaded = new j6.AdHolder<>();
        new ScarAdLoader(loaded).loadAd(null, "u3", true, ready, events::add);
        assertEquals("ad:INTERSTITIAL", loaded.get("u3").getResponseId());
        // Exactly three ready notices and no error text mean that each of the three calls
        // succeeded once.
        assertEquals(List.of("ready", "ready", "ready"), events);
    }

    @Test
    public void noFillReportsTheError() {
        AdHolder<AdLoader> ads = new AdHolder<>();
        new AdLoaderAdapter(ads).loadAd(null, "u1", false, ready, events::add);
        j6.AdHolder<z2.AdLoader> loaded = new j6.AdHolder<>();
        new ScarAdLoader(loaded).loadAd(null, "u3", false, ready, events::add);
        new AdRequestCallback("u2", new SignalCallback<QueryResult>(ready, new SignalStore<>(), events::add))
                .onFailure("no signal");
        assertNull(ads.get("u1"));
        assertNull(loaded.get("u3"));
        // Both loaders were passed false, so each reports the rewarded format. The callback
        // forwards its failure text unchanged, and the list keeps the order of the calls.
        assertEquals(List.of("No fill for REWARDED", "No fill for REWARDED", "no signal"), events);
    }
}
