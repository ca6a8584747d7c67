/*
 * Holds int resource identifiers for history drawables: delete and settings icons, list selection
 * states and a live icon.
 */
package com.soltarex.somo.feature.history;

public final class R$drawable {
   public static final int icon_delete = 2131231168;
   public static final int icon_setting = 2131231182;
   public static final int list_nonsel = 2131231197;
   public static final int list_sel = 2131231198;
   public static final int live_icon = 2131231199;
}
