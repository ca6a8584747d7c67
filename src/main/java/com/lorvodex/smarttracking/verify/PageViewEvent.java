/*
 * Records the page instance and duration from the latest counted tracking call; the tracker
 * compares both fields against the mapping and the measured time, and prints toString in messages.
 */
package com.lorvodex.smarttracking.verify;

import androidx.annotation.Keep;

/**
 * 页面生命周期实体类
 */
@Keep
class PageViewEvent {

    /**
     * 页面PageInstance
     */
    public String pageInstance;

    /**
     * 页面时长
     */
    public long duration;

    public PageViewEvent(String pageInstance, long duration) {
        this.pageInstance = pageInstance;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "PageViewEvent{" + "pageInstance='" + pageInstance + '\'' + ", duration=" + duration + '}';
    }
}
