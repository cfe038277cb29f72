// Stand-in for the ad SDK's internal extended measurement consent setter (not served here).
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.io.IOException;

/** Shared instance; hCount, iCount and jCount count the calls. */
public final class x63 {
    private static final x63 INSTANCE = new x63();
    public int hCount;
    public int iCount;
    public int jCount;

    public static x63 f(Context context) {
        return INSTANCE;
    }

    public void h() throws IOException {
        hCount++;
    }

    public void i() throws IOException {
        iCount++;
    }

    public void j() throws IOException {
        jCount++;
    }
}
