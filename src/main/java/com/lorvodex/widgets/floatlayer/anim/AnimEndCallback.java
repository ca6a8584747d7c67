/*
 * Callback with one no-argument method, onEnd, run when an animation ends.
 */
package com.lorvodex.widgets.floatlayer.anim;

public interface AnimEndCallback {
    void onEnd();
}
