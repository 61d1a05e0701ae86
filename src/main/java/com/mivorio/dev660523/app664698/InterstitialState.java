/*
 * Plain int constants for an interstitial's states, from FAILED at 0 to CLOSED at 3, compared by
 * value.
 */
package com.mivorio.dev660523.app664698;

/**
 * The states an interstitial ad passes through.
 */
public final class InterstitialState {
    public static final int FAILED = 0;
    public static final int SHOWING = 1;
    public static final int CLOSING = 2;
    public static final int CLOSED = 3;

    private InterstitialState() {
    }
}
