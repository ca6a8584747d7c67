package com.lorvodex.widgets.floatlayer.viewer;

/**
 * The tasks TipFollowFloatWindow posts: mode 0 is its show timeout (hides the tip with its out
 * animation), mode 1 starts the in animation once the content is attached.
 */
final class ModeCallback implements Runnable {
    private final TipFollowFloatWindow window;
    private final int mode;

    ModeCallback(TipFollowFloatWindow window, int mode) {
        this.window = window;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            TipFollowFloatWindow.startFloatAnimationIn(window);
        } else {
            window.unbindAnimated();
        }
    }
}
