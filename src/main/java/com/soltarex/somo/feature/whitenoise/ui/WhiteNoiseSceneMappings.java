/*
 * Table from WhiteNoiseScenario ordinal to a switch case number: LISTEN_WHILE_CHATTING maps to 1,
 * SLEEPLESS_NIGHT to 2, and every other constant to 0.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public abstract class WhiteNoiseSceneMappings {
    public static final int[] $SwitchMap$com$soltarex$somo$feature$whitenoise$ui$WhiteNoiseScenario;

    static {
        int[] ordinals = new int[WhiteNoiseScenario.values().length];
        // If the constant is absent at runtime, NoSuchFieldError leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            ordinals[WhiteNoiseScenario.LISTEN_WHILE_CHATTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WhiteNoiseScenario.SLEEPLESS_NIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$soltarex$somo$feature$whitenoise$ui$WhiteNoiseScenario = ordinals;
    }
}
