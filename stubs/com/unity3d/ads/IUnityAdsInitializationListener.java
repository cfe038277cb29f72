// Stand-in for the Unity Ads SDK's IUnityAdsInitializationListener (not served here).
package com.unity3d.ads;

/** The answer to UnityAds.initialize. */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
