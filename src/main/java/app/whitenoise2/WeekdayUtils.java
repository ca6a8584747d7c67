package app.whitenoise2;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public abstract class WeekdayUtils {

/**
 * Valid day numbers. filterDays and parseDays drop any value outside this range.
 */
public static final kotlin.ranges.IntRange dayRange = new kotlin.ranges.IntRange(1, 7);

public static final Set<Integer> allDays = kotlin.collections.CollectionsKt.toSet(WeekdayUtils.dayRange);

/**
 * This is the same set as allDays, so an empty filter result means every day.
 */
public static final Set<Integer> defaultDays = WeekdayUtils.allDays;

// Keeps only values inside dayRange; falls back to defaultDays when none remain
public static Set<Integer> filterDays(Set<Integer> days) {
    TreeSet result = new TreeSet<>();
    kotlin.collections.ArraysKt.toCollection(new Integer[0], result);
    for (Object element : (Iterable) days) {
        final int dayNumber = ((Number)element).intValue();
        kotlin.ranges.IntRange range = dayRange;
        if (dayNumber <= range.getLast() && range.getFirst() <= dayNumber) {
            result.add(element);
        }
    }
    return result.isEmpty() ? defaultDays : result;
}

// Parses a comma separated list of days; null when nothing valid remains
public static TreeSet<Integer> parseDays(String raw) {
    // The literal "none" is handled like a missing value and yields null.
    if (raw != null && !kotlin.text.StringsKt.isBlank(raw) && !raw.equals("none")) {
        Iterable<String> dayStrings = (Iterable<String>) kotlin.text.StringsKt.split(raw, new String[]{","}, false, 0);
        ArrayList parsed = new ArrayList<>();
        for (String dayString : dayStrings) {
            Integer day = kotlin.text.StringsKt.toIntOrNull(dayString);
            // Tokens that toIntOrNull maps to null are skipped, so one bad token does not reject the
            // whole string.
            if (day != null) {
                parsed.add(day);
            }
        }
        Iterable distinctDays = (Iterable) kotlin.collections.CollectionsKt.toSet(parsed);
        TreeSet result = new TreeSet<>();
        kotlin.collections.ArraysKt.toCollection(new Integer[0], result);
        for (Object element : distinctDays) {
            final int dayNumber = ((Number)element).intValue();
            kotlin.ranges.IntRange range = dayRange;
            if (dayNumber <= range.getLast() && range.getFirst() <= dayNumber) {
                result.add(element);
            }
        }
        // Unlike filterDays, a list with no valid day returns null rather than the default days.
        if (!result.isEmpty()) {
            return result;
        }
    }
    return null;
}

}
