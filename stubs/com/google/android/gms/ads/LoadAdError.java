// Stand-in for the AdMob SDK's LoadAdError (not served here).
package com.google.android.gms.ads;

/** A load error; the stand-ins only raise code 3, "no fill". */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
