package com.lorvodex.widgets.floatlayer.viewer;

/**
 * Called when the user touches a shown float layer.
 */
public interface OnFloatLayerTouch {
    void onTouch();
}
