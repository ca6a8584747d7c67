/*
 * Four home screen states; getEntries returns the entry list built once from values() when the
 * class loads.
 */
package app.home.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeUiState {
   LOADING,
   GREETING,
   INPUT,
   ERROR;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
