/*
 * Maps each dimension resource name in this feature to its Android resource id, which Resources
 * turns into pixels for the current display when read. The three getters differ in rounding. For a
 * value of 1.5 px, getDimension returns 1.5, getDimensionPixelOffset truncates to 1, and
 * getDimensionPixelSize rounds to 2; getDimensionPixelSize never turns a non-zero value into 0.
 * The fields are static but not final, so callers load them at runtime instead of inlining them,
 * and they cannot be switch case labels.
 */
package com.soltarex.somo.feature.whitenoise;

/**
 * Abstract with only static fields, so it is never instantiated and all access goes through the
 * class name.
 */
public abstract class R$dimen {

    /**
     * GradientDrawable.setCornerRadius takes a float in pixels, so the getDimension result fits
     * directly. The resource system has already applied display density, so scaling it by density
     * again would enlarge the corner by that factor.
     */
    public static int white_noise_bedtime_notify_button_corner = 0x7f070495;

    /**
     * Layout parameters take whole pixels, so a height like this is normally read with
     * getDimensionPixelSize; a 48 dp value at density 2.75 comes back as 132.
     */
    public static int white_noise_bedtime_notify_button_height = 0x7f070496;

    public static int white_noise_bedtime_notify_button_side_margin = 0x7f070497;

    /**
     * TextView.setTextSize(float) reads its argument as sp, so a pixel size from getDimension must
     * go through setTextSize(TypedValue.COMPLEX_UNIT_PX, size). Otherwise a 14 sp value read as 42
     * px at scale 3 is shown at 42 sp, which is 126 px.
     */
    public static int white_noise_bedtime_notify_button_text_size = 0x7f070498;

    public static int white_noise_bedtime_notify_button_top_in_section = 0x7f07049a;

    public static int white_noise_bedtime_notify_card_app_name_size = 0x7f07049b;

    /**
     * TextView.setLineHeight takes an int in pixels and exists from API 28;
     * TextViewCompat.setLineHeight covers older releases with the same pixel value.
     */
    public static int white_noise_bedtime_notify_card_body_line_height = 0x7f07049c;

    public static int white_noise_bedtime_notify_card_body_size = 0x7f07049d;

    public static int white_noise_bedtime_notify_card_corner = 0x7f07049e;

    public static int white_noise_bedtime_notify_card_height = 0x7f07049f;

    /**
     * A Drawable placed beside text needs setBounds with integer pixels before it is drawn, such
     * as setBounds(0, 0, size, size) with size from getDimensionPixelSize.
     * TextView.setCompoundDrawables also expects those bounds to be set already.
     */
    public static int white_noise_bedtime_notify_card_icon_size = 0x7f0704a0;

    public static int white_noise_bedtime_notify_card_icon_text_gap = 0x7f0704a1;

    public static int white_noise_bedtime_notify_card_padding_end = 0x7f0704a2;

    public static int white_noise_bedtime_notify_card_padding_start = 0x7f0704a3;

    public static int white_noise_bedtime_notify_card_text_gap = 0x7f0704a4;

    public static int white_noise_bedtime_notify_card_time_line_height = 0x7f0704a5;

    public static int white_noise_bedtime_notify_card_time_size = 0x7f0704a6;

    public static int white_noise_bedtime_notify_card_top_inset = 0x7f0704a7;

    public static int white_noise_bedtime_notify_card_width = 0x7f0704a8;

    public static int white_noise_bedtime_notify_close_end = 0x7f0704a9;

    public static int white_noise_bedtime_notify_close_icon_size = 0x7f0704aa;

    public static int white_noise_bedtime_notify_close_size = 0x7f0704ab;

    public static int white_noise_bedtime_notify_close_top = 0x7f0704ac;

    /**
     * Every value here arrives already scaled by display density, so a ratio of two of them is
     * unitless only when both come from this class. Dividing a 360 dp resource read at density 3,
     * which is 1080 px, by a literal 360 yields 3 instead of 1.
     */
    public static int white_noise_bedtime_notify_design_height = 0x7f0704ad;

    public static int white_noise_bedtime_notify_design_width = 0x7f0704ae;

    /**
     * GradientDrawable.setStroke takes an int width, and getDimensionPixelSize keeps a thin stroke
     * visible. A value of 0.4 px becomes 1 there, while getDimensionPixelOffset would give 0 and
     * draw no border.
     */
    public static int white_noise_bedtime_notify_hero_border_width = 0x7f0704af;

