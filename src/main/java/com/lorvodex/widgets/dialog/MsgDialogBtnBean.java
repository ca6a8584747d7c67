/*
 * Describes one MsgDialog button: label, text size, colour resource, request code and optional
 * tracking point id.
 */
package com.lorvodex.widgets.dialog;

public class MsgDialogBtnBean {
    public int bg;
    public String name;
    public Integer pointId;
    public int requestCode;
    public int textColor;
    public int textSize;
}
