package com.google.android.gms.internal.ads;

final class oo0 implements Runnable {
    final vo0 o;
    final String m;
    final String n;

    oo0(vo0 owner, String key, String value) {
        this.o = owner;
        this.m = key;
        this.n = value;
    }

    @Override
    public final void run() {
        vo0 owner = this.o;
        // When the owner has no target, run does nothing.
        if (vo0.I(owner) != null) {
            vo0.I(owner).v(this.m, this.n);
        }
    }
}
