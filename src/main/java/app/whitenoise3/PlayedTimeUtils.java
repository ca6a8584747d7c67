/*
 * Two static helpers that share no state. One totals the played milliseconds per scene inside a
 * time window. The other renders an XMPDateTime as ISO 8601-style text, building it in a single
 * pass.
 */
package app.whitenoise3;

import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlayedSceneSpan;
import com.adobe.internal.xmp.XMPDateTime;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public abstract class PlayedTimeUtils {

    /**
     * Clips each span to the window [fromMs, toMs] and adds the positive overlaps for each scene
     * id. The result keeps the order in which scenes first contributed. Example: a window of 1000
     * to 5000 with spans A 0-2000, B 4500-9000 and A 3000-4000 gives A 2000 and B 500.
     */
    public static ArrayList<WhiteNoiseSceneDuration> sumPlayedMsPerScene(List<WhiteNoisePlayedSceneSpan> list, long fromMs, long toMs) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (WhiteNoisePlayedSceneSpan whiteNoisePlayedSceneSpan : list) {
            long playedMs = Math.min(toMs, whiteNoisePlayedSceneSpan.getToPlayedMs()) - Math.max(fromMs, whiteNoisePlayedSceneSpan.getFromPlayedMs());
            // A span entirely outside the window gives a negative overlap. Clamping it to 0 and
            // the check below drop it, so a scene with no time inside the window is absent from
            // the result rather than listed with 0.
            if (playedMs < 0) {
                playedMs = 0;
            }
            if (playedMs > 0) {
                String sceneId = whiteNoisePlayedSceneSpan.getSceneId();
                Long l = (Long) linkedHashMap.get(whiteNoisePlayedSceneSpan.getSceneId());
                long previous = l == null ? 0L : l;
                linkedHashMap.put(sceneId, Long.valueOf(previous + playedMs));
            }
        }
        ArrayList<WhiteNoiseSceneDuration> arrayList = new ArrayList<>(linkedHashMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            arrayList.add(new WhiteNoiseSceneDuration((String) entry.getKey(), ((Number) entry.getValue()).longValue()));
        }
        return arrayList;
    }

    /**
     * Each part is written only when the part before it exists. No date gives an empty string,
     * month 0 stops after the year, day 0 stops after the month, and the time appears only with a
     * full date. The year is padded to four digits, so 999 prints as 0999.
     */
    public static String formatIsoTimestamp(XMPDateTime self) {
        XMPDateTime dateTime = self;
        StringBuffer stringBuffer = new StringBuffer();
        if (dateTime.hasDate()) {
            // English symbols keep the digits and signs in ASCII whatever the default locale is.
            DecimalFormat decimalFormat = new DecimalFormat("0000", new DecimalFormatSymbols(Locale.ENGLISH));
            stringBuffer.append(decimalFormat.format(dateTime.getYear()));
            if (dateTime.getMonth() != 0) {
                // The quoted hyphen is a literal. The same pattern is reused for the day, so month and
                // day get a '-' prefix and two digits.
                decimalFormat.applyPattern("'-'00");
                stringBuffer.append(decimalFormat.format(dateTime.getMonth()));
                if (dateTime.getDay() != 0) {
                    stringBuffer.append(decimalFormat.format(dateTime.getDay()));
                    if (dateTime.hasTime()) {
                        stringBuffer.append('T');
                        decimalFormat.applyPattern("00");
                        stringBuffer.append(decimalFormat.format(dateTime.getHour()));
                        stringBuffer.append(':');
                        stringBuffer.append(decimalFormat.format(dateTime.getMinute()));
                        // Example: second 5 and nano 250000000 give 5.25, which prints as ":05.25".
                        // Trailing zeros in the fraction are dropped.
                        if (dateTime.getSecond() != 0 || dateTime.getNanoSecond() != 0) {
                            double seconds = dateTime.getSecond();
                            double nanos = dateTime.getNanoSecond();
                            decimalFormat.applyPattern(":00.#########");
                            stringBuffer.append(decimalFormat.format(seconds + (nanos / 1.0E9d)));
                        }
                        // When seconds and nanos are both 0 the seconds field is left out, so the
                        // time reads like T10:15 before any zone.
                        if (dateTime.hasTimeZone()) {
                            TimeZone timeZone = dateTime.getTimeZone();
                            // The offset is taken at the value's own instant, so any daylight
                            // saving in effect at that time is included.
                            int offset = timeZone.getOffset(dateTime.getCalendar().getTimeInMillis());
                            if (offset == 0) {
                                stringBuffer.append('Z');
                            } else {
                                // Integer division keeps the sign in hours, and minutes use the
                                // absolute remainder. Example: an offset of 19800000 ms gives 5
                                // hours and 30 minutes, printed as "+05:30".
                                int hours = offset / 3600000;
                                int minutes = Math.abs((offset % 3600000) / 60000);
                                // Separate positive and negative subpatterns make the sign always
                                // print.
                                decimalFormat.applyPattern("+00;-00");
                                stringBuffer.append(decimalFormat.format(hours));
                                decimalFormat.applyPattern(":00");
                                stringBuffer.append(decimalFormat.format(minutes));
                            }
                        }
                    }
                }
            }
        }
        return stringBuffer.toString();
    }
}
