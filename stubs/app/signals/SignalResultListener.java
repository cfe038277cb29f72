// Stand-in for the ad SDK's internal signal result listener (not served here).
package app.signals;

/** Receives signal collection errors. */
public interface SignalResultListener {
    void onError(String error);
}
