// Stand-in for the ad SDK's internal signal collector base (not served here).
package app.signals;

import android.content.Context;

/** Collects a signal for an ad unit. */
public abstract class SignalCollector {
    public abstract void collectSignal(Context context, String adUnitId, boolean isTest,
                                       com.unity3d.scar.adapter.common.ReadyCallback callback, SignalResultListener listener);
}
