/*
 * Maps each WidgetAction ordinal to a 1-based case number for switch statements. A constant
 * missing at run time is skipped, and its slot stays zero.
 */
package app.calendar;

public abstract class WidgetActionSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[WidgetAction.values().length];
      try {
         mapping[WidgetAction.OPEN_HISTORY_MINDFULNESS_TAB.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[WidgetAction.OPEN_LOGIN.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
