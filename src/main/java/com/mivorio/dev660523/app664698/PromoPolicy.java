package com.mivorio.dev660523.app664698;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inactive policy: no method allows anything
 * (all return false, the priority is 0).
 */
public final class PromoPolicy extends AdStrategy {
    /**
     * All arguments, scrollState included, are ignored, so attaching is refused in every case.
     */
    @Override public final boolean onViewAdded(Activity activity, ViewGroup group, int scrollState) { return false; }
    @Override protected final boolean isReady() { return false; }
    /**
     * No view is ever reported as excluded.
     */
    @Override protected final boolean onViewAttached(Activity activity, View view) { return false; }
    @Override protected final int getPriority() { return 0; }
}
