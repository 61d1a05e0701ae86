package com.mivorio.dev660523.app664698;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable wrapper for a palette.
 */

final class SerializablePalette implements Serializable {
    /**
     * Filled once at class load with six android.support.v7.d.c constants and the eight
     * PaletteTargets, keyed by swatchKey. For equal keys, the later put wins.
     */
    private static final Map<String, android.support.v7.d.c> keyToSwatch = new HashMap<>();

    /**
     * Joins the fields in this fixed order with underscores. Changing the order, the separator or
     * the fields changes every key.
     */
    private static String swatchKey(android.support.v7.d.c swatch) {
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.j);
        sb.append("_");
        sb.append(swatch.i[2]);
        sb.append("_");
        sb.append(swatch.i[1]);
        sb.append("_");
        sb.append(swatch.h[0]);
        sb.append("_");
        sb.append(swatch.h[1]);
        sb.append("_");
        sb.append(swatch.h[2]);
        sb.append("_");
        sb.append(swatch.i[0]);
        sb.append("_");
        sb.append(swatch.g[0]);
        sb.append("_");
        sb.append(swatch.g[1]);
        sb.append("_");
        sb.append(swatch.g[2]);
        return sb.toString();
    }
    static {
        keyToSwatch.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        keyToSwatch.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        keyToSwatch.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        keyToSwatch.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        keyToSwatch.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        keyToSwatch.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
        keyToSwatch.put(swatchKey(PaletteTargets.first), PaletteTargets.first);
        keyToSwatch.put(swatchKey(PaletteTargets.second), PaletteTargets.second);
        keyToSwatch.put(swatchKey(PaletteTargets.third), PaletteTargets.third);
        keyToSwatch.put(swatchKey(PaletteTargets.fourth), PaletteTargets.fourth);
        keyToSwatch.put(swatchKey(PaletteTargets.fifth), PaletteTargets.fifth);
        keyToSwatch.put(swatchKey(PaletteTargets.sixth), PaletteTargets.sixth);
        keyToSwatch.put(swatchKey(PaletteTargets.seventh), PaletteTargets.seventh);
        keyToSwatch.put(swatchKey(PaletteTargets.eighth), PaletteTargets.eighth);
    }

    /**
     * writeObject succeeds only if this field's value is itself serializable or null.
     */
    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b p) {
        palette = p;
    }
}
