// Stand-in for the AdMob SDK's FullScreenContentCallback (not served here).
package com.google.android.gms.ads;

/** Events of a full-screen ad; every callback does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
