/*
 * FloatAnimation supplies this by default as a lambda that returns its isLoop field.
 */
package com.lorvodex.widgets.floatlayer.anim;

/**
 * <pre>
 * 动画循环回调，用于动画是否继续循环执行。
 */
public interface AnimLoopCallback {
    boolean onLoop();
}
