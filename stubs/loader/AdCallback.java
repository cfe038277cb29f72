// Stand-in for the ad SDK's internal load callback (not served here).
package loader;

/** Receives the outcome of AdLoader.load. */
public abstract class AdCallback {
    public abstract void onFailed(String errorMsg);

    public abstract void onLoaded(AdLoader ad);
}
