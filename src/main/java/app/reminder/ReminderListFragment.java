/*
 * Lists the saved reminders from TimeZoneDatabase in a RecyclerView through ReminderAdapter, or
 * shows an alarm icon and a message when there are none. One cursor field is shared by the
 * adapter, the row click listener and onPrepareOptionsMenu. The list binding replaces that cursor,
 * and clearState closes it when the fragment is destroyed. The delete-all menu action first
 * cancels each reminder through ReminderScheduler and then wipes the table and reloads. Tapping a
 * row opens ViewReminderFragment with that row's zone and reminder id.
 */
package app.reminder;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.TimeZoneDatabase;
import app.adapter.ItemClickListener;
import app.startup.BaseFragment;
import app.util.DebugLogger;
import app.util.IconFontStyler;
import app.util.ReminderScheduler;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

public class ReminderListFragment extends BaseFragment {

    private String tag;
    private RecyclerView reminderList;
    private TextView emptyMessage;
    private TextView emptyIcon;
    /**
     * Cursor over every reminder row. Its row positions match the adapter's, because the adapter
     * is built from this same cursor, and its count decides whether the delete menu item is
     * visible.
     */
    private Cursor reminders;


    public ReminderListFragment() {
        this.tag = "FragmentReminders";

    }

    /**
     * Called from onDestroy. Closing the cursor here releases its database resources, and the
     * exception handler keeps teardown from failing.
     */
    private void clearState() {
        try {
            this.tag = null;
            this.reminderList = null;
            this.emptyMessage = null;
            if (this.reminders != null) {
                this.reminders.close();
            }
            this.reminders = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on every view creation from onCreateView. It re-queries the reminders and picks the
     * list state or the empty state from the result.
     */
    private void bindViews(View view) {
        this.emptyMessage = view.findViewById(R.id.master_no_content_found_txt);
        this.emptyIcon = view.findViewById(R.id.master_no_content_found_icon_txt);
        this.reminderList = view.findViewById(R.id.master_recycler_view);
        (view.findViewById(R.id.home_current_time_zone_layout)).setVisibility(View.GONE);
        // A rebuilt view queries again, so the earlier view's cursor is closed first.
        if (this.reminders != null) {
            this.reminders.close();
        }
        this.reminders = TimeZoneDatabase.instance.getReminders();
        // A null cursor and a cursor with zero rows both lead to the empty state.
        if (this.reminders != null && this.reminders.getCount() > 0) {

            this.reminderList.setVisibility(View.VISIBLE);
            this.emptyMessage.setVisibility(View.GONE);
            this.emptyIcon.setVisibility(View.GONE);
            // A new layout manager and adapter are attached each time, so the list always reflects
            // the freshly queried cursor.
            this.reminderList.setLayoutManager(new LinearLayoutManager(
                    this.reminderList.getContext()));
            ReminderAdapter adapter = new ReminderAdapter(getActivity(), this.reminders);
            adapter.setClickListener(this.itemClickListener);
            this.reminderList.setAdapter(adapter);

        } else {
            this.reminderList.setVisibility(View.GONE);
            this.emptyMessage.setVisibility(View.VISIBLE);
            this.emptyIcon.setVisibility(View.VISIBLE);
            // setTextSize with a bare float uses sp units, so the alarm glyph is drawn at 100sp.
            this.emptyIcon.setTextSize(100);
            IconFontStyler iconFonts = new IconFontStyler();
            iconFonts.setIconTextWithColor(emptyIcon,
                    ApplicationBootstrap.getAppContext().getResources().getString(R.string.fontAlarm),
                    ApplicationBootstrap.getAppContext().getResources().getColor(R.color.colorLightBlack));
            this.emptyMessage.setText(ApplicationBootstrap.getAppContext().getResources()
                    .getString(R.string.message_no_reminder));

        }
    }

    /**
     * Refreshes the list after the table changes, using the same two branches as bindViews, and
     * then rebuilds the menu. If the fragment is detached, getActivity() returns null and the
     * resulting exception is printed.
     */
    private void reloadReminders() {
        try {
            // runOnUiThread runs the block at once when the caller is already on the UI thread.
            // The dialog callback is on that thread, so the cursor is swapped before
            // invalidateOptionsMenu runs.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The earlier cursor is closed before the new one replaces it.
                    if (reminders != null) {
                        reminders.close();
                    }
                    reminders = TimeZoneDatabase.instance.getReminders();
                    if (reminders != null && reminders.getCount() > 0) {
                        reminderList.setVisibility(View.VISIBLE);
                        emptyMessage.setVisibility(View.GONE);
                        reminderList.setLayoutManager(new LinearLayoutManager(reminderList.getContext()));
                        ReminderAdapter adapter = new ReminderAdapter(getActivity(), reminders);
                        adapter.setClickListener(itemClickListener);
                        reminderList.setAdapter(adapter);
                    } else {
                        reminderList.setVisibility(View.GONE);
                        emptyMessage.setVisibility(View.VISIBLE);
                        emptyMessage.setText(ApplicationBootstrap.getAppContext().
                                getResources().getString(R.string.message_no_reminder));
                        emptyIcon.setVisibility(View.VISIBLE);
                        emptyIcon.setTextSize(100);
                        IconFontStyler iconFonts = new IconFontStyler();
                        iconFonts.setIconTextWithColor(emptyIcon,
                                ApplicationBootstrap.getAppContext().getResources().getString(R.string.fontAlarm),
                                ApplicationBootstrap.getAppContext().getResources().getColor(R.color.colorLightBlack));

                    }
                }
            });
            // Forces onPrepareOptionsMenu to run again, so the delete item disappears once the new
            // cursor has zero rows.
            getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false in every case, so the selection is never reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        DebugLogger.logDebug(ReminderListFragment.class.getName(), "onOptionsItemSelected");
        int id = item.getItemId();
        switch (id) {
            case R.id.action_delete_reminder:
                new AlertDialog.Builder(getActivity())
                        .setTitle(ApplicationBootstrap.getAppContext().getResources().
                                getString(R.string.delete))
                        .setMessage(getActivity().getResources().getString(R.string.delete_alert_message))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The alarms are cancelled before the rows are deleted, because
                                // the ids passed to cancelReminder come from those rows. Deleting
                                // first would leave nothing to read.
                                ReminderScheduler reminderStore = new ReminderScheduler(getActivity());
                                // This is a separate cursor from the displayed one, so iterating
                                // it does not move the list's position. It is closed right after
                                // the loop.
                                Cursor cursor = TimeZoneDatabase.instance.getReminders();
                                if (cursor != null && cursor.moveToFirst()) {
                                    do {
                                        // The _id column is read as text and parsed to the int id
                                        // that cancelReminder takes.
                                        reminderStore.cancelReminder(Integer.parseInt(cursor.getString(
                                                cursor.getColumnIndex("_id"))));
                                    } while (cursor.moveToNext());

                                }
                                if (cursor != null) {
                                    cursor.close();
                                }

                                TimeZoneDatabase.instance.deleteAllReminders();
                                // Re-queries the now empty table, which switches to the empty
                                // state and hides the delete item.
                                reloadReminders();
                                Toast.makeText(ApplicationBootstrap.getAppContext(),
                                        ApplicationBootstrap.getAppContext().getResources().getString(R.string.armd),
                                        Toast.LENGTH_LONG).show();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setIcon(R.mipmap.ic_launcher).show();
                break;
            // The home arrow pops the back stack only when there is an entry, so it does nothing
            // on a root fragment.
            case android.R.id.home:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
                break;
        }

        return false;
    }


