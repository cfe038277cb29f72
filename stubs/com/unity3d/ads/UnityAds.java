// Stand-in for the Unity Ads SDK's UnityAds (not served here): initialize answers per MobileAds.isFill().
package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

/** Initialization only; it answers on the main looper. */
public class UnityAds {
    public enum UnityAdsInitializationError {
        INTERNAL_ERROR
    }

    /**
     * Ignores gameId and testMode, which Unity Ads uses.
     */
    public static void initialize(Context context, String gameId, boolean testMode,
            IUnityAdsInitializationListener listener) {
        final boolean fill = MobileAds.isFill();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                listener.onInitializationComplete();
            } else {
                listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, "No ad network.");
            }
        });
    }
}
