/*
 * Holds integer resource identifiers for login drawables: the launch logo, selected and unselected
 * images, a more icon, and onboarding background, send, glow and video last-frame images.
 */
package com.soltarex.somo.feature.login;

public abstract class R$drawable {
    public static int launch_storybord_logo = 2131231258;

    public static int login_sel = 2131231271;

    public static int login_unsel = 2131231272;

    public static int more_icon = 2131231333;

    public static int ob_background = 2131231400;

    public static int ob_send = 2131231401;

    public static int ob_somo_glow = 2131231402;

    public static int ob_video_last_frame = 2131231403;
}
