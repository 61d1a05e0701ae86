/*
 * Launches the photo index under Robolectric. It checks that the title matches the resource, that
 * the recycler lays out one child for each entry in the index file array, and that
 * Screens.awaitThumbnails reports every thumbnail loaded.
 */
package com.mivorio.dev660523.app664698;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    @Test
    public void launchingTheIndexLoadsEveryThumbnail() throws Exception {
        Gallery102061 activity = Robolectric.buildActivity(Gallery102061.class).setup().get();
        int photos = activity.getResources().getStringArray(R.array.Gallery102061_photo_index_files).length;

        assertEquals(activity.getString(R.string.Gallery102061_activity_title), activity.getSupportActionBar().getTitle());
        assertEquals(photos, ((RecyclerView) activity.findViewById(R.id.recycler)).getChildCount());
        assertEquals(photos, Screens.awaitThumbnails(activity));
    }
}
