package com.solrorio.theworldtime.boostrap;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
        new SplashButtonLauncher(this, (Button) findViewById(R.id.start_app_btn),
                (TextView) findViewById(R.id.start_app_logo_txt), (RelativeLayout) findViewById(R.id.progress_layout));
    }
}
