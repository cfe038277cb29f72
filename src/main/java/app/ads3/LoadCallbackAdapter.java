/*
 * Bridges an AdCallback to an AdLoadListener: a failure message passes straight through, and a
 * loaded AdLoader is forwarded with the stored ad unit id and its response id.
 */
package app.ads3;

import j6.AdLoadListener;
import z2.AdCallback;
import z2.AdLoader;

public class LoadCallbackAdapter extends AdCallback {

    private String adUnitId;
    private AdLoadListener listener;

    public LoadCallbackAdapter(String adUnitId, AdLoadListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onFailed(String s) {
        listener.onFailed(s);
    }

    @Override
    public void onLoaded(AdLoader info) {
        listener.onLoaded(adUnitId, info.getResponseId(), info);
    }
}