    public static int white_noise_bedtime_notify_hero_corner = 0x7f0704b0;

    public static int white_noise_bedtime_notify_hero_height = 0x7f0704b1;

    public static int white_noise_bedtime_notify_hero_section_height = 0x7f0704b2;

    public static int white_noise_bedtime_notify_hero_top_gap = 0x7f0704b3;

    public static int white_noise_bedtime_notify_hero_width = 0x7f0704b4;

    public static int white_noise_bedtime_notify_notch_bar_width = 0x7f0704b5;

    public static int white_noise_bedtime_notify_notch_dot_size = 0x7f0704b6;

    public static int white_noise_bedtime_notify_notch_gap = 0x7f0704b7;

    public static int white_noise_bedtime_notify_notch_top = 0x7f0704b8;

    public static int white_noise_bedtime_notify_secondary_text_size = 0x7f0704b9;

    public static int white_noise_bedtime_notify_secondary_top_gap = 0x7f0704ba;

    public static int white_noise_bedtime_notify_sheet_height = 0x7f0704bb;

    public static int white_noise_bedtime_notify_subtitle_size = 0x7f0704bc;

    public static int white_noise_bedtime_notify_subtitle_top_gap = 0x7f0704bd;

    public static int white_noise_bedtime_notify_title_line_height = 0x7f0704be;

    public static int white_noise_bedtime_notify_title_size = 0x7f0704bf;

    public static int white_noise_bedtime_notify_title_top = 0x7f0704c0;

    public static int white_noise_bedtime_sheet_corner_radius = 0x7f0704c1;

    public static int white_noise_bedtime_sheet_height = 0x7f0704c2;

    /**
     * A maximum width is in pixels like the other values. Comparing it with a MeasureSpec needs
     * MeasureSpec.getSize first, because the spec keeps its mode in the top two bits of the same
     * int.
     */
    public static int white_noise_bedtime_sheet_max_width = 0x7f0704c3;

    public static int white_noise_card_cover_center_corner = 0x7f0704f0;

    public static int white_noise_card_cover_center_size = 0x7f0704f1;

    /**
     * Position values can be negative. getDimension keeps the exact sign and fraction,
     * getDimensionPixelOffset truncates toward zero, and getDimensionPixelSize rounds away from
     * zero, so -0.4 px gives -0.4, 0 and -1 respectively.
     */
    public static int white_noise_card_cover_center_y = 0x7f0704f2;

    public static int white_noise_card_cover_side_corner = 0x7f0704f3;

    public static int white_noise_card_cover_side_size = 0x7f0704f4;

    public static int white_noise_card_cover_side_x = 0x7f0704f5;

    public static int white_noise_card_cover_side_y = 0x7f0704f6;

    public static int white_noise_card_lock_button_border = 0x7f0704f7;

    public static int white_noise_card_lock_button_size = 0x7f0704f8;

    public static int white_noise_card_lock_glyph_size = 0x7f0704f9;

    /**
     * RenderEffect.createBlurEffect takes its radii in pixels and exists only from API 31, so code
     * that hands it a radius from here must check the SDK level first.
     */
    public static int white_noise_card_locked_blur = 0x7f0704fa;

    public static int white_noise_card_record_offset_x = 0x7f0704fb;

    public static int white_noise_card_record_size = 0x7f0704fc;

    public static int white_noise_card_slot_height = 0x7f0704fd;

    public static int white_noise_card_slot_width = 0x7f0704fe;

    /**
     * View.setTranslationX and setTranslationY take float pixels, so an offset read with
     * getDimension animates without the rounding step that the integer getters add.
     */
    public static int white_noise_carousel_cover_initial_offset = 0x7f0704ff;

    public static int white_noise_carousel_height = 0x7f070500;

    public static int white_noise_carousel_record_initial_offset = 0x7f070501;

    public static int white_noise_carousel_separation_cover_offset = 0x7f070502;

    public static int white_noise_carousel_separation_record_offset = 0x7f070503;

    /**
     * TextView.setLetterSpacing takes ems, not pixels, so a pixel value from here must first be
     * divided by the text size in pixels; 1.2 px of spacing on 12 px text is 0.1.
     */
    public static int white_noise_catalog_card_letter_spacing = 0x7f070504;

