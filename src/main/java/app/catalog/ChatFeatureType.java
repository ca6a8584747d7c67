/*
 * Three chat features, each tied to a title string, an icon drawable and an accessibility hint
 * resource id from the chat module. ALL sets the display order, which differs from declaration
 * order.
 */
package app.catalog;

import com.soltarex.somo.feature.chat.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public enum ChatFeatureType {
   LIVE_POSTCARD(R.string.chat_feature_live_postcard_title, R.drawable.ic_chat_feature_live_postcard, R.string.chat_feature_live_postcard_hint),
   MINDFULNESS(R.string.chat_feature_mindfulness_title, R.drawable.ic_chat_feature_mindfulness, R.string.chat_feature_mindfulness_hint),
   WHITE_NOISE(R.string.chat_feature_white_noise_title, R.drawable.ic_chat_feature_white_noise, R.string.chat_feature_white_noise_hint);

   // display order of the feature bubbles
   public static final List<ChatFeatureType> ALL = CollectionsKt.listOf(new ChatFeatureType[] {
      MINDFULNESS, WHITE_NOISE, LIVE_POSTCARD});
   private final int titleRes;
   private final int iconRes;
   private final int accessibilityHintRes;
   /**
    * Keeps declaration order: LIVE_POSTCARD, MINDFULNESS, WHITE_NOISE. Use ALL for the order shown
    * to users.
    */
   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

   /**
    * The arguments are resource ids in the order title, icon, accessibility hint.
    */
   ChatFeatureType(int titleRes, int iconRes, int accessibilityHintRes) {
      this.titleRes = titleRes;
      this.iconRes = iconRes;
      this.accessibilityHintRes = accessibilityHintRes;
   }

   public final int getAccessibilityHintRes() {
      return this.accessibilityHintRes;
   }

   public final int getIconRes() {
      return this.iconRes;
   }

   public final int getTitleRes() {
      return this.titleRes;
   }

   public static kotlin.enums.EnumEntries getEntries() {
      return entries;
   }
}
