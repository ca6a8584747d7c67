/*
 * Holds int resource identifiers for the history feature's slide-in and slide-out animations, left
 * and right.
 */
package com.soltarex.somo.feature.history;

public final class R$anim {
   public static final int history_slide_in_left = 2130771998;
   public static final int history_slide_in_right = 2130771999;
   public static final int history_slide_out_left = 2130772000;
   public static final int history_slide_out_right = 2130772001;
}
