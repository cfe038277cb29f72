/*
 * Collects an ad query signal for one ad unit. collectSignal builds a request with default
 * parameters and calls QueryResult.generate, whose outcome flows through AdRequestCallback into a
 * SignalCallback that joins the caller's ReadyCallback, the store given at construction and the
 * result listener.
 */
package app.ads2;

import android.content.Context;

import com.unity3d.scar.adapter.common.ReadyCallback;

import app.adquery.QueryResult;
import app.adrequest.AdRequestParams;
import app.adrequest.AdType;
import app.signals.SignalCallback;
import app.signals.SignalCollector;
import app.signals.SignalResultListener;
import app.signals.SignalStore;

public class AdLoaderFactory extends SignalCollector {

    /**
     * Store shared by every SignalCallback this object creates; the collectSignal parameter with
     * the same name is a different callback.
     */
    private SignalStore<QueryResult> callback;

    public AdLoaderFactory(SignalStore<QueryResult> callback) {
        this.callback = callback;
    }

    @Override
    public void collectSignal(Context context, String adUnitId, boolean isTest,
                  ReadyCallback callback, SignalResultListener listener) {
        AdRequestParams request = new AdRequestParams.Builder()
                .build();

        QueryResult.generate(context, isTest ? AdType.INTERSTITIAL : AdType.REWARDED, request,
                new AdRequestCallback(adUnitId, new SignalCallback<QueryResult>(callback, this.callback, listener)));
    }

}
