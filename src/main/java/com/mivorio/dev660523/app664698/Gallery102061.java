/*
 * Shows a grid of photo thumbnails packaged as assets and lets the user open, set as wallpaper, or
 * share any of them. GalleryAdapter names each cell from the photo index array and loads it
 * through ImageCache. A tap starts the content activity at that position, while a long press
 * builds a context menu whose item id is the position and whose group id picks the action.
 * onContextItemSelected sends wallpaper requests through a storage permission check into
 * applyPhoto, which either streams the asset to WallpaperManager or copies it out with savePhoto
 * and offers a "set as" chooser. The wallpaperPending flag is shared with a receiver, registered
 * in onCreate, that turns the next wallpaper-changed broadcast into a success toast.
 */
package com.mivorio.dev660523.app664698;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Activity screen for one photo gallery; layout, ads and menus come from MivorioActivity, while
 * the grid, context actions and file export are handled here.
 */
public class Gallery102061 extends MivorioActivity
{
    //-----------------------------------------------------------------------------------------------------------------
    public final class GalleryAdapter extends RecyclerView.Adapter
    {
        /**
         * Shared thumbnail cache, fetched in the constructor and asked for every bound cell.
         */
        private ImageCache	imageCache = null;
        private Context		context = null;
        private final LayoutInflater inflater;
        /**
         * These field initialisers run when the adapter is built, so they call getResources on the
         * enclosing activity, which must already be created.
         */
        int photoIndexArrayRes = R.array.Gallery102061_photo_index_files;
        Resources resources = getResources();
        /**
         * One entry per grid cell; the array length is the item count, and the same position also
         * indexes R.array.Gallery102061_photo_files in getPhotoPath, so a position pairs a
         * thumbnail name here with a full photo there.
         */
        String[] photoNames = resources.getStringArray(photoIndexArrayRes);

        public GalleryAdapter(Context context)
        {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
        }

