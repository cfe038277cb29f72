/*
 * Screen that inflates the privacy policy layout and titles itself from a string resource. It
 * keeps no state or other logic.
 */
package com.solrorio.theworldtime.about;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrorio.theworldtime.R;

/**
 * Shows the privacy policy as plain text.
 */
public class ActivityPrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setTitle(R.string.privacy_policy);
    }
}
