/*
 * Holds integer resource identifiers for login feature dimensions, all prefixed ob_. They cover
 * chat-bubble gap, padding and radius; content, input and keyboard gaps; logo size and spacing;
 * send circle, icon and touch sizes; and the video skip button's size, gaps, text size, line
 * height and letter spacing.
 */
package com.soltarex.somo.feature.login;

public abstract class R$dimen {
    public static int ob_bubble_gap = 2131166266;

    public static int ob_bubble_padding_horizontal = 2131166267;

    public static int ob_bubble_padding_vertical = 2131166268;

    public static int ob_bubble_radius = 2131166269;

    public static int ob_content_margin = 2131166271;

    public static int ob_helper_text_size = 2131166272;

    public static int ob_input_gap = 2131166273;

    public static int ob_input_height = 2131166274;

    public static int ob_keyboard_gap = 2131166275;

    public static int ob_logo_content_gap = 2131166276;

    public static int ob_logo_height = 2131166277;

    public static int ob_logo_status_gap = 2131166278;

    public static int ob_logo_width = 2131166279;

    public static int ob_send_circle_size = 2131166280;

    public static int ob_send_end_gap = 2131166281;

    public static int ob_send_icon_size = 2131166282;

    /**
     * Kept separate from ob_send_circle_size and ob_send_icon_size, so the send control's touch
     * target, circle and icon can each take a different size.
     */
    public static int ob_send_touch_size = 2131166283;

    public static int ob_video_skip_end_gap = 2131166284;

    public static int ob_video_skip_height = 2131166285;

    public static int ob_video_skip_letter_spacing = 2131166286;

    public static int ob_video_skip_line_height = 2131166287;

    public static int ob_video_skip_text_size = 2131166288;

    public static int ob_video_skip_top_gap = 2131166289;

    public static int ob_video_skip_width = 2131166290;
}
