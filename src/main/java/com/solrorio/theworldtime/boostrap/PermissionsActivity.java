package com.solrorio.theworldtime.boostrap;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.solrorio.theworldtime.R;

import app.startup.StartupPermissionScreen;

/**
 * Asks for the notification permission; once answered, either way, the app's data is loaded and
 * the main screen opens.
 */
public class PermissionsActivity extends AppCompatActivity {

    private StartupPermissionScreen permissionScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        permissionScreen = new StartupPermissionScreen(this, (CheckBox) findViewById(R.id.permission_check_box),
                (CardView) findViewById(R.id.permission_card_view), (Button) findViewById(R.id.permission_start_btn),
                (RelativeLayout) findViewById(R.id.progress_layout));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1303) {
            permissionScreen.start();
        }
    }
}
