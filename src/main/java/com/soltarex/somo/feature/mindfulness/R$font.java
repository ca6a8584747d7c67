/*
 * Integer resource id of the single font this feature declares.
 */
package com.soltarex.somo.feature.mindfulness;

public abstract class R$font {
    public static int somo_dot_regular = 2131296258;
}
