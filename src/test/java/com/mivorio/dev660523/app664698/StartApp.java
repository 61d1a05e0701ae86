/*
 * The run finds the app's launcher by asking the package manager for MAIN/LAUNCHER activities in
 * its own package, then builds the first match with that intent. It uses Screens.awaitThumbnails
 * to wait for the grid to load. Finally it draws the whole window into a bitmap saved as PNG.
 * Native graphics mode makes that drawing produce real pixels.
 */
package com.mivorio.dev660523.app664698;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: starts the manifest's launcher activity under Robolectric, lets the
 * thumbnails load, prints what the screen shows and writes a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();

        // The cast assumes the launcher is Gallery102061; any other launcher class fails here with
        // a ClassCastException.
        int loaded = Screens.awaitThumbnails((Gallery102061) activity);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        System.out.println("Started " + launcherClass.getName());
        System.out.println("Title: " + ((Gallery102061) activity).getSupportActionBar().getTitle());
        // Only bound rows are counted, and a timeout is not reported, so the loaded count can be
        // lower than the adapter's item count.
        System.out.println("Thumbnails: " + loaded + " of " + recycler.getAdapter().getItemCount() + " show a loaded image");

        View decor = activity.getWindow().getDecorView();
        // The bitmap has the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap screenshot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screenshot));
        // The path is relative to the working directory. FileOutputStream creates no folders, so
        // target must already exist.
        File file = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
