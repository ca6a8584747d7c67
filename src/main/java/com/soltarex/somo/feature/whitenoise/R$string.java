/*
 * Maps each string resource name in this feature to its Android resource id. Context.getString
 * resolves an id against the current locale and picks any alternate translation the resources
 * provide. With extra arguments, getString(id, args) formats the text the way String.format does.
 * The fields are static but not final, so they are read at runtime and cannot be switch case
 * labels.
 */
package com.soltarex.somo.feature.whitenoise;

/**
 * Abstract with only static fields, so it is never instantiated and all access goes through the
 * class name.
 */
public abstract class R$string {

    public static int white_noise_action_pause = 0x7f140312;

    public static int white_noise_action_play = 0x7f140313;

    public static int white_noise_action_stop = 0x7f140314;

    public static int white_noise_back = 0x7f140316;

    public static int white_noise_bedtime_cancel = 0x7f140317;

    public static int white_noise_bedtime_close = 0x7f140318;

    public static int white_noise_bedtime_confirm = 0x7f140319;

    /**
     * getString with arguments formats through String.format using the current locale, so each
     * placeholder must match its argument type; a %d placeholder given a String throws
     * IllegalFormatConversionException.
     */
    public static int white_noise_bedtime_hour_format = 0x7f14031a;

    public static int white_noise_bedtime_minute_format = 0x7f14031b;

    public static int white_noise_bedtime_notify_app_name = 0x7f14031c;

    public static int white_noise_bedtime_notify_body = 0x7f14031d;

    public static int white_noise_bedtime_notify_primary = 0x7f14031e;

    public static int white_noise_bedtime_notify_secondary = 0x7f14031f;

    public static int white_noise_bedtime_notify_subtitle = 0x7f140320;

    public static int white_noise_bedtime_notify_success = 0x7f140321;

    public static int white_noise_bedtime_notify_time = 0x7f140322;

    public static int white_noise_bedtime_notify_title = 0x7f140323;

    public static int white_noise_bedtime_subtitle = 0x7f140324;

    public static int white_noise_bedtime_title = 0x7f140325;

    public static int white_noise_catalog_all_unlocked = 0x7f140329;

    public static int white_noise_catalog_hidden_title = 0x7f14032a;

    public static int white_noise_catalog_locked_scene = 0x7f14032b;

    /**
     * As a plain string rather than a plurals resource, this entry has a single form for every
     * count. A count passed as a format argument does not select singular or plural wording.
     */
    public static int white_noise_catalog_scene_count = 0x7f14032c;

    public static int white_noise_catalog_title = 0x7f14032d;

    public static int white_noise_catalog_unlock_available = 0x7f14032e;

    public static int white_noise_catalog_unlock_hint = 0x7f14032f;

    public static int white_noise_catalog_unlock_rule_description = 0x7f140330;

    public static int white_noise_catalog_unlock_rule_info = 0x7f140331;

    public static int white_noise_catalog_unlocked_count = 0x7f140332;

    public static int white_noise_catalog_unlocked_today = 0x7f140333;

    public static int white_noise_catalog_unlocked_today_fallback_scene = 0x7f140334;

    public static int white_noise_channel_description = 0x7f140338;

    /**
     * When a NotificationChannel is created from this text, a later createNotificationChannel call
     * with the same channel id updates its name and description. Edits here therefore reach
     * existing installs on the next such call.
     */
    public static int white_noise_channel_name = 0x7f140339;

    public static int white_noise_close = 0x7f14033a;

    public static int white_noise_home_bubble_hours = 0x7f14033b;

    public static int white_noise_home_bubble_hours_minutes = 0x7f14033c;

    public static int white_noise_home_bubble_listened = 0x7f14033d;

    public static int white_noise_home_bubble_listening = 0x7f14033e;

    public static int white_noise_home_bubble_minutes = 0x7f14033f;

    public static int white_noise_home_bubble_playing = 0x7f140340;

    public static int white_noise_home_bubble_scene_fallback = 0x7f140341;

    public static int white_noise_home_bubble_unlock_action = 0x7f140342;

