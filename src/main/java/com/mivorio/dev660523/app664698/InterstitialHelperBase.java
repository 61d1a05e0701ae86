/*
 * Base for an interstitial ad helper that runs a caller's action once the ad is done or cannot be
 * shown. show stores the action and runs it at once when the subclass reports FAILED, not ready or
 * CLOSED; otherwise subclasses call finishShowing or finishFailed later. runPending clears the
 * action after running it, so it runs at most once, and AdBanner.refresh follows. Static fields
 * hold an audio item that AudioServiceReceiver captures.
 */
package com.mivorio.dev660523.app664698;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    boolean active = true;
    private Runnable pendingAction;
    static AudioItem audioItem;
    static Context appContext;
    static boolean capturePending;
    static AudioServiceReceiver audioReceiver;

    private void runPending() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int currentState();

    protected abstract boolean canShowFor(Activity activity);

    /**
     * Returns isReady at the time of the call. When the state is FAILED the action runs here and
     * the later runPending call does nothing, since the action is already cleared.
     */
    public final boolean show(Runnable runAfter) {
        pendingAction = runAfter;

        if(currentState() == InterstitialState.FAILED) {
            runPending();
            AdBanner.refresh();
        }

        boolean willShow = isReady();

        if(!willShow || currentState() == InterstitialState.CLOSED) {
            runPending();
            AdBanner.refresh();
        }

        return willShow;
    }

    protected void onShowing(final Activity activity) {}

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    /**
     * Runs the pending action only if the state is SHOWING or CLOSING; the banner refresh happens
     * in every case.
     */
    protected final void finishShowing() {
        if(currentState() == InterstitialState.SHOWING || currentState() == InterstitialState.CLOSING) {
            runPending();
        }

        AdBanner.refresh();
    }

    /**
     * Runs the pending action only if the state is CLOSING; the banner is refreshed either way.
     */
    protected final void finishFailed() {
        if(currentState() == InterstitialState.CLOSING) {
            runPending();
        }

        AdBanner.refresh();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        /**
         * Enum.valueOf throws when the state extra is null or names no PlaybackState.State
         * constant. On Paused, while capturePending is set, the parcelable extra is stored in
         * audioItem and the flag cleared, so only the first pause after arming is kept.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                if("".equals(intent.getAction())) {
                    String stateString = intent.getStringExtra("");
                    PlaybackState.State stateEnum = PlaybackState.State.valueOf(stateString);

                    switch(stateEnum) {
                        case Paused:
                            if(capturePending) {
                                audioItem = intent.getParcelableExtra("");
                                capturePending = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

}
