/*
 * Holds int identifiers for the chat feature's text resources. By name prefix they fall into
 * edit-discard confirmation, image preview saving, image replacement, try-again input and voice
 * input messages. The text itself lives in the resources that the identifiers point to.
 */
package com.soltarex.somo.feature.chat;

public final class R$string {
    /**
     * An identifier is only a lookup key; any placeholders in the text can't be seen from here, so
     * the format arguments a caller passes must be checked against the string resource itself.
     */
    public static final int chat_edit_discard_confirm_cancel = 2131951797;
    public static final int chat_edit_discard_confirm_message = 2131951798;
    public static final int chat_edit_discard_confirm_ok = 2131951799;
    public static final int chat_edit_tab_edit_text = 2131951800;
    public static final int chat_edit_tab_replace_image = 2131951801;
    public static final int image_preview_save_failed = 2131951942;
    public static final int image_preview_save_success = 2131951943;
    public static final int image_preview_save_to_album = 2131951944;
    public static final int image_preview_saving = 2131951945;
    /**
     * replace_image_busy at 2131952065 follows image_preview_saving at 2131951945, a gap of 120,
     * so string identifiers cannot be walked by index.
     */
    public static final int replace_image_busy = 2131952065;
    public static final int replace_image_compress_failed = 2131952066;
    public static final int replace_image_too_large = 2131952067;
    public static final int replace_image_upload_failed = 2131952068;
    public static final int try_again_char_over_limit = 2131952120;
    public static final int try_again_content_replaced = 2131952121;
    public static final int try_again_submit_failed = 2131952122;
    public static final int try_again_unsafe_fallback = 2131952123;
    public static final int try_again_updating = 2131952124;
    /**
     * The two occupancy messages, voice_audio_in_use_by_others and voice_audio_occupied, have
     * separate identifiers, so each can be reworded on its own.
     */
    public static final int voice_audio_in_use_by_others = 2131952125;
    public static final int voice_audio_occupied = 2131952126;
    public static final int voice_error_network = 2131952127;
    public static final int voice_error_no_voice = 2131952128;
    public static final int voice_error_too_short = 2131952129;
    public static final int voice_limit_force_commit = 2131952130;
    public static final int voice_limit_warning = 2131952131;
    public static final int voice_permission_denied = 2131952132;
    public static final int voice_press_hint_canceling = 2131952133;
    public static final int voice_press_hint_normal = 2131952134;
}
