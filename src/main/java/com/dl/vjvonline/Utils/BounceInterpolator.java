/*
 * Interpolator returning 1 - e^(-t/amplitude)·cos(frequency·t): 0 at t=0, and with amplitude 1 and
 * frequency 10 about 1.31 at t=1, overshooting the end.
 */
package com.dl.vjvonline.Utils;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
