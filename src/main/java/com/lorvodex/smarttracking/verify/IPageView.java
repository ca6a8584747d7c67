/*
 * Hooks a page implements to be verified; by default there is no sub name, so the page name is its
 * class name alone.
 */
package com.lorvodex.smarttracking.verify;

public interface IPageView {

    /**
     * 获取业务方设定的页面停留时间
     */
    default long getPageViewDuration() {
        return 0;
    }

    /**
     * 获取业务方定制的页面名称
     */
    default String getPageViewSubName() {
        return null;
    }

}
