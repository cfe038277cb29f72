// Stand-in for the ad SDK's internal ad loader base (not served here).
package j6;

import android.content.Context;

import com.unity3d.scar.adapter.common.ReadyCallback;

/** Loads an ad for an ad unit. */
public abstract class AdRequestHandler {
    public abstract void loadAd(Context context, String adUnitId, boolean isInterstitial,
                                ReadyCallback adapterCallback, AdErrorSink resultCallback);
}
