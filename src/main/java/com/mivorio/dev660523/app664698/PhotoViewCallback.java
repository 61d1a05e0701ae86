package com.mivorio.dev660523.app664698;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

/**
 * Sets a loaded bitmap on a {@link com.github.chrisbanes.photoview.PhotoView} if the view still carries the matching tag.
 */
public final class PhotoViewCallback implements ImageCache.BitmapLoadListener {

    // Uses a soft reference to the PhotoView so that we don't interfere with garbage collection
    private final SoftReference<PhotoView> photoViewRef;

    // Used to match the tag on the view when we finally get around to loading the image
    private final String tagKey;

    /**
     * Creates a new instance.
     *
     * @param photoViewCallback The PhotoView into which the image should eventually appear.
     * @param tagKey The key from the tag on the image view
     */
    public PhotoViewCallback(PhotoView photoViewCallback, String tagKey) {
        // The view can be collected while loading runs; the result is then dropped.
        this.photoViewRef = new SoftReference<>(photoViewCallback);
        this.tagKey = tagKey;
    }

    /**
     * Sets the image only if the PhotoView still exists and its tag is a String equal to tagKey,
     * ignoring case.
     */
    @Override
    public final void onBitmapLoaded(BitmapDrawable bitmap) {
        // Check if the view we worry about still exists.
        PhotoView photoView = photoViewRef.get();
        if (photoView == null)
            return;

        // Check if this view has been re-used for another image.
        Object tag = photoView.getTag();
        if (tag == null || !(tag instanceof String)) {
            return;
        }
        String tagVal = (String)tag;
        if (tagVal != null  && !tagVal.equalsIgnoreCase(this.tagKey)) {
            return;
        }

        // Set the image with our background loaded result and mark the view's tag as 'null'
        photoView.setImageDrawable(bitmap);
        // With the tag cleared, later callbacks for this view return early until a new tag is set.
        photoView.setTag(null);
    }

}
