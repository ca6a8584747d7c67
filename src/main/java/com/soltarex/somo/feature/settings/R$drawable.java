/*
 * Holds eleven drawable resource ids as public static int fields; they are not final, so code
 * reads them at run time rather than having the values compiled in as constants.
 */
package com.soltarex.somo.feature.settings;

public abstract class R$drawable {
    public static int set_account_security = 2131232114;
    public static int set_app_rating = 2131232115;
    public static int set_chat_developer = 2131232116;
    public static int set_check_update = 2131232117;
    public static int set_edit_nickname = 2131232118;
    public static int set_general_settings = 2131232119;
    public static int set_nick_complete = 2131232120;
    public static int set_nick_edit = 2131232121;
    public static int set_right_arrow = 2131232122;
    public static int set_white_noise = 2131232123;
    public static int set_widget = 2131232124;
}
