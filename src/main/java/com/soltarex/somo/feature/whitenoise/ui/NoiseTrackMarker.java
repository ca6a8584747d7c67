/*
 * Declares no methods; it can only serve as a tag on types that implement it.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public interface NoiseTrackMarker {}
