/*
 * Holds int layout identifiers for the emotion track activity, its cell item, and the AI and user
 * history chat items.
 */
package com.soltarex.somo.feature.history;

public final class R$layout {
   public static final int activity_emotion_track = 2131558429;
   public static final int item_emotion_track_cell = 2131558472;
   public static final int item_history_chat_ai = 2131558474;
   public static final int item_history_chat_user = 2131558475;
}
