package com.lorvodex.xhstheme.skin.handler;

import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvodex.xhstheme.SkinManager;

/**
 * An item decoration that repaints itself for a skin (SkinHelper.refreshRVItemDecoration).
 */
public interface SkinHandlerDecoration {
    void handle(RecyclerView recyclerView, SkinManager manager, int skinIndex, Resources.Theme theme);
}
