/*
 * Runnable that passes its key and value to v() on whatever vo0.I returns for the owner, and does
 * nothing when that is null.
 */
package com.google.android.gms.internal.ads;

final class oo0 implements Runnable {
    final vo0 owner;
    final String key;
    final String value;

    oo0(vo0 owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        if (vo0.I(owner) != null) {
            vo0.I(owner).v(this.key, this.value);
        }
    }
}
