/*
 * Checks page tracking calls against the page lifecycle. For each mapped page, show stamps a start
 * time. beforePageHide opens a hiding window, clears the last event and stamps an end time.
 * updateLastPeInfo records events, and afterPageHide judges the recorded event against the mapping
 * and the measured time. All state is static and shared by every page, so overlapping hides of two
 * pages share one event and one count.
 */
package com.lorvodex.smarttracking.verify;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 页面Tracker校验器（PE和PV二合一）
 *
 * 主要校验内容：
 * 1. 流程顺序：PE的外部埋点必须被前后两个PageViewHiding事件包括（必须是current状态）
 * 2. 流程数量：PE的外部埋点必须有，且只有一条（没有多个PE对外）
 * 3. 流程匹配：PE的外部埋点的PageInstance必须和当前页面匹配
 * 4. 时长匹配：PE的外部埋点上报的上报时长必须和当前页面匹配
 *
 * 检验成功标准：上述几个条件全部成功
 */
@Keep
public class PageViewTrackerVerify {

    /**
     * Lets init take effect once; later calls are ignored even with other arguments, including
     * when the first call turned verification off.
     */
    private static final AtomicBoolean INIT_FLAG = new AtomicBoolean(false);

    /**
     * Stays false until init sets it, so every entry point does nothing before init.
     */
    private static boolean verifyEnable;

    /**
     * PageViewEvent事件
     */
    private static PageViewEvent currentPageViewEvent;

    /**
     * PageView时间缓存
     */
    private static Map<String, PageViewTimeInfo> timeInfoMap = new HashMap<>();

    /**
     * PageViewEvent事件计数
     */
    private static int pageViewEventCount = 0;

    /**
     * 页面是否处于Hiding状态
     */
    private static boolean isPageViewHiding = false;

    /**
     * 校验回调
     */
    private static IPageViewCallback pageViewCallback;

    /**
     * PageView隐藏时处理
     */
    public static synchronized void afterPageHide(Object pageView) {
        if (!isVerifyEnable()) {
            return;
        }

        if (!(pageView instanceof IPageView)) {
            return;
        }

        String pageName = getPageViewName(pageView);
        PageViewEntry pageViewEntry = PageViewMapping.getPageInfo(pageName);
        // Pages without a mapping entry are skipped entirely, leaving the hiding flag, the event
        // and the timing untouched.
        if (pageViewEntry != null) {
            // 重置状态
            isPageViewHiding = false;
            // Removing consumes the timing record, so a second hide without a new show cannot pass
            // the duration check. The checks below run in order and the first failure wins, e.g. a
            // wrong instance reported twice counts as wrong, not multiple.
            PageViewTimeInfo pageViewTimeInfo = timeInfoMap.remove(pageName);

            // 保证流程顺序、流程数量和流程匹配正确
            if (currentPageViewEvent == null) {
                // 漏埋点
                verifyFail("PE埋点错误：漏埋【\n页面名称:%s\n配置信息:%s\n埋点信息:%s\n】", pageName, pageViewEntry, null);
            } else if (!isPageViewMatch(pageViewEntry)) {
                // 错埋点
                verifyFail("PE埋点错误：错埋【\n页面名称:%s\n配置信息:%s\n埋点信息:%s\n】", pageName, pageViewEntry, currentPageViewEvent);
            } else if (pageViewEventCount > 1) {
                // 多埋点
                verifyFail("PE埋点错误：多埋【\n页面名称:%s\n配置信息:%s\n埋点信息:%s\n】", pageName, pageViewEntry, currentPageViewEvent);
            } else if (!isPageViewDurationMatch(pageViewTimeInfo)) {
                // 页面时长错误
                verifyFail("PE埋点错误：页面时长错误【\n页面名称:%s\n配置信息:%s\n埋点信息:%s\n】", pageName, pageViewEntry, currentPageViewEvent);
            } else {
                // Reached only when exactly one event with the expected instance and duration
                // arrived, since the count and the event are reset and set together.
                verifySuccess("PE埋点验证通过：【\n页面名称:%s\n配置信息:%s\n埋点信息:%s\n】", pageName, pageViewEntry, currentPageViewEvent);
            }

            // Only Fragment pages feed the fragment set, and only after the verdict.
            if (pageView instanceof Fragment){
                FragmentLifecycleVerify.onFragmentHide(pageName);
            }
        }
    }

    /**
     * PageView显示时处理
     */
    public static synchronized void afterPageShow(Object pageView) {
        if (!isVerifyEnable()) {
            return;
        }

        if (!(pageView instanceof IPageView)) {
            return;
        }

        String pageViewName = getPageViewName(pageView);
        PageViewEntry pageInfo = PageViewMapping.getPageInfo(pageViewName);
        if (pageInfo != null) {
            // Replaces any earlier record for the same name; the end time stays unset until
            // beforePageHide.
            PageViewTimeInfo pageViewTimeInfo = new PageViewTimeInfo();
            pageViewTimeInfo.startTime = SystemClock.elapsedRealtime();
            timeInfoMap.put(pageViewName, pageViewTimeInfo);

            if (pageView instanceof Fragment){
                FragmentLifecycleVerify.onFragmentShow(pageViewName);
            }
        }
    }

