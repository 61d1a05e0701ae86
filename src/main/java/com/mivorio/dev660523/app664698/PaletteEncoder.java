package com.mivorio.dev660523.app664698;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Represents an encoder that writes a Palette object to a stream.
 */

public class PaletteEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Writes the zero marker PaletteDecoder checks for, then the delegate's output. If the marker
     * write fails, returns false.
     */
    private boolean encodePalette(Resource<Palette> resource, OutputStream os) {
        try {
            // Leading zero byte marks the data as a palette
            os.write(0);
            return paletteEncoder.encode(resource, os);

        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object o, OutputStream outputStream) {
        // Throws ClassCastException for anything that is not a Resource.
        return encodePalette((Resource<Palette>) o, outputStream);
    }
}
