package com.mivorio.dev660523.app664698;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Sets a loaded bitmap on an {@link ImageView} if the view still carries the matching tag.
 */
public final class ImageViewCallback implements ImageCache.BitmapLoadListener {

    // Uses a soft reference to the image view so that we don't interfere with garbage collection
    private final SoftReference<ImageView> viewRef;

    // Used to match the tag on the view when we finally get around to loading the image
    private final String tagKey;

    /**
     * Creates a new instance of itself.
     *
     * @param view The image view into which the image should eventually appear.
     * @param tagKey The key from the tag on the image view
     */
    public ImageViewCallback(ImageView view, String tagKey) {
        // The view can be collected while loading runs; the result is then dropped.
        this.viewRef = new SoftReference<>(view);
        this.tagKey = tagKey;
    }

    /**
     * Sets the image only if the view still exists and its tag is a String equal to tagKey,
     * ignoring case.
     */
    @Override
    public final void onBitmapLoaded(BitmapDrawable bitmap) {
        // Check if the view we worry about still exists.
        ImageView view = this.viewRef.get();
        if (view == null)
            return;

        // Check if this view has been re-used for another image.
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof String)) {
            return;
        }
        String tagVal = (String)tag;
        if (tagVal != null  && !tagVal.equalsIgnoreCase(this.tagKey)) {
            return;
        }

        // Set the image with our background loaded result and mark the view's tag as 'null'
        view.setImageDrawable(bitmap);
        // With the tag cleared, later callbacks for this view return early until a new tag is set.
        view.setTag(null);
    }
}
