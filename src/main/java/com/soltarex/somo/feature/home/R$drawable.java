/*
 * Lists integer resource identifiers for home drawables: the entry arrow, animated chat,
 * mindfulness and white-noise icons, and background images. There are four light backgrounds and
 * three night backgrounds.
 */
package com.soltarex.somo.feature.home;

public abstract class R$drawable {
    public static int home_entry_arrow = 2131231150;

    public static int home_entry_chat_icon_animated = 2131231152;

    public static int home_entry_mindfulness_icon_animated = 2131231154;

    public static int home_entry_white_noise_icon_animated = 2131231155;

    public static int main_bg_img_light01 = 2131231286;

    public static int main_bg_img_light02 = 2131231287;

    public static int main_bg_img_light03 = 2131231288;

    public static int main_bg_img_light04 = 2131231289;

    public static int main_bg_img_night01 = 2131231290;

    public static int main_bg_img_night02 = 2131231291;

    public static int main_bg_img_night03 = 2131231292;
}
