// Stand-in for the ad SDK's internal ad loader (not served here): "no fill" unless loader.AdLoader.fill is on.
package z2;

import android.content.Context;

/** A loaded ad; b() is its id. */
public class b_2 {
    private final String id;

    private b_2(String id) {
        this.id = id;
    }

    public static void a(Context context, i2.b_2 type, i2.f_2 request, c_2 callback) {
        if (loader.AdLoader.fill) {
            callback.b(new b_2("ad:" + type.name()));
        } else {
            callback.a("No fill for " + type.name());
        }
    }

    public String b() {
        return id;
    }
}