    /**
     * PageView隐藏之前处理
     */
    public static synchronized void beforePageHide(Object pageView) {
        if (!isVerifyEnable()) {
            return;
        }

        if (!(pageView instanceof IPageView)) {
            return;
        }

        String pageViewName = getPageViewName(pageView);
        PageViewEntry pageInfo = PageViewMapping.getPageInfo(pageViewName);
        if (pageInfo != null) {
            // Opens the window in which updateLastPeInfo accepts events, and resets the count and
            // the event so earlier reports don't count toward this hide.
            isPageViewHiding = true;
            pageViewEventCount = 0;
            currentPageViewEvent = null;

            PageViewTimeInfo pageViewTimeInfo = timeInfoMap.get(pageViewName);
            // A hide with no preceding show has no record here, so afterPageHide cannot pass the
            // duration check.
            if (pageViewTimeInfo != null) {
                pageViewTimeInfo.endTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * 获取页面时长
     */
    public static synchronized long getPageViewDuration(Object pageView) {
        // Returns 0 when verification is off, for a non-IPageView, or with no timing record, which
        // includes any time after afterPageHide has removed it.
        if (!isVerifyEnable()) {
            return 0;
        }

        if (!(pageView instanceof IPageView)) {
            return 0;
        }

        String pageViewName = getPageViewName(pageView);
        PageViewTimeInfo pageViewTimeInfo = timeInfoMap.get(pageViewName);
        if (pageViewTimeInfo != null) {
            return pageViewTimeInfo.getDuration();
        }

        return 0;
    }

    /**
     * 获取页面名称，类名 + 二级PageViewSubName
     */
    private static String getPageViewName(Object pageView) {
        String subName = ((IPageView) pageView).getPageViewSubName();
        // Example: sub name "explore_feed" on HomeChannelPageFragment gives
        // "com.lorvodex.matrix.homechannel.fragment.HomeChannelPageFragment#explore_feed", a mapping
        // key.
        return TextUtils.isEmpty(subName) ? pageView.getClass().getName() : (pageView.getClass().getName() + "#" + subName);
    }

    /**
     * 初始化页面PE和PV二合一校验
     * @param isHomeChannelEnable 是否启用首页架构
     * @param callback 校验回调结果
     */
    public static void init(Application application, boolean verifyEnable, boolean isHomeChannelEnable,
                            IPageViewCallback callback) {
        // The enable flag is stored before anything else; with verification off, the callback, the
        // mapping and the lifecycle registration are all skipped and the flag stays set.
        if (INIT_FLAG.compareAndSet(false,true)) {
            PageViewTrackerVerify.verifyEnable = verifyEnable;
            if (!isVerifyEnable()) {
                return;
            }
            pageViewCallback = callback;
            PageViewMapping.init(isHomeChannelEnable);
            FragmentLifecycleVerify.init(callback);
            application.registerActivityLifecycleCallbacks(new PageViewActivityLifecycleCallbacks());
        }
    }

    private static boolean isPageViewDurationMatch(PageViewTimeInfo pageViewTimeInfo) {
        if (pageViewTimeInfo == null) {
            return false;
        }

        if (currentPageViewEvent == null) {
            return false;
        }

        // Requires exact equality, so even a 1 ms difference fails; a missing record or event also
        // fails.
        return pageViewTimeInfo.getDuration() == currentPageViewEvent.duration;
    }

    private static boolean isPageViewMatch(PageViewEntry pageViewEntry) {
        if (pageViewEntry == null) {
            return false;
        }

        if (currentPageViewEvent == null) {
            return false;
        }

        // TextUtils.equals treats two nulls as equal, so null on both sides matches.
        return TextUtils.equals(pageViewEntry.pageInstance,
                currentPageViewEvent.pageInstance);
    }

    public static boolean isVerifyEnable() {
        return verifyEnable;
    }

    /**
     * 更新PageViewEvent信息
     */
    public static synchronized void updateLastPeInfo(String pageInstance, long duration) {
        if (!isVerifyEnable()) {
            return;
        }

        // Instances not in the mapping are ignored, neither counted nor flagged.
        if (PageViewMapping.hasPageInstance(pageInstance)) {
            pageViewEventCount++;
            // The latest event replaces the previous one while the count keeps growing, e.g. two
            // reports give count 2, and afterPageHide reports multiple if the instance matches.
            currentPageViewEvent = new PageViewEvent(pageInstance, duration);

            // A report outside the window is still counted and kept until the next beforePageHide
            // resets it, and is also flagged here.
            if (!isPageViewHiding) {
                // 在onPageHide()之外埋点
                verifyFail("PE埋点错误：onPageHide()外埋点【\npageInstance:%s\n埋点信息:%s\n】", pageInstance, currentPageViewEvent);
            }
        }
    }

    /**
     * Without a callback, failures are dropped; a null argument is formatted as the text null.
     */
    private static void verifyFail(@NonNull String message, Object... args) {
        if (pageViewCallback != null) {
            pageViewCallback.onVerifyFail(new PageViewVerifyException(String.format(message, args)));
        }
    }

    /**
     * Formats like verifyFail, but passes the message on as plain text.
     */
    private static void verifySuccess(@NonNull String message, Object... args) {
        if (pageViewCallback != null) {
            pageViewCallback.onVerifySuccess(String.format(message, args));
        }
    }

}
