// Stand-in for Firebase Installations' internal clock (not served here).
package com.google.firebase.installations;

import java.util.concurrent.ThreadLocalRandom;

/** Shared clock: a() is the current time in ms, e() a random delay in [0, 1000) ms. */
public class f_2 {
    private static final f_2 INSTANCE = new f_2();

    public static f_2 c() {
        return INSTANCE;
    }

    public long a() {
        return System.currentTimeMillis();
    }

    public long e() {
        return ThreadLocalRandom.current().nextLong(1000);
    }
}
