package com.lorvodex.widgets.commonpopu;

/**
 * Data for one drop-down row; in the adapter, image, textColor and bg are resource ids, with 0
 * meaning "use the default".
 */
public class CommonSpinnerBean {
    public String content;
    public int image;
    public int textColor;
    public int bg;
    public int count;
    public boolean isSelect;

    /**
     * Leaves textColor and bg at 0, so the row keeps its layout's own colour and background.
     */
    public CommonSpinnerBean(String content, int image) {
        this.content = content;
        this.image = image;
    }

    public CommonSpinnerBean(String content, int image, int textColor, int bg, boolean isSelect) {
        this.content = content;
        this.image = image;
        this.textColor = textColor;
        this.bg = bg;
        this.isSelect = isSelect;
    }
}