    /**
     * Item 0 is the first entry inflated from menu_reminders. It is visible only when the cursor
     * has at least one row. For example, after delete-all the count is 0, so the item is hidden.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (this.reminders != null && this.reminders.getCount() > 0) {
            menu.getItem(0).setVisible(true);

        } else {
            menu.getItem(0).setVisible(false);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Clearing first drops any items already in the menu, so only the menu_reminders entries
     * remain before the title and back button are set.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_reminders, menu);
        setToolbarTitle(getActivity().getResources().getString(R.string.reminder));
        showBackButton(true);
    }

    /**
     * Binding happens here, so the database query runs whenever a view is created.
     * setHasOptionsMenu makes the host call the two menu callbacks above.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLogger.logDebug(ReminderListFragment.class.getName(), "onCreateView");
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        bindViews(view);
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * clearState closes the shared cursor once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
       clearState();
    }

    /**
     * Created when the fragment is constructed and handed to each adapter in bindViews and
     * reloadReminders. It moves the shared cursor to the tapped row and copies that row's columns
     * into the arguments for ViewReminderFragment.
     */
    private ItemClickListener itemClickListener
            = new ItemClickListener() {
        @Override
        public void onClick(View view) {
            DebugLogger.logDebug(ReminderListFragment.class.getName(),
                    "onClick() called with: view = [" + view + "]");
            // The view's adapter position is used as a cursor row index. This works because the
            // adapter was built over the same cursor.
            int position
                    = reminderList.getChildAdapterPosition(view);
            DebugLogger.logDebug(ReminderListFragment.class.getName(),
                    "onClick() called with position : " + position);
            reminders.moveToPosition(position);
            Bundle bundle = new Bundle();
            bundle.putString("time_zone_id", reminders.getString
                    (reminders.getColumnIndex("r_zone_id")));
            bundle.putString("time_zone_name", reminders.
                    getString(reminders.getColumnIndex("r_zone_name")));
            // The "mode" value is set to "update", but ViewReminderFragment as shown never
            // reads it.
            bundle.putString("mode", "update");
            bundle.putString("reminder_id", reminders.
                    getString(reminders.getColumnIndex("_id")));
            Fragment fragment  = new ViewReminderFragment();
            fragment.setArguments(bundle);
            // The four animations are enter, exit, pop-enter and pop-exit. Adding the transaction
            // to the back stack lets the back button and the detail screen's popBackStack calls
            // return to this list.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.container, fragment,
                    "FragmentCreateReminder").addToBackStack("FragmentCreateReminder");
            transaction.commit();
        }
    };
}
