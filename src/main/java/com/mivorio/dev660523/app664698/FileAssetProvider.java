/*
 * A read-only content provider that serves the app's bundled assets. The asset name is the URI
 * path without its leading slash. The open methods return an AssetManager descriptor and report
 * any IOException as FileNotFoundException. query returns a single metadata row built from the
 * URI. Every asset is typed image/jpeg, and insert, update and delete change nothing.
 */
package com.mivorio.dev660523.app664698;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

  private static String unableToOpenMessage(Uri uri) {
    // The URI is formatted into the localized unable_to_open_file string resource.
    return (MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri));
  }

  private AssetManager assetManager;

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    // The type is fixed and does not depend on the URI or the asset's contents.
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public boolean onCreate() {
    // The AssetManager is cached here and used by the open and query methods.
    assetManager = getContext().getAssets();
    return true;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    // Example: the path "/img/a.jpg" opens the asset "img/a.jpg"; nested folders are kept.
    String assetName = uri.getPath().substring(1);
    if (assetName == null) {
      throw new FileNotFoundException(unableToOpenMessage(uri));
    }

    try {
      // AssetManager.openFd only works for assets stored uncompressed in the package. Compressed
      // assets throw an IOException, which becomes FileNotFoundException here.
      return assetManager.openFd(assetName);
    }
    catch (IOException ioe) {
      throw new FileNotFoundException(unableToOpenMessage(uri));
    }
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
    String assetName = uri.getPath().substring(1);
    if (assetName == null) {
      throw new FileNotFoundException(unableToOpenMessage(uri));
    }

    try {
      return assetManager.openFd(assetName);
    }
    catch (IOException ioe) {
      throw new FileNotFoundException(unableToOpenMessage(uri));
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // Projection, selection and sort order are ignored; the cursor's columns depend only on
    // whether a size was found.
    String assetName = uri.getPath().substring(1);
    AssetFileDescriptor afd;
    // A size of 0 stands for a missing asset, an unopenable asset, or an empty asset. In all three
    // cases the SIZE column is left out.
    long fSize = 0;

    if (assetName != null) {
      try {
        afd = assetManager.openFd(assetName);
        if (afd != null) {
          fSize = afd.getLength();
          // The descriptor is only needed for its length, so it is closed straight away.
          afd.close();
        }
      }
      catch (IOException ioe) {    // Just say the file does not exist
      }
    }

    String[] cols;
    if (fSize == 0) {
      cols = new String[]{MediaStore.MediaColumns.DISPLAY_NAME,
          MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
    } else {
      cols = new String[]{MediaStore.MediaColumns.DISPLAY_NAME,
          MediaStore.MediaColumns.SIZE,
          MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
    }

    MatrixCursor mc = new MatrixCursor(cols);
    if (fSize == 0) {
      // DISPLAY_NAME and DATA both hold the last path segment, not a file path. Example:
      // "/img/a.jpg" gives "a.jpg" for both.
      mc.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
    } else {
      mc.addRow(new Object[]{uri.getLastPathSegment(), fSize, "image/jpeg", uri.getLastPathSegment()});
    }
    return mc;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

}
