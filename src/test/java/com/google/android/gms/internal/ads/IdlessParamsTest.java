/*
 * Feeds l11 a map that mixes the gad_idless flag with one ordinary pair, then reads the result
 * back from the settings store and from the reporter's last bundle. Both are reached through
 * static AdsRuntime accessors and shared across tests, so tearDown resets idless to false and
 * hands the reporter null.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import adscore.AdsRuntime;
import adsutil.AdSettingsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** l11 stores the gad_idless flag and reports the other params without it. */
@RunWith(RobolectricTestRunner.class)
public class IdlessParamsTest {

    private final AdSettingsStore store = AdsRuntime.getMonitor().getSettingsStore();

    @After
    public void tearDown() {
        store.setIdless(false);
        AdsRuntime.getReporter().reportParams(null);
    }

    @Test
    public void storesIdlessAndReportsTheRest() {
        Map<String, String> params = new HashMap<>();
        params.put("gad_idless", "true");
        params.put("k", "v");
        new l11(RuntimeEnvironment.getApplication()).a(params);
        assertTrue(store.isIdless());
        Bundle reported = AdsRuntime.getReporter().getLastParams();
        assertEquals("v", reported.getString("k"));
        assertFalse(reported.containsKey("gad_idless"));
        // A size of one proves that only k was reported, with gad_idless removed and nothing
        // added.
        assertEquals(1, reported.size());
    }
}
