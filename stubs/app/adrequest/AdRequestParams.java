// Stand-in for the ad SDK's internal query request parameters (not served here).
package app.adrequest;

/** Empty default request parameters. */
public class AdRequestParams {

    /** Builds default parameters. */
    public static class Builder {
        public AdRequestParams build() {
            return new AdRequestParams();
        }
    }
}
