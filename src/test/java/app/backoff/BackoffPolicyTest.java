/*
 * Checks BackoffPolicy's two kinds of block. A retryable status such as 503 or 429 blocks only for
 * a short randomized backoff, and another error such as 400 blocks for a day. A 200 lifts the
 * block on the retryable instance, and a 404 lifts it on the other. The test waits with a real
 * sleep, so it takes just over a second.
 */
package app.backoff;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BackoffPolicyTest {

    @Test
    public void retryableFailureBlocksForBackoffOtherFailureForADay() throws Exception {
        BackoffPolicy retryable = new BackoffPolicy();
        BackoffPolicy other = new BackoffPolicy();
        assertTrue(retryable.isRequestAllowed());

        retryable.recordResponse(503);
        other.recordResponse(400);
        assertFalse(retryable.isRequestAllowed());
        assertFalse(other.isRequestAllowed());

        // The first retryable backoff is 2 ms plus a random delay below 1 s.
        Thread.sleep(1100);
        // 1100 ms is longer than the 2 ms plus less than 1 s backoff, so the retryable instance is
        // open while the day-long block still holds.
        assertTrue(retryable.isRequestAllowed());
        assertFalse(other.isRequestAllowed());

        // A further retryable status blocks again.
        retryable.recordResponse(429);
        assertFalse(retryable.isRequestAllowed());
        retryable.recordResponse(200);
        // A success clears the retryable block at once.
        assertTrue(retryable.isRequestAllowed());
        other.recordResponse(404);
        // A 404 after the 400 clears the day-long block on that instance.
        assertTrue(other.isRequestAllowed());
    }
}
