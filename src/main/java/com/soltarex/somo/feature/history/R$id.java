/*
 * Holds int resource identifiers for views in the history screens, including navigation and
 * compose controls, blur backdrops, the empty state, the emotion track list and chat message
 * cells.
 */
package com.soltarex.somo.feature.history;

public final class R$id {
   /**
    * As constant expressions, these values are inlined where they are read and can serve as switch
    * case labels, so a changed value reaches only code compiled against it.
    */
   public static final int cl_navigation_bar = 2131361990;
   public static final int compose_back_btn = 2131361999;
   public static final int compose_dialog_host = 2131362002;
   public static final int compose_edit_bar = 2131362004;
   public static final int compose_settings_btn = 2131362009;
   public static final int fl_content_layer = 2131362168;
   public static final int guideline_nav_bottom = 2131362216;
   public static final int guideline_nav_top = 2131362217;
   public static final int iv_background = 2131362256;
   public static final int iv_cover = 2131362260;
   public static final int iv_empty_icon = 2131362261;
   public static final int iv_selection = 2131362270;
   public static final int pb_loading = 2131362458;
   public static final int rv_emotion_track = 2131362496;
   public static final int tv_empty_text = 2131362647;
   public static final int tv_message = 2131362653;
   public static final int tv_reply = 2131362655;
   public static final int v_bottom_backdrop_blur = 2131362677;
   public static final int v_empty_state = 2131362678;
   public static final int v_top_backdrop_blur = 2131362679;
}
