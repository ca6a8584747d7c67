/*
 * Holds int identifiers for the chat feature's three animation resources.
 */
package com.soltarex.somo.feature.chat;

public final class R$anim {
    public static final int fade_stay = 2130771996;
    public static final int slide_in_from_bottom = 2130772017;
    public static final int slide_out_to_bottom = 2130772018;
}
