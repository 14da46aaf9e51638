/*
 * Builds one ObjectAnimator from three keyframe tracks, scale X, scale Y and rotation, that share
 * the same evenly spaced fractions and run for the given duration.
 */
package com.ralnoro.ydxw.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

/**
 * Attention animations for icons.
 */
public class AnimHelper {
    /**
     * Shrinks the view to scaleSmall, grows it to scaleLarge while it rocks by shakeDegrees either
     * way, then returns it to rest.
     */
    public static void shakeScale(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        float d = shakeDegrees;
        // Eleven frames per track: scale drops at 0.1, holds, reaches scaleLarge at 0.3 and holds
        // until 1.0 returns it to 1, while rotation alternates between -d and d over the middle
        // frames.
        ObjectAnimator.ofPropertyValuesHolder(view,
                frames(View.SCALE_X, 1f, scaleSmall, scaleSmall, scaleLarge, scaleLarge, scaleLarge, scaleLarge, scaleLarge, scaleLarge, scaleLarge, 1f),
                frames(View.SCALE_Y, 1f, scaleSmall, scaleSmall, scaleLarge, scaleLarge, scaleLarge, scaleLarge, scaleLarge, scaleLarge, scaleLarge, 1f),
                frames(View.ROTATION, 0f, -d, -d, d, -d, d, -d, d, -d, d, 0f))
                .setDuration(duration).start();
    }

    private static PropertyValuesHolder frames(Property<View, Float> property, float... values) {
        Keyframe[] keyframes = new Keyframe[values.length];
        for (int i = 0; i < values.length; i++) {
            // Fractions are spread evenly from 0 to 1. Example: eleven values give 0, 0.1, …, 1.0,
            // so the first value sits at the start and the last at the end.
            keyframes[i] = Keyframe.ofFloat(i / (values.length - 1f), values[i]);
        }
        return PropertyValuesHolder.ofKeyframe(property, keyframes);
    }
}
