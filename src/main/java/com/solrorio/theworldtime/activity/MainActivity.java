package com.solrorio.theworldtime.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.solrorio.theworldtime.R;

import app.ads.AdBannerController;
import app.ads.AdConfig;
import app.ads.BannerLoader;
import app.ads.InterstitialController;
import app.util.PreferenceHelper;
import ui.home.HomeFragment;
import unnamed.AdLoadCallback;

/**
 * Hosts the app's screens in R.id.container, starting with the home screen, above the banner
 * ads. An interstitial is loaded up front and shown when a screen asks for it.
 */
public class MainActivity extends AppCompatActivity {

    private RelativeLayout progressLayout;
    private InterstitialController interstitialController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressLayout = findViewById(R.id.progress_layout);
        // Only on first creation; after recreation the fragment manager restores the home
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new HomeFragment(), "FragmentHome").commit();
        }
        if (AdConfig.INSTANCE.getBannerEnabled()) {
            new AdBannerController(findViewById(R.id.ad_view), findViewById(R.id.thanks_txt));
            new BannerLoader(this, findViewById(R.id.ads_layout));
        }
        // The flag tells the screens that an interstitial is ready; it belongs to this load only.
        PreferenceHelper.putBoolean("INTERSTITIALAIDS_LOADED", false);
        if (AdConfig.INSTANCE.getInterstitialEnabled()) {
            // Left null when interstitials are off; onFragmentVisible then does nothing.
            interstitialController = new InterstitialController(this, progressLayout, interstitialCallback);
        }
    }

    /**
     * Called by a screen once it is visible: shows the loaded interstitial over it.
     */
    public void onFragmentVisible() {
        if (interstitialController != null) {
            interstitialController.show(true);
        }
    }

    /**
     * Dismissal and show failure end alike: the flag is cleared and the progress layout hidden.
     */
    private void onInterstitialDone() {
        PreferenceHelper.putBoolean("INTERSTITIALAIDS_LOADED", false);
        progressLayout.setVisibility(View.GONE);
    }

    private final AdLoadCallback interstitialCallback = new AdLoadCallback() {
        @Override
        public void onMoveToNext() {
            onInterstitialDone();
        }

        @Override
        public void onShowError() {
            onInterstitialDone();
        }

        @Override
        public void onLoadSuccess() {
            // Only a successful load sets the flag, so screens see it true just while an ad is
            // ready.
            PreferenceHelper.putBoolean("INTERSTITIALAIDS_LOADED", true);
        }

        @Override
        public void onLoadError() {
            // A failed load clears it, leaving no ad to show.
            PreferenceHelper.putBoolean("INTERSTITIALAIDS_LOADED", false);
        }
    };
}
