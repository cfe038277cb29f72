// Stand-in for the ad SDK's internal adapter load callback (not served here).
package com.unity3d.scar.adapter.common;

/** Told when an ad or signal for the adapter is ready. */
public interface ReadyCallback {
    void onReady();
}
