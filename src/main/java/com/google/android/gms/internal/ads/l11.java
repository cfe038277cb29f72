/*
 * Handles a string map of ad parameters. If the map has "gad_idless", that key is removed and read
 * as a boolean. When it is true, flag-gated calls are made on w63 and x63, and when a store flag
 * is on, the value is saved to the settings store and may cause the offline upload database to be
 * deleted. The remaining entries are copied into a Bundle and reported only when another flag is
 * on. Every flag is read from the FlagRegistry singleton each time the method runs.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import adsconfig.FlagRegistry;
import adscore.AdsRuntime;
import adsutil.AdSettingsStore;

public final class l11 implements b11 {
    private final Context context;
    private final AdSettingsStore settingsStore = AdsRuntime.getMonitor().getSettingsStore();

    public l11(Context context) {
        this.context = context;
    }

    @Override
    public final void a(Map map) {
        // An empty map returns at once, so nothing is reported. A map with other keys but no
        // "gad_idless" still reaches the bundle step.
        if (map.isEmpty()) {
            return;
        }
        String str = (String) map.get("gad_idless");
        if (str != null) {
            // parseBoolean returns true only for "true" in any case, so values such as "1" or
            // "yes" count as false.
            boolean parseBoolean = Boolean.parseBoolean(str);
            // The key is removed before the bundle is built, which keeps it out of the reported
            // parameters.
            map.remove("gad_idless");
            if (parseBoolean) {
                try {
                    sz consentFlag = b00.x2;
                    if ((Boolean) FlagRegistry.getInstance().getValue(consentFlag)) {
                        w63.f(this.context).h();
                    }
                    sz extendedConsentFlag = b00.y2;
                    if ((Boolean) FlagRegistry.getInstance().getValue(extendedConsentFlag)) {
                        // i() and j() can run only inside the y2 branch, so the A2 and B2 flags
                        // have no effect when y2 is off.
                        x63.f(this.context).h();
                        sz secondaryConsentFlag = b00.A2;
                        if ((Boolean) FlagRegistry.getInstance().getValue(secondaryConsentFlag)) {
                            x63.f(this.context).i();
                        }
                        sz tertiaryConsentFlag = b00.B2;
                        if ((Boolean) FlagRegistry.getInstance().getValue(tertiaryConsentFlag)) {
                            x63.f(this.context).j();
                        }
                    }
                } catch (IOException e) {
                    // An IOException skips the rest of this block but not the storing and
                    // reporting below.
                    AdsRuntime.getMonitor().reportException(e, "SetAppMeasurementConsentConfig.run");
                }
            }
            sz storeFlag = b00.r0;
            if ((Boolean) FlagRegistry.getInstance().getValue(storeFlag)) {
                this.settingsStore.setIdless(parseBoolean);
                sz offlineDeleteFlag = b00.y5;
                // The database is deleted only when the value is true and both r0 and y5 are on.
                if ((Boolean) FlagRegistry.getInstance().getValue(offlineDeleteFlag) && parseBoolean) {
                    this.context.deleteDatabase("OfflineUpload.db");
                }
            }
        }
        Bundle bundle = new Bundle();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Keys and values are cast to String, so the map must hold only strings.
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        sz bundleFlag = b00.m0;
        if ((Boolean) FlagRegistry.getInstance().getValue(bundleFlag)) {
            AdsRuntime.getReporter().reportParams(bundle);
        }
    }
}
