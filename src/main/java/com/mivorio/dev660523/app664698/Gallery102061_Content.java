/*
 * Shows one gallery's photos full-screen in a swipeable pager and lets the user toggle captions,
 * share the current photo or set it as wallpaper. Photo files, titles and captions come from
 * parallel string-array resources, and the inner adapter builds one PhotoViewerFragment per page
 * while holding weak references to live pages. The captionsVisible flag is shared state: it is
 * restored from the saved bundle, handed to new pages and reapplied on scroll, selection and
 * toggle. Wallpaper requests pass a write-permission check, export the asset to public storage and
 * open a chooser, and wallpaperPending links that request to the receiver that shows the success
 * toast.
 */
package com.mivorio.dev660523.app664698;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery102061_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by every instance of this screen; isAdEnabled asks it with this activity and the key
     * "none".
     */
    private static MivorioActivity.AdSettings activityHelper = new MivorioActivity.AdSettings();

    Gallery102061_Content.PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * Set to 2 by requestWriteAndSet and used by the rationale dialog's request, so the answer
     * reaches the case 2 branch of onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    int lastIndex = -1;
    /**
     * While true, onCreate opens the pager at the index_position extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once when the activity is built; it decides whether the wallpaper menu entries are
     * added and whether setPhotoAs does anything.
     */
    private boolean wallpaperEnabled = !Capabilities.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Serves both as the caption state when there is no saved bundle and as the switch that keeps
     * the captions menu item.
     */
    private boolean defaultCaptions = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set just before a wallpaper attempt and cleared on failure, or by WallpaperReceiver after it
     * shows the toast.
     */
    private boolean wallpaperPending = false;
    private boolean captionsVisible = defaultCaptions;
    /**
     * Fetched in onCreate and passed to each page fragment that getItem creates.
     */
    private ImageCache imageCache = null;

    /**
     * Copies the asset for index i into the public Pictures folder and returns a file URI for the
     * copy. Returns null when the index has no photo path or the copy fails. When wallpaper is set,
     * the file is named "wallpaper" and keeps the asset's extension.
     */
    private Uri exportPhoto(int i, boolean wallpaper) {
        String assetFilePath = this.getPhotoPath(i);
        Uri uri = null;
        if(assetFilePath != "") {
            Uri assetFileUri = Uri.parse(assetFilePath);
            if(assetFileUri != null) {
                File dir;
                String lastPathSegment = assetFileUri.getLastPathSegment();
                // Takes everything from the last dot on, so "beach.png" gives ".png" and a name
                // with no dot gives an empty suffix.
                String suffix = lastPathSegment.contains(".") ? lastPathSegment.substring(lastPathSegment.lastIndexOf(".")) : "";
                String fileName = lastPathSegment;
                // For wallpaper only the base name changes, so "beach.png" is saved as
                // "wallpaper.png", or "wallpaper1.png" when that name is taken.
                if (wallpaper) {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        suffix = ".jpg";
                        fileName = "wallpaper";
                    } else {
                        suffix = lastPathSegment.contains(".") ? lastPathSegment.substring(lastPathSegment.lastIndexOf(".")) : "";
                        fileName = "wallpaper";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    suffix = ".jpg";
                    fileName = "image";
                }
                // API 8 and later ask for the public Pictures folder; older versions build the
                // same location by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+"Broken Screen Wallpapers");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures"+File.separator+"Broken Screen Wallpapers");
                }
                // If the folder cannot be created, the FileOutputStream in copyAsset throws and
                // the method returns null.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String dirPath = dir.getAbsolutePath();
                String fileUriString = dirPath != null ? nextFreeFileUri(dirPath, fileName, suffix) : null;
                Uri fileUri = fileUriString != null ? Uri.parse(fileUriString) : null;
                File file = fileUri != null ? new File(fileUri.getPath()) : null;
                if (file != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; otherwise it throws an IOException, which takes the catch path
                        // and returns null.
                        copyAsset(this.getResources().getAssets().openFd(assetFilePath), file);
                        // The media scan lets gallery apps and MediaStore see the new file. After an
                        // IOException the partial copy is deleted and no URI is returned.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        return null;
                    }
                }
                uri = fileUri;
            }
        }
        return uri;
    }

    // Appends a counter to the file name until no file of that name exists in the folder.
    private static String nextFreeFileUri(String dir, String fileName, String suffix) {
        String name = fileName + suffix;
        int counter = 0;
        // Tries the bare name first, then counters from 1: if "wallpaper.jpg" and "wallpaper1.jpg"
        // exist, the loop stops at "wallpaper2.jpg".
        for (File file = new File(dir, name); file.exists(); file = new File(dir, name)) {
            counter++;
            name = fileName + counter + suffix;
        }
        return "file://" + dir + File.separator + name;
    }

    /**
     * Indices below 0 or at or past the page count are ignored, so callers may pass i+1 on the
     * last page. instantiateItem returns the page fragment the adapter already holds or builds one
     * through getItem, and the adapter's override also records it in its weak map.
     */
    private void applyCaptions(int i, boolean visible, boolean animate) {
        if (i >= 0) {
            if (i < this.adapter.getCount()) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, i);
                if (photoViewerFragment != null) {
                    photoViewerFragment.setCaptionVisible(visible, animate);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1, then closes both streams in finally;
     * an IOException from the copy or from closing is printed and rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so exportPhoto can delete the partial file and return null.
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * During a drag, position i is the page on the left and i+1 the page coming in, so both get
     * the current caption state without animation.
     */
    @Override
    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        this.applyCaptions(i, this.captionsVisible, false);
        this.applyCaptions(i+1, this.captionsVisible, false);
    }

    @Override
    protected boolean isContentActivity() {
        return true;
    }

    @Override
    public void onPageSelected(int i) {
        // Clears the pager's activeView before the current caption state is applied, without
        // animation, to the newly selected page.
        this.pager.activeView = null;
        this.applyCaptions(i, this.captionsVisible, false);
    }

    @Override
    public String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getScreenName() {
        return "Photo";
    }

    @Override
    protected String getTitleText() {
        return this.getString(R.string.Gallery102061_activity_title);
    }

    @Override
    protected boolean isAdEnabled() {
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    protected void showLayout() {
        this.setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match onCreateContextMenu: Menu.FIRST, whose value is 1, is the wallpaper entry
     * and 3 is share. Groups 1 to 3 are always reported as handled, even when the matching feature
     * is off, and group 2 does nothing.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        boolean handled;
        int currentItem = this.pager.getCurrentItem();
        if (currentItem != -1) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        this.requestWriteAndSet();
                        handled = true;
                        break;
                    }
                    handled = true;
                    break;
                case 2:
                    handled = true;
                    break;
                case 3:
                    if (this.shareEnabled) {
                        // createShareIntent returns null when the page has no file, and then
                        // nothing is started.
                        Intent shareIntent = this.createShareIntent(currentItem);
                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                        handled = true;
                        break;
                    }
                    handled = true;
                    break;
                default:
                    handled = super.onContextItemSelected(menuItem);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(menuItem);
        }
        return handled;
    }

    /**
     * The order matters: the layout must be set before findViewById, and captionsVisible must be
     * set before the adapter exists so the first pages are built with it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setupLayout();
        if (bundle != null) {
            // A saved state wins over the default; a bundle without the key counts as visible.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.defaultCaptions;
        }
        this.imageCache = ImageCache.getInstance(this);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        this.registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.adapter = new Gallery102061_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = this.findViewById(R.id.pager);
        // The 16dp gap becomes pixels for this screen; at density 2.0 that is 32 px.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        if (this.useIntentIndex) {
            Bundle extras = this.getIntent().getExtras();
            // A missing extra or a value of -1 leaves the pager on its first page; passing false
            // to setCurrentItem jumps without a scroll animation.
            int i = extras != null ? extras.getInt("index_position", -1) : -1;
            if (i != -1) {
                this.pager.setCurrentItem(i, false);
            }
        }
        AdBanner.load(this, this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    /**
     * Group ids here must stay in step with the switch in onContextItemSelected: Menu.FIRST for
     * wallpaper and 3 for share.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(Menu.FIRST, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    /**
     * Inflates the menu resource, removes the captions and wallpaper items when their switches are
     * off, and adds the share item in code, always shown in the action bar with its icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item;
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.defaultCaptions) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled && (item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share)) != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would still be
        // registered after the activity is destroyed.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;
        switch (menuItem.getItemId()) {
            case R.id.share:
                this.startActivity(this.createShareIntent(this.pager.getCurrentItem()));
                handled = true;
                break;
            // Flips the shared flag, animates the change on the current page, then updates every
            // other live page without animation. Pages whose weak reference is empty or cleared
            // are skipped and take the flag from getItem when they are rebuilt.
            case R.id.captions:
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.pager.getCurrentItem();
                this.applyCaptions(currentItem, this.captionsVisible, true);
                for(int i = 0; i < this.adapter.getCount(); i++) {
                    WeakReference<Fragment> weakReference = this.adapter.fragments.get(i);
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) (weakReference != null ? weakReference.get() : null);
                    if(i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                handled = true;
                break;
            case R.id.set_as_wallpaper:
                this.requestWriteAndSet();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Code 2 is the one requestWriteAndSet uses. On a grant it sets the page that is current when
     * the result arrives; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setPhotoAs(this.pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Sets the flag from the same CaptionState key that onSaveInstanceState writes, before the
     * framework restores the views.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the caption flag under CaptionState so onCreate and onRestoreInstanceState can bring
     * it back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds an ACTION_SEND intent of type image/jpeg whose stream is a content URI made of the
     * app's FileAssetProvider authority and the asset path from getPhotoPath, then wraps it in a
     * chooser. Returns null when sharing is off or the index has no file.
     */
    private Intent createShareIntent(int i) {
        String assetFilePath;
        Intent intent;
        if (this.shareEnabled) {
            if (this.shareEnabled) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                assetFilePath = this.getPhotoPath(i);
                if (assetFilePath != "") {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660523.app664698.provider.FileAssetProvider/" + assetFilePath));
                } else {
                    intent = null;
                }
            } else {
                intent = null;
            }
            if (intent != null) {
                intent = Intent.createChooser(intent, this.getString(R.string.share_using));
            }
        } else {
            intent = null;
        }
        return intent;
    }

    /**
     * Maps a page index to an asset path inside the gallery's asset folder, so an entry "x.jpg"
     * gives that folder plus "/x.jpg". An index out of range or a blank entry yields an empty
     * string, which callers test for.
     */
    private String getPhotoPath(int i) {
        String path;
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery102061_photo_files);
        if (i >= 0 && i < photoFiles.length && !"".equals(photoFiles[i])) {
            path = "Gallery102061/gallery_664698_660523_102061/" + photoFiles[i];
        } else {
            path = "";
        }
        return path;
    }

    /**
     * FragmentStatePagerAdapter creates page fragments on demand and saves their state when they
     * are removed. The fragments map lets the activity reach live pages by position without
     * keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            super.destroyItem(viewGroup, i, obj);
            WeakReference<Fragment> weakReference = this.fragments.get(i);
            if(weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public int getCount() {
            return Gallery102061_Content.this.getResources().getStringArray(R.array.Gallery102061_photo_files).length;
        }

        @Override
        public Fragment getItem(int i) {
            PhotoViewerFragment fragment = null;
            Resources resources = Gallery102061_Content.this.getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery102061_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery102061_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery102061_photo_captions);
                if (files != null && titles != null && captions != null) {
                    fragment = PhotoViewerFragment.newInstance("Gallery102061/gallery_664698_660523_102061/" + files[i], titles[i], captions[i], Gallery102061_Content.this.captionsVisible, Gallery102061_Content.this.imageCache);
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            Object item = super.instantiateItem(viewGroup, i);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.fragments.get(i);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragments.put(i, new WeakReference<Fragment>(photoViewerFragment));
            }
            return item;
        }
    }

    /**
     * ACTION_WALLPAPER_CHANGED fires for any wallpaper change. The toast appears only while a
     * request from this screen is pending, and clearing the flag means one request gives one
     * toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Gallery102061_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery102061_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Takes one of two paths. Before API 9, when PermissionHelper requires no chooser, the asset
     * is streamed straight into WallpaperManager. Otherwise it is exported to public storage,
     * given a MediaStore URI and offered through an ACTION_ATTACH_DATA chooser.
     */
    private void setPhotoAs(int i) {
        String assetFilePath;
        InputStream inputStream;
        Uri uri = null;
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.isChooserRequired()) {
                assetFilePath = this.getPhotoPath(i);
                if (assetFilePath != "") {
                    try {
                        wallpaperPending = true;
                        // AssetManager.open, unlike openFd, also reads compressed assets.
                        inputStream = this.getResources().getAssets().open(assetFilePath);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        // Analytics events are logged only after setStream returns without an
                        // exception.
                        Analytics.logLabeledEvent("Photo", "Set as wallpaper", assetFilePath);
                        Analytics.logEvent("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                assetFilePath = this.getPhotoPath(i);
                if (assetFilePath != "") {
                    // A null URI means the export failed, so the user is told and nothing else
                    // runs.
                    Uri wallpaperUri = exportPhoto(i, wallpaperEnabled);
                    if (wallpaperUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File file = new File(wallpaperUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // Looks up the exported file's MediaStore row by its _data path; a row with
                    // _id 57 gives EXTERNAL_CONTENT_URI followed by "/57".
                    Cursor query = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    if (query != null && query.moveToFirst()) {
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
                    } else if (file.exists()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
                        uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    if (query != null) {
                        query.close();
                    }
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent createChooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        // FLAG_ACTIVITY_NEW_TASK starts the chooser in a new task.
                        createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Analytics.logLabeledEvent("Photo", "Set picture as", assetFilePath);
                        Analytics.logEvent("Photo", "Set picture as");
                        try {
                            // The wallpaper the user sets through the chooser gets the success toast.
                            wallpaperPending = true;
                            this.startActivity(createChooser);
                        } catch (ActivityNotFoundException e) {
                            // Reached when no activity handles the chooser intent;
                            // PermissionHelper's fallback takes precedence over setting the
                            // wallpaper directly.
                            if (PermissionHelper.hasFallback()) {
                                PermissionHelper.showFallback(this);
                            } else {
                                try {
                                    if (assetFilePath != "") {
                                        // No app can take the image, so it is set as wallpaper directly.
                                        try {
                                            wallpaperPending = true;
                                            inputStream = this.getResources().getAssets().open(assetFilePath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                            } finally {
                                                inputStream.close();
                                            }
                                            Analytics.logLabeledEvent("Photo", "Set as wallpaper", assetFilePath);
                                            Analytics.logEvent("Photo", "Set as wallpaper");
                                        } catch (IOException e2) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e2) {
                                    // ignored
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When write permission is already granted, the current page is set at once. Otherwise either
     * a rationale dialog whose OK button asks for it or a direct request runs, and the answer
     * arrives in onRequestPermissionsResult under code 2.
     */
    private void requestWriteAndSet() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    final String alertText = getString(R.string.file_save_permission_request);
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Only the positive button requests the permission; Cancel
                                    // just closes the dialog.
                                    ActivityCompat.requestPermissions(Gallery102061_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                default:
                                    break;
                            }
                        }
                    };
                    new android.support.v7.app.AlertDialog.Builder(this).setMessage(alertText).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
            } else {
                // Uses the literal 2, the same value permissionRequestCode has just been given.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setPhotoAs(pager.getCurrentItem());
        }
    }
}
