package com.iflytek.thirdparty;

/**
 * Listener that forwards every call to its owning {@link aF}.
 */
final class aI implements aD {

    final aF a;
    aI(final aF owner) {
        this.a = owner;
    }

    @Override
    public final void a(final String s, final int i) {
        // Passes both arguments unchanged to the owning instance.
        aF.access$1000(this.a,s,i);
    }

}
