/*
 * Lets a Palette be stored with Java serialization. The custom writeObject stores each swatch's
 * color and population and each target as a text key built from its settings, and readObject
 * rebuilds a Palette from that data. Targets are restored by looking the keys up in a static map
 * filled with six library targets and the eight PaletteTargets, so only targets whose settings
 * match one of those can be read back.
 */
package com.mivorio.dev660523.app664698;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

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
     * Filled once at class load with six Target constants and the eight PaletteTargets, keyed by
     * targetKey. For equal keys, the later put wins.
     */
    private static final Map<String, Target> keyToTarget = new HashMap<>();

    /**
     * Joins the exclusive flag and nine weight, lightness and saturation values with "_". Two
     * targets with identical settings yield the same key and cannot be told apart. The key relies
     * on the text form of the float values, so writer and reader must format them the same way.
     */
    private static String targetKey(Target target) {
        StringBuilder sb = new StringBuilder();
        sb.append(target.isExclusive());
        sb.append("_");
        sb.append(target.getPopulationWeight());
        sb.append("_");
        sb.append(target.getLightnessWeight());
        sb.append("_");
        sb.append(target.getMinimumLightness());
        sb.append("_");
        sb.append(target.getTargetLightness());
        sb.append("_");
        sb.append(target.getMaximumLightness());
        sb.append("_");
        sb.append(target.getSaturationWeight());
        sb.append("_");
        sb.append(target.getMinimumSaturation());
        sb.append("_");
        sb.append(target.getTargetSaturation());
        sb.append("_");
        sb.append(target.getMaximumSaturation());
        return sb.toString();
    }
    static {
        keyToTarget.put(targetKey(Target.VIBRANT), Target.VIBRANT);
        keyToTarget.put(targetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        keyToTarget.put(targetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        keyToTarget.put(targetKey(Target.MUTED), Target.MUTED);
        keyToTarget.put(targetKey(Target.DARK_MUTED), Target.DARK_MUTED);
        keyToTarget.put(targetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        keyToTarget.put(targetKey(PaletteTargets.first), PaletteTargets.first);
        keyToTarget.put(targetKey(PaletteTargets.second), PaletteTargets.second);
        keyToTarget.put(targetKey(PaletteTargets.third), PaletteTargets.third);
        keyToTarget.put(targetKey(PaletteTargets.fourth), PaletteTargets.fourth);
        keyToTarget.put(targetKey(PaletteTargets.fifth), PaletteTargets.fifth);
        keyToTarget.put(targetKey(PaletteTargets.sixth), PaletteTargets.sixth);
        keyToTarget.put(targetKey(PaletteTargets.seventh), PaletteTargets.seventh);
        keyToTarget.put(targetKey(PaletteTargets.eighth), PaletteTargets.eighth);
    }

    /**
     * Palette is not serializable; writeObject and readObject carry its swatches and targets.
     */
    transient Palette palette;

    public SerializablePalette(Palette p) {
        palette = p;
    }

    /**
     * Writes each swatch as its rgb and population, then each target as its targetKey.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes no fields, since the palette is transient, but keeps the stream in standard form.
        // readObject must call defaultReadObject at the matching point.
        out.defaultWriteObject();
        List<Palette.Swatch> swatches = palette.getSwatches();
        // Layout: swatch count, then rgb and population per swatch, then target count, then one
        // key per target. readObject reads the values back in exactly this order.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(targetKey(target));
        }
    }

    /**
     * Rebuilds the palette from the swatches with the targets found through keyToTarget, so each
     * target picks the same swatch again.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        List<Palette.Swatch> swatches = new ArrayList<>();
        // Runs once per stored swatch, and a count of zero or less yields an empty list. The rgb
        // value is read into its own variable first so the two reads keep their order.
        for (int n = in.readInt(); n > 0; n--) {
            int rgb = in.readInt();
            swatches.add(new Palette.Swatch(rgb, in.readInt()));
        }
        // Building from swatches skips bitmap quantization. clearTargets removes the default
        // targets so only the stored ones are used.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int n = in.readInt(); n > 0; n--) {
            String key = in.readUTF();
            Target target = keyToTarget.get(key);
            // A key with no entry in the map, such as one written for a target outside these
            // fourteen, aborts the read.
            if (target == null) {
                throw new IOException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}
