/*
 * A test content provider that records each inserted _data path in a list. It answers queries by
 * exact path match, returning row ids that are list positions plus one. Code that registers an
 * image by file path and then looks it up by path can run under Robolectric. Delete and update
 * change nothing and report zero rows.
 */
package com.mivorio.dev660523.app664698;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * MediaStore as it takes rows by file path (_data), for tests: Robolectric's own refuses them.
 */
public final class LegacyMediaStore extends ContentProvider {
    /**
     * Index i holds the path of the row with _id i + 1. Duplicates are kept, each with its own id.
     */
    final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Answers "_data=? " with the _id of each row whose path matches. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns._ID });
        for (int i = 0; i < paths.size(); i++) {
            // Only the first selection argument is read, and the selection text is ignored. Once
            // any path is stored, null or empty arguments throw.
            if (paths.get(i).equals(selectionArgs[0])) {
                // With paths [a, b, a], a query for a returns ids 1 and 3.
                cursor.addRow(new Object[] { i + 1 });
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        // The id matches the one query returns: after the first insert the size is 1, giving the
        // uri with /1 appended.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
