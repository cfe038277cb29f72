// Stand-in for the Unity Ads SDK's BannerView (not served here): a blank view of the banner's size
// that never loads a banner.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;

/** A banner view as large as its size in the display's density; load does nothing, as no ad network is reachable. */
public class BannerView extends View {
    private final UnityBannerSize size;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.size = size;
    }

    /**
     * Empty, unlike Unity's, which requests a banner ad.
     */
    public void load() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(size.width * density), widthMeasureSpec),
                resolveSize(Math.round(size.height * density), heightMeasureSpec));
    }
}
