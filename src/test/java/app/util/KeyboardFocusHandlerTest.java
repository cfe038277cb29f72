package app.util;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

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

    @Test
    public void attachesToNestedEditTextsAndClearsFocusAfterKeyboardCycle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(context);
        LinearLayout nested = new LinearLayout(context);
        EditText top = new EditText(context);
        EditText inner = new EditText(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(top);
        container.addView(nested);
        nested.addView(inner);
        container.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 100, 200);

        KeyboardFocusHandler handler = new KeyboardFocusHandler(container, context.getSystemService(InputMethodManager.class));
        assertSame(handler, top.getOnFocusChangeListener());
        assertSame(handler, inner.getOnFocusChangeListener());
        CountDownLatch shown = new CountDownLatch(1);
        CountDownLatch hidden = new CountDownLatch(1);
        handler.setCallback(new KeyboardFocusHandler.AdjustCallback() {
            public void onAdjustStart() { shown.countDown(); }
            public void onAdjustEnd() { hidden.countDown(); }
        });
        // The focus wakes the watcher only once it waits.
        Thread watcher = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().endsWith("PositionWatcher")).findFirst().get();
        while (watcher.getState() != Thread.State.WAITING) Thread.sleep(5);

        assertTrue(inner.requestFocus());
        container.layout(0, 0, 100, 120); // the keyboard takes the bottom
        assertTrue(shown.await(5, TimeUnit.SECONDS));
        container.layout(0, 0, 100, 200); // and gives it back
        assertTrue(hidden.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 250 && inner.isFocused(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(inner.isFocused());
    }
}
