/*
 * Maps each WidgetState ordinal to a 1-based case number. A constant missing at run time is
 * skipped, and its slot stays zero.
 */
package app.calendar;

public abstract class WidgetStateSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[WidgetState.values().length];
      try {
         mapping[WidgetState.NORMAL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[WidgetState.LOGGED_OUT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
