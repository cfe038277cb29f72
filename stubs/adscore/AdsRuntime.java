// Stand-in for the ad SDK's internal runtime (not served here): one monitor and one reporter.
package adscore;

import android.os.Bundle;
import android.util.Log;

import adsutil.AdSettingsStore;

/** Shared monitor (settings store, exception reports) and reporter (keeps the last params). */
public final class AdsRuntime {
    private static final Monitor MONITOR = new Monitor();
    private static final Reporter REPORTER = new Reporter();

    public static Monitor getMonitor() {
        return MONITOR;
    }

    public static Reporter getReporter() {
        return REPORTER;
    }

    /** Owns the settings store and logs reported exceptions. */
    public static final class Monitor {
        private final AdSettingsStore settingsStore = new AdSettingsStore();

        public AdSettingsStore getSettingsStore() {
            return settingsStore;
        }

        public void reportException(Throwable t, String where) {
            Log.w("AdsRuntime", where, t);
        }
    }

    /** Keeps the last reported params. */
    public static final class Reporter {
        private Bundle lastParams;

        public synchronized void reportParams(Bundle params) {
            lastParams = params;
        }

        public synchronized Bundle getLastParams() {
            return lastParams;
        }
    }
}
