package com.lorvodex.media.player;

import android.graphics.Rect;

/**
 * Stores bounds and text as passed, null included. getBounds returns that same mutable Rect, not a
 * copy.
 */
public final class IjkTimedText {
    /**
     * Returns the text of the timed text (could include newline character '\n').
     */
    public String getText() {
        return mTextChars;
    }

    /**
     * Returns the bounding rectangle of the timed text for display.
     */
    public Rect getBounds() {
        return mTextBounds;
    }

    public IjkTimedText(Rect bounds, String chars) {
        mTextBounds = bounds;
        mTextChars = chars;
    }

    private Rect mTextBounds;
    private String mTextChars;
}
