/*
 * Shows the master list of time zones and lets the user pick one. onCreateView loads every zone
 * from TimeZoneDatabase into a TimeZoneAdapter, or shows a no-content icon and message when there
 * are none. Submitting a search replaces the cursor with the matching zones and rebinds with the
 * query highlighted. Tapping a row passes that row's _id and "1" to updateTimeZoneSelection, then
 * pops the back stack. The cursor field is shared by the click handler, the search and
 * releaseResources, so a tap reads from the latest search result.
 */
package app.timezone;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import app.adapter.ItemClickListener;
import app.startup.BaseFragment;
import app.database.TimeZoneDatabase;
import app.util.DebugLogger;
import app.util.IconFontStyler;

public class WorldTimeFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private TextView emptyText;
    private Cursor cursor;
    private TextView emptyIcon;
    private TimeZoneAdapter adapter;

    /**
     * Turns the tapped view into its adapter position and moves the shared cursor to it before
     * reading _id. This works only while the adapter shows this same cursor in the same order;
     * after a search, both hold the search result.
     */
    private ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public void onClick(View view) {
            DebugLogger.logDebug(WorldTimeFragment.class.getName(), "onClick() called with: view = [" + view + "]");
            int position = recyclerView.getChildAdapterPosition(view);
            DebugLogger.logDebug(WorldTimeFragment.class.getName(), "onClick() called with position : " + position);
            cursor.moveToPosition(position);
            TimeZoneDatabase.instance.updateTimeZoneSelection(cursor.getString(cursor.getColumnIndex("_id")), "1");
            // Goes back only when the back stack has an entry; otherwise the list stays on screen
            // after the selection is saved.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        }
    };

    /**
     * The close is guarded for a cursor that was never loaded, and any exception from it is logged
     * so destruction goes on.
     */
    private void releaseResources() {
        try {
            recyclerView = null;
            emptyText = null;
            if (cursor != null) {
                cursor.close();
            }
            cursor = null;
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Reads TimeZoneDatabase.instance, which must already be set.
     */
    private void initViews(View view) {
        emptyText = view.findViewById(R.id.master_no_content_found_txt);
        emptyIcon = view.findViewById(R.id.master_no_content_found_icon_txt);
        recyclerView = view.findViewById(R.id.master_recycler_view);
        // The shared layout includes a current time zone header that this screen hides.
        view.findViewById(R.id.home_current_time_zone_layout).setVisibility(View.GONE);
        cursor = TimeZoneDatabase.instance.getMasterTimeZones();
        // A null or empty cursor takes the empty branch and leaves adapter null; refreshSearch
        // creates the adapter if a later search finds rows.
        if (cursor != null && cursor.getCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            // The adapter gets the application context, so it holds no reference to the activity.
            adapter = new TimeZoneAdapter(ApplicationBootstrap.getAppContext(), cursor);
            adapter.setClickListener(clickListener);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(ApplicationBootstrap.getAppContext().getResources().getString(R.string.no_content));
            emptyIcon.setVisibility(View.VISIBLE);
            emptyIcon.setVisibility(View.VISIBLE);
            // The no-content glyph is an icon-font character drawn at 150sp.
            emptyIcon.setTextSize(150f);
            IconFontStyler iconFontStyler = new IconFontStyler();
            iconFontStyler.setIconTextWithColor(emptyIcon, ApplicationBootstrap.getAppContext().getResources().getString(R.string.fontNoContent), ApplicationBootstrap.getAppContext().getResources().getColor(R.color.colorLightBlack));
        }
    }

    /**
     * Shows a search result. It reuses the adapter when one exists and creates one when the first
     * list was empty. The query reaches the adapter before the cursor swap and notify, so the
     * rebind highlights the matches.
     */
    private void refreshSearch(Cursor cursor, String query) {
        Bundle savedRecyclerLayoutState = new Bundle();
        // Saved before the layout manager is replaced so the scroll position can be restored
        // after. A list that started empty has no layout manager yet.
        if (recyclerView.getLayoutManager() != null) {
            savedRecyclerLayoutState.putParcelable("KEY_RECYCLER_STATE", recyclerView.getLayoutManager().onSaveInstanceState());
        }
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                emptyIcon.setVisibility(View.GONE);
                // A new layout manager goes in on each search. The state saved above is restored
                // into it, so a user who had scrolled down the old list sees the new list at that
                // scroll position.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                if (adapter != null) {
                    adapter.setQuery(query);
                    adapter.swapCursor(cursor);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new TimeZoneAdapter(ApplicationBootstrap.getAppContext(), cursor);
                    recyclerView.setAdapter(adapter);
                    adapter.setQuery(query);
                    adapter.setClickListener(clickListener);
                }
                // When no layout manager existed before, the bundle holds nothing, and null is
                // passed to onRestoreInstanceState.
                Parcelable recyclerViewState = savedRecyclerLayoutState.getParcelable("KEY_RECYCLER_STATE");
                recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            } else {
                // An empty result hides the list but keeps the adapter and its old rows, so a
                // later non-empty search reuses that adapter.
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(ApplicationBootstrap.getAppContext().getResources().getString(R.string.no_content));
                emptyIcon.setVisibility(View.VISIBLE);
                emptyIcon.setVisibility(View.VISIBLE);
                emptyIcon.setTextSize(150f);
                IconFontStyler iconFontStyler = new IconFontStyler();
                iconFontStyler.setIconTextWithColor(emptyIcon, ApplicationBootstrap.getAppContext().getResources().getString(R.string.fontNoContent), ApplicationBootstrap.getAppContext().getResources().getColor(R.color.colorLightBlack));
            }
        } catch (Exception exe) {
            // Errors are only logged, and the views stay as they were when the failure happened.
            DebugLogger.logDebug(WorldTimeFragment.class.getName(), "onReFreshSearch() Exception:" + exe);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        DebugLogger.logDebug(WorldTimeFragment.class.getName(), "onOptionsItemSelected");
        // The toolbar home button pops the back stack. Returning false for every item, handled or
        // not, lets the activity and other fragments see the event too.
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        }

        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DebugLogger.logDebug(WorldTimeFragment.class.getName(), "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogger.logDebug(WorldTimeFragment.class.getName(), "onCreate");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or other fragments, so only menu_world
        // shows.
        menu.clear();
        inflater.inflate(R.menu.menu_world, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) ApplicationBootstrap.getAppContext().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            // The searchable configuration comes from the hosting activity's component.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Only a submit runs a search; typing returns true without filtering, so the
                    // list changes when the user submits.
                    cursor = TimeZoneDatabase.instance.searchMasterTimeZones(query);
                    refreshSearch(cursor, query);
                    return true;


                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return true;
                }


            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLogger.logDebug(WorldTimeFragment.class.getName(), "onCreateView");
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        initViews(view);
        // setHasOptionsMenu(true) makes the framework call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLogger.logDebug(WorldTimeFragment.class.getName(), "onDestroy");
        // Resources are released in onDestroy and not when the view goes, so the cursor stays open
        // while the fragment sits on the back stack without a view.
        releaseResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DebugLogger.logDebug(WorldTimeFragment.class.getName(), "onDetach");
    }
}
