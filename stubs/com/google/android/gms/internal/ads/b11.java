// Stand-in for the ad SDK's internal ad-params consumer interface (not served here).
package com.google.android.gms.internal.ads;

import java.util.Map;

/** Consumes a map of ad parameters. */
public interface b11 {
    void a(Map map);
}
