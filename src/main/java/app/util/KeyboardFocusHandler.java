package app.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles keyboard focus for a set {@link android.view.ViewGroup}.
 * 
 *
 */
public class KeyboardFocusHandler implements View.OnFocusChangeListener {

	// ==========================================================================
	// Public Classes & Interfaces
	// ==========================================================================
	public interface AdjustCallback {
		/**
		 * Both callbacks run on the PositionWatcher thread, not the UI thread.
		 */
		public void onAdjustStart();

		public void onAdjustEnd();
	}
	// ==========================================================================
	// Private Variables
	// ==========================================================================
	/**
	 * {@link android.view.ViewGroup} that the keyboard will manage focus for.
	 */
	private ViewGroup container;

	/**
	 * {@link android.view.inputmethod.InputMethodManager} to manage the keyboard display.
	 */
	private InputMethodManager inputMethodManager;

	/**
	 * {@link PositionWatcher} to monitor
	 * the container's position on the screen.
	 */
	private PositionWatcher positionWatcher;

	/**
	 * Array to store the location of the container on the screen.
	 */
	private int[] location;

	/**
	 * The first bottom screen location of the container.
	 */
	private volatile int anchorY;

	/**
	 * Whether the keyboard is shown.
	 */
	private volatile boolean keyboardShown;

	/**
	 * The currently focused view.
	 */
	private View focusedView;

	/**
	 * Filled once during construction. EditTexts added to the container later get no focus
	 * listener.
	 */
	private List<EditText> editTexts;
	
