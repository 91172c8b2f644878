package com.garrinix.util.animation;

import android.view.animation.Interpolator;

/**
 * A springy bounce: the value overshoots and settles, the swing shrinking with the amplitude and
 * repeating with the frequency.
 */
public class CustomInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public CustomInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
