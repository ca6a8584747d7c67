/*
 * Three integer codes, 1 to 3, grading how a show is delayed.
 */
package com.lorvodex.widgets.floatlayer.entity;

public @interface ShowDelayLevel {
    int NORMAL = 1;
    int LOWER = 2;
    int NO_DELAY = 3;
}
