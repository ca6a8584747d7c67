/*
 * Builds two lookup tables at class load that turn a WhiteNoiseMode or CardSize ordinal into a
 * case number from 1 to 3, for use in switch statements.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import app.whitenoise2.CardSize;
import app.whitenoise2.WhiteNoiseMode;

public abstract class NoiseEnumSwitchMap {
    public static final int[] $EnumSwitchMapCardSize;
    public static final int[] $EnumSwitchMapMode;

    static {
        // The table is sized from values(), so any constant not listed below maps to 0. For
        // example, a mode other than SLEEP, FOCUS or RELAX would read 0.
        int[] modes = new int[WhiteNoiseMode.values().length];

        // A constant missing at run time raises NoSuchFieldError. Catching it leaves that slot at
        // 0 instead of failing class initialization.
        try { modes[WhiteNoiseMode.SLEEP.ordinal()] = 1; }
        catch (NoSuchFieldError ignored) { }

        try { modes[WhiteNoiseMode.FOCUS.ordinal()] = 2; }
        catch (NoSuchFieldError ignored) { }

        try { modes[WhiteNoiseMode.RELAX.ordinal()] = 3; }
        catch (NoSuchFieldError ignored) { }

        $EnumSwitchMapMode = modes;

        int[] sizes = new int[CardSize.values().length];

        try { sizes[CardSize.HERO.ordinal()] = 1; }
        catch (NoSuchFieldError ignored) { }

        try { sizes[CardSize.WIDE.ordinal()] = 2; }
        catch (NoSuchFieldError ignored) { }

        try { sizes[CardSize.SQUARE.ordinal()] = 3; }
        catch (NoSuchFieldError ignored) { }

        $EnumSwitchMapCardSize = sizes;
    }
}
