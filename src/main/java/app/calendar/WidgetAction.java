package app.calendar;

/**
 * Ordinals are mapped to switch cases 1 and 2 by WidgetActionSwitchMap.
 */
public enum WidgetAction {
   OPEN_HISTORY_MINDFULNESS_TAB,
   OPEN_LOGIN;

   private static final eh.a_2 entries = new eh.b(values());

   public static eh.a_2 getEntries() {
      return entries;
   }
}
