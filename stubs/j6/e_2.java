// Stand-in for the ad SDK's internal ad loader base (not served here).
package j6;

import android.content.Context;

/** Loads an ad for an ad unit. */
public abstract class e_2 {
    public abstract void b(Context context, String adUnitId, boolean isInterstitial,
                           com.unity3d.scar.adapter.common.a_2 adapterCallback, f_2 resultCallback);
}
