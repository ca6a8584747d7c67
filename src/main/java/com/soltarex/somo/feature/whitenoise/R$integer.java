/*
 * Maps integer resource names to ids; Resources.getInteger returns each value as an int at
 * runtime, and since the fields are not final they are never inlined.
 */
package com.soltarex.somo.feature.whitenoise;

public abstract class R$integer {

    /**
     * An int from getInteger widens to long without loss when passed to ValueAnimator.setDuration
     * or Handler.postDelayed, both of which take long milliseconds.
     */
    public static int white_noise_carousel_cover_entry_ms = 0x7f0c0054;

    public static int white_noise_carousel_initial_hold_ms = 0x7f0c0055;

    public static int white_noise_carousel_play_delay_ms = 0x7f0c0056;

    public static int white_noise_carousel_play_fade_ms = 0x7f0c0057;

    public static int white_noise_carousel_record_entry_ms = 0x7f0c0058;

    public static int white_noise_carousel_settle_ms = 0x7f0c0059;

    public static int white_noise_carousel_vinyl_fade_ms = 0x7f0c005a;

    public static int white_noise_catalog_cancel_motion_ms = 0x7f0c005b;

    public static int white_noise_catalog_total_motion_ms = 0x7f0c005c;

    public static int white_noise_player_disc_rotation_cycle_ms = 0x7f0c005d;

    /**
     * Used as a divisor in int arithmetic, a value of 0 here would throw ArithmeticException. A
     * nonzero value truncates, so 1000 / 16 gives 62 rather than 62.5.
     */
    public static int white_noise_player_frame_interval_ms = 0x7f0c005e;

    public static int white_noise_player_line_carousel_interval_ms = 0x7f0c005f;

    public static int white_noise_player_line_transition_ms = 0x7f0c0060;

    public static int white_noise_player_loading_grace_ms = 0x7f0c0061;

    public static int white_noise_player_loading_min_visible_ms = 0x7f0c0062;

    public static int white_noise_player_page_snap_ms = 0x7f0c0063;

    public static int white_noise_player_progress_ramp_ms = 0x7f0c0064;

    public static int white_noise_player_waveform_cycle_ms = 0x7f0c0065;

    public static int white_noise_timer_sheet_enter_ms = 0x7f0c0066;

    public static int white_noise_timer_sheet_exit_ms = 0x7f0c0067;
}
