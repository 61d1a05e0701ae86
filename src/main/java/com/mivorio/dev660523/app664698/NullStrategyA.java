/*
 * An AdStrategy that never acts: isReady always returns false, onViewAttached and onViewAdded
 * return false without touching their arguments, and getPriority returns 0.
 */
package com.mivorio.dev660523.app664698;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Placeholder for AdStrategy implementations
 */
public final class NullStrategyA extends AdStrategy {

	@Override
	protected final boolean onViewAttached(Activity activity, View view) {
		return false;
	}

	@Override
	protected final boolean isReady() {
		return false;
	}

	@Override
	public final boolean onViewAdded(Activity activity, ViewGroup container, int position) {
		return false;
	}

	@Override
	protected final int getPriority() {
		return 0;
	}

}
