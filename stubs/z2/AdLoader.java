// Stand-in for the ad SDK's internal ad loader (not served here): "no fill" unless loader.AdLoader.fill is on.
package z2;

import android.content.Context;

import i2.AdRequest;
import i2.AdType;

/** A loaded ad. */
public class AdLoader {
    private final String responseId;

    private AdLoader(String responseId) {
        this.responseId = responseId;
    }

    public static void load(Context context, AdType type, AdRequest request, AdCallback callback) {
        if (loader.AdLoader.fill) {
            callback.onLoaded(new AdLoader("ad:" + type.name()));
        } else {
            callback.onFailed("No fill for " + type.name());
        }
    }

    public String getResponseId() {
        return responseId;
    }
}