    public static int white_noise_catalog_card_line_height = 0x7f070505;

    public static int white_noise_catalog_card_radius = 0x7f070506;

    public static int white_noise_catalog_card_text_size = 0x7f070507;

    public static int white_noise_catalog_content_initial_top = 0x7f070508;

    public static int white_noise_catalog_count_letter_spacing = 0x7f070509;

    public static int white_noise_catalog_count_line_height = 0x7f07050a;

    public static int white_noise_catalog_count_text_size = 0x7f07050b;

    /**
     * For a row of n cells separated by a gap, the total width is n cells plus n minus 1 gaps;
     * three 100 px cells with 12 px gaps need 324 px.
     */
    public static int white_noise_catalog_grid_gap = 0x7f07050c;

    public static int white_noise_catalog_grid_to_hidden_header_gap = 0x7f07050d;

    public static int white_noise_catalog_header_to_grid_gap = 0x7f07050e;

    public static int white_noise_catalog_header_top = 0x7f07050f;

    public static int white_noise_catalog_hero_letter_spacing = 0x7f070510;

    public static int white_noise_catalog_hero_line_height = 0x7f070511;

    public static int white_noise_catalog_hero_text_bottom = 0x7f070515;

    public static int white_noise_catalog_hero_text_size = 0x7f070516;

    public static int white_noise_catalog_hero_text_start = 0x7f070517;

    public static int white_noise_catalog_hidden_header_to_hint_gap = 0x7f070518;

    public static int white_noise_catalog_hidden_row_gap = 0x7f070519;

    public static int white_noise_catalog_hint_icon_gap = 0x7f07051a;

    public static int white_noise_catalog_hint_icon_size = 0x7f07051b;

    public static int white_noise_catalog_hint_letter_spacing = 0x7f07051c;

    public static int white_noise_catalog_hint_line_height = 0x7f07051d;

    public static int white_noise_catalog_hint_text_size = 0x7f07051e;

    public static int white_noise_catalog_hint_to_grid_gap = 0x7f07051f;

    public static int white_noise_catalog_initial_radius = 0x7f070520;

    public static int white_noise_catalog_lock_icon_size = 0x7f070521;

    public static int white_noise_catalog_locked_blur = 0x7f070522;

    public static int white_noise_catalog_rule_arrow_height = 0x7f070523;

    public static int white_noise_catalog_rule_arrow_width = 0x7f070524;

    public static int white_noise_catalog_rule_line_height = 0x7f070525;

    /**
     * Paint.setShadowLayer takes its radius as float pixels, and a radius of 0 removes the shadow
     * layer altogether. A resource that resolves to 0 therefore disables the shadow rather than
     * drawing a sharp one.
     */
    public static int white_noise_catalog_rule_shadow_radius = 0x7f070526;

    public static int white_noise_catalog_rule_text_horizontal = 0x7f070527;

    public static int white_noise_catalog_rule_text_size = 0x7f070528;

    public static int white_noise_catalog_rule_text_vertical = 0x7f070529;

    public static int white_noise_catalog_rule_tooltip_corner = 0x7f07052a;

    public static int white_noise_catalog_rule_tooltip_gap = 0x7f07052b;

    public static int white_noise_catalog_rule_tooltip_height = 0x7f07052c;

    public static int white_noise_catalog_rule_tooltip_width = 0x7f07052d;

    public static int white_noise_catalog_side_margin = 0x7f07052e;

    public static int white_noise_catalog_small_text_bottom = 0x7f07052f;

    public static int white_noise_catalog_small_text_start = 0x7f070530;

    public static int white_noise_catalog_title_letter_spacing = 0x7f070531;

    public static int white_noise_catalog_title_line_height = 0x7f070532;

    public static int white_noise_catalog_title_text_size = 0x7f070533;

    public static int white_noise_catalog_wide_text_bottom = 0x7f070534;

    public static int white_noise_catalog_wide_text_start = 0x7f070535;

    public static int white_noise_design_height = 0x7f070536;

    /**
     * Scale factors built from a measured size and a design size should be computed in float. 1080
     * / 375 is 2 in int arithmetic but 2.88 in float, a difference of about 30 percent.
     */
    public static int white_noise_design_width = 0x7f070537;

