/*
 * Callbacks from settings rows to their host, for switch changes and row clicks.
 */
package app.settings;

import android.view.View;
import android.widget.CompoundButton;

public interface SettingsListener {
    void onSettingChanged(CompoundButton buttonView, int adapterPosition, boolean isChecked);

    void onClick(View v);
}
