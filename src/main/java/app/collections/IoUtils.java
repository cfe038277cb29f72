package app.collections;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small I/O helpers.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /**
     * Closes the stream, doing nothing for null and ignoring any IOException from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            // Only IOException is swallowed; a RuntimeException from close still propagates.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
