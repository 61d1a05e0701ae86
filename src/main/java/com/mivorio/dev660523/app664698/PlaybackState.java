/*
 * Holds one enum state, Paused, whose name the tests put in a broadcast extra.
 */
package com.mivorio.dev660523.app664698;

/**
 * Playback states that the audio service broadcasts.
 */
public final class PlaybackState {
    public enum State { Paused }

    private PlaybackState() {
    }
}
