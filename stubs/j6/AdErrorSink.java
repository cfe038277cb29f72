// Stand-in for the ad SDK's internal load error sink (not served here).
package j6;

/** Receives load errors. */
public interface AdErrorSink {
    void onError(String error);
}
