/*
 * Two distinct marker instances, compared by identity because the class declares no fields or
 * equals.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public final class NoiseLayoutMode {
    public static final NoiseLayoutMode Alternate = new NoiseLayoutMode();
    public static final NoiseLayoutMode Default = new NoiseLayoutMode();
}
