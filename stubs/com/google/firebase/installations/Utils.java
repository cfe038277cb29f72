// Stand-in for Firebase Installations' internal clock (not served here).
package com.google.firebase.installations;

import java.util.concurrent.ThreadLocalRandom;

/** Shared clock: the current time in ms, and a random delay in [0, 1000) ms. */
public class Utils {
    private static final Utils INSTANCE = new Utils();

    public static Utils getInstance() {
        return INSTANCE;
    }

    public long currentTimeInMillis() {
        return System.currentTimeMillis();
    }

    public long getRandomDelayForSyncPrevention() {
        return ThreadLocalRandom.current().nextLong(1000);
    }
}
