package app.util;

/**
 * Decides whether enough time has passed since an ad was last seen to show another one.
 */
public class AdFrequencyChecker {

    /**
     * @param lastSeenMillis time the last ad was seen, 0 when none was
     * @param interval       minutes that must pass between two ads
     */
    public boolean isAdDue(long lastSeenMillis, int interval) {
        // 60000L makes the product long, so large intervals cannot overflow int.
        return System.currentTimeMillis() - lastSeenMillis >= interval * 60000L;
    }
}
