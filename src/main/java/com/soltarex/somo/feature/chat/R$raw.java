/*
 * Holds int identifiers for two raw resources, both named as loading animations.
 */
package com.soltarex.somo.feature.chat;

public final class R$raw {
    public static final int generate_img_loading = 2131886081;
    public static final int somo_loading_anim = 2131886082;
}
