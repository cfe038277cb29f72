package com.solrorio.theworldtime.boostrap;

import android.os.Bundle;
import android.widget.TextView;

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
        new SplashLauncher(this, (TextView) findViewById(R.id.splash_logo_txt));
    }
}
