/*
 * Answers yes/no questions about a DeepLinkDispatcher's state as a Kotlin Function0 that returns a
 * boxed Boolean, with the question fixed by the variant given at construction. Variants 0 and 1
 * look at the activity the dispatcher reports as focused. Any other variant decides whether entry
 * delivery may go ahead, reading the entry coordinator's pending value, the ready state, the
 * pending action and dialog queues, the current conversation and a lazily cached flag.
 */
package com.soltarex.somo;

import android.app.Activity;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import kotlin.jvm.functions.Function0;

/**
 * 针对 DeepLinkDispatcher 的状态检查，由 variant 选择：
 * 0 = 是否有前台 Activity，1 = 前台 Activity 是否有窗口焦点，其余 = 入口投递条件。
 */
public final class ChatVisibilityCheck implements Function0 {
    public final int variant;
    public final DeepLinkDispatcher dispatcher;

    public ChatVisibilityCheck(DeepLinkDispatcher dispatcher, int variant) {
        this.variant = variant;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.dispatcher.findFocusedActivity() != null;
            case 1: {
                Activity focusedActivity = this.dispatcher.findFocusedActivity();
                return focusedActivity != null && focusedActivity.hasWindowFocus();
            }
            default: {
                DeepLinkDispatcher deepLinkDispatcher = this.dispatcher;
                Object pending = deepLinkDispatcher.entryCoordinator.getPending().getValue();
                boolean result = true;
                // The result stays true when an entry is already pending, or when the dispatcher
                // is ready and has no pending actions; only otherwise does the conversation check
                // below run.
                if (pending == null
                        && (!deepLinkDispatcher.readyState.isReady() || !deepLinkDispatcher.pendingActions.isEmpty())) {
                    if (deepLinkDispatcher.findFocusedActivity() instanceof ConversationActivity
                            && deepLinkDispatcher.currentConversation() != null) {
                        LazyNonEmptyFlag flag = deepLinkDispatcher.conversationFlag;
                        Boolean cached = flag.cachedValue;
                        boolean flagValue;
                        if (cached != null) {
                            flagValue = cached;
                        } else {
                            // 双重检查：首次读取时计算并缓存
                            synchronized (flag) {
                                Boolean cachedAgain = flag.cachedValue;
                                if (cachedAgain != null) {
                                    flagValue = cachedAgain;
                                } else {
                                    String value = (String) flag.valueSupplier.invoke();
                                    // The supplier runs at most once per flag while its cache is
                                    // null, and an empty string caches false. Later calls read the
                                    // cache without taking the lock.
                                    flag.cachedValue = value.length() > 0;
                                    flagValue = value.length() > 0;
                                }
                            }
                        }
                        // Example: a true flag with no pending dialogs keeps true, while an empty
                        // supplier string or any pending dialog gives false.
                        if (!flagValue || !deepLinkDispatcher.pendingDialogs.isEmpty()) {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                }
                return result;
            }
        }
    }
}
