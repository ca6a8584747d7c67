/*
 * Shares one HapticRampSpec built from 1000L and the spec's own default start and end amplitudes.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import com.soltarex.somo.basework.common.haptic.HapticRampSpec;

public abstract class HapticDefaults {
    public static final HapticRampSpec rampSpec = new HapticRampSpec(1000L, HapticRampSpec.DEFAULT_START_AMPLITUDE, HapticRampSpec.DEFAULT_END_AMPLITUDE);
}
