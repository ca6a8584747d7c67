/*
 * The two actions a widget can trigger. The entries list keeps declaration order.
 */
package app.calendar;

public enum WidgetAction {
   OPEN_HISTORY_MINDFULNESS_TAB,
   OPEN_LOGIN;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

   public static kotlin.enums.EnumEntries getEntries() {
      return entries;
   }
}
