/*
 * Tracks which fragment pages are currently shown, as page names in one static set, and reports
 * lifecycle problems through the callback given to init. The tracker adds a name when a fragment
 * is shown and removes it when hidden. A second shown name fails at once, and activity stop checks
 * what is left. Failures are only reported and never clear the set.
 */
package com.lorvodex.smarttracking.verify;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/**
 * 保证Fragment的生命周期和Activity一致
 */
@Keep
class FragmentLifecycleVerify {

    private static final Set<String> FRAGMENT_SHOW_SET = new HashSet<>();

    private static IPageViewCallback pageViewCallback;

    public FragmentLifecycleVerify() {}

    public static void init(IPageViewCallback pageViewCallback) {
        FragmentLifecycleVerify.pageViewCallback = pageViewCallback;
    }

    public static synchronized void onActivityStopped(boolean isFragmentLifecycleMatch) {
        // With a matching lifecycle, any leftover name fails; otherwise one is tolerated, e.g.
        // size 1 passes and size 2 fails.
        if (FRAGMENT_SHOW_SET.size() > (isFragmentLifecycleMatch ? 0 : 1)) {
            verifyFail("页面实现不规范：Fragment的生命周期未跟随Activity【\nFragment:%s\n】", FRAGMENT_SHOW_SET);
        }
    }

    public static synchronized void onFragmentHide(String pageViewName) {
        FRAGMENT_SHOW_SET.remove(pageViewName);
    }

    public static synchronized void onFragmentShow(String pageViewName) {
        FRAGMENT_SHOW_SET.add(pageViewName);

        if (FRAGMENT_SHOW_SET.size() > 1) {
            verifyFail("页面实现不规范：多个Fragment处于show状态【\nFragment:%s\n】", FRAGMENT_SHOW_SET);
        }
    }

    private static void verifyFail(@NonNull String message, Object... args) {
        if (pageViewCallback != null) {
            pageViewCallback.onVerifyFail(new PageViewVerifyException(String.format(message, args)));
        }
    }
}
