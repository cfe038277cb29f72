/*
 * Plain JUnit without Robolectric. Each test builds the class under test from hand-made
 * collaborators and then checks what it passes on by identity or by recorded values.
 */
package com.google.android.gms.internal.ads;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The internals: ll1 builds from its providers, o00 hands on previous entries, oo0 passes its pair. */
public class AdInternalsTest {

    @Test
    public void ll1BuildsItsResultFromItsProviders() {
        Object request = new Object();
        ig1 events = new ig1();
        al1 listeners = new al1();
        hd1 delegate = new hd1();
        // Every provider after kv0::new wraps an instance made above, so result fields can be
        // compared with assertSame.
        s61 result = (s61) new ll1(kv0::new, new ha1(new z91(request)), new ch1(events), new cl1(listeners),
                new k41(delegate)).a();
        assertSame(request, result.s);
        assertSame(events, result.o);
        assertSame(listeners, result.g);
        assertSame(delegate, result.k.a);
        assertTrue(result.t != null && result.e != null);
    }

    @Test
    public void o00HandsThePreviousEntryToItsSink() {
        q00 sink = new q00();
        o00 timings = new o00(sink);
        timings.c("first", "unknown", 5L);
        // The first call has no earlier entry to hand on, so the sink stays empty; the second
        // hands on the entry from the first, whose a is 5, together with timestamp 9 and the new
        // name.
        assertNull(sink.entry);
        timings.c("second", "first", 9L);
        assertEquals(5L, sink.entry.a);
        assertEquals(9L, sink.timestamp);
        assertArrayEquals(new String[]{"second"}, sink.names);
    }

    @Test
    public void oo0PassesItsPairToTheOwnersTarget() {
        List<String> got = new ArrayList<>();
        new oo0(new vo0((k, v) -> got.add(k + "=" + v)), "key", "value").run();
        // With a null target, run() does nothing and does not throw, so got holds only the first
        // pair.
        new oo0(new vo0(null), "other", "value").run();
        assertEquals(List.of("key=value"), got);
    }
}
