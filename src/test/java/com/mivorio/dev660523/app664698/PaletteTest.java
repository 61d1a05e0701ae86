/*
 * Robolectric tests for the palette pipeline built on Glide. Images decode through
 * StreamBitmapDecoder into a Palette with eight targets, and palettes pass through PaletteEncoder
 * and back through the same decoder unchanged. PaletteTarget accepts any size and passes its
 * palette on. The manifest names one Glide module that prefers ARGB_8888.
 */
package com.mivorio.dev660523.app664698;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SizeReadyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One decoder takes both image streams and encoded palettes, as roundTrip shows by decoding
     * the encoder's bytes with it.
     */
    private final PaletteDecoder decoder = new PaletteDecoder(new PaletteReader(), new StreamBitmapDecoder(context));
    private final PaletteEncoder encoder = new PaletteEncoder(new PaletteWriter());

    @SuppressWarnings("unchecked")
    private Palette decode(InputStream in) throws Exception {
        // 100 by 100 is passed as the requested size. The palette is unwrapped from Glide's
        // Resource, hence the unchecked cast.
        return ((Resource<Palette>) decoder.decode(in, 100, 100)).get();
    }

    private Palette roundTrip(Palette palette) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(encoder.encode(new SimpleResource<>(palette), out));
        // The test requires encoded output to start with a zero byte before it goes back through
        // the decoder that also takes images.
        assertEquals(0, out.toByteArray()[0]);
        return decode(new ByteArrayInputStream(out.toByteArray()));
    }

    private static void assertSamePalette(Palette expected, Palette actual) {
        // Swatches are compared by value and in order.
        assertEquals(expected.getSwatches(), actual.getSwatches());
        assertEquals(expected.getTargets().size(), actual.getTargets().size());
        for (int i = 0; i < expected.getTargets().size(); i++) {
            // Targets must be the very same objects after decoding, not just equal ones, and each
            // must map to an equal swatch.
            assertSame(expected.getTargets().get(i), actual.getTargets().get(i));
            assertEquals(expected.getSwatchForTarget(expected.getTargets().get(i)), actual.getSwatchForTarget(actual.getTargets().get(i)));
        }
    }

    @Test
    public void palettesOfTwoImagesSurviveTheEncoderAndDecoder() throws Exception {
        Palette red = decode(context.getAssets().open("Gallery102061/gallery_664698_660523_102061/photo_1.jpg"));
        Palette blue = decode(context.getAssets().open("Gallery102061/gallery_664698_660523_102061/photo_3.jpg"));
        assertEquals(8, red.getTargets().size());
        // Two different photos must give different swatches, so a decoder that returned a fixed
        // palette would fail here.
        assertNotEquals(red.getSwatches(), blue.getSwatches());

        assertSamePalette(red, roundTrip(red));
        assertSamePalette(blue, roundTrip(blue));
    }

    @Test
    public void anImageOfOneFilteredColourStillYieldsASwatch() throws Exception {
        Palette white = decode(getClass().getResourceAsStream("/white.png"));
        // A single-colour image still gives exactly one swatch. HSL index 2 is lightness.
        assertEquals(1, white.getSwatches().size());
        // Near white, which the default filter drops.
        assertTrue(white.getSwatches().get(0).getHsl()[2] > 0.95f);
    }

    @Test
    public void paletteTargetTakesAnySizeAndHandsOnThePalette() throws Exception {
        final int[] size = new int[2];
        final Palette[] ready = new Palette[1];
        PaletteTarget target = new PaletteTarget(new PaletteCallback() {
            @Override
            public void onPaletteReady(Palette p) {
                ready[0] = p;
            }
        });
        // getSize answers at once through the callback, with SIZE_ORIGINAL for both sides.
        target.getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        });
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);

        Palette palette = decode(context.getAssets().open("Gallery102061/gallery_664698_660523_102061/photo_2.jpg"));
        // The transition argument is null; the target must pass the same palette object to its
        // callback.
        target.onResourceReady(palette, null);
        assertSame(palette, ready[0]);
    }

    @Test
    public void glideFindsTheConfigurationInTheManifest() throws Exception {
        // Reads the Glide modules declared in the test manifest; exactly one is expected.
        List<GlideModule> modules = new ManifestParser(context).parse();
        assertEquals(1, modules.size());
        GlideBuilder builder = new GlideBuilder(context);
        modules.get(0).applyOptions(context, builder);
        // decodeFormat is private in GlideBuilder, so the test reads it by reflection and depends
        // on that field name.
        Field format = GlideBuilder.class.getDeclaredField("decodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.get(builder));
    }
}
