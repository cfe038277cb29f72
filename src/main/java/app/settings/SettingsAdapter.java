/*
 * Shows a fixed list of settings rows in a RecyclerView, with one row for each entry in titles and
 * that row's subtitle taken from the same index in subtitles. Each bound row gets an icon glyph
 * through IconFontStyler and the accent color. The row's position decides which glyph shows and
 * whether the switch is live. Switch changes and whole-row clicks both go to the one
 * SettingsListener given at construction, so that listener decides what each position means.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import app.util.IconFontStyler;
import app.util.PreferenceHelper;

class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {
    private IconFontStyler styler;
    private String[] titles;
    /**
     * subtitles must be at least as long as titles, because getItemCount counts only titles while
     * onBindViewHolder reads both arrays at the same position.
     */
    private String[] subtitles;
    private SettingsListener listener;

    SettingsAdapter(String[] titles, String[] subtitles, SettingsListener listener) {
        this.titles = new String[titles.length];
        this.titles = titles;
        this.listener = listener;
        styler = new IconFontStyler();
        // Both arrays are kept by reference, so a caller that edits an entry of subtitles sees the
        // new text on the next bind of that row.
        this.subtitles = subtitles;
    }

    @Override
    public int getItemCount() {
        // A position above 3 still gets its text but matches no case in onBindViewHolder, so its
        // switch stays visible with no listener and its icon keeps whatever the holder showed
        // before.
        return titles.length;
    }

    @Override
    public void onBindViewHolder(final SettingsViewHolder holder, int position) {
        holder.titleText.setText(titles[position]);
        holder.subtitleText.setText(subtitles[position]);

        // Rows 0 and 1 are toggles backed by stored booleans that default to true. Rows 2 and 3
        // hide the switch and act through the row click instead. A recycled holder may have shown
        // another row, so the switch is shown again and its old listener dropped before the stored
        // value is set.
        holder.switchView.setVisibility(View.VISIBLE);
        holder.switchView.setOnCheckedChangeListener(null);
        switch (position) {

            case 0:
                holder.switchView.setChecked(PreferenceHelper.getBoolean("KEY_VIBRATION", true));
                holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The position is read from the holder when the toggle fires, not captured
                        // at bind time, so a recycled holder reports the row it shows now. The
                        // holder parameter is final so this anonymous class can use it.
                        listener.onSettingChanged(buttonView, holder.getAdapterPosition(), isChecked);
                    }
                });
                // Each case differs only in the glyph string resource; all four rows use the same
                // accent color.
                styler.setIconText(holder.fontText, ApplicationBootstrap.getAppContext().getResources().getString(R.string.fontVibration));
                holder.fontText.setTextColor(ApplicationBootstrap.getAppContext().getResources().getColor(R.color.colorAccent));
                break;
            case 1:
                holder.switchView.setChecked(PreferenceHelper.getBoolean("KEY_ALARM_IN_SILENT_MODE", true));
                holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        listener.onSettingChanged(buttonView, holder.getAdapterPosition(), isChecked);
                    }
                });
                styler.setIconText(holder.fontText, ApplicationBootstrap.getAppContext().getResources().getString(R.string.fontSilentMode));
                holder.fontText.setTextColor(ApplicationBootstrap.getAppContext().getResources().getColor(R.color.colorAccent));
                break;
            case 2:
                holder.switchView.setVisibility(View.GONE);
                styler.setIconText(holder.fontText, ApplicationBootstrap.getAppContext().getResources().getString(R.string.fontAlarmToneFile));
                holder.fontText.setTextColor(ApplicationBootstrap.getAppContext().getResources().getColor(R.color.colorAccent));
                break;
            case 3:
                holder.switchView.setVisibility(View.GONE);
                styler.setIconText(holder.fontText, ApplicationBootstrap.getAppContext().getResources().getString(R.string.fontSilenceAfter));
                holder.fontText.setTextColor(ApplicationBootstrap.getAppContext().getResources().getColor(R.color.colorAccent));
                break;
        }
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_template_settings, parent, false);
        // The click listener is set once per inflated view, not on every bind, and passes the view
        // itself on. The receiver must map the view back to a position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return new SettingsViewHolder(v);
    }

    /**
     * Holds the four child views, looked up once per inflated row so that binding does not search
     * the view tree again.
     */
    static class SettingsViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private Switch switchView;
        private TextView subtitleText;
        private TextView fontText;

        private SettingsViewHolder(View itemView) {
            super(itemView);
            fontText = itemView.findViewById(R.id._txt_font);
            titleText = itemView.findViewById(R.id._title_text);
            subtitleText = itemView.findViewById(R.id.sub_title_txt);
            switchView = itemView.findViewById(R.id._switch);
        }
    }
}
