/*
 * Holds one style resource id as a constant; the private constructor blocks instantiation.
 */
package com.google.android.play.corecommon;

public final class R$style {
    public static final int Theme_PlayCore_Transparent = 2132083500;

    private R$style() {
    }
}
