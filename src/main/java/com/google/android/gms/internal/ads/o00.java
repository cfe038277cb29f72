/*
 * Keeps named n00 entries in a HashMap and forwards to a q00 sink. c() passes the entry stored
 * under the previous name to the sink, then records a fresh entry under the new name.
 */
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@Deprecated
@ParametersAreNonnullByDefault
public final class o00 {
    private final Map entries;
    private final q00 sink;

    public o00(q00 sink) {
        this.sink = sink;
        this.entries = new HashMap();
    }

    public final void b(String name, n00 entry) {
        this.entries.put(name, entry);
    }

    public final void c(String name, String previousName, long timestamp) {
        n00 previous = (n00) this.entries.get(previousName);
        String[] names = {name};
        if (previous != null) {
            sink.e(previous, timestamp, names);
        }
        // The new entry is stored after the lookup, so c(x, x, t) still sends the old entry before
        // replacing it.
        this.entries.put(name, new n00(timestamp, null, null));
    }

    public final q00 a() {
        return this.sink;
    }
}
