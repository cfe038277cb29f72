// Stand-in for the ad SDK's internal signal listener (not served here).
package app.signals;

/** Signal results tagged with the ad unit id. */
public interface SignalListener {
    void onSignalReady(String adUnitId, String query, Object result);

    void onSignalError(String error);
}
