package app.history.bracelet;

import java.util.List;

public abstract class ChineseMonths {

  /**
   * Formats "2018-01" as "2018年1月"; returns null for null input, for a value without a month
   * part such as "2018", and for a month that is not a number.
   */
  public static String formatYearMonth(String yearMonth) {
    if (yearMonth == null) {
      return null;
    }
    List split = kotlin.text.StringsKt.split(yearMonth, new char[]{'-'}, false, 0);
    if (split.size() < 2) {
      return null;
    }
    // The month is read as an integer, so "01" becomes 1. Parts after the month are ignored.
    Integer monthOrNull = kotlin.text.StringsKt.toIntOrNull((String) split.get(1));
    if (monthOrNull == null) {
      return null;
    }
    int monthNum = monthOrNull;
    return split.get(0) + "年" + monthNum + "月";
  }

  /**
   * Twelve entries, indexed by month minus one.
   */
  public static final List CHINESE_NUMERALS = kotlin.collections.CollectionsKt.listOf(
      new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"});

  /**
   * Months 1 to 12 map to a numeral, for example 3 becomes "三月". When no numeral comes back, the
   * month is written in digits.
   */
  public static String toChineseMonth(int month) {
    String numeral = (String) kotlin.collections.CollectionsKt.getOrNull(CHINESE_NUMERALS, month - 1);
    if (numeral != null) {
      String concat = numeral.concat("月");
      if (concat != null) {
        return concat;
      }
    }
    return month + "月";
  }
}
