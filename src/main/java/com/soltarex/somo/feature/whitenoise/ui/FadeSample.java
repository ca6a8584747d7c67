/*
 * Mutable holder that pairs a volume float with an elapsed time in milliseconds.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public final class FadeSample {
    public float volume;
    public long elapsedMillis;
}
