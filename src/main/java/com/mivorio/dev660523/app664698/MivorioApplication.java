/*
 * Stores itself in a static field when created, so getInstance returns null before onCreate and
 * the live application after it. Analytics' context-free events rely on this.
 */
package com.mivorio.dev660523.app664698;

import android.app.Application;

/**
 * The application object; it keeps itself reachable for code that has no context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
