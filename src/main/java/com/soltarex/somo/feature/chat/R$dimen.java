/*
 * Holds int identifiers for the dimension resources of the chat edit, try-again and voice-press
 * views. Each int is only a key: the actual size comes from resolving it against the resources at
 * run time.
 */
package com.soltarex.somo.feature.chat;

public final class R$dimen {
    /**
     * Values rise in name order but are not contiguous: chat_edit_discard_dialog_height is
     * 2131165290 and the next entry is 2131165292, so no identifier may be computed from another
     * by arithmetic.
     */
    public static final int chat_edit_discard_dialog_height = 2131165290;
    public static final int chat_edit_input_bottom_margin = 2131165292;
    public static final int chat_edit_tab_container_corner = 2131165293;
    public static final int chat_edit_tab_container_height = 2131165294;
    public static final int chat_edit_tab_container_top_offset = 2131165295;
    public static final int chat_edit_tab_container_width = 2131165296;
    public static final int chat_edit_tab_item_corner = 2131165297;
    public static final int chat_edit_tab_item_height = 2131165298;
    public static final int chat_edit_tab_item_padding = 2131165299;
    public static final int chat_edit_tab_item_spacing = 2131165300;
    public static final int chat_edit_tab_item_width = 2131165301;
    public static final int chat_edit_tab_text_size = 2131165302;
    public static final int chat_try_again_toast_height = 2131165305;
    public static final int chat_try_input_corner_radius = 2131165307;
    public static final int voice_press_hint_margin_bottom = 2131166072;
    public static final int voice_press_hint_text_size = 2131166073;
    public static final int voice_press_reserved_bottom = 2131166074;
}
