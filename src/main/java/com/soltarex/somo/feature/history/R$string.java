/*
 * Holds int resource identifiers for history strings: selected and unselected cell descriptions,
 * the delete confirmation message with its cancel and confirm labels, and edit-mode cancel, delete
 * and selected-count text.
 */
package com.soltarex.somo.feature.history;

public final class R$string {
   public static final int history_cell_selected_desc = 2131951915;
   public static final int history_cell_unselected_desc = 2131951916;
   public static final int history_delete_confirm_cancel = 2131951917;
   public static final int history_delete_confirm_confirm = 2131951918;
   public static final int history_delete_confirm_message = 2131951919;
   public static final int history_edit_cancel = 2131951920;
   public static final int history_edit_delete_desc = 2131951921;
   public static final int history_edit_selected_count = 2131951922;
}