    public static int white_noise_home_bubble_action_line_height = 0x7f070538;

    public static int white_noise_home_bubble_action_tracking = 0x7f070539;

    public static int white_noise_home_bubble_arrow_size = 0x7f07053a;

    public static int white_noise_home_bubble_body_height = 0x7f07053b;

    public static int white_noise_home_bubble_body_to_panel_gap = 0x7f07053c;

    public static int white_noise_home_bubble_clock_size = 0x7f07053d;

    public static int white_noise_home_bubble_content_gap = 0x7f07053e;

    /**
     * Stroke widths given to Paint.setStrokeWidth are float pixels centered on the path, so half
     * of the width falls outside the shape being outlined.
     */
    public static int white_noise_home_bubble_cover_border = 0x7f07053f;

    public static int white_noise_home_bubble_cover_shadow = 0x7f070540;

    public static int white_noise_home_bubble_cover_size = 0x7f070541;

    public static int white_noise_home_bubble_height = 0x7f070542;

    public static int white_noise_home_bubble_horizontal_padding = 0x7f070543;

    public static int white_noise_home_bubble_line_gap = 0x7f070544;

    public static int white_noise_home_bubble_line_height = 0x7f070545;

    public static int white_noise_home_bubble_listening_min_width = 0x7f070546;

    public static int white_noise_home_bubble_max_width = 0x7f070547;

    public static int white_noise_home_bubble_playing_min_width = 0x7f070548;

    public static int white_noise_home_bubble_start_margin = 0x7f070549;

    public static int white_noise_home_bubble_subtitle_size = 0x7f07054a;

    public static int white_noise_home_bubble_title_size = 0x7f07054b;

    public static int white_noise_home_bubble_to_panel_gap = 0x7f07054c;

    public static int white_noise_home_bubble_unlock_min_width = 0x7f07054d;

    public static int white_noise_home_bubble_unlock_padding = 0x7f07054e;

    public static int white_noise_home_bubble_unlock_title_size = 0x7f07054f;

    /**
     * Window insets from WindowInsetsCompat are also reported in pixels, so an inset can be added
     * to this value without any density conversion.
     */
    public static int white_noise_panel_bottom_safe_inset = 0x7f070550;

    public static int white_noise_panel_carousel_to_name_gap = 0x7f070551;

    public static int white_noise_panel_corner = 0x7f070552;

    public static int white_noise_panel_height = 0x7f070553;

    public static int white_noise_panel_name_to_swipe_gap = 0x7f070554;

    public static int white_noise_panel_scene_name_line_height = 0x7f070555;

    public static int white_noise_panel_scene_name_size = 0x7f070556;

    public static int white_noise_panel_swipe_icon_gap = 0x7f070557;

    public static int white_noise_panel_swipe_icon_size = 0x7f070558;

    public static int white_noise_panel_swipe_line_height = 0x7f070559;

    public static int white_noise_panel_swipe_text_size = 0x7f07055a;

    public static int white_noise_panel_tab_corner = 0x7f07055b;

    public static int white_noise_panel_tab_gap = 0x7f07055c;

    public static int white_noise_panel_tab_height = 0x7f07055d;

    public static int white_noise_panel_tab_line_height = 0x7f07055e;

    public static int white_noise_panel_tab_side_margin = 0x7f07055f;

    public static int white_noise_panel_tab_text_size = 0x7f070560;

    public static int white_noise_panel_tab_to_carousel_gap = 0x7f070561;

    public static int white_noise_panel_tab_top = 0x7f070562;

    /**
     * Width and height are separate resources, so a non-square icon is bounded with setBounds(0,
     * 0, width, height). Swapping the two ids would stretch the icon along the wrong axis.
     */
    public static int white_noise_pause_icon_height = 0x7f070563;

    public static int white_noise_pause_icon_width = 0x7f070564;

    public static int white_noise_play_button_backdrop = 0x7f070565;

    public static int white_noise_play_button_blur = 0x7f070566;

    public static int white_noise_play_button_size = 0x7f070567;

    public static int white_noise_play_icon_height = 0x7f070568;

    /**
     * An offset applied as a translation keeps its sub-pixel fraction when read with getDimension.
     * getDimensionPixelOffset would drop anything under one pixel, for instance turning 0.8 px
     * into 0.
     */
    public static int white_noise_play_icon_optical_offset = 0x7f070569;

