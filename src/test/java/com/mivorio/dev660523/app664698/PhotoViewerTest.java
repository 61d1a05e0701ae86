/*
 * Robolectric tests for the photo viewer: opening it from the index, paging, the captions toggle
 * in the menu, keeping state across recreation, and the up arrow. Pages are reached through the
 * adapter's stored fragments. Screens.await lets background decodes and posted work finish before
 * each check.
 */
package com.mivorio.dev660523.app664698;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private static View page(Gallery102061_Content viewer, int index) {
        // Reads the page's view through the fragment the adapter stored; a page the pager has not
        // built has no view to read.
        return viewer.adapter.fragments.get(index).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean captionShown(Gallery102061_Content viewer, int index) {
        // Captions count as shown only while the panel is VISIBLE.
        return page(viewer, index).findViewById(R.id.caption_panel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tapOpensThePhotoThenSwipeCaptionsAndUp() throws Exception {
        Gallery102061 index = Robolectric.buildActivity(Gallery102061.class).setup().get();
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery102061_Content.class.getName(), open.getComponent().getClassName());

        // The intent the index started is reused, so the viewer gets the same extras.
        ActivityController<Gallery102061_Content> controller = Robolectric.buildActivity(Gallery102061_Content.class, open).setup();
        final Gallery102061_Content viewer = controller.get();
        assertEquals(viewer.getString(R.string.Gallery102061_activity_title), viewer.getSupportActionBar().getTitle());
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("Green", text(page(viewer, 1), R.id.title));
        assertEquals("A green placeholder photo.", text(page(viewer, 1), R.id.caption));
        assertTrue(captionShown(viewer, 1));
        // The photo arrives from a background decode, so the check repeats until a bitmap is
        // present.
        assertTrue(Screens.await(() -> Screens.hasBitmap(((ImageView) page(viewer, 1).findViewById(R.id.photo)).getDrawable())));

        viewer.pager.setCurrentItem(2);
        // An always-true condition is used only for the wait, so the newly selected page gets
        // built.
        Screens.await(() -> true);
        assertEquals("Blue", text(page(viewer, 2), R.id.title));
        assertEquals("A blue placeholder photo.", text(page(viewer, 2), R.id.caption));

        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertTrue(Screens.await(() -> !captionShown(viewer, 2)));
        viewer.pager.setCurrentItem(1);
        // Page 1 was built with captions shown, so this proves the toggle also reaches pages other
        // than the current one.
        assertTrue(Screens.await(() -> !captionShown(viewer, 1)));

        // recreate destroys the activity and rebuilds it from saved state, so the pager position
        // and the hidden captions must come back from that state.
        controller.recreate();
        final Gallery102061_Content recreated = controller.get();
        Screens.await(() -> true);
        assertEquals(1, recreated.pager.getCurrentItem());
        assertTrue(!captionShown(recreated, 1));

        shadowOf(recreated).clickMenuItem(R.id.captions);
        assertTrue(Screens.await(() -> captionShown(recreated, 1)));

        // Up starts the index and finishes the viewer.
        shadowOf(recreated).clickMenuItem(android.R.id.home);
        assertEquals(Gallery102061.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void captionToggleReachesLivePagesAtOnceAndPagesMadeLater() throws Exception {
        final Gallery102061_Content viewer = Robolectric.buildActivity(Gallery102061_Content.class).setup().get();
        // Toggled right after launch, before any page change.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The current page hides at once, with no wait.
        assertTrue(!captionShown(viewer, 1));
        assertTrue(Screens.await(() -> !captionShown(viewer, 0)));

        // Jumping to page 5 without animation builds a page that did not exist when captions were
        // toggled; it must start hidden.
        viewer.pager.setCurrentItem(5, false);
        Screens.await(() -> true);
        assertTrue(!captionShown(viewer, 5));
    }
}
