package com.soltarex.somo.feature.chat.retention;

import com.soltarex.somo.EntryRemovalTask;

/**
 * Fixed pair of removal tasks; neither side is checked for null.
 */
public final class RetentionPair {
    public final EntryRemovalTask left;
    public final EntryRemovalTask right;

    public RetentionPair(EntryRemovalTask entryRemovalTask, EntryRemovalTask entryRemovalTask2) {
        this.left = entryRemovalTask;
        this.right = entryRemovalTask2;
    }
}
