/*
 * Helpers that let screens change the host activity's title and its up or home button. Each does
 * nothing when the host it needs is absent.
 */
package app.startup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens: sets the title and the up button on the host activity's action bar.
 */
public class BaseFragment extends Fragment {

    /**
     * Null when the fragment has no activity, when the host is not an AppCompatActivity, or when
     * that activity has no support action bar. Every action bar helper checks for this.
     */
    private ActionBar getActionBar() {
        return getActivity() instanceof AppCompatActivity
                ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Sets the activity's own title rather than the action bar's, so it needs no
     * AppCompatActivity.
     */
    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void showBackButton(boolean show) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(show);
        }
    }

    /**
     * Unlike showBackButton, this also makes the home button clickable.
     */
    public void showHomeButton(boolean show) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(show);
            actionBar.setDisplayHomeAsUpEnabled(show);
        }
    }
}
