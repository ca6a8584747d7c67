/*
 * Maps each color resource name in this feature to its Android resource id. A caller passes an id
 * to Resources.getColor or ContextCompat.getColor to get the packed ARGB int for the current
 * configuration. Every id here shares the same two top bytes, which Android uses for the package
 * and the resource type, so only the low half differs per entry. The fields are static but not
 * final, so Java does not inline them into callers as constants. Each read loads the current field
 * value, and none of them can serve as a switch case label.
 */
package com.soltarex.somo.feature.whitenoise;

/**
 * Abstract with only static fields, so it is never instantiated and all access goes through the
 * class name.
 */
public abstract class R$color {

    /**
     * The field holds an id, not a color. Handing it straight to a setter such as
     * View.setBackgroundColor would read 0x7f0604c4 as ARGB, giving alpha 0x7f, a roughly
     * half-transparent color unrelated to the resource.
     */
    public static int white_noise_bedtime_button_cancel_bg = 0x7f0604c4;

    public static int white_noise_bedtime_button_confirm_bg = 0x7f0604c5;

    public static int white_noise_bedtime_button_text = 0x7f0604c6;

    public static int white_noise_bedtime_notify_app_name_text = 0x7f0604c7;

    public static int white_noise_bedtime_notify_body_text = 0x7f0604c8;

    public static int white_noise_bedtime_notify_card_bg = 0x7f0604c9;

    public static int white_noise_bedtime_notify_notch = 0x7f0604ca;

    /**
     * Resolve each of these three ids separately before building any multi-color shader or
     * GradientDrawable. Both take resolved ARGB ints, so an array of ids would be drawn as colors.
     */
    public static int white_noise_bedtime_notify_phone_border_end = 0x7f0604cb;

    public static int white_noise_bedtime_notify_phone_border_middle = 0x7f0604cc;

    public static int white_noise_bedtime_notify_phone_border_start = 0x7f0604cd;

    public static int white_noise_bedtime_notify_phone_fill_bottom = 0x7f0604ce;

    public static int white_noise_bedtime_notify_phone_fill_top = 0x7f0604cf;

    public static int white_noise_bedtime_notify_secondary_text = 0x7f0604d0;

    public static int white_noise_bedtime_notify_title_text = 0x7f0604d1;

    public static int white_noise_bedtime_sheet_bg = 0x7f0604d2;

    public static int white_noise_bedtime_subtitle_text = 0x7f0604d3;

    public static int white_noise_bedtime_title_text = 0x7f0604d4;

    public static int white_noise_bedtime_wheel_divider = 0x7f0604d5;

    public static int white_noise_bedtime_wheel_idle_text = 0x7f0604d6;

    public static int white_noise_bedtime_wheel_selected_text = 0x7f0604d7;

    public static int white_noise_button = 0x7f0604d9;

    public static int white_noise_catalog_card_title = 0x7f0604da;

    public static int white_noise_catalog_count = 0x7f0604db;

    public static int white_noise_catalog_hero_title = 0x7f0604dc;

    public static int white_noise_catalog_hint = 0x7f0604dd;

    public static int white_noise_catalog_rule_background = 0x7f0604de;

    public static int white_noise_catalog_rule_text = 0x7f0604df;

    public static int white_noise_catalog_surface = 0x7f0604e0;

    public static int white_noise_catalog_title = 0x7f0604e1;

    public static int white_noise_home_bubble_action = 0x7f0604e2;

    public static int white_noise_home_bubble_clock_disc = 0x7f0604e3;

    public static int white_noise_home_bubble_cover_border = 0x7f0604e4;

    public static int white_noise_home_bubble_primary = 0x7f0604e5;

    public static int white_noise_home_bubble_secondary = 0x7f0604e6;

    public static int white_noise_player_back_background = 0x7f0604ea;

    public static int white_noise_player_control_background = 0x7f0604eb;

    public static int white_noise_player_countdown_text = 0x7f0604ec;

    public static int white_noise_player_disc_background = 0x7f0604ed;

    public static int white_noise_player_disc_border = 0x7f0604ee;

    public static int white_noise_player_disc_text = 0x7f0604ef;

    public static int white_noise_player_guide_text = 0x7f0604f0;

    public static int white_noise_player_info_background = 0x7f0604f2;

    public static int white_noise_player_loading_fallback = 0x7f0604f3;

    public static int white_noise_player_loading_label = 0x7f0604f4;

    public static int white_noise_player_loading_progress = 0x7f0604f5;

    public static int white_noise_player_loading_scrim = 0x7f0604f6;

    public static int white_noise_player_loading_text = 0x7f0604f7;

    public static int white_noise_player_stop_hold_progress = 0x7f0604f8;

    public static int white_noise_player_stop_hold_track = 0x7f0604f9;

    public static int white_noise_report_chat_background = 0x7f0604fa;

    public static int white_noise_report_divider = 0x7f0604fb;

    public static int white_noise_report_overlay_bottom = 0x7f0604fc;

    public static int white_noise_report_overlay_middle = 0x7f0604fd;

    public static int white_noise_report_overlay_top = 0x7f0604fe;

    public static int white_noise_scene_title = 0x7f0604ff;

    /**
     * Alpha travels in the top byte of the resolved int, and Color.alpha extracts it; for example
     * 0x80000000 gives 128.
     */
    public static int white_noise_scrim = 0x7f060500;

    public static int white_noise_skeleton_background = 0x7f060501;

    public static int white_noise_skeleton_block = 0x7f060502;

    public static int white_noise_sleep_card_bg = 0x7f060503;

    public static int white_noise_sleep_day_chip_bg = 0x7f060504;

    public static int white_noise_sleep_day_chip_selected_bg = 0x7f060505;

    public static int white_noise_sleep_day_chip_selected_text = 0x7f060506;

    public static int white_noise_sleep_day_chip_text = 0x7f060507;

    public static int white_noise_sleep_detail_divider = 0x7f060508;

    public static int white_noise_sleep_detail_label_text = 0x7f060509;

    public static int white_noise_sleep_detail_value_text = 0x7f06050a;

    public static int white_noise_sleep_sheet_scrim = 0x7f06050b;

    public static int white_noise_sleep_subtitle_text = 0x7f06050c;

    /**
     * If this resource is a color state list, getColor returns only its default color.
     * ContextCompat.getColorStateList keeps the per-state colors, such as checked or pressed.
     */
    public static int white_noise_sleep_switch_thumb = 0x7f06050d;

    public static int white_noise_sleep_switch_track_off = 0x7f06050e;

    public static int white_noise_sleep_switch_track_on = 0x7f06050f;

    public static int white_noise_sleep_title_text = 0x7f060510;

    /**
     * A color read once and cached in a field keeps its value after a configuration change such as
     * a night-mode switch. Reading it again from a fresh Context picks up any alternate resource
     * for the new configuration.
     */
    public static int white_noise_surface = 0x7f060511;

    public static int white_noise_swipe_text = 0x7f060512;

    public static int white_noise_tab_selected = 0x7f060513;

    public static int white_noise_text_primary = 0x7f060514;

    public static int white_noise_text_secondary = 0x7f060515;

    public static int white_noise_timer_button_background = 0x7f060517;

    public static int white_noise_timer_close_background = 0x7f060518;

    public static int white_noise_timer_secondary_text = 0x7f060519;

    public static int white_noise_timer_sheet_overlay = 0x7f06051a;
}
