package com.mivorio.dev660523.app664698;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Represents a decoder that returns a Palette given an InputStream.
 */

public class PaletteReader implements com.bumptech.glide.load.e {
    /**
     * Reads one serialized SerializablePalette, the form PaletteWriter writes. Any failure,
     * including a wrong class or bad data, is rethrown as IOException.
     */
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream source)
            throws IOException {
        com.bumptech.glide.load.b.l<android.support.v7.d.b> resource;
        try {
            // The stream is not closed here, so its owner keeps control of it.
            ObjectInputStream ois = new ObjectInputStream(source);
            SerializablePalette sp = (SerializablePalette)ois.readObject();
			resource = new c_2<>(sp.palette);

        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }

        return resource;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object o, int width, int height) throws IOException {
        return readPalette((InputStream) o);
    }

    @Override
    public final String a() {
        return PaletteReader.class.getSimpleName();
    }
}
