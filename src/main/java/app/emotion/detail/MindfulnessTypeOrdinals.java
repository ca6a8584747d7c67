/*
 * Builds the same LIVE to 1, MINDFULNESS to 2 array as MindfulnessTypeOrdinalTable, sized by the
 * enum's current constant count; other slots stay 0, and NoSuchFieldError from an absent constant
 * is caught per entry.
 */
package app.emotion.detail;

import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType;

/** Ordinal table for switches over {@link MindfulnessTimelineType}. */
public abstract class MindfulnessTypeOrdinals {
  public static final int[] $SwitchMap$com$soltarex$somo$feature$history$mindfulness$data$MindfulnessTimelineType;

  static {
    int[] table = new int[MindfulnessTimelineType.values().length];
    try {
      table[MindfulnessTimelineType.LIVE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      table[MindfulnessTimelineType.MINDFULNESS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$soltarex$somo$feature$history$mindfulness$data$MindfulnessTimelineType = table;
  }
}
