// Stand-in for the ad SDK's internal ad loader (not served here): no ad network, "no fill" unless fill is on.
package loader;

import android.content.Context;

import ads.banner.AdRequest;
import ads.banner.AdType;

/** A loaded ad. The one fill switch for all ad-plumbing stand-ins (z2.AdLoader reads it too). */
public class AdLoader {

    /** Off by default: every load answers "no fill". A test turns it on to get loaded ads. */
    public static boolean fill;

    private final String responseId;

    private AdLoader(String responseId) {
        this.responseId = responseId;
    }

    public static void load(Context context, AdType type, AdRequest request, AdCallback callback) {
        if (fill) {
            callback.onLoaded(new AdLoader("ad:" + type.name()));
        } else {
            callback.onFailed("No fill for " + type.name());
        }
    }

    public String getResponseId() {
        return responseId;
    }
}
