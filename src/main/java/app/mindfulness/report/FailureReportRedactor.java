/*
 * Turns a MindfulnessException plus two string maps into a bounded plain-text report. It writes
 * header lines, up to 12 context lines, up to 4 causes with their top stack frames, and up to 12
 * detail lines. Every value except reportId passes through sanitize, which strips control
 * characters, rewrites URLs and paths, and redacts bearer tokens, sensitive key=value tails,
 * emails and hex IDs. The patterns are compiled once as shared statics.
 */
package app.mindfulness.report;

import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.chat.onboarding.DispatchFunction;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

public abstract class FailureReportRedactor {
   public static final Regex BEARER_PATTERN = new Regex("\\bBearer\\s+[^\\s,;\\\"']+", RegexOption.IGNORE_CASE);
   /**
    * Covers ASCII control characters and the Unicode line and paragraph separators, so no value
    * can start a new report line.
    */
   public static final Regex CONTROL_CHAR_PATTERN = new Regex("[\\p{Cntrl}\\u2028\\u2029]");
   public static final Regex EMAIL_PATTERN = new Regex("[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}", RegexOption.IGNORE_CASE);
   public static final Regex ID_PATTERN = new Regex("\\b(?:[a-f0-9]{32}|[a-f0-9]{8}(?:-[a-f0-9]{4}){3}-[a-f0-9]{12})\\b", RegexOption.IGNORE_CASE);
   public static final Regex PATH_PATTERN = new Regex("(?<![\\w:/])/(?!/)[^\\s\\\"'<>]+");
   public static final Regex SENSITIVE_KEY_PATTERN = new Regex("token|session|user|account|authorization|cookie|password|passwd|secret|credential|imei|imsi|android[_.-]?id|device[_.-]?id|runtime[_.-]?config|material|payload|phone|email|selected[_.-]?wish|custom[_.-]?wish|wish[_.-]?text|nick[_.-]?name", RegexOption.IGNORE_CASE);
   /**
    * Matches a key that contains a sensitive word, optionally quoted, up to and including its : or
    * = separator. The lookahead skips file:line references such as session.js:40, so stack
    * positions are not taken for secrets.
    */
   public static final Regex SENSITIVE_PAIR_PATTERN = new Regex("(?<![\\w.-])(?![\\\"']?[\\w.-]+\\.(?:[cm]?js|html?|css|json):\\d+\\b)[\\\"']?[\\w.-]*(?:token|session|user|account|authorization|cookie|password|passwd|secret|credential|imei|imsi|android[_.-]?id|device[_.-]?id|runtime[_.-]?config|material|payload|phone|email|selected[_.-]?wish|custom[_.-]?wish|wish[_.-]?text|nick[_.-]?name)[\\w.-]*[\\\"']?\\s*[:=]\\s*", RegexOption.IGNORE_CASE);
   public static final Regex URL_PATTERN = new Regex("(?:[a-z][a-z0-9+.-]*:)?//[^\\s\\\"'<>]+", RegexOption.IGNORE_CASE);

   public static String buildReport(String reportId, String capturedAt, MindfulnessException exception, LinkedHashMap context, Map detailSnapshot) {
      StringBuilder builder = new StringBuilder();
      builder.append("Mindfulness failure report\n");
      // reportId only loses control characters; it skips sanitize, so it is neither length-capped
      // nor redacted.
      builder.append("reportId=" + CONTROL_CHAR_PATTERN.toPattern().matcher(reportId).replaceAll(" "));
      builder.append('\n');
      builder.append("time=" + sanitize(capturedAt));
      builder.append('\n');
      builder.append("code=" + sanitize(exception.getCode()));
      builder.append('\n');
      builder.append("message=" + sanitize(exception.getDebugMessage()));
      builder.append('\n');
      builder.append("origin=" + FailureReportRedactor.originOf(exception));
      builder.append('\n');
      // At most 12 context entries, keys cut to 64 characters
      Iterator traceIterator = CollectionsKt.take((Iterable) context.entrySet(), 12).iterator();
      while(traceIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)traceIterator.next();
         String key = (String)entry.getKey();
         String value = (String)entry.getValue();
         // Keys are sanitized before the 64-character cut, so a redaction marker can itself be
         // cut. Context beyond 12 entries leaves no truncation flag.
         builder.append(StringsKt.take(sanitize(key), 64) + "=" + sanitize(value));
         builder.append('\n');
      }
      // This is an identity set, so a cause counts as seen only when it is the very same object,
      // whatever its equals does.
      Set traceSet = Collections.newSetFromMap(new IdentityHashMap());
      traceSet.add(exception);
      // Up to 4 causes; a cause seen before ends the walk
      Throwable cause = exception.getCause();
      // For example, the chain E -> A -> B -> A prints A as cause[0] and B as cause[1]. Adding A
      // again then fails, and the loop stops with cause non-null.
      for(int index = 0; cause != null && index < 4 && traceSet.add(cause); ++index) {
         String message = cause.getClass().getSimpleName();
         String causeMessage = cause.getMessage();
         if (causeMessage == null) {
            // A null message becomes empty, giving lines such as "IOException: ".
            causeMessage = "";
         }
         message += ": " + causeMessage;
         builder.append("cause[" + index + "]=" + sanitize(message));
         builder.append('\n');
         String origin = FailureReportRedactor.originOf(cause);
         builder.append("causeOrigin[" + index + "]=" + origin);
         builder.append('\n');
         cause = cause.getCause();
      }

