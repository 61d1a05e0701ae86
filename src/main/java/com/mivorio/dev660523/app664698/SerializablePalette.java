package com.mivorio.dev660523.app664698;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable wrapper for a palette.
 */

final class SerializablePalette implements Serializable {
    /**
     * Filled once at class load with six android.support.v7.graphics.Target constants and the eight
     * PaletteTargets, keyed by swatchKey. For equal keys, the later put wins.
     */
    private static final Map<String, android.support.v7.graphics.Target> keyToSwatch = new HashMap<>();

    /**
     * Joins the fields in this fixed order with underscores. Changing the order, the separator or
     * the fields changes every key.
     */
    private static String swatchKey(android.support.v7.graphics.Target swatch) {
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.isExclusive());
        sb.append("_");
        sb.append(swatch.getPopulationWeight());
        sb.append("_");
        sb.append(swatch.getLightnessWeight());
        sb.append("_");
        sb.append(swatch.getMinimumLightness());
        sb.append("_");
        sb.append(swatch.getTargetLightness());
        sb.append("_");
        sb.append(swatch.getMaximumLightness());
        sb.append("_");
        sb.append(swatch.getSaturationWeight());
        sb.append("_");
        sb.append(swatch.getMinimumSaturation());
        sb.append("_");
        sb.append(swatch.getTargetSaturation());
        sb.append("_");
        sb.append(swatch.getMaximumSaturation());
        return sb.toString();
    }
    static {
        keyToSwatch.put(swatchKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        keyToSwatch.put(swatchKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        keyToSwatch.put(swatchKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        keyToSwatch.put(swatchKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        keyToSwatch.put(swatchKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        keyToSwatch.put(swatchKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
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
     * Palette is not serializable; writeObject and readObject carry its swatches and targets.
     */
    transient Palette palette;

    public SerializablePalette(Palette p) {
        palette = p;
    }

    /**
     * Writes each swatch as its rgb and population, then each target as its swatchKey.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Rebuilds the palette from the swatches with the targets found through keyToSwatch, so each
     * target picks the same swatch again.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int n = in.readInt(); n > 0; n--) {
            int rgb = in.readInt();
            swatches.add(new Palette.Swatch(rgb, in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int n = in.readInt(); n > 0; n--) {
            String key = in.readUTF();
            android.support.v7.graphics.Target target = keyToSwatch.get(key);
            if (target == null) {
                throw new IOException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}
