package app.backoff;

import com.google.firebase.installations.Utils;

import java.util.concurrent.TimeUnit;

/**
 * Implements exponential backoff logic that ensures when there is a failure
 * the requests are throttled down proportional to 2 ^ number_of_failures.
 *
 * <p>
 * The computeBackoffDuration method computes the backoff duration with a random
 * delay added, which is capped to maxDelayMillis.
 *
 * <p>
 * When the requests are successful the {@code reset} is called so as to enable
 * new backoff duration
 */
class BackoffPolicy {
  /**
   * The clock supplies both the current time and the random addend, so backoff never reads
   * System time directly.
   */
  private final Utils clock;

  private long backoffEndTimeMillis;
  private int failedAttempts;



  BackoffPolicy() {
    this.clock = Utils.getInstance();
  }

  /**
   * On encountering a retry-able status code, the backoff duration is
   * computed as 2 ^ num_failures plus a random delay in milliseconds, capped
   * to maximum 30 minutes. For any other status code the backoff duration
   * is a static value of 24 hours.
   */
  private long computeBackoffDuration(int httpStatusCode) {
    synchronized (this) {
      if (!isRetryableStatus(httpStatusCode)) {
        return blockDurationMillis;
      }

      // Exponential part only: after 3 failures this is 2^3 = 8 ms before the random addend is
      // applied.
      double randomRetryDelay = Math.pow(2d, failedAttempts);
      long randomMillis = clock.getRandomDelayForSyncPrevention();
      randomRetryDelay += randomMillis;

      // Cap applies to the sum, so a large random addend still yields at most 30 minutes.
      return (long) Math.min(randomRetryDelay, maxDelayMillis);
    }
  }

  /**
   * Resets the failure records.
   */
  private synchronized void reset() {
    failedAttempts = 0;
  }

  /**
   * Signals if the requests can be sent or not, based on current value of the backoff end millis
   * for backoff policy.
   */
  public synchronized boolean isRequestAllowed() {
    // With no recorded failures the stale end time is ignored, so a reset opens requests
    // immediately.
    return (failedAttempts == 0) || (clock.currentTimeInMillis() > backoffEndTimeMillis);
  }

  /**
   * Records the status code as indicated by the server response. Computes the backoff duration
   * to be added on top of current time.
   */
  public synchronized void recordResponse(int httpStatusCode) {
    // 2xx, 401 and 404 clear the failure count but leave backoffEndTimeMillis untouched;
    // isRequestAllowed ignores it while the count is zero.
    if (isTerminalStatus(httpStatusCode)) {
      reset();
      return;
    }

    // Incremented before computing so the first failure already uses 2^1.
    failedAttempts++;

    long backoffDuration = computeBackoffDuration(httpStatusCode);
    backoffEndTimeMillis = clock.currentTimeInMillis() + backoffDuration;
  }

  /**
   * Status codes (429 and 5xx) after which a request may be retried with an
   * exponential backoff.
   */
  private static boolean isRetryableStatus(int httpStatusCode) {
    // Any status outside 429 and 5xx, other than the terminal ones, gets the fixed 24 hour block.
    return httpStatusCode == 429 || (httpStatusCode >= 500 && httpStatusCode < 600);
  }

  /**
   * Status codes that reset the backoff counter.
   */
  private static boolean isTerminalStatus(int httpStatusCode) {
    return (httpStatusCode >= 200 && httpStatusCode < 300)
            || httpStatusCode == 401
            || httpStatusCode == 404;
  }


  /** Number of milliseconds to wait before retrying a blocked request. */
  private static final long blockDurationMillis = TimeUnit.HOURS.toMillis(24L);

  /**
   * Upper limit in milliseconds to wait before retrying a failed request.
   */
  private static final long maxDelayMillis = TimeUnit.MINUTES.toMillis(30L);
}
