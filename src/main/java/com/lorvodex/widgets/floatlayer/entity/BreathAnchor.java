package com.lorvodex.widgets.floatlayer.entity;

/**
 * Where the breathing tip sits against its target (TipBreathFloatWindow.createAnchor):
 * 1 middle top, 2 middle bottom, 3 left bottom, 4 right bottom.
 **/
public @interface BreathAnchor {
    int MIDDLE_TOP = 1;
    int MIDDLE_BOTTOM = 2;
    int LEFT_BOTTOM = 3;
    int RIGHT_BOTTOM = 4;
}
