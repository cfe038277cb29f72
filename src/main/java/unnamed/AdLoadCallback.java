package unnamed;

/**
 * Results of an interstitial load and show, reported by app.ads.InterstitialController.
 */
public interface AdLoadCallback {
    /** The shown ad was dismissed. */
    void onMoveToNext();

    /** The ad failed to show. */
    void onShowError();

    /**
     * The ad finished loading and can be shown.
     */
    void onLoadSuccess();

    /**
     * The ad failed to load.
     */
    void onLoadError();
}
