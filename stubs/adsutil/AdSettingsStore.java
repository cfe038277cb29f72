// Stand-in for the ad SDK's internal settings store (not served here).
package adsutil;

/** Holds the idless setting. */
public class AdSettingsStore {
    private boolean idless;

    public synchronized void setIdless(boolean idless) {
        this.idless = idless;
    }

    public synchronized boolean isIdless() {
        return idless;
    }
}
