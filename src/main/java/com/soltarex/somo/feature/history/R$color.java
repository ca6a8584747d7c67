/*
 * Holds int resource identifiers for colors used by the history feature: start and end colors of
 * the top and bottom blur masks, edit-mode indicators and text, and a group of save-screen button,
 * indicator, icon and background colors.
 */
package com.soltarex.somo.feature.history;

public final class R$color {
   /**
    * Each field is a compile-time constant, so its value is inlined into the code that reads it;
    * changing a value here leaves already-compiled callers unchanged.
    */
   public static final int history_bottom_blur_mask_end = 2131099833;
   public static final int history_bottom_blur_mask_start = 2131099834;
   public static final int history_cancel_text = 2131099835;
   public static final int history_indicator_active = 2131099838;
   public static final int history_indicator_inactive = 2131099839;
   public static final int history_selection_text = 2131099840;
   public static final int history_top_blur_mask_end = 2131099841;
   public static final int history_top_blur_mask_start = 2131099842;
   public static final int save_btn_disabled_text = 2131100706;
   public static final int save_btn_primary_bg = 2131100707;
   public static final int save_btn_primary_disabled_bg = 2131100708;
   public static final int save_btn_text = 2131100709;
   public static final int save_indicator_active = 2131100710;
   public static final int save_indicator_inactive = 2131100711;
   public static final int save_nav_icon = 2131100712;
   public static final int save_progress_text = 2131100713;
   public static final int save_screen_bg = 2131100714;
}
