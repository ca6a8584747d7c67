/*
 * Declares a floating layer that binds to a view, optionally inside a given ViewGroup or with a
 * style id, and unbinds with or without animation.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.view.View;
import android.view.ViewGroup;

public interface BaseFullFollowFloatLayer {

    boolean doCouldBind();
    void bind(View viewShouldBind);
    void bind(View viewShouldBind, int styleId);
    /**
     * These overloads take no view, so the implementation must pick the target itself.
     */
    void bind();
    void bind(int styleId);
    void bindWithGroup(View viewShouldBind, ViewGroup viewGroup);
    void bindWithGroup(View viewShouldBind, ViewGroup viewGroup, int styleId);
    void bindAtGroup(ViewGroup viewGroup);
    void bindAtGroup(ViewGroup viewGroup, int styleId);
    void unbind();
    void unbindManual();
    void unbind(View viewShouldBind);
    void unbindManual(View viewShouldBind);
    void unbindAnimated();
    void unbindAnimatedManual();
    boolean isBinding();
    void destroy();
    void closeManual();

}
