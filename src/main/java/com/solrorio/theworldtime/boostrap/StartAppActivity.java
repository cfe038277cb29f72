package com.solrorio.theworldtime.boostrap;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrorio.theworldtime.R;

import app.startup.SplashButtonLauncher;

/**
 * Start screen of later launches: the start button (or a dismissed app-open ad) opens the app.
 */
public class StartAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_app);
        // Start button, logo and progress layout are handed over; this activity keeps no reference
        // to the launcher.
        new SplashButtonLauncher(this, findViewById(R.id.start_app_btn),
                findViewById(R.id.start_app_logo_txt), findViewById(R.id.progress_layout));
    }
}
