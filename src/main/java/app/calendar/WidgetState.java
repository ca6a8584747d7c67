package app.calendar;

/**
 * Ordinals are mapped to switch cases by WidgetStateSwitchMap.
 */
public enum WidgetState {
   NORMAL,
   LOGGED_OUT;

   private static final eh.a_2 entries = new eh.b(values());

   public static eh.a_2 getEntries() {
         return entries;
      }
}
