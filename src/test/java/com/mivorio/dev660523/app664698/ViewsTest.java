/*
 * Robolectric tests of the app's custom views and helpers. They cover aspect-ratio measuring,
 * tinting, the sliding panel, bitmap sampling under a texture limit, grid column choice, spacing,
 * and the callbacks that only set a bitmap on a view still tagged for it. Most tests build a view
 * on a plain Activity with attributes from Robolectric's AttributeSetBuilder, then call measure,
 * layout or the callback directly.
 */
package com.mivorio.dev660523.app664698;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh, resumed bare Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A drawable with only an intrinsic size. Here 200x100 gives the 2:1 ratio behind every
     * expected number below.
     */
    private static ShapeDrawable sized(int width, int height) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    /**
     * Always sets ratioFlags. When percentX is given, it also sets ratioParent to the id recycler,
     * so a width cap can be read from that ancestor.
     */
    private AspectRatioImageView aspect(String flags, String percentX) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ratioFlags, flags);
        if (percentX != null) {
            attrs.addAttribute(R.attr.ratioParent, "@id/recycler").addAttribute(R.attr.ratioPercentX, percentX);
        }
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs.build());
        view.setImageDrawable(sized(200, 100));
        return view;
    }

    private static void measure(View view, int width, int height) {
        // A height of 0 means UNSPECIFIED, leaving the view free to derive its height.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                height == 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Test
    public void aspectRatioImageViewMeasuresFromItsAttributes() {
        AspectRatioImageView byWidth = aspect("width", null);
        measure(byWidth, 300, 0);
        // Width 300 at 2:1 gives a height of 300 / 2 = 150.
        assertEquals(150, byWidth.getMeasuredHeight());

        AspectRatioImageView byHeight = aspect("height", null);
        measure(byHeight, 1000, 50);
        // Height 50 at 2:1 gives a width of 100, even though 1000 is offered.
        assertEquals(100, byHeight.getMeasuredWidth());

        AspectRatioImageView inside = aspect("width|height", null);
        measure(inside, 300, 300);
        assertEquals(300, inside.getMeasuredWidth());
        // Fitting 2:1 inside 300x300: width is the limit, so the size is 300x150.
        assertEquals(150, inside.getMeasuredHeight());

        // Half of a 400 px wide ratio parent caps the width at 200.
        FrameLayout parent = new FrameLayout(activity);
        parent.setId(R.id.recycler);
        parent.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        AspectRatioImageView capped = aspect("width|height", "0.5");
        parent.addView(capped);
        measure(capped, 300, 300);
        assertEquals(200, capped.getMeasuredWidth());
        // The height follows the capped width: 200 / 2 = 100.
        assertEquals(100, capped.getMeasuredHeight());

        // A ratio parent that is not an ancestor applies no limit, up to the window's root.
        AspectRatioImageView unrelated = aspect("width|height", "0.5");
        activity.setContentView(unrelated);
        measure(unrelated, 300, 300);
        assertEquals(300, unrelated.getMeasuredWidth());
    }

    @Test
    public void tintableImageViewTintsWithAColourOrAColourStateList() {
        AttributeSet red = Robolectric.buildAttributeSet().addAttribute(R.attr.tintColor, "#ffff0000").build();
        // A plain colour value becomes the PorterDuffColorFilter's colour as it is.
        assertEquals(0xffff0000, ((PorterDuffColorFilter) new TintableImageView(activity, red).getColorFilter()).getColor());

        int listId = android.support.v7.appcompat.R.color.abc_primary_text_material_light;
        AttributeSet list = Robolectric.buildAttributeSet().addAttribute(R.attr.tintColor, "@color/abc_primary_text_material_light").build();
        TintableImageView view = new TintableImageView(activity, list);
        // A colour state list is resolved against the view's current drawable state, with 0 as the
        // fallback.
        int expected = AppCompatResources.getColorStateList(activity, listId).getColorForState(view.getDrawableState(), 0);
        assertEquals(expected, ((PorterDuffColorFilter) view.getColorFilter()).getColor());
    }

    @Test
    public void slidingPanelExpandsAndCollapsesWithAndWithoutAnimation() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.slideDuration, "120").build();
        SlidingPanel panel = new SlidingPanel(activity, attrs);
        // The panel starts hidden, so the first expand must make it visible.
        panel.setVisibility(View.GONE);
        activity.setContentView(panel);

        // Expanding without animation shows the panel at once and attaches no animation.
        panel.setExpanded(true, false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNull(panel.getAnimation());
        panel.layout(0, 0, 100, 50);
        panel.setExpanded(false, true);
        Animation slide = panel.getAnimation();
        assertEquals(120, slide.getDuration());
        // During the animated collapse the panel stays visible. It turns GONE only in
        // hideListener.onAnimationEnd, which the test calls directly instead of running the
        // animation.
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.hideListener.onAnimationEnd(slide);
        assertEquals(View.GONE, panel.getVisibility());

        panel.setExpanded(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A collapse without animation hides the panel at once.
        panel.setExpanded(false, false);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void bitmapSamplerHalvesUntilTheImageFitsTheTextureLimit() throws Exception {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
        // A fake hardware-accelerated canvas that reports a 100x100 bitmap limit. After one onDraw
        // the layout stops drawing (willNotDraw), and decodeSampled below uses that limit.
        layout.onDraw(new Canvas() {
            @Override public boolean isHardwareAccelerated() { return true; }
            @Override public int getMaximumBitmapWidth() { return 100; }
            @Override public int getMaximumBitmapHeight() { return 100; }
        });
        assertTrue(layout.willNotDraw());
        try {
            // 320x240 at most 100x100: 2 leaves 160x120, 4 gives 80x60.
            Bitmap bitmap = BitmapSampler.decodeSampled(activity.getAssets().open("Gallery102061/gallery_664698_660523_102061/photo_1.jpg"));
            assertEquals(80, bitmap.getWidth());
            assertEquals(60, bitmap.getHeight());
        } finally {
            // The limits live in BitmapSampler's static fields, so the test resets them to 0 to
            // keep them from leaking into other tests. With 0, the next decode keeps the full 320
            // px width.
            BitmapSampler.maxWidth = 0;
            BitmapSampler.maxHeight = 0;
        }
        Bitmap full = BitmapSampler.decodeSampled(activity.getAssets().open("Gallery102061/gallery_664698_660523_102061/photo_1.jpg"));
        assertEquals(320, full.getWidth());
    }

    @Test
    @Config(qualifiers = "w1200dp-h1920dp-mdpi")
    public void columnGridPicksTheCountClosestToTheOptimalCellOnWideScreens() {
        RecyclerView recycler = new RecyclerView(activity);
        ColumnGridLayoutManager grid = new ColumnGridLayoutManager(activity, 3);
        recycler.setLayoutManager(grid);
        // Sets the recycler reference directly, without attaching the grid to a window first.
        grid.recyclerViewRef = new java.lang.ref.WeakReference<>(recycler);
        // Not laid out yet: the count stays until the next layout.
        assertEquals(3, grid.computeSpanCount(3));

        // 2000 px with an optimal grid of 1200 px over 3 cells: 400 px cells, so 5 columns.
        recycler.layout(0, 0, 2000, 500);
        assertEquals(5, grid.computeSpanCount(3));

        // Each attach starts again from the minimum, not from the last computed count.
        grid.onAttachedToWindow(recycler);
        grid.onAttachedToWindow(recycler);
        assertEquals(5, grid.getSpanCount());
    }

    @Test
    public void spacingPadsTheGridAndEachCellAlike() {
        RecyclerView recycler = new RecyclerView(activity);
        Rect offsets = new Rect();
        new SpacingItemDecoration(activity).getItemOffsets(offsets, new View(activity), recycler, new RecyclerView.State());
        // The expected spacing is 2 dp converted to pixels, rounded to the nearest pixel.
        int spacing = (int) (2 * activity.getResources().getDisplayMetrics().density + 0.5);
        assertEquals(new Rect(spacing, spacing, spacing, spacing), offsets);
        // getItemOffsets also gives the recycler the same padding, so the outer edge matches the
        // gaps between cells.
        assertEquals(spacing, recycler.getPaddingLeft());
        // Each call returns a new drawable instance, never a shared one.
        assertNotSame(GradientDrawables.getGradientDrawable(), GradientDrawables.getGradientDrawable());
    }

    @Test
    public void callbacksSetTheImageOnlyOnTheViewStillWaitingForIt() {
        BitmapDrawable loaded = new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageView thumbnail = new ImageView(activity);
        thumbnail.setTag("photos/A.jpg");
        // The tag "photos/A.jpg" still matches the key "photos/a.jpg", so the comparison ignores
        // case. After delivery the tag is cleared.
        new ImageViewCallback(thumbnail, "photos/a.jpg").onBitmapLoaded(loaded);
        assertSame(loaded, thumbnail.getDrawable());
        assertNull(thumbnail.getTag());

        ImageView reused = new ImageView(activity);
        reused.setTag("photos/b.jpg");
        // A view already retagged for another photo is left untouched.
        new ImageViewCallback(reused, "photos/a.jpg").onBitmapLoaded(loaded);
        assertNull(reused.getDrawable());

        PhotoView photo = new PhotoView(activity);
        new PhotoViewCallback(photo, "photos/a.jpg").onBitmapLoaded(loaded);
        // PhotoViewCallback sets the image only when the tag equals the key, so an untagged view
        // stays empty.
        assertNull(photo.getDrawable());
        photo.setTag("photos/a.jpg");
        new PhotoViewCallback(photo, "photos/a.jpg").onBitmapLoaded(loaded);
        assertSame(loaded, photo.getDrawable());
    }
}
