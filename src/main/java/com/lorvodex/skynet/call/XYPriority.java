package com.lorvodex.skynet.call;

/**
 * Priority of an XYCall's work; a larger number runs first.
 */
public enum XYPriority {
    LOW(0),
    MIDDLE(5),
    HIGH(10);

    private final int num;

    XYPriority(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
