/*
 * Declares a floating window that is shown with or without a value of type T, then hidden or
 * destroyed.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.view.View;

public interface FloatWindow<T> {
    public void show(T t);
    public void show();
    public boolean hide();
    public void hideManual();
    public boolean isShowing();
    public void hideQuickly(View target);
    public void destroy();
}
