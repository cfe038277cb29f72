// Stand-in for the ad SDK's internal ad request handler base (not served here).
package callbacks;

import android.content.Context;

/** Loads an ad for an ad unit. */
public abstract class AdRequestHandler {
    public abstract void loadAd(Context context, String adUnitId, boolean isInterstitial,
                                com.unity3d.scar.adapter.common.ReadyCallback callback, AdErrorSink trigger);
}
