/*
 * Holds the expected page instance for one mapped page name; PageViewMapping creates it, and its
 * toString text appears in verification messages.
 */
package com.lorvodex.smarttracking.verify;

import androidx.annotation.Keep;

/**
 * 页面生命周期实体类
 */
@Keep
class PageViewEntry {

    /**
     * 页面PageInstance
     */
    public String pageInstance;

    public PageViewEntry(String pageInstance) {
        this.pageInstance = pageInstance;
    }

    @Override
    public String toString() {
        return "PageViewEntry{" + "pageInstance='" + pageInstance + '\'' + '}';
    }
}
