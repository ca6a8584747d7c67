package com.lorvodex.widgets.operatelistdialog;

/**
 * 底部弹窗按钮的对象
 */
public class OperateButtonBean {

    public  int   bg;// 背景
    public   int   textColor;// 字体颜色
    public String name;// 文字
    /**
     * Nonzero values become the button's view id and are reported on click; 0 gives a
     * non-clickable row.
     */
    public int requestCode;// 回调
    public  int textSize;// 文字大小
}
