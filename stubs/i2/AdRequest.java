// Stand-in for the ad SDK's internal ad request (not served here).
package i2;

/** An empty default ad request. */
public class AdRequest {

    /** Builds a default request. */
    public static class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
