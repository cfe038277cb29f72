/*
 * Walks the app's screens under Robolectric, starting from the launcher intent. Each pass builds
 * the named activity, lets the main looper run for one simulated second, prints the visible texts
 * and writes a PNG of the window. It then follows the next activity that screen started. It stops
 * after ten screens or when a screen starts nothing.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (run by the README's start command, not by the test suite):
 * launches the manifest's MAIN/LAUNCHER activity, follows the activities the app opens, prints
 * each one with the texts it shows and saves a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Null when the manifest has no launcher activity, in which case the loop body never runs.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // The cap of 10 stops screens that keep opening one another from looping forever.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Advancing the clock one second lets delayed posts run, so a screen that moves on
            // after a delay has started its next activity before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("Screen " + screen + ": " + type.getSimpleName());
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            // Sized from the laid-out decor view; createBitmap throws if either side is zero.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // Real drawing depends on the native graphics mode set on the class.
            decor.draw(new Canvas(bitmap));
            String file = "target/screen-" + screen + "-" + type.getSimpleName() + ".png";
            // FileOutputStream throws if the target folder does not exist, so it must be there
            // before the run.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
            // Returns null when this screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Prints texts depth-first in child order, so output follows the view tree.
     */
    private static void printTexts(View view) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
