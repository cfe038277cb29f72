// Stand-in for the ad SDK's internal load callback (not served here).
package z2;

/** Receives the outcome of AdLoader.load. */
public abstract class AdCallback {
    public abstract void onFailed(String error);

    public abstract void onLoaded(AdLoader ad);
}
