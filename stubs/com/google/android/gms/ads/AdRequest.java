// Stand-in for the AdMob SDK's AdRequest (not served here).
package com.google.android.gms.ads;

/** An empty ad request. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
