package com.lorvodex.skynet.annotations;

/**
 * Priority of a request's work; a larger number runs first.
 */
public enum Priority {
    LOW(0),
    MIDDLE(5),
    HIGH(10);

    private final int num;

    Priority(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
