package com.soltarex.somo.basework.common;

public final class R {

  private R() {
  }

  public static final class color {
    public static int blur_dialog_bg = 2131099699;
    public static int blur_dialog_button_bg = 2131099700;
    public static int blur_dialog_cancel_text = 2131099701;
    public static int blur_dialog_confirm_text = 2131099702;
    public static int blur_dialog_divided_background = 2131099703;
    public static int blur_dialog_divided_cancel = 2131099704;
    public static int blur_dialog_divided_confirm = 2131099705;
    public static int blur_dialog_divided_divider = 2131099706;
    public static int blur_dialog_divided_message = 2131099707;
    public static int blur_dialog_divided_opaque_background = 2131099708;
    public static int blur_dialog_divided_scrim = 2131099709;
    public static int blur_dialog_divided_shadow = 2131099710;
    public static int blur_dialog_divided_title = 2131099711;
    public static int blur_dialog_scrim = 2131099712;
    public static int bubble_ai_bg = 2131099720;
    public static int bubble_ai_text = 2131099721;
    public static int bubble_ai_top = 2131099722;
    public static int bubble_user_bg = 2131099723;
    public static int bubble_user_text = 2131099724;
    public static int debug_panel_background = 2131099787;
    public static int debug_panel_error = 2131099788;
    public static int debug_panel_on_primary = 2131099789;
    public static int debug_panel_on_primary_container = 2131099790;
    public static int debug_panel_outline = 2131099791;
    public static int debug_panel_primary = 2131099792;
    public static int debug_panel_primary_container = 2131099793;
    public static int debug_panel_secondary_text = 2131099794;
    public static int debug_panel_surface = 2131099795;
    public static int debug_panel_surface_variant = 2131099796;
    public static int debug_panel_text = 2131099797;
    public static int glass_bg_bottom = 2131099860;
    public static int glass_bg_middle = 2131099861;
    public static int glass_bg_top = 2131099862;
    public static int glass_border_bright = 2131099863;
    public static int glass_border_dim = 2131099864;
    public static int glass_icon_tint = 2131099865;
    public static int message_actions_background = 2131100528;
    public static int message_actions_border = 2131100529;
    public static int message_actions_ripple = 2131100530;
    public static int message_actions_shadow = 2131100531;
    public static int message_actions_text = 2131100532;
    public static int somo_cursor_black_70 = 2131100836;
    public static int somo_home_bubble_clock_disc = 2131100837;
    public static int somo_home_bubble_primary = 2131100838;
    public static int somo_home_bubble_secondary = 2131100839;
    public static int somo_message_action_black_50 = 2131100840;
    public static int somo_message_action_black_80 = 2131100841;
    public static int somo_message_action_confirm = 2131100842;
    public static int somo_message_action_divider = 2131100843;
    public static int somo_message_action_footer_clear = 2131100844;
    public static int somo_message_action_footer_nearly_opaque = 2131100845;
    public static int somo_message_action_footer_opaque = 2131100846;
    public static int somo_message_action_footer_translucent = 2131100847;
    public static int somo_message_action_white_67 = 2131100848;
    public static int somo_message_selection_top_tint_end = 2131100849;
    public static int somo_message_selection_top_tint_middle = 2131100850;
    public static int somo_message_selection_top_tint_start = 2131100851;

    private color() {
    }
  }

