package com.solrorio.theworldtime.boostrap;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrorio.theworldtime.R;

import app.startup.SplashLauncher;

/**
 * Launcher screen: shows the logo, then SplashLauncher routes by the notification permission.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The launcher is not kept in a field; this activity holds no reference to it.
        new SplashLauncher(this, findViewById(R.id.splash_logo_txt));
    }
}
