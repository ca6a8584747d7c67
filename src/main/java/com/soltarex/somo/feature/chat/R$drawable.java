/*
 * Holds int identifiers for the chat feature's drawable resources, such as icons and button
 * images.
 */
package com.soltarex.somo.feature.chat;

public final class R$drawable {
    public static final int bar_close = 2131230890;
    public static final int btn_send_message = 2131230935;
    public static final int ic_scroll_down_arrow = 2131231153;
    /**
     * Like and dislike each have an active and a default identifier, giving two images for each of
     * the two states.
     */
    public static final int icon_dislike_active = 2131231169;
    public static final int icon_dislike_default = 2131231170;
    public static final int icon_keyboard = 2131231174;
    public static final int icon_like_active = 2131231175;
    public static final int icon_like_default = 2131231176;
    public static final int icon_voice = 2131231187;
}
