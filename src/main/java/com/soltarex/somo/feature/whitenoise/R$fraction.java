/*
 * Holds one fraction resource id, read at runtime with Resources.getFraction.
 */
package com.soltarex.somo.feature.whitenoise;

public abstract class R$fraction {

    public static int white_noise_catalog_compact_fade_end_progress = 0x7f0a0008;
}
