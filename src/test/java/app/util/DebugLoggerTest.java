/*
 * Checks that DebugLogger appends one timestamped line per call to worldTime.txt under external
 * storage, looking only at bytes written during this test.
 */
package app.util;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DebugLoggerTest {

    @Test
    public void appendsStampedLines() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "SampleAppDebug/worldTime.txt");
        // The length is read first so that lines left by earlier runs are skipped; a missing file
        // gives 0.
        long before = file.length();
        DebugLogger.logDebug("Tag", "one");
        DebugLogger.logError("Tag", "two");
        byte[] all = Files.readAllBytes(file.toPath());
        String added = new String(all, (int) before, all.length - (int) before, StandardCharsets.UTF_8);
        // The stamp is a three-letter day and month, the day of the month, hours and minutes, and
        // am or pm in either case.
        String stamp = "\\w{3} \\w{3} \\d{1,2}, \\d{2}:\\d{2} (?i:am|pm)";
        assertTrue(added, added.matches("\n" + stamp + " : Tag one\n" + stamp + " : Tag two"));
    }
}
