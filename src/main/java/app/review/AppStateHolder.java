/*
 * Process-wide static slots for chat history, card details and a timeline review payload.
 */
package app.review;

import java.util.List;

public final class AppStateHolder {
   public static final AppStateHolder INSTANCE = new AppStateHolder();
   public static List chatHistory;
   public static List cardDetail;
   public static TimelineReviewPayload timelineReviewPayload;
}
