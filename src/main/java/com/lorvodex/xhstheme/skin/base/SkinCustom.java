package com.lorvodex.xhstheme.skin.base;

import com.lorvodex.xhstheme.skin.handler.SkinHandler;

/**
 * A skin rule registered from outside (SkinConfig.bindCustomSkins): the attribute name, its
 * attribute id and the handler that applies it.
 */
public class SkinCustom {
    private final String attrName;
    private final int attrId;
    private final SkinHandler skinHandler;

    public SkinCustom(String attrName, int attrId, SkinHandler skinHandler) {
        this.attrName = attrName;
        this.attrId = attrId;
        this.skinHandler = skinHandler;
    }

    public String getAttrName() {
        return attrName;
    }

    public int getAttrId() {
        return attrId;
    }

    public SkinHandler getSkinHandler() {
        return skinHandler;
    }
}