    public static int white_noise_play_icon_width = 0x7f07056a;

    public static int white_noise_player_back_border_width = 0x7f07056b;

    public static int white_noise_player_back_icon_size = 0x7f07056d;

    public static int white_noise_player_canvas_height = 0x7f07056e;

    public static int white_noise_player_chat_icon_size = 0x7f07056f;

    public static int white_noise_player_control_button_size = 0x7f070570;

    public static int white_noise_player_control_gap = 0x7f070571;

    public static int white_noise_player_controls_bottom = 0x7f070572;

    public static int white_noise_player_countdown_bottom = 0x7f070573;

    public static int white_noise_player_countdown_box_height = 0x7f070574;

    public static int white_noise_player_countdown_letter_spacing = 0x7f070575;

    public static int white_noise_player_countdown_line_height = 0x7f070576;

    public static int white_noise_player_countdown_size = 0x7f070577;

    public static int white_noise_player_design_width = 0x7f070578;

    public static int white_noise_player_disc_border_width = 0x7f070579;

    public static int white_noise_player_disc_hole_size = 0x7f07057a;

    public static int white_noise_player_disc_inner_size = 0x7f07057b;

    public static int white_noise_player_disc_logo_size = 0x7f07057c;

    public static int white_noise_player_disc_name_size = 0x7f07057d;

    /**
     * A circle drawn from a diameter uses half of it as the radius. With int arithmetic a 101 px
     * size gives 50, while float division gives 50.5 and covers the full width.
     */
    public static int white_noise_player_disc_size = 0x7f07057e;

    public static int white_noise_player_disc_top_gap = 0x7f07057f;

    public static int white_noise_player_disc_x = 0x7f070580;

    public static int white_noise_player_guide_end_margin = 0x7f070581;

    public static int white_noise_player_guide_height = 0x7f070582;

    public static int white_noise_player_guide_letter_spacing = 0x7f070583;

    public static int white_noise_player_guide_rise = 0x7f070584;

    public static int white_noise_player_guide_text_line_height = 0x7f070585;

    public static int white_noise_player_guide_text_line_height_box = 0x7f070586;

    public static int white_noise_player_guide_text_size = 0x7f070587;

    public static int white_noise_player_guide_text_x = 0x7f070588;

    public static int white_noise_player_guide_text_y = 0x7f070589;

    public static int white_noise_player_guide_to_nav_gap = 0x7f07058a;

    public static int white_noise_player_guide_width = 0x7f07058b;

    public static int white_noise_player_info_disc_gap = 0x7f07058c;

    public static int white_noise_player_info_end_margin = 0x7f07058d;

    public static int white_noise_player_info_gap = 0x7f07058e;

    /**
     * Icon sizes are whole pixels in setBounds, so they are read with getDimensionPixelSize.
     * Reading them with getDimension and casting to int truncates instead, turning 23.9 px into
     * 23.
     */
    public static int white_noise_player_info_icon_size = 0x7f07058f;

    public static int white_noise_player_info_line_height = 0x7f070590;

    public static int white_noise_player_info_text_size = 0x7f070591;

    public static int white_noise_player_info_top_gap = 0x7f070592;

    /**
     * Blur radii read here are in pixels, so the same resource yields a larger radius on a denser
     * screen; 10 dp gives 20 px at density 2 and 30 px at density 3.
     */
    public static int white_noise_player_loading_background_blur = 0x7f070593;

    public static int white_noise_player_loading_bottom_blur = 0x7f070594;

    public static int white_noise_player_loading_footer_top = 0x7f070595;

    public static int white_noise_player_loading_label_gap = 0x7f070596;

    public static int white_noise_player_loading_label_size = 0x7f070597;

    public static int white_noise_player_loading_line_height = 0x7f070598;

    public static int white_noise_player_loading_logo_height = 0x7f070599;

    public static int white_noise_player_loading_logo_top = 0x7f07059a;

    public static int white_noise_player_loading_logo_width = 0x7f07059b;

    public static int white_noise_player_loading_progress_size = 0x7f07059c;

    public static int white_noise_player_loading_text_area_height = 0x7f07059d;

    public static int white_noise_player_loading_text_size = 0x7f07059e;

    public static int white_noise_player_loading_text_top = 0x7f07059f;

