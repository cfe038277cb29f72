/*
 * Inflates the welcome layout and hands its logo, start button and policy text to IntroScreen,
 * which holds the screen's behaviour.
 */
package com.solrorio.theworldtime.boostrap;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrorio.theworldtime.R;

import app.startup.IntroScreen;

/**
 * First-run welcome screen, with the privacy policy link and the start button.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Built after setContentView, because the views it receives must already be inflated.
        new IntroScreen(this, findViewById(R.id.welcome_logo_txt),
                findViewById(R.id.welcome_start_btn), findViewById(R.id.welcome_policy_txt));
    }
}
