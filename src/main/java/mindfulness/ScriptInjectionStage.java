/*
 * Three script injection stages in fixed order; getEntries returns a list built from values()
 * once, at class load.
 */
package mindfulness;

import kotlin.enums.EnumEntries;

public enum ScriptInjectionStage {
    NOT_INSTALLED,
    DOCUMENT_START,
    FALLBACK_ON_PAGE_STARTED;

    public static EnumEntries<ScriptInjectionStage> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