    public static int white_noise_player_loading_top_blur = 0x7f0705a0;

    public static int white_noise_player_nav_button_size = 0x7f0705a1;

    public static int white_noise_player_nav_horizontal = 0x7f0705a2;

    public static int white_noise_player_nav_top_padding = 0x7f0705a3;

    public static int white_noise_player_online_end_padding = 0x7f0705a4;

    public static int white_noise_player_online_icon_text_gap = 0x7f0705a5;

    public static int white_noise_player_online_icon_x = 0x7f0705a6;

    public static int white_noise_player_online_width = 0x7f0705a8;

    public static int white_noise_player_pause_icon_height = 0x7f0705a9;

    public static int white_noise_player_pause_icon_width = 0x7f0705aa;

    /**
     * A capsule shape needs a corner radius of half its height, which is 20 px for a 40 px height.
     * GradientDrawable clamps any larger radius to half the smaller side when drawing.
     */
    public static int white_noise_player_pill_height = 0x7f0705ab;

    public static int white_noise_player_play_icon_height = 0x7f0705ac;

    public static int white_noise_player_play_icon_width = 0x7f0705ad;

    public static int white_noise_player_relax_decoration_height = 0x7f0705ae;

    public static int white_noise_player_relax_decoration_width = 0x7f0705af;

    public static int white_noise_player_relax_end_padding = 0x7f0705b0;

    public static int white_noise_player_relax_icon_height = 0x7f0705b1;

    public static int white_noise_player_relax_icon_text_gap = 0x7f0705b2;

    public static int white_noise_player_relax_icon_width = 0x7f0705b3;

    public static int white_noise_player_relax_icon_x = 0x7f0705b4;

    public static int white_noise_player_relax_text_decoration_gap = 0x7f0705b5;

    public static int white_noise_player_relax_width = 0x7f0705b6;

    public static int white_noise_player_screen_design_height = 0x7f0705b7;

    public static int white_noise_player_screen_design_width = 0x7f0705b8;

    /**
     * An arc stroked inside a square canvas must be inset by half the stroke width to stay within
     * it. A 48 px canvas with a 4 px stroke needs the oval to run from 2 to 46 on each axis.
     */
    public static int white_noise_player_stop_hold_canvas_size = 0x7f0705b9;

    /**
     * Progress and track widths are separate resources. When both strokes are drawn on the same
     * oval, a wider progress stroke overhangs the track by half the difference on each side.
     */
    public static int white_noise_player_stop_hold_progress_width = 0x7f0705ba;

    public static int white_noise_player_stop_hold_radius = 0x7f0705bb;

    public static int white_noise_player_stop_hold_track_width = 0x7f0705bc;

    public static int white_noise_player_stop_icon_size = 0x7f0705bd;

    public static int white_noise_player_text_waveform_gap = 0x7f0705be;

    public static int white_noise_player_timer_icon_size = 0x7f0705bf;

    public static int white_noise_player_top_button_size = 0x7f0705c2;

    public static int white_noise_player_waveform_height = 0x7f0705c3;

    /**
     * Paint.setStrokeWidth(0) switches to hairline mode, which always draws one device pixel
     * regardless of canvas scale. A stroke width that resolves to 0 therefore still draws instead
     * of vanishing.
     */
    public static int white_noise_player_waveform_stroke_width = 0x7f0705c4;

    public static int white_noise_player_waveform_width = 0x7f0705c5;

    public static int white_noise_report_art_height = 0x7f0705c6;

    public static int white_noise_report_art_listened_gap = 0x7f0705c7;

    public static int white_noise_report_art_offset_x = 0x7f0705c8;

    public static int white_noise_report_art_width = 0x7f0705c9;

    public static int white_noise_report_back_x = 0x7f0705ca;

    public static int white_noise_report_back_y = 0x7f0705cb;

    public static int white_noise_report_background_blur = 0x7f0705cc;

    public static int white_noise_report_chat_bottom = 0x7f0705cd;

    public static int white_noise_report_chat_height = 0x7f0705ce;

    public static int white_noise_report_chat_line_height = 0x7f0705cf;

    public static int white_noise_report_chat_size = 0x7f0705d0;

    public static int white_noise_report_chat_width = 0x7f0705d1;

    public static int white_noise_report_content_top = 0x7f0705d2;

