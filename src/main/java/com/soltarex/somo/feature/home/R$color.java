/*
 * Maps home-screen color names to integer resource identifiers for the home feature package. Each
 * field is a public static int that is not final, so referencing code reads the current value at
 * runtime instead of inlining a constant.
 */
package com.soltarex.somo.feature.home;

public abstract class R$color {
    public static int home_entry_arrow_badge_bg = 2131099882;

    public static int home_entry_card_bg_default = 2131099883;

    public static int home_entry_card_bg_pressed = 2131099884;

    public static int home_entry_card_border_default = 2131099885;

    public static int home_entry_card_title = 2131099886;

    public static int home_greeting_text = 2131099887;

    public static int home_input_bg = 2131099888;

    public static int home_input_text = 2131099890;

    public static int home_input_voice_hint_text = 2131099891;

    public static int home_voice_waveform_canceling = 2131099895;

    public static int home_voice_waveform_default = 2131099896;

    public static int input_send_bg_disabled = 2131099897;

    public static int input_send_bg_enabled = 2131099898;
}
