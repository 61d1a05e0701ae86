/*
 * Glide decoder that turns a stream into a Palette by peeking at its first byte. A zero byte means
 * palette data written with a leading marker: the marker is consumed and the rest is handed to the
 * wrapped palette decoder. Any other byte means image data, which the wrapped bitmap decoder turns
 * into a bitmap that is analysed against the eight PaletteTargets. decode is the entry point and
 * decodePalette does the work.
 */
package com.mivorio.dev660523.app664698;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Represents a decoder that returns a Palette given an InputStream.
 */

public class PaletteDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;

    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
            ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream source, int width, int height)
            throws IOException {
        // The peek below needs mark and reset, so a stream without them is wrapped in a
        // BufferedInputStream.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // A leading zero byte marks cached palette data, anything else is a bitmap.
        source.mark(1);
        // read() returns -1 at the end of the stream, so an empty stream also counts as a bitmap.
        // reset then puts the peeked byte back so the bitmap decoder sees the whole stream.
        boolean isBitmap = source.read() != 0;
        source.reset();

        Resource<Palette> resource;
        if (isBitmap) {
			Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height);
            try {
                Palette palette = new Palette.Builder(bitmapResource.get()).clearTargets().addTarget(PaletteTargets.first)
                        .addTarget(PaletteTargets.second).addTarget(PaletteTargets.third).addTarget(PaletteTargets.fourth)
                        .addTarget(PaletteTargets.fifth).addTarget(PaletteTargets.sixth).addTarget(PaletteTargets.seventh)
                        .addTarget(PaletteTargets.eighth).generate();

                // With no swatches from the first pass, the palette is generated again from the
                // same bitmap with the builder's default filters cleared, so colors those filters
                // rejected can form swatches.
                if (Collections.unmodifiableList(palette.getSwatches()).isEmpty()) {
                    // No swatches found, so build again with the builder's list cleared
                    Palette.Builder paletteBuilder = new Palette.Builder(bitmapResource.get()).clearTargets()
                            .addTarget(PaletteTargets.first).addTarget(PaletteTargets.second).addTarget(PaletteTargets.third)
                            .addTarget(PaletteTargets.fourth).addTarget(PaletteTargets.fifth).addTarget(PaletteTargets.sixth)
                            .addTarget(PaletteTargets.seventh).addTarget(PaletteTargets.eighth);
                    paletteBuilder.clearFilters();
                    palette = paletteBuilder.generate();
                }
				resource = new SimpleResource<>(palette);
            } finally {
                // Runs even when palette generation throws, so the bitmap resource is always
                // released.
                bitmapResource.recycle();
            }

        } else {
            // Consumes the zero marker so the palette decoder starts at the serialized data
            // itself.
            int marker = source.read();
            if (marker == 0) {
                resource = paletteDecoder.decode(source, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }

        return resource;
    }

    @Override
    public final Resource decode(Object o, int width, int height) throws IOException {
        // Anything other than an InputStream fails here with a ClassCastException.
        return decodePalette((InputStream) o, width, height);
    }

    @Override
    public final String getId() {
        return PaletteDecoder.class.getSimpleName();
    }
}
