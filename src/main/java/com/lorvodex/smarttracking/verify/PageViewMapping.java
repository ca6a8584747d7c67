/*
 * Builds a static lookup from page names (a class name plus '#' and a sub name) to the expected
 * page instance, plus a set of all expected instances. init fills both. The tracker uses
 * getPageInfo to choose which pages to verify and hasPageInstance to choose which reported events
 * to count. Before init, or with the home channel off, both stay empty and nothing is verified.
 */
package com.lorvodex.smarttracking.verify;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 页面映射表
 */
@Keep
class PageViewMapping {

    /**
     * 页面架构映射表
     */
    private static Map<String, PageViewEntry> pageViewMapping = new HashMap<>();

    private static Set<String> pageInstanceSet = new HashSet<>();

    public PageViewMapping() {}

    /**
     * 首页架构的页面映射
     */
    private static synchronized void buildMapping(boolean homeChannelEnable) {
        if (homeChannelEnable) {
            buildMapping("com.lorvodex.matrix.homechannel.fragment.HomeChannelPageFragment#explore_feed", "explore_feed");
            buildMapping("com.lorvodex.matrix.homechannel.fragment.HomeChannelPageFragment#follow_feed", "follow_feed");
            buildMapping("com.lorvodex.matrix.homechannel.fragment.HomeChannelPageFragment#nearby_feed", "nearby_feed");
            buildMapping("com.lorvodex.matrix.homechannel.fragment.HomeChannelPageFragment#live_square_page",
                    "live_square_page");
        }
    }

    /**
     * A repeated page name replaces its entry and the set ignores a repeated instance, so calling
     * init again leaves the same contents.
     */
    private static void buildMapping(String pageInfo, String pageInstance) {
        pageViewMapping.put(pageInfo, new PageViewEntry(pageInstance));
        pageInstanceSet.add(pageInstance);
    }

    public static synchronized PageViewEntry getPageInfo(String pageViewName) {
        PageViewEntry entry = pageViewMapping.get(pageViewName);
        return entry;
    }

    public static synchronized boolean hasPageInstance(String pageInstance) {
        return pageInstanceSet.contains(pageInstance);
    }

    public static void init(boolean homeChannelEnable) {
        buildMapping(homeChannelEnable);
    }

}
