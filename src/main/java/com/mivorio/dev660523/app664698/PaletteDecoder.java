package com.mivorio.dev660523.app664698;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Represents a decoder that returns a Palette given an InputStream.
 */

public class PaletteDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;

    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> pd,
            com.bumptech.glide.load.e<InputStream, Bitmap> bd) {
        paletteDecoder = pd;
        bitmapDecoder = bd;
    }

    /**
     * Decodes one of two inputs. A bitmap has a palette built from it. Cached palette data starts
     * with the zero byte PaletteEncoder writes.
     */
    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height)
            throws IOException {
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // A leading zero byte marks cached palette data, anything else is a bitmap.
        source.mark(1);
        // An empty stream reads -1, which also counts as a bitmap.
        boolean isBitmap = source.read() != 0;
        source.reset();

        com.bumptech.glide.load.b.l<android.support.v7.d.b> resource;
        if (isBitmap) {
			com.bumptech.glide.load.b.l<Bitmap> br = this.bitmapDecoder.a(source, width, height);
            try {
                // Both builds add the same eight PaletteTargets in the same order.
                android.support.v7.d.b palette = new android.support.v7.d.b.a(br.a()).a().a(PaletteTargets.first)
                        .a(PaletteTargets.second).a(PaletteTargets.third).a(PaletteTargets.fourth)
                        .a(PaletteTargets.fifth).a(PaletteTargets.sixth).a(PaletteTargets.seventh)
                        .a(PaletteTargets.eighth).b();

                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    // No swatches found, so build again with the builder's list cleared
                    android.support.v7.d.b.a paletteBuilder = new android.support.v7.d.b.a(br.a()).a()
                            .a(PaletteTargets.first).a(PaletteTargets.second).a(PaletteTargets.third)
                            .a(PaletteTargets.fourth).a(PaletteTargets.fifth).a(PaletteTargets.sixth)
                            .a(PaletteTargets.seventh).a(PaletteTargets.eighth);
                    paletteBuilder.a.clear();
                    palette = paletteBuilder.b();
                }
				resource = new c_2<>(palette);
            } finally {
                // Runs even when palette building throws.
                br.c();
            }

        } else {
            // Consumes the zero marker, so paletteDecoder starts right after it.
            int b1 = source.read();
            if (b1 == 0) {
                resource = paletteDecoder.a(source, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }

        return resource;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object o, int width, int height) throws IOException {
        return decodePalette((InputStream) o, width, height);
    }

    @Override
    public final String a() {
        // Returns the simple class name, so renaming the class changes this value.
        return PaletteDecoder.class.getSimpleName();
    }
}
