// Stand-in for the ad SDK's internal load listener (not served here).
package j6;

/** Load results tagged with the ad unit id. */
public interface AdLoadListener {
    void onLoaded(String adUnitId, String id, Object ad);

    void onFailed(String error);
}
