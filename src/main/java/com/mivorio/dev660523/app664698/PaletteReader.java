/*
 * Glide decoder that reads one Java-serialized SerializablePalette from the stream and wraps its
 * palette in a SimpleResource, ignoring width and height. Any failure, such as a corrupt stream or
 * an object of another class, is rethrown as an IOException with the original cause attached.
 */
package com.mivorio.dev660523.app664698;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Represents a decoder that returns a Palette given an InputStream.
 */

public class PaletteReader implements ResourceDecoder {
    private static Resource<Palette> readPalette(InputStream source)
            throws IOException {
        Resource<Palette> resource;
        try {
            // The stream must start at the serialized object, so any marker byte has to be
            // consumed before this call.
            ObjectInputStream ois = new ObjectInputStream(source);
            SerializablePalette sp = (SerializablePalette)ois.readObject();
			resource = new SimpleResource<>(sp.palette);

        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }

        return resource;
    }

    @Override
    public final Resource decode(Object o, int width, int height) throws IOException {
        return readPalette((InputStream) o);
    }

    @Override
    public final String getId() {
        return PaletteReader.class.getSimpleName();
    }
}
