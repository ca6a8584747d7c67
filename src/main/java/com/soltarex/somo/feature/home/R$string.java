/*
 * Holds integer resource identifiers for home feature strings: entry labels, input placeholder and
 * voice hint text, toasts for empty and too-long input, and content descriptions for the send,
 * voice and keyboard buttons.
 */
package com.soltarex.somo.feature.home;

public abstract class R$string {
    public static int home_entry_chat = 2132017578;

    public static int home_entry_mindfulness = 2132017579;

    public static int home_entry_white_noise = 2132017580;

    public static int home_input_empty_toast = 2132017581;

    public static int home_input_keyboard_button_desc = 2132017582;

    public static int home_input_placeholder_default = 2132017583;

    public static int home_input_send_button_desc = 2132017584;

    public static int home_input_too_long_toast = 2132017585;

    public static int home_input_voice_button_desc = 2132017586;

    public static int home_input_voice_hint = 2132017587;
}