	// ==========================================================================
	// Private Handlers
	// ==========================================================================
	/**
	 * Handles clearing the focused view.
	 */
	private final Handler clearFocusHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is posted by the watcher so that clearFocus runs on this handler's thread.
			// That thread must have a Looper when the object is built.
			switch (msg.what) {
			case 0:
				if (focusedView != null) {
					focusedView.clearFocus();
					focusedView = null;
				}
				break;
			}
		}
	};


	// ==========================================================================
	// Constructors
	// ==========================================================================
	/**
	 * Constructor.
	 * 
	 * @param container
	 * @param inputMethodManager
	 */
	public KeyboardFocusHandler(ViewGroup container, InputMethodManager inputMethodManager) {
		this.container = container;

		// The container can take focus, so focus has somewhere to go after an EditText is cleared.
		makeContainerFocusable();
		attachFocusListeners(this.container);

		this.inputMethodManager = inputMethodManager;

		location = new int[2];

		keyboardShown = false;

		// The watcher starts at once but blocks in wait() until the first EditText gains focus.
		positionWatcher = new PositionWatcher();
		positionWatcher.start();
	}

	// ==========================================================================
	// Private Methods
	// ==========================================================================
	/**
	 * Gets y position of the bottom edge of the container.
	 * 
	 * @return y position
	 */
	private synchronized int getScreenBottom() {
		// The location buffer is shared by the UI thread and the watcher thread, so one call
		// fills it at a time.
		container.getLocationOnScreen(location);
		return location[1] + container.getHeight();
	}

	/**
	 * Attaches focus listeners to all EditTexts in the container. This will
	 * allow the soft keyboard to be triggered upon click of any EditText.
	 * 
	 * @param myContainer
	 */
	private void attachFocusListeners(ViewGroup myContainer) {
		if (editTexts == null) {
			editTexts = new ArrayList<EditText>();
		}

		int cCount = myContainer.getChildCount();
		for (int i = 0; i <= cCount - 1; i++) {
			View tempView = myContainer.getChildAt(i);

			if (tempView instanceof ViewGroup) {
				// Nested groups are searched first. An EditText is not a ViewGroup, so both checks
				// never match the same view.
				attachFocusListeners((ViewGroup) tempView);
			}

			if (tempView instanceof EditText) {
				EditText editText = (EditText) tempView;
				editText.setOnFocusChangeListener(this);
				editText.setCursorVisible(true);
				editTexts.add(editText);
			}

		}
	}

	/**
	 * Makes the container focusable.
	 */
	private void makeContainerFocusable() {
		container.setFocusable(true);
		container.setFocusableInTouchMode(true);
	}

	// ==========================================================================
	// Public Methods
	// ==========================================================================
	/**
	 * Hides the soft keyboard.
	 */
	public void hideKeyboard() {
		if (keyboardShown) {
			// Only toggles when this object believes the keyboard is up. Otherwise the toggle
			// could show it instead.
			inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
			keyboardShown = false;
		}
	}

	/**
	 * Sets callback to receive adjust events.
	 * 
	 * @param callback target of callback
	 * @see AdjustCallback
	 */
	public void setCallback(AdjustCallback callback) {
		positionWatcher.setCallback(callback);
	}

	/**
	 * Stops the watcher thread; call it when the screen that owns the container goes away, or the
	 * thread keeps running and holds on to the container.
	 */
	public void release() {
		positionWatcher.running.set(false);
		positionWatcher.wakeWatcher();
	}

	/**
	 * Listens for focus changes of {@link android.widget.EditText}s.
	 */
	@Override
	public void onFocusChange(View view, boolean isFocused) {
		if (isFocused) {
			focusedView = view;

			if (!keyboardShown) {
				// The anchor is the container's bottom edge before the keyboard resizes it. It is
				// taken only on the first focus while the keyboard is not shown.
				anchorY = getScreenBottom();
				positionWatcher.wakeWatcher();
				keyboardShown = true;
			}
		}
	}

	// ==========================================================================
	// Private Classes
	// ==========================================================================
	/**
	 * Evaluates the position of the container to determine when the keyboard has
	 * popped up and hidden.
	 */
	private class PositionWatcher extends Thread {
		/**
		 * Callback to transmit events.
		 */
		private volatile AdjustCallback callback;

		/**
		 * Whether the PositionWatcher thread is still running.
		 */
		private AtomicBoolean running = new AtomicBoolean(true);

		/**
		 * Set by wakeWatcher and cleared when the watcher takes it, so a wake that comes while the
		 * watcher is busy is not lost.
		 */
		private boolean wakeRequested;

		public void wakeWatcher() {
			synchronized (this) {
				wakeRequested = true;
				notify();
			}
		}
		
		public void setCallback(AdjustCallback callback) {
			this.callback = callback;
		}
		
		@Override
		public void run() {
			int screenBottom;

			while (running.get()) {
				synchronized (this) {
					try {
						// Sleeps until wakeWatcher() is called from onFocusChange, unless it already was.
						while (!wakeRequested && running.get()) {
							wait();
						}
						wakeRequested = false;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// Wait for position to change.
				screenBottom = getScreenBottom();
				// Busy-polls until the container bottom moves away from the anchor.
				while (screenBottom == anchorY && running.get()) {
					screenBottom = getScreenBottom();
				}

				// setCallback is optional; without a callback the events are not reported.
				if (running.get() && callback != null) {
					callback.onAdjustStart();
				}

				// Wait while the bottom edge is at or below the anchor.
				while (screenBottom >= anchorY && running.get()) {
					screenBottom = getScreenBottom();
				}

				// Wait for position to return to the anchor.
				while (screenBottom != anchorY && running.get()) {
					synchronized (this) {
						try {
							// Polls every 500 ms while the layout returns to the anchor.
							wait(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					screenBottom = getScreenBottom();
				}

				if (running.get() && callback != null) {
					callback.onAdjustEnd();
				}

				if (keyboardShown && running.get()) {
					// Resetting the flag lets the next focus take a fresh anchor.
					keyboardShown = false;
				}

				if (running.get()) {
					// Clearing focus is posted to the handler because views must be touched on the
					// thread that owns them.
					clearFocusHandler.obtainMessage(0).sendToTarget();
				}
			}
		}
	}

}
