// Stand-in for the ad SDK's internal measurement consent setter (not served here).
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Shared instance; hCount counts h() calls. */
public final class w63 {
    private static final w63 INSTANCE = new w63();
    public int hCount;

    public static w63 f(Context context) {
        return INSTANCE;
    }

    public void h() {
        hCount++;
    }
}
