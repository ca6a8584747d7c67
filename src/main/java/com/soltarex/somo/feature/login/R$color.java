/*
 * Holds integer resource identifiers for colors in the login feature package, in two groups by
 * prefix. The login_ entries cover buttons, phone and code inputs, the countdown, one-click login,
 * the nickname error tip and the privacy screen. The ob_ entries cover the hint, input, send and
 * video-skip styling. Every field is a public static int that is not final, so referencing code
 * reads it at runtime instead of inlining a constant.
 */
package com.soltarex.somo.feature.login;

public abstract class R$color {
    public static int login_btn_disabled_bg = 2131099915;

    public static int login_btn_disabled_text = 2131099916;

    public static int login_btn_enabled_bg = 2131099917;

    public static int login_btn_text = 2131099918;

    public static int login_code_hint_text = 2131099919;

    public static int login_code_input_bg = 2131099920;

    /**
     * Error border for the code input, separate from its normal background color
     * login_code_input_bg.
     */
    public static int login_code_input_error_border = 2131099921;

    public static int login_code_phone_text = 2131099922;

    public static int login_code_text = 2131099923;

    public static int login_countdown_active = 2131099924;

    public static int login_countdown_inactive = 2131099925;

    public static int login_input_bg = 2131099931;

    public static int login_input_divider = 2131099932;

    public static int login_input_placeholder = 2131099933;

    public static int login_input_text = 2131099934;

    public static int login_loading_indicator = 2131099935;

    public static int login_nickname_tip_error = 2131099936;

    public static int login_oneclick_btn_bg = 2131099940;

    public static int login_oneclick_phone_text = 2131099941;

    public static int login_other_login_text = 2131099942;

    public static int login_privacy_bg = 2131099943;

    public static int login_privacy_btn_bg = 2131099944;

    public static int login_privacy_btn_text = 2131099945;

    public static int login_privacy_link = 2131099946;

    public static int login_privacy_text = 2131099947;

    public static int login_privacy_title = 2131099948;

    public static int ob_hint_text = 2131100638;

    public static int ob_input_background = 2131100639;

    public static int ob_send_background = 2131100640;

    public static int ob_video_skip_background = 2131100641;

    public static int ob_video_skip_text = 2131100642;
}
