/*
 * Forwards loader callbacks to an AdLoadListener: failure messages pass through unchanged, and
 * each loaded ad is reported with the stored ad unit id and its response id.
 */
package ads.adapter;

import callbacks.AdLoadListener;
import loader.AdCallback;
import loader.AdLoader;

public class AdCallbackAdapter extends AdCallback {

    private String adUnitId;
    private AdLoadListener listener;

    public AdCallbackAdapter(String adUnitId, AdLoadListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }


    @Override
    public void onFailed(String errorMsg) {
        listener.onFailed(errorMsg);
    }

    @Override
    public void onLoaded(AdLoader ad) {
        listener.onLoaded(adUnitId, ad.getResponseId(), ad);
    }
}
