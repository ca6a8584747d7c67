/*
 * Defines a callback that receives one of seven int chain type codes, numbered 0 to 6, telling an
 * implementation which follow-up step to take.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface ForeverGoneCallback {
    public static final int CHAIN_TYPE_AGAIN = 0;// 再次还原
    public static final int CHAIN_TYPE_CLICK = 1;// 点击
    public static final int CHAIN_TYPE_DISMISS_FOREVER = 2;// 永远不出现，永久关闭
    public static final int CHAIN_TYPE_NOSHOW_FOREVER = 3;// 永远不出现，防止再次出现
    public static final int CHAIN_TYPE_TEMP_JUMP = 4;// 进行临时跳转
    public static final int CHAIN_TYPE_CANT_SHOW = 5;// 无法展示
    public static final int CHAIN_TYPE_DUPLICATED = 6;// 重复

    /**
    * @param chainType 1，用户点击后，直接占位为永久关闭
    * 2，用户不点击，然后点击永久关闭按钮，为永远不出现
    */
    public void chainNext(@ChainType int chainType);

    /**
     * ChainType marks fields and parameters that hold those codes. CLASS retention keeps it in the
     * class file but hides it from runtime reflection, and it does not limit which int values are
     * accepted.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface ChainType {}
}
