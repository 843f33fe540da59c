/*
 * Animates a WaveView's water from 0 up to the given level over 1000 ms; ObjectAnimator drives it
 * through the view's setWaterLevel setter, found from the "waterLevel" property name.
 */
package com.master.booster.view;

import android.animation.ObjectAnimator;

/**
 * Raises a WaveView's water from empty to a level.
 */
public class WaveLevelAnimator {

    private final ObjectAnimator animator;

    public WaveLevelAnimator(WaveView waveView, float level) {
        animator = ObjectAnimator.ofFloat(waveView, "waterLevel", 0f, level).setDuration(1000);
    }

    public void start() {
        animator.start();
    }
}