    public static int white_noise_home_bubble_unlock_available = 0x7f140343;

    public static int white_noise_home_bubble_unlocking = 0x7f140344;

    public static int white_noise_listen_other = 0x7f140345;

    public static int white_noise_load_failed = 0x7f140347;

    public static int white_noise_network_error = 0x7f140349;

    public static int white_noise_notification_artist = 0x7f14034a;

    public static int white_noise_notification_text = 0x7f14034b;

    public static int white_noise_notification_text_paused = 0x7f14034c;

    public static int white_noise_notification_title = 0x7f14034d;

    public static int white_noise_pause_scene = 0x7f14034e;

    public static int white_noise_play_scene = 0x7f14034f;

    public static int white_noise_player_chat = 0x7f140350;

    public static int white_noise_player_disc_brand = 0x7f140351;

    public static int white_noise_player_disc_brand_chinese = 0x7f140352;

    public static int white_noise_player_error = 0x7f140353;

    public static int white_noise_player_guide_listen_while_chatting = 0x7f140354;

    public static int white_noise_player_guide_sleepless_night = 0x7f140355;

    public static int white_noise_player_loading = 0x7f140356;

    /**
     * A literal percent sign in text read with format arguments must be written as %% in the
     * resource, or formatting may throw.
     */
    public static int white_noise_player_online_count = 0x7f140357;

    public static int white_noise_player_pause = 0x7f140358;

    public static int white_noise_player_relax_with_me = 0x7f140359;

    public static int white_noise_player_resume = 0x7f14035a;

    public static int white_noise_player_stop = 0x7f14035b;

    public static int white_noise_player_stop_hold_hint = 0x7f14035c;

    public static int white_noise_player_timer = 0x7f14035d;

    public static int white_noise_reminder_channel_description = 0x7f14035e;

    public static int white_noise_reminder_channel_name = 0x7f14035f;

    public static int white_noise_report_chat = 0x7f140360;

    public static int white_noise_report_chat_description = 0x7f140361;

    public static int white_noise_report_listened = 0x7f140362;

    public static int white_noise_report_people = 0x7f140363;

    public static int white_noise_report_scene_image = 0x7f140364;

    public static int white_noise_report_title = 0x7f140365;

    public static int white_noise_retry = 0x7f140366;

    public static int white_noise_sleep_detail_repeat_label = 0x7f140367;

    public static int white_noise_sleep_detail_repeat_value = 0x7f140368;

    public static int white_noise_sleep_detail_time_label = 0x7f140369;

    public static int white_noise_sleep_reminder_subtitle = 0x7f14036a;

    public static int white_noise_sleep_reminder_switch_off = 0x7f14036b;

    public static int white_noise_sleep_reminder_switch_on = 0x7f14036c;

    public static int white_noise_sleep_reminder_title = 0x7f14036d;

    /**
     * Android trims leading and trailing spaces from string resources unless the text is wrapped
     * in double quotes. A separator that must include spaces therefore needs quoting in the
     * resource.
     */
    public static int white_noise_sleep_repeat_separator = 0x7f14036e;

    public static int white_noise_sleep_settings_back = 0x7f14036f;

    public static int white_noise_sleep_settings_title = 0x7f140370;

    public static int white_noise_swipe_all = 0x7f140371;

    public static int white_noise_timer_close = 0x7f140372;

    /**
     * Building text by joining a prefix, a value and a suffix fixes their order for every locale.
     * A single format string with a placeholder lets a translation move the value.
     */
    public static int white_noise_timer_expected_prefix = 0x7f140373;

    public static int white_noise_timer_expected_suffix = 0x7f140374;

    public static int white_noise_timer_minutes = 0x7f140375;

    public static int white_noise_timer_ruler_description = 0x7f140376;

    public static int white_noise_timer_start = 0x7f140377;

    public static int white_noise_timer_start_description = 0x7f140378;

    public static int white_noise_timer_title = 0x7f140379;

    public static int white_noise_unlock_now = 0x7f14037a;

    public static int white_noise_unlock_scene = 0x7f14037b;

    public static int white_noise_unlock_success = 0x7f14037c;
}
