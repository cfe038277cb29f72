package app.adapter;

import android.view.View;

/**
 * Receives clicks on a list row; the row's position is read from the view by the listener.
 */
public interface ItemClickListener {
    /**
     * Only the clicked view is passed, so any position or id must be taken from it.
     */
    void onClick(View view);
}
