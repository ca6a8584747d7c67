/*
 * Holds int identifiers that name views within the chat feature's layouts, so code can find a view
 * by identifier once its layout is inflated. The fields carry no behavior, and every value in this
 * class is distinct. Each one is a compile-time constant, so callers keep their own copy of the
 * number.
 */
package com.soltarex.somo.feature.chat;

public final class R$id {
    public static final int background_container = 2131361937;
    public static final int blur_input_container = 2131361948;
    public static final int btn_open_gallery_permission = 2131361964;
    public static final int btn_send = 2131361965;
    public static final int cl_navigation_bar = 2131361990;
    public static final int compose_affect_trajectories_btn = 2131361998;
    public static final int compose_back_btn = 2131361999;
    public static final int compose_bgm_btn = 2131362000;
    public static final int compose_close_btn = 2131362001;
    public static final int compose_dialog_host = 2131362002;
    /**
     * compose_dislike_btn is 2131362003 and compose_edit_tab is 2131362005, so values skip numbers
     * and no view identifier may be derived by adding an offset to another.
     */
    public static final int compose_dislike_btn = 2131362003;
    public static final int compose_edit_tab = 2131362005;
    public static final int compose_input_bar = 2131362006;
    public static final int compose_like_btn = 2131362007;
    public static final int compose_scroll_to_bottom = 2131362008;
    public static final int compose_share_btn = 2131362010;
    public static final int compose_voice_press_hint = 2131362012;
    public static final int et_input = 2131362091;
    public static final int fl_card = 2131362166;
    public static final int fl_container = 2131362167;
    public static final int fl_content_layer = 2131362168;
    public static final int fl_conversation_root = 2131362169;
    public static final int fl_live_photo_container = 2131362171;
    public static final int gallery_coordinator = 2131362198;
    public static final int gallery_drag_handle = 2131362199;
    public static final int gallery_permission_panel = 2131362200;
    public static final int gallery_sheet = 2131362201;
    /**
     * guideline_nav_bottom sorts before guideline_nav_top because the order follows the name, so
     * position in this list says nothing about position on screen.
     */
    public static final int guideline_nav_bottom = 2131362216;
    public static final int guideline_nav_top = 2131362217;
    public static final int input_bar_wrapper = 2131362248;
    public static final int iv_background = 2131362256;
    public static final int iv_bottom_gradient = 2131362258;
    public static final int iv_card_image = 2131362259;
    public static final int iv_generated_image = 2131362263;
    /**
     * iv_loading and iv_loading_animation are distinct identifiers one value apart, 2131362267 and
     * 2131362268, and each names its own view even though one name is a prefix of the other.
     */
    public static final int iv_loading = 2131362267;
    public static final int iv_loading_animation = 2131362268;
    public static final int iv_retry = 2131362269;
    public static final int ll_ai_container = 2131362293;
    public static final int ll_buttons = 2131362294;
    public static final int ll_feedback_buttons = 2131362295;
    public static final int ll_generating = 2131362296;
    public static final int ll_input_container = 2131362297;
    public static final int ll_message_container = 2131362298;
    public static final int ll_navigation_bar = 2131362299;
    public static final int ll_page_indicator = 2131362300;
    /**
     * pb_loading is a third loading-related identifier, distinct from both iv_loading entries, so
     * finding the view for one of them gives no access to the others.
     */
    public static final int pb_loading = 2131362458;
    public static final int rv_gallery = 2131362497;
    public static final int rv_messages = 2131362498;
    public static final int shimmer_overlay = 2131362530;
    public static final int tv_ai_disclaimer = 2131362642;
    public static final int tv_char_count = 2131362644;
    public static final int tv_message = 2131362653;
    public static final int tv_over_limit_toast = 2131362654;
    public static final int tv_reply = 2131362655;
    public static final int tv_save_to_album = 2131362657;
    public static final int tv_timestamp = 2131362659;
    public static final int tv_title = 2131362661;
    public static final int tv_top_remind = 2131362662;
    public static final int tv_try_again = 2131362663;
    public static final int tv_updating_toast = 2131362664;
    public static final int v_background = 2131362676;
    /**
     * v_bottom_backdrop_blur is 2131362677 and v_top_backdrop_blur is 2131362679; no field in this
     * class has the skipped value, so the two are not adjacent.
     */
    public static final int v_bottom_backdrop_blur = 2131362677;
    public static final int v_top_backdrop_blur = 2131362679;
    public static final int view_voice_press_zone = 2131362697;
    /**
     * vp_cards has the highest value in this class, 2131362702, and comes last because of its name
     * rather than any layout order.
     */
    public static final int vp_cards = 2131362702;
}
