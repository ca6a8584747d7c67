/*
 * Holds one array resource id, resolved at runtime through Android Resources.
 */
package com.soltarex.somo.feature.whitenoise;

public abstract class R$array {

    public static int white_noise_sleep_week_labels = 0x7f030007;
}
