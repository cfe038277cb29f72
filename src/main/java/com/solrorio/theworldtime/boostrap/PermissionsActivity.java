/*
 * Shows the permission screen and starts it again once the system reports the answer to a request.
 * StartupPermissionScreen gets the check box, card, start button and progress layout. The activity
 * only passes on the result.
 */
package com.solrorio.theworldtime.boostrap;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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
        permissionScreen = new StartupPermissionScreen(this, findViewById(R.id.permission_check_box),
                findViewById(R.id.permission_card_view), findViewById(R.id.permission_start_btn),
                findViewById(R.id.progress_layout));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1303 triggers start(). The grant results are never read, so a denial
        // goes on the same way a grant does.
        if (requestCode == 1303) {
            permissionScreen.start();
        }
    }
}
