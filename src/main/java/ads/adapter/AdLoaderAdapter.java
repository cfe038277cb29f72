/*
 * Starts an ad load by building a default request and routing the loader's callbacks through an
 * AdCallbackAdapter wrapped around an AdCallbackWrapper, which receives the caller's ready
 * callback, the shared loader holder and the error sink.
 */
package ads.adapter;

import android.content.Context;

import com.unity3d.scar.adapter.common.ReadyCallback;

import ads.banner.AdRequest;
import ads.banner.AdType;
import callbacks.AdCallbackWrapper;
import callbacks.AdErrorSink;
import callbacks.AdHolder;
import callbacks.AdRequestHandler;
import loader.AdLoader;

public class AdLoaderAdapter extends AdRequestHandler {

    private AdHolder<AdLoader> loader;

    public AdLoaderAdapter(final AdHolder<AdLoader> adLoader) {
        this.loader = adLoader;
    }

    @Override
    public void loadAd(Context context, String adUnitId, final boolean isInterstitial, ReadyCallback callback, AdErrorSink trigger) {
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        // True selects an interstitial ad, false a rewarded one.
        AdLoader.load(context, isInterstitial ? AdType.INTERSTITIAL : AdType.REWARDED, adRequest,
                new AdCallbackAdapter(adUnitId, new AdCallbackWrapper<AdLoader>(callback, loader, trigger)));
    }
}