    /**
     * Resolved values depend on the display density of the Context used to read them. A size read
     * from an application Context can differ from one read from an Activity with an overridden
     * configuration.
     */
    public static int white_noise_report_disc_size = 0x7f0705d3;

    public static int white_noise_report_divider_height = 0x7f0705d4;

    public static int white_noise_report_divider_people_gap = 0x7f0705d5;

    public static int white_noise_report_divider_width = 0x7f0705d6;

    public static int white_noise_report_label_box_height = 0x7f0705d7;

    public static int white_noise_report_label_letter_spacing = 0x7f0705d8;

    public static int white_noise_report_label_line_height = 0x7f0705d9;

    public static int white_noise_report_label_size = 0x7f0705da;

    public static int white_noise_report_label_time_gap = 0x7f0705db;

    public static int white_noise_report_mark_canvas_height = 0x7f0705dc;

    public static int white_noise_report_mark_height = 0x7f0705dd;

    public static int white_noise_report_mark_title_gap = 0x7f0705de;

    public static int white_noise_report_mark_width = 0x7f0705df;

    public static int white_noise_report_people_box_height = 0x7f0705e0;

    public static int white_noise_report_people_icon_gap = 0x7f0705e1;

    public static int white_noise_report_people_icon_size = 0x7f0705e2;

    public static int white_noise_report_people_letter_spacing = 0x7f0705e3;

    public static int white_noise_report_people_line_height = 0x7f0705e4;

    public static int white_noise_report_people_size = 0x7f0705e5;

    public static int white_noise_report_scene_corner_radius = 0x7f0705e6;

    public static int white_noise_report_scene_image_size = 0x7f0705e7;

    public static int white_noise_report_scene_image_top = 0x7f0705e8;

    public static int white_noise_report_time_box_height = 0x7f0705e9;

    public static int white_noise_report_time_divider_gap = 0x7f0705ea;

    public static int white_noise_report_time_line_height = 0x7f0705eb;

    public static int white_noise_report_time_size = 0x7f0705ec;

    public static int white_noise_report_title_art_gap = 0x7f0705ed;

    public static int white_noise_report_title_box_height = 0x7f0705ee;

    public static int white_noise_report_title_line_height = 0x7f0705ef;

    public static int white_noise_report_title_size = 0x7f0705f0;

    /**
     * Border widths resolve against density like everything else here, so a 1 dp border is 2 px at
     * density 2 and 3 px at density 3, which keeps its physical thickness roughly constant.
     */
    public static int white_noise_timer_button_border_width = 0x7f0705f1;

    public static int white_noise_timer_button_height = 0x7f0705f2;

    public static int white_noise_timer_button_letter_spacing = 0x7f0705f3;

    public static int white_noise_timer_button_text_line_height = 0x7f0705f4;

    public static int white_noise_timer_button_text_size = 0x7f0705f5;

    public static int white_noise_timer_button_width = 0x7f0705f6;

    public static int white_noise_timer_close_border_width = 0x7f0705f7;

    public static int white_noise_timer_close_icon_size = 0x7f0705f8;

    public static int white_noise_timer_close_stroke_width = 0x7f0705f9;

    public static int white_noise_timer_close_touch_end = 0x7f0705fa;

    /**
     * If a touch area larger than its visual is set up through TouchDelegate, its Rect is in the
     * parent's pixel coordinates, the same unit these values resolve to.
     */
    public static int white_noise_timer_close_touch_size = 0x7f0705fb;

    public static int white_noise_timer_close_touch_top = 0x7f0705fc;

    public static int white_noise_timer_close_visual_size = 0x7f0705fd;

    public static int white_noise_timer_end_time_button_gap = 0x7f0705fe;

    public static int white_noise_timer_end_time_letter_spacing = 0x7f0705ff;

    public static int white_noise_timer_end_time_line_height = 0x7f070600;

    public static int white_noise_timer_end_time_prefix_gap = 0x7f070601;

    public static int white_noise_timer_end_time_size = 0x7f070602;

    public static int white_noise_timer_end_time_suffix_gap = 0x7f070603;

    public static int white_noise_timer_ruler_end_time_gap = 0x7f070604;

    public static int white_noise_timer_ruler_height = 0x7f070605;

    public static int white_noise_timer_ruler_horizontal_padding = 0x7f070606;

