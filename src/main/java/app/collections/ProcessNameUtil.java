/*
 * Reads the current process's name from /proc/<pid>/cmdline and keeps it, with the pid, in static
 * fields for later calls. The pid is fetched lazily, the file is opened with StrictMode disk reads
 * briefly permitted, and on an IOException the name stays null, so the next call tries the read
 * again.
 */
package app.collections;

import android.os.StrictMode;

import app.checks.Preconditions;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public class ProcessNameUtil {
    private static @Nullable String cachedName;
    private static int cachedPid;

    public static String getProcessName() {
        if (cachedName == null) {
            // A cached pid of zero means not fetched yet; a non-positive pid skips the read and
            // the method returns null.
            if (cachedPid == 0) cachedPid = android.os.Process.myPid();

            if (cachedPid > 0) {
                BufferedReader reader = null;
                try {
                    // The process name is the first line of /proc/<pid>/cmdline.
                    String path = "/proc/" + cachedPid + "/cmdline";

                    // Only the open runs under the relaxed policy; the previous policy is restored
                    // in finally even if the open throws, and readLine runs under the caller's
                    // policy.
                    StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        reader = new BufferedReader(new FileReader(path));
                    } finally {
                        StrictMode.setThreadPolicy(prevPolicy);
                    }

                    String processName = reader.readLine();
                    Preconditions.checkNotNull(processName);

                    // String.trim strips leading and trailing characters at or below space, which
                    // includes the NUL bytes cmdline uses as terminators.
                    cachedName = processName.trim();
                }   catch (IOException ignored) {
                } finally {
                    IoUtils.closeQuietly(reader);
                }
            }
        }
        return cachedName;
    }
}
