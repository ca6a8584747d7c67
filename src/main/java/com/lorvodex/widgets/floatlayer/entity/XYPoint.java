package com.lorvodex.widgets.floatlayer.entity;

/**
 * A position in pixels (x to the right, y down) of a float layer or its anchor.
 */
public class XYPoint {
    private int x;
    private int y;

    public XYPoint() {
    }

    public XYPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "XYPoint(" + x + ", " + y + ")";
    }
}
