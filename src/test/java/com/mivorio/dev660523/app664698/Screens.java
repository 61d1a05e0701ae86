/*
 * Test helpers that advance Robolectric's paused main looper in 100 ms steps, with real sleeps in
 * between, until a condition holds. awaitThumbnails uses await to poll the gallery's recycler
 * until each bound row's thumbnail has a decoded bitmap, then returns how many do.
 */
package com.mivorio.dev660523.app664698;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Lets the main looper run while ImageCache decodes in the background, as a device would.
 */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper until every bound thumbnail shows a bitmap, or ten seconds pass. */
    static int awaitThumbnails(Gallery102061 activity) throws Exception {
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // The childCount > 0 guard stops an empty recycler from passing at once, since 0 loaded of
        // 0 children would otherwise count as done.
        await(() -> recycler.getChildCount() > 0 && loadedThumbnails(recycler) == recycler.getChildCount());
        // The false result of await is ignored, so after a timeout the caller gets a partial
        // count, less than the child count.
        return loadedThumbnails(recycler);
    }

    private static int loadedThumbnails(RecyclerView recycler) {
        int loaded = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (hasBitmap(((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable())) {
                loaded++;
            }
        }
        return loaded;
    }

    /** Runs the main looper and its clock until the condition holds, or ten seconds pass. */
    static boolean await(Callable<Boolean> condition) throws Exception {
        // The deadline uses the wall clock. Each pass advances the looper clock by 100 ms and then
        // sleeps 20 ms of real time so background threads can progress. The condition is only
        // checked after idling, so even a condition that is already true runs the looper once.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    static boolean hasBitmap(Drawable drawable) {
        // A null drawable fails the instanceof test and counts as not loaded.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null;
    }
}
