/*
 * Integer resource id of the mindfulness feature's single dimension value.
 */
package com.soltarex.somo.feature.mindfulness;

public abstract class R$dimen {
    public static int mindfulness_background_overscan_margin = 2131166044;
}
