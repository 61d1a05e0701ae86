/*
 * Glide encoder that wraps the resource's palette in a SerializablePalette and writes it to the
 * stream with Java serialization. It returns true on success and false if writing throws an
 * IOException. PaletteReader reads the same form back.
 */
package com.mivorio.dev660523.app664698;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Represents an encoder that writes a Palette object to a stream.
 */

public class PaletteWriter implements ResourceEncoder {

    private static boolean writePalette(Resource<Palette> resource, OutputStream os) {
        boolean result;
        SerializablePalette serializablePalette = new SerializablePalette(resource.get());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(serializablePalette);
            // Flush pushes the buffered object data through to os. The ObjectOutputStream is not
            // closed, so os stays open for the caller.
            oos.flush();
            result = true;

        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    @Override
    public final String getId() {
        return PaletteWriter.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object o, OutputStream outputStream) {
        return writePalette((Resource<Palette>) o, outputStream);
    }
}
