/*
 * Narrows a list of permission names to those the app has not been granted, checked against the
 * application context.
 */
package app.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells which of the given runtime permissions the app has not been granted yet.
 */
public class PermissionChecker {

    /**
     * Input order is kept, and an empty array gives an empty list. The check uses the context
     * ApplicationBootstrap returns rather than a screen's.
     */
    public List<String> findMissingPermissions(String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ApplicationBootstrap.getAppContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
