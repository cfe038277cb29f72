/*
 * Runs the settings screen as a RecyclerView of four rows and turns switch changes and row taps
 * into values stored through PreferenceHelper. onViewCreated builds the titles and subtitles
 * arrays and the first adapter. onResume reloads the system alarm tones into tones and toneNames,
 * and the tone picker dialog reads both. Picking a tone or a silence interval writes the
 * preference keys, rewrites the matching subtitles entry and rebuilds the adapter without losing
 * the scroll position. The previewed ringtone is kept in a single field, so a new preview, a tap
 * on the tone row and onDestroy can each stop the last one.
 */
package app.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import java.util.ArrayList;

import app.startup.BaseFragment;
import app.util.PreferenceHelper;
import app.util.ReminderItem;

public class SettingsFragment extends BaseFragment {

    private String[] toneNames;
    /**
     * Rebuilt on every onResume, so its order always matches the toneNames built from it in the
     * same pass, and the tone dialog indexes into it by that order.
     */
    private ArrayList<ReminderItem> tones;
    private SettingsAdapter adapter;
    private String[] subtitles;
    private RecyclerView recyclerView;
    private String[] titles;
    /**
     * The ringtone currently being previewed, if any. stopTone sets it to null only when it was
     * still playing.
     */
    private Ringtone ringtone;
    /**
     * Receives both kinds of row event from the adapter. Positions follow the same fixed order 0
     * to 3 that the adapter uses for icons and switches.
     */
    private SettingsListener rowListener = new SettingsListener() {
        @Override
        public void onSettingChanged(CompoundButton buttonView, int adapterPosition, boolean isChecked) {

            // Only rows 0 and 1 have a live switch, so other positions are ignored. These keys are
            // the ones the adapter reads to set the checked state.
            switch (adapterPosition) {
                case 0:
                    PreferenceHelper.putBoolean("KEY_VIBRATION", isChecked);
                    break;
                case 1:
                    PreferenceHelper.putBoolean("KEY_ALARM_IN_SILENT_MODE", isChecked);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Maps the clicked row view back to its adapter position. NO_POSITION (-1) matches no
            // case, so nothing happens.
            int position = recyclerView.getChildAdapterPosition(v);
            switch (position) {

                case 0:
                    showMessage(getActivity().getResources().getString(R.string.hint_vibration_mode));
                    break;
                case 1:
                    showMessage(getActivity().getResources().getString(R.string.hint_alarm_in_silent));
                    break;
                case 2:
                    // Any tone still previewing is stopped before the picker opens.
                    stopTone();
                    String selectedTon = PreferenceHelper.getString("KEY_SELECTED_TONE_NAME",
                            ApplicationBootstrap.getAppContext().getResources().getString(R.string.label_default));
                    // Preselects the stored tone by name, ignoring case. If the stored name is not
                    // in toneNames, index 0, the default label, stays selected. A stored default
                    // label also lands on 0, because toneNames[0] is that label.
                    int selected = 0;
                    for (int i = 0; i < toneNames.length; i++) {
                        if (toneNames[i].equalsIgnoreCase(selectedTon)) {
                            selected = i;
                            break;
                        }
                    }
                    showToneDialog(selected);
                    break;
                case 3:
                    showSilenceDialog();
                    break;
            }
        }
    };


    /**
     * Sets most held references to null. It runs from onDestroy after stopTone, so the ringtone
     * reference is dropped only after the tone has been told to stop.
     */
    private void clearState() {
        try {
            recyclerView = null;
            toneNames = null;
            tones = null;
            ringtone = null;
            adapter = null;
            subtitles = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills tones and toneNames from the system alarm ringtones. Index 0 of toneNames holds the
     * default label. On an exception, which is logged, toneNames holds only the default label.
     */
    private void loadSystemTones() {

        Log.d("test", "getSystemAlertTone() called");

        try {
            // The manager is limited to alarm tones. Title and URI are read by its fixed column
            // indexes, while the _ID column is found by name.
            RingtoneManager manager = new RingtoneManager(getActivity());
            manager.setType(RingtoneManager.TYPE_ALARM);
            Cursor cursor = manager.getCursor();
            ReminderItem item;

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    do {

                        item = new ReminderItem();
                        item.setSubject(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                        // details holds the tone's base URI and reminderId holds its row id.
                        // showToneDialog later joins them as details + "/" + id to form the stored
                        // tone URI.
                        item.setDetails(cursor.getString(RingtoneManager.URI_COLUMN_INDEX));
                        item.setReminderId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                        // tones is created in onResume just before this runs. If it were null, the
                        // catch below would leave toneNames with only the default entry.
                        tones.add(item);
                    } while (cursor.moveToNext());
                }

            }

            // index 0 holds the default tone label, so tone i is at index i + 1
            toneNames = new String[tones.size() + 1];
            toneNames[0] = ApplicationBootstrap.getAppContext().getResources().getString(R.string.label_default);

            // For example, with 3 alarm tones toneNames has 4 entries and toneNames[3] is the
            // subject of tones.get(2).
            for (int i = 1; i < tones.size() + 1; i++) {
                toneNames[i] = tones.get(i - 1).getSubject();
            }


        } catch (Exception e) {
            e.printStackTrace();
            toneNames = new String[]{ApplicationBootstrap.getAppContext().getResources().getString(R.string.label_default)};
        }
    }

    /**
     * Previews either the saved custom tone or the system default alarm tone, then schedules
     * stopTone for 10000 ms later.
     */
    private void playTone(boolean isCustomTone) {
        try {
            Uri tone;

            // The custom URI is the string that showToneDialog saved under
            // KEY_SELECTED_ALERT_TONE.
            if (isCustomTone)
                tone = Uri.parse(PreferenceHelper.getString("KEY_SELECTED_ALERT_TONE", ""));
            else
                tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            Log.d("test", "URI IS  : " + tone);
            // RingtoneManager.getRingtone may return null, in which case play throws and the catch
            // below logs it.
            ringtone = RingtoneManager.getRingtone(getActivity(), tone);
            ringtone.play();

            // The delayed stop acts on whatever ringtone the field holds after 10 seconds, which
            // may be a later preview started in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopTone();
                }
            }, 10000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter instead of notifying the old one. The layout manager's state is
     * therefore saved before setAdapter and restored afterward, which keeps the list at the same
     * scroll position.
     */
    private void refreshAdapter() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Bundle only carries the saved layout state from the save call to the
                    // restore call below.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("KEY_RECYCLER_STATE", recyclerView.getLayoutManager().onSaveInstanceState());
                    adapter = new SettingsAdapter(titles, subtitles, rowListener);
                    recyclerView.setAdapter(adapter);
                    recyclerView.invalidate();
                    Parcelable savedRecyclerLayoutState = bundle.getParcelable("KEY_RECYCLER_STATE");
                    recyclerView.getLayoutManager().onRestoreInstanceState(savedRecyclerLayoutState);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and has a single dismiss button. It is used for the
     * hints on rows 0 and 1.
     */
    private void showMessage(String message) {
        try {
            new AlertDialog.Builder(getActivity()).setTitle(ApplicationBootstrap.getAppContext().getResources().getString(R.string.action_settings)).setMessage(message)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setIcon(R.mipmap.ic_launcher).setCancelable(false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The choice index maps to an interval in minutes: 0 gives never (0), 1 gives 1, 2 gives 2, 3
     * gives 5, 4 gives 10 and 5 gives 20. The chosen label goes into the row subtitle and into
     * KEY_SILENCE_AFTER, which onViewCreated reads back.
     */
    private void showSilenceDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(ApplicationBootstrap.getAppContext().getResources().getString(R.string.silence_after));
            builder.setItems(getActivity().getResources().getStringArray(R.array.silence_after), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d("test", "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                    switch (which) {
                        case 0:
                            // A leading newline matches the subtitle format set in onViewCreated.
                            // Choosing never stores interval 0 and clears the selected flag, while
                            // every other choice sets it.
                            subtitles[3] = "\n" + ApplicationBootstrap.getAppContext().getResources().getString(R.string.label_never);
                            PreferenceHelper.putBoolean("KEY_IS_SILENCE_AFTER_SELECTED", false);
                            PreferenceHelper.putInt("KEY_SILENCE_AFTER_INTERVAL", 0);
                            PreferenceHelper.putString("KEY_SILENCE_AFTER", ApplicationBootstrap.getAppContext().getResources().getString(R.string.label_never));
                            break;
                        case 1:
                            subtitles[3] = "\n" + ApplicationBootstrap.getAppContext().getResources().getString(R.string.after_1_min);
                            PreferenceHelper.putBoolean("KEY_IS_SILENCE_AFTER_SELECTED", true);
                            PreferenceHelper.putInt("KEY_SILENCE_AFTER_INTERVAL", 1);
                            PreferenceHelper.putString("KEY_SILENCE_AFTER", ApplicationBootstrap.getAppContext().getResources().getString(R.string.after_1_min));
                            break;
                        case 2:
                            subtitles[3] = "\n" + ApplicationBootstrap.getAppContext().getResources().getString(R.string.after_2_min);
                            PreferenceHelper.putBoolean("KEY_IS_SILENCE_AFTER_SELECTED", true);
                            PreferenceHelper.putInt("KEY_SILENCE_AFTER_INTERVAL", 2);
                            PreferenceHelper.putString("KEY_SILENCE_AFTER", ApplicationBootstrap.getAppContext().getResources().getString(R.string.after_2_min));
                            break;
                        case 3:
                            subtitles[3] = "\n" + ApplicationBootstrap.getAppContext().getResources().getString(R.string.after_5_min);
                            PreferenceHelper.putBoolean("KEY_IS_SILENCE_AFTER_SELECTED", true);
                            PreferenceHelper.putInt("KEY_SILENCE_AFTER_INTERVAL", 5);
                            PreferenceHelper.putString("KEY_SILENCE_AFTER", ApplicationBootstrap.getAppContext().getResources().getString(R.string.after_5_min));
                            break;
                        case 4:
                            subtitles[3] = "\n" + ApplicationBootstrap.getAppContext().getResources().getString(R.string.after_10_min);
                            PreferenceHelper.putBoolean("KEY_IS_SILENCE_AFTER_SELECTED", true);
                            PreferenceHelper.putInt("KEY_SILENCE_AFTER_INTERVAL", 10);
                            PreferenceHelper.putString("KEY_SILENCE_AFTER", ApplicationBootstrap.getAppContext().getResources().getString(R.string.after_10_min));
                            break;
                        case 5:
                            subtitles[3] = "\n" + ApplicationBootstrap.getAppContext().getResources().getString(R.string.after_20_min);
                            PreferenceHelper.putBoolean("KEY_IS_SILENCE_AFTER_SELECTED", true);
                            PreferenceHelper.putInt("KEY_SILENCE_AFTER_INTERVAL", 20);
                            PreferenceHelper.putString("KEY_SILENCE_AFTER", ApplicationBootstrap.getAppContext().getResources().getString(R.string.after_20_min));
                            break;
                    }
                    // Runs after any choice so the edited subtitles entry shows at once. An index
                    // above 5 only rebuilds.
                    refreshAdapter();
                }
            });

            builder.setIcon(R.mipmap.ic_launcher);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * selected is the index into toneNames that the picker opens with checked.
     */
    private void showToneDialog(int selected) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(ApplicationBootstrap.getAppContext().getResources().getString(R.string.alarm_tone));
            // Each tap saves and previews at once. A single-choice list does not close on tap, so
            // several tones can be tried before OK.
            builder.setSingleChoiceItems(toneNames, selected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d("test", "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");

                    // Index 0 is the default tone. Any other index is the tone one place earlier
                    // in tones.
                    if (which > 0) {
                        PreferenceHelper.putBoolean("KEY_IS_ALERT_TONE_SELECTED", true);
                        ReminderItem item = tones.get(which - 1);
                        PreferenceHelper.putString("KEY_SELECTED_TONE_NAME", item.getSubject());
                        // The stored URI is the base URI, then "/", then the row id; for example a
                        // base B and id 12 give B/12. playTone(true) parses this string.
                        PreferenceHelper.putString("KEY_SELECTED_ALERT_TONE", item.getDetails() + "/" + item.getReminderId());
                        subtitles[2] = "\n" + item.getSubject();
                        refreshAdapter();
                        // The previous preview is stopped before the new one starts, so only one
                        // plays at a time.
                        stopTone();
                        playTone(true);
                    } else {
                        // The default choice clears the selected flag and previews the system
                        // default alarm tone. KEY_SELECTED_ALERT_TONE is left as it was.
                        PreferenceHelper.putBoolean("KEY_IS_ALERT_TONE_SELECTED", false);
                        PreferenceHelper.putString("KEY_SELECTED_TONE_NAME", ApplicationBootstrap.getAppContext().getResources().getString(R.string.label_default));
                        subtitles[2] = ApplicationBootstrap.getAppContext().getResources().getString(R.string.label_default);
                        refreshAdapter();
                        stopTone();
                        playTone(false);

                    }
                }
            });

            builder.setPositiveButton(ApplicationBootstrap.getAppContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setIcon(R.mipmap.ic_launcher);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void stopTone() {
        try {

            // A ringtone that already finished stays in the field, and the next playTone replaces
            // it.
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
                ringtone = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home/up pops one back-stack entry when one exists. Returning false lets other handlers
        // still see the item.
        switch (item.getItemId()) {
            case android.R.id.home:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0)
                    fragmentManager.popBackStack();
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh list on each resume keeps loadSystemTones from appending a second copy of the
        // tones loaded last time.
        tones = new ArrayList<>(0);
        loadSystemTones();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout rr = view.findViewById(R.id.master_recycler_rr);
        rr.setBackgroundColor(ContextCompat.getColor(
                ApplicationBootstrap.getAppContext(), R.color.colorWhite));
        recyclerView = view.findViewById(R.id.master_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        view.findViewById(R.id.home_current_time_zone_layout).setVisibility(View.GONE);
        subtitles = new String[4];
        titles = new String[4];
        // The resource arrays give the row texts. The tone and silence subtitles are then replaced
        // by stored values with a leading newline, falling back to the default label and the never
        // label.
        titles = getActivity().getResources().getStringArray(R.array.settings_array);
        subtitles = getActivity().getResources().getStringArray(R.array.settings_hint_array);
        subtitles[2] = "\n" + PreferenceHelper.getString("KEY_SELECTED_TONE_NAME",
                ApplicationBootstrap.getAppContext().getResources().getString(R.string.label_default));
        subtitles[3] = "\n" + PreferenceHelper.getString("KEY_SILENCE_AFTER",
                ApplicationBootstrap.getAppContext().getResources().getString(R.string.label_never));

        // The adapter keeps these arrays by reference, so later edits to subtitles need only an
        // adapter rebuild to appear.
        adapter = new SettingsAdapter(titles, subtitles, rowListener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes existing menu items before the settings title and the up button are set.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        setTitle(getActivity().getResources().getString(R.string.action_settings));

        showHomeButton(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Enables the options menu so that onCreateOptionsMenu and onOptionsItemSelected are
        // called for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.layout_recyclerview, container, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any preview before clearState sets the ringtone field to null; after that, the
        // playing tone could no longer be reached to stop it.
        stopTone();
        clearState();
    }
}
