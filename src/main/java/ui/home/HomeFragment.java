/*
 * Builds the home screen: a header showing the device's current time zone (flag, long zone name,
 * full date) and a list of the time zones stored as selected in the database. Views are wired in
 * onCreateView through setupViews, which opens the Cursor that both the list adapter and the row
 * click listener read. Tapping a row opens the reminder screen for that zone; the empty-state icon
 * and the menu items navigate to the zone picker, reminder list and settings. Every navigation
 * replaces the container fragment and adds a back stack entry so Back returns here, and the cursor
 * is closed when the fragment is destroyed.
 */
package ui.home;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.adapter.AdapterCallback;
import app.adapter.ItemClickListener;
import app.country.CountryCode;
import app.country.TimeZoneFlagMap;
import app.reminder.CreateReminderFragment;
import app.reminder.ReminderListFragment;
import app.settings.SettingsFragment;
import app.database.TimeZoneDatabase;
import app.startup.BaseFragment;
import app.timezone.WorldTimeFragment;
import app.util.DebugLogger;
import app.util.IconFontStyler;

public class HomeFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private Cursor cursor;
    /**
     * Reads the tapped row's zone ID, zone name and _id from the shared cursor and opens
     * CreateReminderFragment in "create" mode with them as string arguments.
     */
    private final ItemClickListener itemClickListener = new ItemClickListener() {
        @SuppressLint("Range")
        @Override
        public void onClick(View view) {
            DebugLogger.logDebug(HomeFragment.class.getName(), "onClick() called with: view = [" + view + "]");
            // The adapter was built on this same cursor, so the adapter position is used directly
            // as the cursor row to read.
            int position = recyclerView.getChildAdapterPosition(view);
            DebugLogger.logDebug(HomeFragment.class.getName(), "onClick() called with position : " + position);
            cursor.moveToPosition(position);
            Bundle bundle = new Bundle();
            // The column names must exist in the query result, since getColumnIndex returns -1 for
            // an unknown name; the Range lint warning is suppressed for that reason.
            bundle.putString("time_zone_id", cursor.getString(cursor.getColumnIndex("timeZoneId")));
            bundle.putString("time_zone_name", cursor.getString(cursor.getColumnIndex("timeZoneName")));
            bundle.putString("mode", "create");
            bundle.putString("id",cursor.getString(cursor.getColumnIndex("_id")));
            Fragment fragment = new CreateReminderFragment();
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            // Adding to the back stack under the same tag lets Back pop the reminder screen and
            // restore this list.
            fragmentTransaction.replace(R.id.container, fragment,"FragmentCreateReminder").addToBackStack("FragmentCreateReminder");
            fragmentTransaction.commit();
            // Runs the committed replace immediately instead of on a later main-thread pass, so
            // the reminder fragment exists when this returns.
            requireActivity().getSupportFragmentManager().executePendingTransactions();
        }
    };
    /**
     * An AdapterCallback with no overridden methods.
     */
    private final AdapterCallback callbacks = new AdapterCallback(){};

    /**
     * Releases the recycler view and closes the cursor
     */
    private void clearCursor() {
        // Dropping the RecyclerView reference and closing the cursor together keeps either from
        // outliving the fragment; any exception on close is printed and not rethrown.
        try {

            recyclerView = null;
            if (cursor != null)
                cursor.close();
            cursor = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the flag name into a drawable resource ID; getIdentifier returns 0 when no drawable
     * has that name.
     */
    private int getFlagResId(TimeZone timeZone) {
        return requireActivity().getResources().getIdentifier(getFlagName(timeZone), "drawable", requireActivity().getPackageName());
    }

    /**
     * Shows the list when the selected-zones query has at least one row, otherwise the empty-state
     * icon and prompt text.
     */
    private void setupViews(View view) {
        TextView no_content_txt = view.findViewById(R.id.master_no_content_found_txt);
        TextView no_content_icon_txt = view.findViewById(R.id.master_no_content_found_icon_txt);
        recyclerView = view.findViewById(R.id.master_recycler_view);
        setupCurrentTimeZone(view);
        // The cursor stays open while the list shows it. A rebuilt view queries again, so the
        // earlier view's cursor is closed here; the last one is closed in clearCursor on destroy.
        if (cursor != null)
            cursor.close();
        cursor = TimeZoneDatabase.instance.getSelectedTimeZones();
        // A null cursor and a zero-row cursor both lead to the empty state, so the adapter is only
        // built when there is data.
        if (cursor == null || cursor.getCount()<=0) {
            recyclerView.setVisibility(View.GONE);
            no_content_txt.setVisibility(View.VISIBLE);
            no_content_icon_txt.setVisibility(View.VISIBLE);
            // The size is in scaled pixels, making the icon glyph a large placeholder;
            // IconFontStyler sets its text and colour from resources.
            no_content_icon_txt.setTextSize(150.0f);
            new IconFontStyler().setIconTextWithColor(no_content_icon_txt, ApplicationBootstrap.getAppContext().getResources().getString(R.string.fontSplash), ApplicationBootstrap.getAppContext().getResources().getColor(R.color.colorLightBlack));
            no_content_txt.setText(requireActivity().getResources().getString(R.string.add_favorite_time_zone));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            no_content_txt.setVisibility(View.GONE);
            no_content_icon_txt.setVisibility(View.GONE);
            // The adapter holds the cursor from the lines above, and itemClickListener reads the
            // same field, so both see the same rows.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            TimeZoneAdapter adapter = new TimeZoneAdapter(getActivity(),cursor);
            adapter.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
        }
        // Attached in both branches, but the icon is only visible in the empty state, so in
        // practice it is the way to the zone picker when nothing is selected.
        no_content_icon_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                WorldTimeFragment fragment = new WorldTimeFragment();

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

                fragmentTransaction.replace(R.id.container, fragment, "FragmentWorldTimeZone")
                        .addToBackStack("FragmentWorldTimeZone");
                fragmentTransaction.commit();
            }
        });


    }

    /**
     * Fills the header from the device's default time zone; the header uses the same row_home_*
     * view IDs as the list rows.
     */
    private void setupCurrentTimeZone(View currentTimeView){
        try{
            View currentTimeLayout = currentTimeView.findViewById(R.id.home_current_time_zone_layout);
            currentTimeLayout.setVisibility(View.VISIBLE);

            // A date instance is created with the default time zone, so its zone ID below is the
            // device's current zone.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
            // The "zzzz" pattern gives the full zone name in the default locale, for example
            // "Central European Standard Time" rather than "CET".
            SimpleDateFormat currZoneFormat = new SimpleDateFormat("zzzz");
            Date currDate = new Date();
            ImageView bannerImageView = currentTimeView.findViewById(R.id.row_home_flag_image_view);
            TimeZone timeZone = TimeZone.getTimeZone(dateFormat.getTimeZone().getID());
            // Falls back to the flag_xx name when the zone is not in TimeZoneFlagMap, so the
            // header still gets an image name to look up.
            bannerImageView.setImageResource(getFlagResId(timeZone));
            TextView  timeZoneAbr = currentTimeView.findViewById(R.id.row_home_region_name_text_view);
            timeZoneAbr.setText(currZoneFormat.format(currDate));

            TextView  timeZoneStamp = currentTimeView.findViewById(R.id.row_home_nation_date_text_view);
            // FULL style gives the weekday, day, month and year for today in the device zone.
            timeZoneStamp.setText(dateFormat.format(currDate));

            TextClock  timeClock = currentTimeView.findViewById(R.id.row_home_nation_time_text_clock);

            TextView timeZoneAbrv = currentTimeView.findViewById(R.id.row_home_nation_name_text_view);
            timeZoneAbrv.setText(currZoneFormat.format(currDate) );

        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        DebugLogger.logDebug(HomeFragment.class.getName(), "onOptionsItemSelected");
        // This transaction is used by the reminder and settings branches; the add-favorite branch
        // begins its own.
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        FragmentManager fragmentManager;
        switch (item.getItemId()) {
            // The toolbar home button pops one back stack entry, but only when there is one, so on
            // the root screen it does nothing.
            case android.R.id.home:
                 fragmentManager = requireActivity().getSupportFragmentManager();
                 int count = fragmentManager.getBackStackEntryCount();
                if (count > 0)
                    fragmentManager.popBackStack();
                break;

            case R.id.action_reminder: {
                ReminderListFragment reminderListFragment = new ReminderListFragment();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.container, reminderListFragment, "FragmentReminders").addToBackStack("FragmentReminders");
                fragmentTransaction.commit();
                break;
            }
            case R.id.action_add_favorite_timezone:{
                fragmentManager = requireActivity().getSupportFragmentManager();
                WorldTimeFragment fragment = new WorldTimeFragment();

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

                fragmentTransaction.replace(R.id.container, fragment, "FragmentWorldTimeZone")
                        .addToBackStack("FragmentWorldTimeZone");
                fragmentTransaction.commit();
                break;
            }
            case R.id.action_settings:{
                SettingsFragment settingsFragment = new SettingsFragment();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.container, settingsFragment, "FragmentSettings").addToBackStack("FragmentSettings");
                fragmentTransaction.commit();
                break;

            }

        }

        // Returns false for every item, including those handled above.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogger.logDebug(HomeFragment.class.getName(),"onResume");
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }



    @Override
    public void onStart() {
        super.onStart();
        DebugLogger.logDebug(HomeFragment.class.getName(),"onStart");
    }


    /**
     * Builds the drawable name from the mapped CountryCode's name(), lower-cased with Locale.ROOT
     * so the result does not depend on the device locale; a code whose name() is "JP" gives
     * "flag_jp", an unmapped zone ID gives "flag_xx".
     */
    public  String getFlagName(TimeZone timeZone) {
        if (TimeZoneFlagMap.getMap().containsKey(timeZone.getID())) {
            return "flag_" + ((CountryCode) TimeZoneFlagMap.getMap().get(timeZone.getID())).name().toLowerCase(Locale.ROOT);
        }
        return "flag_xx"; // fallback
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        DebugLogger.logDebug(HomeFragment.class.getName(),"onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items already in the menu, so only menu_home's items are shown
        // while this fragment is active.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        setTitle(requireActivity().getResources().getString(R.string.app_name));
        // The home screen is the root, so the up arrow is hidden.
        showBackButton(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLogger.logDebug(HomeFragment.class.getName(),"onCreateView");
        View mainLayout = inflater.inflate(R.layout.layout_home_fragment, container, false);
        // setupViews runs before the view is returned, so the list and header are populated when
        // the fragment is first displayed.
        setupViews(mainLayout);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        return mainLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLogger.logDebug(HomeFragment.class.getName(),"onDestroy");
        // The cursor is closed only here (or when setupViews re-queries), since the adapter reads
        // it for as long as the view can be shown.
        clearCursor();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DebugLogger.logDebug(HomeFragment.class.getName(),"onDetach");
    }

}
