/*
 * Maps each drawable resource name in this feature to its Android resource id, and
 * ContextCompat.getDrawable turns an id into a Drawable for the current density and theme.
 * Drawables loaded from the same id share constant state. Changing tint or alpha on one without
 * calling mutate() first can therefore change every other copy on screen. The fields are static
 * but not final, so they are read at runtime rather than inlined.
 */
package com.soltarex.somo.feature.whitenoise;

public abstract class R$drawable {

    /**
     * A Drawable starts with empty bounds, so when drawn straight onto a Canvas it shows nothing
     * until setBounds is called. ImageView and view backgrounds set the bounds themselves.
     */
    public static int ic_white_noise_back = 0x7f0801eb;

    public static int ic_white_noise_bedtime_bed = 0x7f0801ec;

    public static int ic_white_noise_catalog_details = 0x7f0801ed;

    public static int ic_white_noise_catalog_lock = 0x7f0801ee;

    public static int ic_white_noise_lock = 0x7f0801f0;

    public static int ic_white_noise_play = 0x7f0801f1;

    public static int ic_white_noise_player_back = 0x7f0801f2;

    public static int ic_white_noise_player_chat = 0x7f0801f3;

    public static int ic_white_noise_player_headphones = 0x7f0801f4;

    public static int ic_white_noise_player_pause = 0x7f0801f5;

    public static int ic_white_noise_player_play = 0x7f0801f6;

    public static int ic_white_noise_player_relax = 0x7f0801f7;

    public static int ic_white_noise_player_stop = 0x7f0801f8;

    public static int ic_white_noise_player_timer = 0x7f0801f9;

    public static int ic_white_noise_relax_dot = 0x7f0801fb;

    public static int ic_white_noise_relax_spark = 0x7f0801fc;

    public static int ic_white_noise_report_people = 0x7f0801fd;

    public static int ic_white_noise_swipe_up = 0x7f0801fe;

    public static int white_noise_bedtime_notify_icon = 0x7f0805a4;

    public static int white_noise_chat_guide_bubble = 0x7f0805a5;

    public static int white_noise_home_bubble_arrow = 0x7f0805a6;

    public static int white_noise_home_bubble_background = 0x7f0805a7;

    public static int white_noise_home_bubble_clock = 0x7f0805a8;

    public static int white_noise_report_mark = 0x7f0805a9;

    public static int white_noise_scene_record = 0x7f0805aa;

    public static int white_noise_sticker_me = 0x7f0805ab;

    public static int white_noise_sticker_moon_1 = 0x7f0805ac;

    public static int white_noise_sticker_moon_2 = 0x7f0805ad;

    public static int white_noise_sticker_moon_3 = 0x7f0805ae;

    public static int white_noise_sticker_moon_4 = 0x7f0805af;

    public static int white_noise_sticker_moon_5 = 0x7f0805b0;

    /**
     * Numbered names are separate entries with no arithmetic link to their ids. note_10 and
     * note_11 sit between note_1 and note_2, so stepping the note_1 id by one reaches note_10, not
     * note_2; a table of ids keeps the order explicit.
     */
    public static int white_noise_sticker_note_1 = 0x7f0805b1;

    public static int white_noise_sticker_note_10 = 0x7f0805b2;

    public static int white_noise_sticker_note_11 = 0x7f0805b3;

    public static int white_noise_sticker_note_2 = 0x7f0805b4;

    public static int white_noise_sticker_note_3 = 0x7f0805b5;

    public static int white_noise_sticker_note_4 = 0x7f0805b6;

    public static int white_noise_sticker_note_5 = 0x7f0805b7;

    public static int white_noise_sticker_note_6 = 0x7f0805b8;

    public static int white_noise_sticker_note_7 = 0x7f0805b9;

    public static int white_noise_sticker_note_8 = 0x7f0805ba;

    public static int white_noise_sticker_note_9 = 0x7f0805bb;

    public static int white_noise_sticker_relax = 0x7f0805bc;

    public static int white_noise_sticker_relax_dot_large = 0x7f0805bd;

    public static int white_noise_sticker_relax_dot_small = 0x7f0805be;

    public static int white_noise_sticker_relax_ring = 0x7f0805bf;

    public static int white_noise_sticker_relax_star_bottom = 0x7f0805c0;

    public static int white_noise_sticker_relax_star_top = 0x7f0805c1;

    public static int white_noise_sticker_with = 0x7f0805c2;

    public static int white_noise_unlock_header = 0x7f0805c3;

    /**
     * Names with the wn_sleep prefix sit in the same id range as the rest of this class and share
     * its package and type bytes.
     */
    public static int wn_sleep_ic_arrow = 0x7f080658;

    public static int wn_sleep_ic_repeat = 0x7f080659;

    public static int wn_sleep_ic_time = 0x7f08065a;
}
