/*
 * Handles each loadAd call by building a default AdRequest and asking AdLoader for an interstitial
 * or rewarded ad. The result goes through a LoadCallbackAdapter into an AdCallbackWrapper, which
 * receives the ready callback, the shared loadedAds holder and the error sink.
 */
package app.ads3;

import android.content.Context;

import com.unity3d.scar.adapter.common.ReadyCallback;

import i2.AdRequest;
import i2.AdType;
import j6.AdCallbackWrapper;
import j6.AdErrorSink;
import j6.AdHolder;
import j6.AdRequestHandler;
import z2.AdLoader;

public class ScarAdLoader extends AdRequestHandler {

    private AdHolder<AdLoader> loadedAds;

    public ScarAdLoader(AdHolder<AdLoader> loadedAds) {
        this.loadedAds = loadedAds;
    }

    @Override
    public void loadAd(Context context, String adUnitId, boolean isInterstitial, ReadyCallback adapterCallback, AdErrorSink resultCallback) {
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        // A false flag always means rewarded; there is no third ad type.
        AdType adType = isInterstitial ? AdType.INTERSTITIAL : AdType.REWARDED;
        LoadCallbackAdapter queryCallback = new LoadCallbackAdapter(adUnitId, new AdCallbackWrapper<>(adapterCallback, loadedAds, resultCallback));
        AdLoader.load(context, adType, adRequest, queryCallback);
    }
}
