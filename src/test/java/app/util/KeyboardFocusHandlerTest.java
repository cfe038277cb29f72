/*
 * Tests KeyboardFocusHandler on a container that holds one EditText directly and one inside a
 * nested layout. The handler is expected to start a background thread, whose class name ends in
 * PositionWatcher. Focus on a field, followed by the container shrinking and then regaining its
 * height, stands for the keyboard showing and hiding. The tests expect onAdjustStart and
 * onAdjustEnd to fire around that cycle and focus to be cleared afterwards. They keep in step with
 * the thread by polling its Thread.State, and every test ends by releasing the handler and
 * requiring the thread to exit.
 */
package app.util;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyboardFocusHandlerTest {
    private LinearLayout container;
    private EditText top;
    private EditText inner;
    private KeyboardFocusHandler handler;
    /**
     * The handler's background thread, found by class name in setUp and used by the tests for
     * state polling, locking and join.
     */
    private Thread watcher;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        container = new LinearLayout(context);
        LinearLayout nested = new LinearLayout(context);
        top = new EditText(context);
        inner = new EditText(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(top);
        container.addView(nested);
        nested.addView(inner);
        // An exact 100x200 measure and layout gives the container its full height before the
        // handler is built; later layouts to 120 and back stand for the keyboard.
        container.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 100, 200);

        handler = new KeyboardFocusHandler(container, context.getSystemService(InputMethodManager.class));
        // The thread is looked up among all live threads by its class name suffix; if the handler
        // started none, get() throws and setUp fails.
        watcher = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().endsWith("PositionWatcher")).findFirst().get();
    }

    /** Leaving the screen releases the handler, and its watcher thread ends. */
    @After
    public void releaseEndsTheWatcher() throws Exception {
        handler.release();
        // Waits at most five seconds for the thread to finish after release.
        watcher.join(5000);
        assertFalse(watcher.isAlive());
    }

    private void awaitWatcher(Thread.State state) throws InterruptedException {
        // Polls up to 1000 times at 5 ms, about five seconds, then asserts, so a thread that never
        // reaches the state fails instead of hanging.
        for (int i = 0; i < 1000 && watcher.getState() != state; i++) Thread.sleep(5);
        assertSame(state, watcher.getState());
    }

    private void awaitFocusCleared() throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, draining the main looper each round so
        // anything queued there can run.
        for (int i = 0; i < 250 && inner.isFocused(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(inner.isFocused());
    }

    @Test
    public void attachesToNestedEditTextsAndClearsFocusAfterKeyboardCycle() throws Exception {
        // The handler sets itself as the focus listener on both fields, so the nested EditText is
        // found as well.
        assertSame(handler, top.getOnFocusChangeListener());
        assertSame(handler, inner.getOnFocusChangeListener());
        CountDownLatch shown = new CountDownLatch(1);
        CountDownLatch hidden = new CountDownLatch(1);
        handler.setCallback(new KeyboardFocusHandler.AdjustCallback() {
            public void onAdjustStart() { shown.countDown(); }
            public void onAdjustEnd() { hidden.countDown(); }
        });
        // The focus wakes the watcher only once it waits.
        awaitWatcher(Thread.State.WAITING);

        assertTrue(inner.requestFocus());
        // The height drops from 200 to 120, so 80 pixels are lost to the pretend keyboard.
        container.layout(0, 0, 100, 120); // the keyboard takes the bottom
        assertTrue(shown.await(5, TimeUnit.SECONDS));
        container.layout(0, 0, 100, 200); // and gives it back
        assertTrue(hidden.await(5, TimeUnit.SECONDS));
        awaitFocusCleared();
    }

    @Test
    public void withoutCallbackTheCycleStillClearsFocus() throws Exception {
        awaitWatcher(Thread.State.WAITING);
        assertTrue(inner.requestFocus());
        container.layout(0, 0, 100, 120);
        // Polling for the container to come back.
        awaitWatcher(Thread.State.TIMED_WAITING);
        container.layout(0, 0, 100, 200);
        awaitFocusCleared();
    }

    @Test
    public void focusWhileTheWatcherIsBusyStartsTheNextCycle() throws Exception {
        // ended trips on the first onAdjustEnd, held keeps the watcher inside that callback until
        // released, and restarted counts only an onAdjustStart that comes after an end, meaning a
        // second cycle.
        CountDownLatch ended = new CountDownLatch(1);
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch restarted = new CountDownLatch(1);
        handler.setCallback(new KeyboardFocusHandler.AdjustCallback() {
            public void onAdjustStart() {
                if (ended.getCount() == 0) restarted.countDown();
            }

            public void onAdjustEnd() {
                ended.countDown();
                try {
                    // This blocks the watcher thread itself, so the test controls when its cycle
                    // ends.
                    held.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
        awaitWatcher(Thread.State.WAITING);
        assertTrue(inner.requestFocus());
        container.layout(0, 0, 100, 120);
        awaitWatcher(Thread.State.TIMED_WAITING);
        container.layout(0, 0, 100, 200);
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        // The test holds the watcher thread object's own monitor and expects the thread to need it
        // before sleeping again, so focus is requested while the thread is stuck on the lock and
        // the handler must not lose it.
        synchronized (watcher) {
            held.countDown();
            // The watcher has ended its cycle and waits for this lock to sleep again.
            awaitWatcher(Thread.State.BLOCKED);
            assertTrue(top.requestFocus());
        }
        // Shrinking again while top has focus is expected to begin the second cycle.
        container.layout(0, 0, 100, 120);
        assertTrue(restarted.await(5, TimeUnit.SECONDS));
    }
}
