/*
 * Holds int identifiers for the chat feature's layout resources: the conversation screen, the
 * try-again input dialog, the list item kinds, the gallery thumbnail and the image preview views.
 */
package com.soltarex.somo.feature.chat;

public final class R$layout {
    public static final int activity_chat_conversation = 2131558428;
    public static final int dialog_try_again_input = 2131558450;
    /**
     * The item_chat_ entries run consecutively from 2131558466 to 2131558471, one for each message
     * row kind.
     */
    public static final int item_chat_ai_reply = 2131558466;
    public static final int item_chat_image_generation = 2131558467;
    public static final int item_chat_loading = 2131558468;
    public static final int item_chat_timestamp = 2131558469;
    public static final int item_chat_top_remind = 2131558470;
    public static final int item_chat_user_input = 2131558471;
    public static final int item_gallery_thumb = 2131558473;
    public static final int item_image_preview_card = 2131558476;
    public static final int view_image_preview_modal = 2131558556;
}
