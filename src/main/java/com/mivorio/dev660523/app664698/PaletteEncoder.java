package com.mivorio.dev660523.app664698;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Represents an encoder that writes a Palette object to a stream.
 */

public class PaletteEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Writes the zero marker PaletteDecoder checks for, then the delegate's output. If the marker
     * write fails, returns false.
     */
    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        try {
            // Leading zero byte marks the data as a palette
            os.write(0);
            return paletteEncoder.a(resource, os);

        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object o, OutputStream outputStream) {
        // Throws ClassCastException for anything that is not a com.bumptech.glide.load.b.l.
        return encodePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) o, outputStream);
    }
}
