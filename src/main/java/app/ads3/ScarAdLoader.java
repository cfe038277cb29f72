package app.ads3;

import android.content.Context;

import j6.d_2;
import j6.e_2;
import j6.f_2;
import j6.g_2;

/**
 * Loads interstitial or rewarded ads with a default request, routing results through one adapter.
 */
public class ScarAdLoader extends e_2 {

    private g_2<z2.b_2> loaderCallback;

    public ScarAdLoader(g_2<z2.b_2> loaderCallback) {
        this.loaderCallback = loaderCallback;
    }

    @Override
    public void b(Context context, String adUnitId, boolean isInterstitial, com.unity3d.scar.adapter.common.a_2 adapterCallback, f_2 resultCallback) {
        i2.f_2 adRequest = new i2.f_2.a_2().c();
        // The boolean flag alone picks the format; false always means rewarded.
        i2.b_2 adType = isInterstitial ? i2.b_2.INTERSTITIAL : i2.b_2.REWARDED;
        // The adapter pairs the unit id with a combined callback over the adapter, loader and
        // result callbacks.
        LoadCallbackAdapter queryCallback = new LoadCallbackAdapter(adUnitId, new d_2<>(adapterCallback, loaderCallback, resultCallback));
        z2.b_2.a(context, adType, adRequest, queryCallback);
    }
}
