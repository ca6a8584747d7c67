/*
 * Holds int identifiers for the chat feature's color resources. Each field is a static final int
 * with a constant value, so code that reads it keeps its own copy of the number, and a changed
 * value here only takes effect in callers once they are rebuilt.
 */
package com.soltarex.somo.feature.chat;

public final class R$color {
    public static final int chat_edit_input_hint = 2131099744;
    public static final int chat_edit_input_text = 2131099745;
    public static final int chat_edit_tab_item_bg_selected = 2131099746;
    public static final int chat_edit_tab_text_selected = 2131099747;
    public static final int chat_edit_tab_text_unselected = 2131099748;
    public static final int chat_preview_indicator_active = 2131099754;
    public static final int chat_preview_indicator_inactive = 2131099755;
    public static final int chat_preview_modal_bg = 2131099756;
    /**
     * The three chat_try_char_count entries are separate identifiers, so choosing between the
     * normal and over colors is left to the code that reads them.
     */
    public static final int chat_try_char_count_normal = 2131099760;
    public static final int chat_try_char_count_over = 2131099761;
    public static final int chat_try_char_count_suffix = 2131099762;
    public static final int voice_input_canceling_bg = 2131100736;
    public static final int voice_press_hint_text = 2131100737;
}
