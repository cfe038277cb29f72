// Stand-in for the Unity Ads SDK's UnityBannerSize (not served here).
package com.unity3d.services.banners;

/** A banner size in dp; the stand-in banner draws nothing, so it is not kept. */
public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
