// Stand-in for the ad SDK's internal timing sink (not served here).
package com.google.android.gms.internal.ads;

/** Records the last e(...) call: entry, timestamp and names (entry stays null until a call). */
public class q00 {
    public n00 entry;
    public long timestamp;
    public String[] names;

    public void e(n00 entry, long timestamp, String[] names) {
        this.entry = entry;
        this.timestamp = timestamp;
        this.names = names;
    }
}