  public static final class dimen {
    public static int blur_dialog_divided_blur_radius = 2131165273;
    public static int blur_dialog_divided_button_height = 2131165274;
    public static int blur_dialog_divided_button_line_height = 2131165275;
    public static int blur_dialog_divided_button_size = 2131165276;
    public static int blur_dialog_divided_content_gap = 2131165277;
    public static int blur_dialog_divided_content_horizontal = 2131165278;
    public static int blur_dialog_divided_content_top = 2131165279;
    public static int blur_dialog_divided_divider_width = 2131165280;
    public static int blur_dialog_divided_message_line_height = 2131165281;
    public static int blur_dialog_divided_message_size = 2131165282;
    public static int blur_dialog_divided_message_tracking = 2131165283;
    public static int blur_dialog_divided_radius = 2131165284;
    public static int blur_dialog_divided_shadow_blur = 2131165285;
    public static int blur_dialog_divided_shadow_offset_y = 2131165286;
    public static int blur_dialog_divided_title_line_height = 2131165287;
    public static int blur_dialog_divided_title_size = 2131165288;
    public static int blur_dialog_divided_title_tracking = 2131165289;
    public static int blur_dialog_divided_width = 2131165290;
    public static int blur_dialog_divided_window_inset = 2131165291;
    public static int bubble_corner_radius = 2131165297;
    public static int bubble_corner_radius_tail = 2131165298;
    public static int bubble_max_width_offset = 2131165299;
    public static int bubble_min_height = 2131165300;
    public static int bubble_min_width = 2131165301;
    public static int bubble_outer_margin = 2131165302;
    public static int bubble_padding_horizontal = 2131165303;
    public static int bubble_padding_vertical = 2131165304;
    public static int bubble_text_size = 2131165305;
    public static int bubble_vertical_margin = 2131165306;
    public static int debug_panel_body_line_height = 2131165404;
    public static int debug_panel_body_size = 2131165405;
    public static int debug_panel_border_width = 2131165406;
    public static int debug_panel_card_radius = 2131165407;
    public static int debug_panel_compact_gap = 2131165408;
    public static int debug_panel_content_max_width = 2131165409;
    public static int debug_panel_control_min_height = 2131165410;
    public static int debug_panel_headline_line_height = 2131165411;
    public static int debug_panel_headline_size = 2131165412;
    public static int debug_panel_icon_size = 2131165413;
    public static int debug_panel_inset_radius = 2131165414;
    public static int debug_panel_item_gap = 2131165415;
    public static int debug_panel_label_line_height = 2131165416;
    public static int debug_panel_label_size = 2131165417;
    public static int debug_panel_page_padding = 2131165418;
    public static int debug_panel_pill_radius = 2131165419;
    public static int debug_panel_section_gap = 2131165420;
    public static int debug_panel_size_1 = 2131165421;
    public static int debug_panel_size_4 = 2131165422;
    public static int debug_panel_small_line_height = 2131165423;
    public static int debug_panel_small_size = 2131165424;
    public static int debug_panel_text_12 = 2131165425;
    public static int debug_panel_text_20 = 2131165426;
    public static int debug_panel_text_22 = 2131165427;
    public static int debug_panel_text_24 = 2131165428;
    public static int debug_panel_text_28 = 2131165429;
    public static int debug_panel_text_32 = 2131165430;
    public static int debug_panel_text_gap = 2131165431;
    public static int debug_panel_title_large_line_height = 2131165432;
    public static int debug_panel_title_large_size = 2131165433;
    public static int debug_panel_title_line_height = 2131165434;
    public static int debug_panel_title_size = 2131165435;
    public static int debug_panel_tracking = 2131165436;
    public static int history_card_selection_size = 2131165552;
    public static int history_card_selection_start_inset = 2131165553;
    public static int history_card_selection_top_inset = 2131165554;
    public static int history_selection_delete_icon_size = 2131165557;
    public static int message_actions_anchor_gap = 2131166025;
    public static int message_actions_border_width = 2131166026;
    public static int message_actions_corner_radius = 2131166027;
    public static int message_actions_frost_radius = 2131166028;
    public static int message_actions_height = 2131166029;
    public static int message_actions_horizontal_padding = 2131166030;
    public static int message_actions_icon_label_gap = 2131166031;
    public static int message_actions_icon_size = 2131166032;
    public static int message_actions_item_height = 2131166033;
    public static int message_actions_item_width = 2131166034;
    public static int message_actions_label_line_height = 2131166035;
    public static int message_actions_label_size = 2131166036;
    public static int message_actions_shadow_blur = 2131166037;
    public static int message_actions_shadow_inset = 2131166038;
    public static int message_actions_vertical_padding = 2131166039;
    public static int message_actions_window_margin = 2131166040;
    public static int message_selection_gutter = 2131166041;
    public static int mindfulness_card_wish_text_max_size = 2131166045;
    public static int mindfulness_card_wish_text_min_size = 2131166046;
    public static int mindfulness_card_wish_text_size_step = 2131166047;
    public static int somo_home_bubble_action_tracking = 2131166293;
    public static int somo_home_bubble_arrow_size = 2131166294;
    public static int somo_home_bubble_cover_border = 2131166295;
    public static int somo_home_bubble_cover_shadow = 2131166296;
    public static int somo_home_bubble_listening_min_width = 2131166297;
    public static int somo_home_bubble_playing_min_width = 2131166298;
    public static int somo_home_bubble_size_12 = 2131166299;
    public static int somo_home_bubble_size_13 = 2131166300;
    public static int somo_home_bubble_size_19 = 2131166301;
    public static int somo_home_bubble_size_2 = 2131166302;
    public static int somo_home_bubble_size_23_5 = 2131166303;
    public static int somo_home_bubble_size_29 = 2131166304;
    public static int somo_home_bubble_size_362 = 2131166305;
    public static int somo_home_bubble_size_38 = 2131166306;
    public static int somo_home_bubble_size_69 = 2131166307;
    public static int somo_home_bubble_unlock_min_width = 2131166308;
    public static int somo_message_action_size_0_5 = 2131166309;
    public static int somo_message_action_size_14 = 2131166310;
    public static int somo_message_action_size_167 = 2131166311;
    public static int somo_message_action_size_17 = 2131166312;
    public static int somo_message_action_size_20 = 2131166313;
    public static int somo_message_action_size_26 = 2131166314;
    public static int somo_message_action_size_300 = 2131166315;
    public static int somo_message_action_size_34 = 2131166316;
    public static int somo_message_action_size_36 = 2131166317;
    public static int somo_message_action_size_40 = 2131166318;
    public static int somo_message_action_size_44 = 2131166319;
    public static int somo_message_action_size_56 = 2131166320;
    public static int somo_message_action_size_90 = 2131166321;
    public static int somo_message_action_text_14 = 2131166322;
    public static int somo_message_action_text_16 = 2131166323;
    public static int somo_message_action_text_18 = 2131166324;
    public static int somo_message_action_tracking_0_2 = 2131166325;
    public static int somo_message_action_tracking_0_4 = 2131166326;
    public static int somo_message_action_tracking_0_6 = 2131166327;
    public static int somo_message_selection_top_base_blur = 2131166328;
    public static int somo_message_selection_top_detail_blur = 2131166329;
    public static int somo_message_selection_top_height = 2131166330;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int bar_back = 2131230889;
    public static int bar_close = 2131230890;
    public static int bar_share = 2131230891;
    public static int chat_new_bg = 2131230959;
    public static int history_card_selection_checked = 2131231148;
    public static int history_card_selection_unchecked = 2131231149;
    public static int ic_debug_panel_back = 2131231170;
    public static int ic_debug_panel_chevron = 2131231171;
    public static int ic_toast_check = 2131231206;
    public static int icon_history = 2131231239;
    public static int icon_noplay_bgm = 2131231243;
    public static int icon_play_bgm = 2131231245;
    public static int live_icon_2x = 2131231266;
    public static int somo_loading_logo = 2131232133;
    public static int somo_logo_symbol = 2131232134;
    public static int somo_selection_delete = 2131232135;
    public static int somo_text_cursor = 2131232136;

