/*
 * UpDownLoopLimitAnimation implements this as a lambda that returns loopCount and then increments
 * it.
 */
package com.lorvodex.widgets.floatlayer.anim;

public interface AnimLoopLimitCallback {
    int onLoopCount();
}
