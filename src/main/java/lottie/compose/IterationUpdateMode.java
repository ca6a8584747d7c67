/*
 * Lists two update modes, Immediately and OnIterationFinish, and exposes them through one entries
 * list built when the class loads.
 */
package lottie.compose;

import enums.EnumEntries;
import enums.EnumEntriesList;

public enum IterationUpdateMode
{
    Immediately,
    OnIterationFinish;

    private static final EnumEntries<IterationUpdateMode> entries = new EnumEntriesList<>(values());

    /**
     * Returns all entries of this enum.
     */
    public static EnumEntries<IterationUpdateMode> getEntries() {
        return entries;
    }
}