    private drawable() {
    }
  }

  public static final class fraction {
    public static int somo_message_action_disabled_alpha = 2131361792;
    public static int somo_message_action_footer_blur_end = 2131361793;
    public static int somo_message_action_footer_fade_first_stop = 2131361794;
    public static int somo_message_action_footer_fade_second_stop = 2131361795;
    public static int somo_message_action_scrim_alpha = 2131361796;
    public static int somo_message_selection_top_blur_end = 2131361797;
    public static int somo_message_selection_top_detail_alpha = 2131361798;
    public static int somo_message_selection_top_fade_stop = 2131361799;

    private fraction() {
    }
  }

  public static final class integer {
    public static int debug_panel_font_weight_medium = 2131492870;
    public static int debug_panel_font_weight_regular = 2131492871;
    public static int debug_panel_font_weight_semibold = 2131492872;
    public static int motion_duration_launch_handoff_ms = 2131492922;
    public static int motion_duration_root_navigation_ms = 2131492923;

    private integer() {
    }
  }

  public static final class raw {
    public static int background_music = 2131951616;

    private raw() {
    }
  }

  public static final class string {
    public static int bgm_action_pause = 2132017305;
    public static int bgm_action_play = 2132017306;
    public static int bgm_action_stop = 2132017307;
    public static int bgm_channel_description = 2132017308;
    public static int bgm_channel_name = 2132017309;
    public static int bgm_notification_text = 2132017310;
    public static int bgm_notification_title = 2132017311;
    public static int debug_panel_collapse = 2132017435;
    public static int debug_panel_collapsed = 2132017436;
    public static int debug_panel_expand = 2132017437;
    public static int debug_panel_expanded = 2132017438;

    private string() {
    }
  }

  public static final class style {
    public static int SomoEditText = 2132083136;

    private style() {
    }
  }
}
