// Stand-in for the Unity Ads SDK's UnityBannerSize (not served here).
package com.unity3d.services.banners;

/** A banner size in dp, which the stand-in BannerView measures to. */
public class UnityBannerSize {
    final int width;
    final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
