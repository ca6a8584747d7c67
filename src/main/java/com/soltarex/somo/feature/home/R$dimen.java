/*
 * Holds integer resource identifiers for the home feature's send-button sizes and margins.
 */
package com.soltarex.somo.feature.home;

public abstract class R$dimen {
    public static int btn_send_arrow_size = 2131165292;

    public static int btn_send_margin_bottom = 2131165293;

    public static int btn_send_margin_end = 2131165294;

    public static int btn_send_size = 2131165295;

    public static int btn_send_touch_size = 2131165296;
}
