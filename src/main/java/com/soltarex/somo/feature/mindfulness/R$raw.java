/*
 * Integer resource id of the mindfulness feature's single raw resource.
 */
package com.soltarex.somo.feature.mindfulness;

public abstract class R$raw {
    public static int mindfulness_bgm = 2131951619;
}
