/*
 * Integer resource id of the mindfulness feature's single color value.
 */
package com.soltarex.somo.feature.mindfulness;

public abstract class R$color {
    public static int mindfulness_fallback_background = 2131100547;
}
