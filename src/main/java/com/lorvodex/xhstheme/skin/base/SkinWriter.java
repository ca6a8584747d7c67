package com.lorvodex.xhstheme.skin.base;

/**
 * Writes a view's skin attributes into the builder that SkinHelper.setSkinValue hands it.
 */
public interface SkinWriter {
    void write(SkinValueBuilder builder);
}
