// Stand-in for the Unity Ads SDK's BannerView (not served here): a blank view that never loads a banner.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;

/** A banner view; load does nothing, as no ad network is reachable. */
public class BannerView extends View {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void load() {
    }
}
