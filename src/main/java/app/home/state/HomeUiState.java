package app.home.state;

import eh.EnumEntries;
import eh.EnumEntriesList;

public enum HomeUiState {
   LOADING,
   GREETING,
   INPUT,
   ERROR;

   /**
    * Built once from values(), so getEntries returns the same list every time.
    */
   private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
