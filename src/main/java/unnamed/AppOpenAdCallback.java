package unnamed;

/**
 * Results of an app-open ad, reported by AppOpenAdsManager.
 */
public interface AppOpenAdCallback {
    /** The shown ad was dismissed. */
    void onMoveToNext();

    /** The ad failed to load or to show. */
    void onShowError();
}
