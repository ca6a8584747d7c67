package com.lorvodex.widgets.floatlayer.viewer;

/**
 * Called when the user clicks a shown float layer.
 */
public interface OnFloatLayerClick {
    void onClick();
}
