/*
 * Three volatile fields, all zero at start: a counter, a progress value and a target progress.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public final class ThresholdState {
    public volatile int counter = 0;

    public volatile float progress = 0.0f;

    public volatile float targetProgress = 0.0f;
}
