package com.mivorio.dev660523.app664698;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Represents an encoder that writes a Palette object to a stream.
 */

public class PaletteWriter implements com.bumptech.glide.load.f {

    /**
     * Returns false on any IOException, including one raised while the object stream writes its
     * header.
     */
    private static boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        boolean result;
        SerializablePalette serializablePalette = new SerializablePalette(resource.a());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(serializablePalette);
            // Flushes so buffered object data reaches os; os is left open for its owner.
            oos.flush();
            result = true;

        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    @Override
    public final String a() {
        return PaletteWriter.class.getSimpleName();
    }

    @Override
    public final boolean a(Object o, OutputStream outputStream) {
        return writePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) o, outputStream);
    }
}