    public static int white_noise_timer_sheet_bottom_margin = 0x7f070607;

    public static int white_noise_timer_sheet_corner_radius = 0x7f070608;

    public static int white_noise_timer_sheet_height = 0x7f070609;

    public static int white_noise_timer_sheet_max_width = 0x7f07060a;

    /**
     * Tick heights are independent resources. Drawing a tick up from a shared baseline means
     * subtracting its height from the baseline's y, since canvas y grows downward.
     */
    public static int white_noise_timer_tick_major_height = 0x7f07060b;

    public static int white_noise_timer_tick_minor_height = 0x7f07060c;

    public static int white_noise_timer_tick_selected_height = 0x7f07060d;

    public static int white_noise_timer_tick_selected_width = 0x7f07060e;

    /**
     * Positions built from a fixed spacing drift if each step is rounded. With a 7.5 px spacing,
     * rounding each step to 8 puts tick 100 at 800 px, while computing 100 × 7.5 in float and
     * rounding once gives 750.
     */
    public static int white_noise_timer_tick_spacing = 0x7f07060f;

    public static int white_noise_timer_tick_width = 0x7f070610;

    public static int white_noise_timer_time_line_height = 0x7f070611;

    public static int white_noise_timer_title_letter_spacing = 0x7f070612;

    public static int white_noise_timer_title_line_height = 0x7f070613;

    public static int white_noise_timer_title_size = 0x7f070614;

    public static int white_noise_timer_title_top = 0x7f070615;

    public static int white_noise_timer_title_value_gap = 0x7f070616;

    public static int white_noise_timer_unit_letter_spacing = 0x7f070617;

    public static int white_noise_timer_unit_line_height = 0x7f070618;

    public static int white_noise_timer_unit_ruler_gap = 0x7f070619;

    public static int white_noise_timer_unit_size = 0x7f07061a;

    public static int white_noise_timer_value_box_height = 0x7f07061b;

    public static int white_noise_timer_value_letter_spacing = 0x7f07061c;

    public static int white_noise_timer_value_line_height = 0x7f07061d;

    public static int white_noise_timer_value_size = 0x7f07061e;

    public static int white_noise_timer_value_unit_gap = 0x7f07061f;

    /**
     * An icon smaller than its button is centered by insetting it by half the difference on each
     * side; a 24 px icon in a 48 px button sits 12 px in.
     */
    public static int white_noise_toolbar_button_size = 0x7f070620;

    public static int white_noise_toolbar_icon_size = 0x7f070621;

    public static int white_noise_toolbar_side = 0x7f070622;

    public static int white_noise_toolbar_top = 0x7f070623;

    public static int white_noise_unlock_button_corner = 0x7f070625;

    public static int white_noise_unlock_button_height = 0x7f070626;

    public static int white_noise_unlock_button_line_height = 0x7f070627;

    public static int white_noise_unlock_button_side_margin = 0x7f070628;

    public static int white_noise_unlock_button_text_size = 0x7f070629;

    public static int white_noise_unlock_button_top = 0x7f07062a;

    public static int white_noise_unlock_close_gap = 0x7f07062b;

    public static int white_noise_unlock_close_icon_size = 0x7f07062c;

    public static int white_noise_unlock_close_size = 0x7f07062d;

    /**
     * Corner radii scale with density like every dimension here, so a radius keeps its proportion
     * to the other values on every screen density.
     */
    public static int white_noise_unlock_corner = 0x7f07062e;

    public static int white_noise_unlock_header_fade_height = 0x7f07062f;

    public static int white_noise_unlock_header_height = 0x7f070630;

    public static int white_noise_unlock_height = 0x7f070631;

    public static int white_noise_unlock_subtitle_line_height = 0x7f070632;

    public static int white_noise_unlock_subtitle_size = 0x7f070633;

    public static int white_noise_unlock_subtitle_top = 0x7f070634;

    public static int white_noise_unlock_title_line_height = 0x7f070635;

    public static int white_noise_unlock_title_size = 0x7f070636;

    public static int white_noise_unlock_title_top = 0x7f070637;

    /**
     * Window.setLayout and ViewGroup.LayoutParams both take int pixels, so fixed surface sizes
     * such as this are read with getDimensionPixelSize.
     */
    public static int white_noise_unlock_width = 0x7f070638;
}
