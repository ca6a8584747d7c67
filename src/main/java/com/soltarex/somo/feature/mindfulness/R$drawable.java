/*
 * Integer drawable resource ids of the mindfulness feature, exposed as static int fields that
 * callers read without an instance.
 */
package com.soltarex.somo.feature.mindfulness;

public abstract class R$drawable {
    public static int bg_mindfulness_toolbar_button = 2131230911;
    public static int ic_mindfulness_audio = 2131231189;
    public static int ic_mindfulness_back = 2131231190;
    public static int mindfulness_native_loading_background = 2131231319;
    public static int mindfulness_wallpaper_halo = 2131231330;
}
