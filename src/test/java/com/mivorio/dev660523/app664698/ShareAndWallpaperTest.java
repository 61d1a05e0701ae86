/*
 * Robolectric tests for sharing photos and setting them as wallpaper from the index grid and from
 * the single-photo viewer. Photos come from the asset folder in PHOTOS and are shared as content
 * URIs built from PROVIDER + PHOTOS + name. The tests check these URIs against the asset bytes,
 * read through the content resolver. Wallpaper saves go to a Pictures subfolder and are recorded
 * in a LegacyMediaStore that is registered before each test. The tests check file naming, the
 * permission flow and the toast shown when the wallpaper changes.
 */
package com.mivorio.dev660523.app664698;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {
    /**
     * Asset folder of the gallery photos; names such as "photo_2.jpg" are appended to it.
     */
    private static final String PHOTOS = "Gallery102061/gallery_664698_660523_102061/";
    /**
     * Prefix of the shared stream URIs. For example, photo_1 becomes PROVIDER + PHOTOS +
     * "photo_1.jpg".
     */
    private static final String PROVIDER = "content://com.mivorio.dev660523.app664698.provider.FileAssetProvider/";

    /**
     * The media store provider is registered in legacyMediaStore. Its paths list is counted to see
     * how many saved files the app announced.
     */
    private LegacyMediaStore mediaStore;

    /**
     * Reads the stream to its end in 8 KB chunks (read returns -1 at the end), then closes it. The
     * result can be compared byte for byte.
     */
    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static byte[] asset(String name) throws IOException {
        return bytes(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + name));
    }

    private static File wallpaperDir() {
        // The public Pictures directory plus "Broken Screen Wallpapers": where every wallpaper
        // copy is written.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Broken Screen Wallpapers");
    }

    /** Long-presses the view and picks the context menu entry of the group (1 wallpaper, 3 share). */
    private static void pickFromContextMenu(Activity activity, View view, int group) {
        // Fills a context menu the way a long press would, then sends the first item of the
        // requested group to the activity. If no item matches, the test fails.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                activity.onContextItemSelected(item);
                return;
            }
        }
        fail("no context menu entry in group " + group);
    }

    private static Intent chooserFor(Activity activity, int titleId) {
        // getNextStartedActivity removes the intent it returns, so each call here uses up one
        // started activity. A test that saves twice must call this twice.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(titleId), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // Returns the target intent wrapped inside the chooser, for the caller to check.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertSharesAsset(Activity activity, String name) throws IOException {
        Intent send = chooserFor(activity, R.string.share_using);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER + PHOTOS + name, stream.toString());
        // Opening the URI goes through the provider, so this proves the provider serves exactly
        // the asset's bytes.
        assertArrayEquals(asset(name), bytes(activity.getContentResolver().openInputStream(stream)));
    }

    private static Gallery102061_Content viewerAt(int index) {
        // The "index_position" extra starts at 0: index 2 opens photo_3.jpg and index 1 opens
        // photo_2.jpg.
        Intent intent = new Intent().putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery102061_Content.class, intent).setup().get();
    }

    private static View viewerPhoto(Gallery102061_Content viewer) {
        // Takes the fragment held for the pager's current page and returns its photo view, the
        // view a long press acts on.
        return viewer.adapter.fragments.get(viewer.pager.getCurrentItem()).get().getView().findViewById(R.id.photo);
    }

    @Test
    public void sharingFromBothScreensStreamsThePhotoThroughTheProvider() throws Exception {
        Gallery102061 index = Robolectric.buildActivity(Gallery102061.class).setup().get();
        // Group 3 is share; the first grid row is photo_1.jpg.
        pickFromContextMenu(index, ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0), 3);
        assertSharesAsset(index, "photo_1.jpg");

        Gallery102061_Content viewer = viewerAt(2);
        // The viewer offers share both from the options menu and from the photo's context menu.
        // Each path must produce its own chooser for the same asset.
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesAsset(viewer, "photo_3.jpg");
        pickFromContextMenu(viewer, viewerPhoto(viewer), 3);
        assertSharesAsset(viewer, "photo_3.jpg");
    }

    @Test
    public void providerDescribesAssetsAndRefusesMissingOnes() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A query on an existing asset returns one row with its name, byte size and JPEG type.
        try (Cursor cursor = resolver.query(Uri.parse(PROVIDER + PHOTOS + "photo_2.jpg"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(asset("photo_2.jpg").length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }

        Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // A missing asset still gives a cursor, but without a SIZE column. opening its stream
            // throws FileNotFoundException instead.
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
        try {
            resolver.openInputStream(missing);
            fail("a missing asset opened");
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    @Before
    public void legacyMediaStore() {
        // Runs before each test, so each test has its own media store with an empty paths list.
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    @Test
    public void settingAWallpaperTwiceFromTheIndexKeepsBothCopies() throws Exception {
        // Granting storage access up front means the index saves without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery102061 index = Robolectric.buildActivity(Gallery102061.class).setup().get();
        View photo2 = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1);
        // Two passes over the same photo: the first writes wallpaper.jpg and the second writes
        // wallpaper1.jpg, rather than overwriting the first. Each pass must start its own
        // ACTION_ATTACH_DATA chooser.
        for (int i = 0; i < 2; i++) {
            pickFromContextMenu(index, photo2, 1);
            assertEquals(Intent.ACTION_ATTACH_DATA, chooserFor(index, R.string.set_as_chooser_title).getAction());
        }
        assertArrayEquals(asset("photo_2.jpg"), bytes(new FileInputStream(new File(wallpaperDir(), "wallpaper.jpg"))));
        assertArrayEquals(asset("photo_2.jpg"), bytes(new FileInputStream(new File(wallpaperDir(), "wallpaper1.jpg"))));
        assertEquals(2, mediaStore.paths.size());

        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The condition is already true, so this just idles the main looper for one 100 ms step,
        // enough for the broadcast receiver to run.
        Screens.await(() -> true);
        assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.await(() -> true);
        // The second broadcast must not add a toast, so the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void viewerAsksForStorageAndWritesNothingWhenRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery102061_Content viewer = viewerAt(1);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer asks for storage with request code 2; the test answers with that same code
        // below.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Robolectric records a permission request as a started activity with this action. This
        // also takes it off the list of started activities, so the null check below only sees a
        // chooser.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(viewer).getNextStartedActivity().getAction());

        // A denied result must leave the folder without a file and start no chooser.
        viewer.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
        assertFalse(new File(wallpaperDir(), "wallpaper.jpg").exists());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void viewerNeverOverwritesAnEarlierFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // mkdirs must create the folder here, so it does not exist when the test starts.
        assertTrue(wallpaperDir().mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(wallpaperDir(), "wallpaper.jpg"))) {
            out.write(new byte[] { 1, 2, 3 });
        }
        Gallery102061_Content viewer = viewerAt(1);
        pickFromContextMenu(viewer, viewerPhoto(viewer), 1);
        assertEquals(Intent.ACTION_ATTACH_DATA, chooserFor(viewer, R.string.set_as_chooser_title).getAction());
        assertArrayEquals(new byte[] { 1, 2, 3 }, bytes(new FileInputStream(new File(wallpaperDir(), "wallpaper.jpg"))));
        // The earlier file keeps its three bytes, and the new copy takes the next free name,
        // wallpaper1.jpg.
        assertArrayEquals(asset("photo_2.jpg"), bytes(new FileInputStream(new File(wallpaperDir(), "wallpaper1.jpg"))));
    }
}
