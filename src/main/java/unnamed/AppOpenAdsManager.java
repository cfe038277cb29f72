/*
 * Takes one app-open ad from load to dismissal and reports the result through two callbacks.
 * onMoveToNext fires when the shown ad is dismissed. onShowError fires when loading fails, showing
 * fails or show throws. Loading starts inside the constructor, so every outcome is reported from
 * the ad library's callbacks once construction is done.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad as soon as it is constructed and shows it on the activity once loaded.
 * The progress layout is visible while loading and hidden again on any failure.
 */
public class AppOpenAdsManager {

    private final Context context;
    private final RelativeLayout progressLayout;
    private final AppOpenAdCallback callback;

    public AppOpenAdsManager(Context context, RelativeLayout progressLayout, AppOpenAdCallback callback) {
        this.context = context;
        this.progressLayout = progressLayout;
        this.callback = callback;
        // Called last, after the fields are assigned, because the load callbacks and showError
        // read them.
        loadAd();
    }

    /**
     * Attached only once an ad has loaded. Dismissal goes straight to the callback without hiding
     * the progress layout, which the failure path does hide.
     */
    private final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("TAG", "App open ad dismissed fullscreen content.");
            callback.onMoveToNext();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.e("TAG", "App open ad failed to show fullscreen content.");
            showError();
        }
    };

    private void loadAd() {
        // Shown before the request so it covers the wait. Only showError hides it again.
        progressLayout.setVisibility(View.VISIBLE);
        AppOpenAd.load(context, "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.d("Test", "App open ad was loaded.");
                        ad.setFullScreenContentCallback(fullScreenContentCallback);
                        try {
                            // The context is the hosting activity; any other kind counts as a show failure.
                            ad.show((Activity) context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d("Test", adError.toString());
                        showError();
                    }
                });
    }

    /**
     * Shared by all three failure routes. It hides the progress layout first and then tells the
     * callback.
     */
    private void showError() {
        progressLayout.setVisibility(View.GONE);
        callback.onShowError();
    }
}
