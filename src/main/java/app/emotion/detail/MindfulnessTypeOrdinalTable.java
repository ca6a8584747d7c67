/*
 * Fills an array indexed by MindfulnessTimelineType ordinal with 1 for LIVE and 2 for MINDFULNESS,
 * leaving other entries 0; each store sits in its own try, so a missing constant's
 * NoSuchFieldError only leaves its entry at 0.
 */
package app.emotion.detail;

import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType;

/** Ordinal table for switches over {@link MindfulnessTimelineType}. */
public abstract class MindfulnessTypeOrdinalTable {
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
