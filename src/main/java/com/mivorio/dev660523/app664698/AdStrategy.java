/*
 * Declares the hooks an ad placement answers: whether it is ready, its priority, and whether it
 * took a view attached to an activity or added at a position in a container.
 */
package com.mivorio.dev660523.app664698;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A way of placing ads; the app ships only inactive ones.
 */
public abstract class AdStrategy {
    protected abstract boolean onViewAttached(Activity activity, View view);

    protected abstract boolean isReady();

    public abstract boolean onViewAdded(Activity activity, ViewGroup container, int position);

    protected abstract int getPriority();
}