      // cause is still non-null after a fifth cause or after a repeat, so a cycle also reports
      // causes.truncated=true.
      if(cause != null) {
         builder.append("causes.truncated=true\n");
      }

      Iterator detailIterator = CollectionsKt.take((Iterable) detailSnapshot.entrySet(), 12).iterator();

      Map.Entry entry;
      String rawKey;
      String snapshotValue;
      while(detailIterator.hasNext()) {
         entry = (Map.Entry)detailIterator.next();
         rawKey = (String)entry.getKey();
         snapshotValue = (String)entry.getValue();
         StringBuilder line = (new StringBuilder()).append("detail.").append(StringsKt.take(sanitize(rawKey), 64)).append('=');
         String shownValue;
         // The raw key is tested and find matches anywhere in it, so keys such as username or
         // deviceId have their whole value redacted.
         if (SENSITIVE_KEY_PATTERN.toPattern().matcher(rawKey).find()) {
            shownValue = "[redacted]";
         } else {
            shownValue = sanitize(snapshotValue);
         }

         builder.append(line.append(shownValue).toString());
         builder.append('\n');
      }

      // This uses the full map size, so 13 entries print 12 lines plus this flag.
      if (detailSnapshot.size() > 12) {
         builder.append("details.truncated=true\n");
      }

      // The final 10000-character cut adds no marker and may split a line.
      return StringsKt.take(builder.toString(), 10000);
   }

   /**
    * Joins at most the top 4 stack frames with " <- ", each rendered by DispatchFunction(12). The
    * limit of -1 lets every taken frame appear, and the joined text is sanitized like any other
    * value.
    */
   public static String originOf(Throwable throwable) {
      return sanitize(CollectionsKt.joinToString((Iterable) ArraysKt.take(throwable.getStackTrace(), 4), " <- ", "", "", -1, "...", (Function1) new DispatchFunction(12)));
   }

   public static String sanitize(String value) {
      // Oversized input is replaced whole, before any pattern runs on it.
      if (value.length() > 8192) {
         return "[omitted: oversized value]";
      } else {
         String step = CONTROL_CHAR_PATTERN.toPattern().matcher(value).replaceAll(" ");
         // Unescaping \/ first lets JSON-escaped URLs and paths reach the URL and path patterns.
         value = StringsKt.replace(step, "\\/", "/", false);
         step = URL_PATTERN.replace(value, (Function1) new DispatchFunction(10));
         // URLs are rewritten before paths; the path lookbehind and (?!/) also keep this pattern
         // off the // of a URL.
         value = PATH_PATTERN.replace(step, (Function1) new DispatchFunction(11));
         step = BEARER_PATTERN.toPattern().matcher(value).replaceAll("Bearer [redacted]");
         value = step;
         // Everything after the first sensitive "key=" or "key:" is dropped
         MatchResult pairMatch = SENSITIVE_PAIR_PATTERN.find(step, 0);
         if (pairMatch != null) {
            // The match range's last index is inclusive, so +1 keeps the separator: a=1 token=abc
            // x becomes a=1 token=[redacted].
            String kept = StringsKt.take(step, pairMatch.getRange().getLast() + 1);
            value = kept + "[redacted]";
         }

         value = EMAIL_PATTERN.toPattern().matcher(value).replaceAll("[redacted]");
         value = ID_PATTERN.toPattern().matcher(value).replaceAll("[redacted]");
         // 509 kept characters plus "..." give exactly 512.
         return value.length() > 512 ? StringsKt.take(value, 509) + "..." : value;
      }
   }
}