        @Override
        public int getItemCount()
        {
            return photoNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
        {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

            // A holder whose layout has no thumbnail view is left unbound rather than failing.
            if ((holder != null) && (holder.thumbnail != null))
            {
                String fileName = "Gallery102061/gallery_664698_660523_102061/" + photoNames[i];
                ImageViewCallback callbackObject = new ImageViewCallback(holder.thumbnail, fileName);
                final BitmapDrawable drawable;
                // The tag records which file this view is waiting for; a cache hit below clears it
                // at once, otherwise it stays while the callback, given the same view and name,
                // may still fill the image.
                holder.thumbnail.setTag(fileName);
                
                // A null drawable means no image is ready now, so the view keeps whatever it shows
                // until the callback object acts.
                drawable = imageCache.getDrawable(fileName, callbackObject);
                if (drawable != null)
                {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            final Context context = viewGroup.getContext();
            final View root;

            // Passing the parent with attach=false gives the entry the parent's layout params
            // while letting RecyclerView attach it itself.
            root = LayoutInflater.from(context).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(root);
        }



		/**
		 * Holds one grid cell; it is also the click and context-menu listener for that cell, so it
		 * reads the current adapter position when an event arrives.
		 */
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
        	ImageView thumbnail = null;
            
            public PhotoViewHolder(View itemView)
            {
                super(itemView);
                itemView.setOnClickListener(this);

                // The context-menu listener is only attached when at least one menu action is on,
                // so a long press never opens a menu holding just a header.
                if (wallpaperEnabled || shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Forces each thumbnail to an itemSize square; itemSize is computed in
                    // onCreate before the adapter exists.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

			@Override
			public final void onClick(View v)
			{
			    // The position at tap time is sent as index_position so the content screen can
			    // open on the same photo.
			    int index = getAdapterPosition();
			    final Class<?> clazz;
			    
				try
				{
					// The target activity is looked up by name; if it cannot be found, the catch
					// below makes the tap do nothing.
					clazz = Class.forName("com.mivorio.dev660523.app664698.Gallery102061_Content");
				    Intent intent = new Intent(Gallery102061.this, clazz);
				    // CLEAR_TOP reuses an existing content activity in the task and removes any
				    // activities above it.
				    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
				    intent.putExtra("index_position", index);
				    IntentLauncher.launch(Gallery102061.this, intent);
				}
				catch (ClassNotFoundException e)
				{
				}
			}
			
            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
            {
                // The position becomes each menu item's id and the group id tells the action, 1
                // for wallpaper and 3 for share; onContextItemSelected decodes both.
                int index = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled)
                {
                    contextMenu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled)
                {
                	contextMenu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    //-----------------------------------------------------------------------------------------------------------------

    GalleryAdapter		adapter;

    /**
     * Request code for the storage permission prompt; it is set to 2 just before asking, matching
     * the case handled in onRequestPermissionsResult.
     */
    int					permissionRequestCode;
    /**
     * Keeps the chosen position across the asynchronous permission prompt so the grant callback
     * can apply the same photo.
     */
    private int			selectedPosition;

    /**
     * -1 means not yet known; onCreate fills it from ActivityMenuHelper.
     */
    int					activityIndex = -1;
    private int			initialIndex = -1;

    /**
     * Read once when the activity is constructed; it decides both whether the menu entry is shown
     * and whether applyPhoto does anything.
     */
    private boolean 	wallpaperEnabled = !Capabilities.isWallpaperDisabled();
    private boolean 	shareEnabled = true;
    
    /**
     * Set just before a wallpaper attempt and cleared on failure or by the receiver, so only
     * wallpaper changes started here raise the success toast.
     */
    private boolean		wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, tying its lifetime to this activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Cell edge in pixels and grid column count, both derived from the display size in onCreate.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    
    /**
     * Static, so one ad settings object serves every instance of this screen.
     */
    private static MivorioActivity.AdSettings helper = new MivorioActivity.AdSettings();

    @Override
    protected final boolean isAdEnabled()
    {
        return helper.isEnabled(this, "none");
    }

    @Override
    protected final boolean isHomeEnabled()
    {
        return false;
    }

    @Override
    public final String[] getActivityClassNames()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName()
    {
        return "Photo Index";
    }

    @Override
    protected final String getTitleText()
    {
        return getString(R.string.Gallery102061_activity_title);
    }

    @Override
    protected final void showLayout()
    {
        setContentView(R.layout.photo_index_main);
    }





    protected RecyclerView			recyclerView;
    protected RecyclerView.LayoutManager	layoutManager;

    /**
     * 1 selects a grid with spanCount columns plus spacing; 0 or any other value gives a
     * single-column list.
     */
    private int layoutMode = 1;

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        final boolean result;

        // Item ids are adapter positions, and -1 matches RecyclerView.NO_POSITION, so an item
        // built for a holder with no position goes to the superclass.
        switch(item.getItemId())
        {
        case -1:
        	result = super.onContextItemSelected(item);
        	break;
        	
        default:
            switch(item.getGroupId())
            {
            case 1:
                if (wallpaperEnabled)
                {
                    // Both values are stored before any prompt, because the grant callback reads
                    // them later.
                    permissionRequestCode = 2;
                    selectedPosition = item.getItemId();
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        // When the user has declined before, a dialog explains why; only its
                        // positive button goes on to the system prompt, and cancel drops the
                        // request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                            {
                                @Override
                                public final void onClick(DialogInterface dialog, int which)
                                {
                                    switch (which)
                                    {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery102061.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                        break;
                                    default:
                                        break;
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        }
                        else
                        {
                            // Same request code as permissionRequestCode, so the result lands in
                            // case 2 of onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                        }
                    }
                    else
                    {
                        // Permission is already held, so the photo is applied immediately.
                        applyPhoto(selectedPosition);
                    }
                }
                break;
            // Group 2 is consumed without any action.
            case 2:
                break;
            case 3:
                if (shareEnabled)
                {
                	// The intent is null when sharing is off or the photo entry is empty, in which
                	// case nothing starts.
                	Intent shareIntent = getPhotoSharingIntent(item.getItemId());
                	if (shareIntent != null)
                	{
                		startActivity(shareIntent);
                	}
                }
                break;
            default:
                // Unknown groups return the superclass result directly and skip the result = true
                // below.
                return super.onContextItemSelected(item);
            }

            result = true;
        }
        
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        IntentFilter filter;

        super.onCreate(savedInstanceState);
        
        filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before anything else so a wallpaper change made from this screen is always
        // heard.
        registerReceiver(wallpaperReceiver, filter);

        if (activityIndex == -1)
        {
            activityIndex = ActivityMenuHelper.getActivityIndex(this);
        }
        
        // Sets up the layout, which must come before findViewById below so the recycler and ad
        // container can be found.
        setupLayout();
        
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            
            /** Find largest size to snap to */
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            
            /** Find largest integral size thumbnails are allowed to be and square them up */
            spanCount = display.getWidth() / itemSize;
            // Continuing, 1920 / 360 = 5 columns truncates 5.33, so spanCount rises to 6 and
            // itemSize becomes 1920 / 6 = 320, filling the width exactly; on 1080 by 1920, 1080 /
            // 360 = 3 is exact and stays 3 columns of 360.
            if (spanCount < (double) display.getWidth() / itemSize)
            {
                spanCount++;
            }
            itemSize = display.getWidth() / spanCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            switch(layoutMode)
            {
            case 0:
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                layoutManager = new GridLayoutManager(this, spanCount);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this);

            // Spacing decoration is only added in grid mode.
            if (layoutMode == 1)
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));

            recyclerView.setAdapter(adapter);
        }

        LinearLayout layout = findViewById(R.id.contentAdLayout);
        // The ad banner loads even when the recycler view is missing from the layout.
        AdBanner.load(this, layout, AdSettings.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        // Pairs with the registration in onCreate; the receiver was registered once, so it is
        // unregistered once here.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
        case 2:
            // An interrupted request delivers empty result arrays, so the length is checked before
            // reading the first grant.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
            {
                // Uses the position saved when the wallpaper item was picked, not anything from
                // the permission result.
                applyPhoto(selectedPosition);
            }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    //-----------------------------------------------------------------------------------------------------------------

    private String getPhotoPath(int index)
    {
        // Full-size photo names, indexed by the same adapter position as the thumbnail array.
        final String[] photoFiles = getResources().getStringArray(R.array.Gallery102061_photo_files);
        
        String path = photoFiles[index];
        // An empty entry means no full photo for this position; callers test for "" before using
        // the path.
        if("".equals(path))
            return "";
        
        // Full photos share the asset folder used for thumbnails.
        return "Gallery102061/gallery_664698_660523_102061/" + path;
    }

    private Uri savePhoto(int index, boolean wallpaper)
    {
        String assetFilePath = getPhotoPath(index);
        if (assetFilePath != "")
        {
            
            // The asset path is parsed only to get its last path segment as the file name.
            Uri assetFileUri = Uri.parse(assetFilePath);
            if (assetFileUri != null)
            {
                String fileName = assetFileUri.getLastPathSegment();
                // The suffix keeps the dot, so "a.png" gives ".png"; a name without a dot has none.
                String suffix = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                String imageFilePath;
                
                Uri fileUri = null;
                File file = null;
                
                
                // For a wallpaper the base name becomes "wallpaper" but the asset's extension is
                // kept, so "sea.png" is saved as "wallpaper.png"; a non-wallpaper with no name
                // becomes "image.jpg", and any other name is kept as is.
                if (wallpaper && ((fileName == null) || "".equals(fileName)))
                {
                    fileName = "wallpaper";
                    suffix = ".jpg";
                }
                else if (wallpaper)
                {
                    suffix = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                    fileName = "wallpaper";
                }
                else if ((fileName == null) || "".equals(fileName))
                {
                    fileName = "image";
                    suffix = ".jpg";
                }
                
                File dir;
                
                // From API 8 the platform's public Pictures directory is used; older versions
                // build the same location by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Broken Screen Wallpapers");
                }
                else
                {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Broken Screen Wallpapers");
                }
                
                // The result of mkdirs is not checked; if the folder still does not exist, opening
                // the output file throws and the method returns null.
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                
                imageFilePath = dir.getAbsolutePath();
                if (imageFilePath != null)
                {
                    imageFilePath = uniqueFilePath(imageFilePath, fileName, suffix);
                }
                
                if (imageFilePath != null)
                {
                    fileUri = Uri.parse(imageFilePath);
                    if (fileUri != null)
                    {
                        file = new File(fileUri.getPath());
                    }
                }
                
                if (file != null)
                {
                    try
                    {
                        // openFd needs the asset stored uncompressed in the package; otherwise it
                        // throws IOException and this method returns null.
                        copyAsset(Gallery102061.this.getResources().getAssets().openFd(assetFilePath), file);
                        
                        // The scan broadcast lets MediaStore index the new file, which applyPhoto
                        // then looks up by path.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        Gallery102061.this.sendBroadcast(intent);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // A failed copy removes the partial file so a broken image is not left in
                        // the gallery.
                        file.delete();
                        return null;
                    }
                }
                
                // The URI is returned whenever a target path was built and the copy succeeded.
                return fileUri;
            }
        }

        return null;
    }

    /**
     * Tries name+suffix, then name1+suffix, name2+suffix and so on; with wallpaper.png and
     * wallpaper1.png present it returns wallpaper2.png. It only checks existence, so the name is
     * free only at the time of the call.
     */
    private static String uniqueFilePath(String dir, String fileName, String suffix)
    {
        String name = fileName + suffix;
        File file = new File(dir, name);
        int counter = 0;

        while (file.exists())
        {
            counter += 1;
            name = fileName + counter + suffix;
            file = new File(dir, name);
        }

        return "file://" + dir + File.separator + name;
    }

    /**
     * Streams the asset descriptor's bytes into dstFile 8 KB at a time; errors are printed and
     * rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor srcFile, File dstFile) throws IOException
    {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try
        {
            byte[] buffer = new byte[8192];

            in = new BufferedInputStream(srcFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));

            // read returns -1 at end of stream, and only the len bytes actually read are written.
            for (int len = in.read(buffer); len != -1; len = in.read(buffer))
            {
                out.write(buffer, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    // Closing the buffered output flushes its last partial buffer into the file.
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    //-----------------------------------------------------------------------------------------------------------------

    private void applyPhoto(int index)
    {
        // Two routes: before API 9, when no chooser is needed, the asset goes straight to
        // WallpaperManager; otherwise it is exported to storage and offered to a "set as" chooser.
        if (wallpaperEnabled)
        {
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.isChooserRequired())
	    {
            String assetFilePath = getPhotoPath(index);
            
            if (assetFilePath != "")
            {
                try
                {
                    // Set before setStream so the wallpaper-changed broadcast that follows finds
                    // it true and shows the success toast.
                    wallpaperPending = true;
                    InputStream in = getResources().getAssets().open(assetFilePath);
                    try
                    {
                        WallpaperManager.getInstance(this).setStream(in);
                    }
                    finally
                    {
                        in.close();
                    }
                    Analytics.logLabeledEvent("Photo", "Set as wallpaper", assetFilePath);
                    Analytics.logEvent("Photo", "Set as wallpaper");
                }
                catch (IOException e)
                {
                    // Cleared on failure so a later, unrelated wallpaper change does not show a
                    // success toast.
                    wallpaperPending = false;
                    Toast.makeText(Gallery102061.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
	    }
        else if (wallpaperEnabled)
        {
            String assetFilePath = getPhotoPath(index);
            if (assetFilePath != "")
            {
                Uri imageUri = null;
                // wallpaperEnabled is true here, so the copy is saved under the "wallpaper" base
                // name.
                final Uri wallpaperUri = savePhoto(index, wallpaperEnabled);
                if (wallpaperUri == null)
                {
                    Toast.makeText(Gallery102061.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File imageFile = new File(wallpaperUri.getPath());
                String filePath = imageFile.getAbsolutePath();
                ContentResolver resolver = getContentResolver();
                final int imageId;

                // Looks up the saved file in MediaStore by its path, since the scan requested in
                // savePhoto may or may not have finished.
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
                // Ensure result set is pointing at at least one result
                if (cursor != null && cursor.moveToFirst())
                {
                    imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                }
                else if (imageFile.exists())
                {
                    // When the scan has not indexed the file yet, a row holding only its path is
                    // inserted to get a content URI.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); 
                }
                if (cursor != null)
                {
                    cursor.close();
                }

                // Without a content URI nothing is offered, and no toast is shown.
                if (imageUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task rather than on this activity's
                    // stack.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Analytics.logLabeledEvent("Photo", "Set picture as", assetFilePath);
                    Analytics.logEvent("Photo", "Set picture as");
                    try
                    {
                        // The wallpaper the user sets through the chooser gets the success toast.
                        wallpaperPending = true;
                        startActivity(chooser);
                    }
                    catch(ActivityNotFoundException ex)
                    {
                        // When no app can take the chooser, a fallback from PermissionHelper is
                        // preferred; otherwise the asset is set directly as in the older route.
                        if (PermissionHelper.hasFallback())
                        {
                            PermissionHelper.showFallback(this);
                        }
                        else
                        {
                            try
                            {
                                String assetFilePath2 = getPhotoPath(index);
                                if (assetFilePath2 != "")
                                {
                                    try
                                    {
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(assetFilePath2);
                                        try
                                        {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        }
                                        finally
                                        {
                                            in.close();
                                        }
                                        Analytics.logLabeledEvent("Photo", "Set as wallpaper", assetFilePath2);
                                        Analytics.logEvent("Photo", "Set as wallpaper");
                                    }
                                    catch (IOException e)
                                    {
                                        wallpaperPending = false;
                                        Toast.makeText(Gallery102061.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {}
                        }
                    }
                }
            }
        }
        }
    }

    /**
     * Builds a share chooser whose stream is a content URI naming the app's asset provider
     * followed by the asset path, so the photo is shared without first being copied out; it
     * returns null when sharing is off or the entry is empty.
     */
    private Intent getPhotoSharingIntent(int index)
    {
        Intent result = null;

        if (shareEnabled)
        {
            Intent share = new Intent(Intent.ACTION_SEND);

            // The type is always image/jpeg, whatever the asset's extension.
            share.setType("image/jpeg");

            String assetFilePath = getPhotoPath(index);
            if (assetFilePath != "")
            {
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660523.app664698.provider.FileAssetProvider/" + assetFilePath));
                result = Intent.createChooser(share, getString(R.string.share_using));
            }
        }

        return result;
    }

    /**
     * Hears every wallpaper change while the activity exists and reports success only for changes
     * this screen started.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared after the toast so each attempt gives one success message.
                wallpaperPending = false;
            }
        }
    }

}
