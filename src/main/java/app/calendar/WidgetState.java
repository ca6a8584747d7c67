/*
 * The two display states of a widget. The entries list keeps declaration order.
 */
package app.calendar;

public enum WidgetState {
   NORMAL,
   LOGGED_OUT;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

   public static kotlin.enums.EnumEntries getEntries() {
         return entries;
      }
}
