/*
 * Eight Target objects are built once when the class loads. They split lightness from 0 to 1 into
 * quarters, each aimed at its midpoint. Each quarter is paired once with a vibrant saturation
 * range and once with a muted one.
 */
package com.mivorio.dev660523.app664698;

import android.support.v7.graphics.Target;

/**
 * The eight targets a palette is built with: four bands of lightness, each once vibrant and once
 * muted.
 */
final class PaletteTargets {
    /**
     * Each constant is a single shared instance. PaletteTest expects targets to be identical by
     * reference after an encode and decode round trip.
     */
    static final Target first = vibrant(0.0f, 0.125f, 0.25f);
    static final Target second = vibrant(0.25f, 0.375f, 0.5f);
    static final Target third = vibrant(0.5f, 0.625f, 0.75f);
    static final Target fourth = vibrant(0.75f, 0.875f, 1.0f);
    static final Target fifth = muted(0.0f, 0.125f, 0.25f);
    static final Target sixth = muted(0.25f, 0.375f, 0.5f);
    static final Target seventh = muted(0.5f, 0.625f, 0.75f);
    static final Target eighth = muted(0.75f, 0.875f, 1.0f);

    private PaletteTargets() {
    }

    private static Target vibrant(float minLightness, float lightness, float maxLightness) {
        return lightness(minLightness, lightness, maxLightness)
                .setMinimumSaturation(0.35f).setTargetSaturation(1.0f).setMaximumSaturation(1.0f).build();
    }

    /**
     * Vibrant spans saturation 0.35 to 1 and aims at 1; muted spans 0 to 0.4 and aims at 0.3. The
     * two ranges overlap between 0.35 and 0.4.
     */
    private static Target muted(float minLightness, float lightness, float maxLightness) {
        return lightness(minLightness, lightness, maxLightness)
                .setMinimumSaturation(0.0f).setTargetSaturation(0.3f).setMaximumSaturation(0.4f).build();
    }

    private static Target.Builder lightness(float min, float target, float max) {
        // Sets only lightness; the caller adds saturation and builds the target.
        return new Target.Builder().setMinimumLightness(min).setTargetLightness(target).setMaximumLightness(max);
    }
}
