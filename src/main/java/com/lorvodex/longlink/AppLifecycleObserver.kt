/*
 * Ties app visibility to the long link: on stop it queues a shutdown attempt followed by a
 * background notice, and on start a start attempt followed by a foreground notice.
 */
package com.lorvodex.longlink

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AppLifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        // Both steps run inside one posted task, so the manager acts before the dispatcher is told
        // of the change.
        LongLinkManager.postTask {
            LongLinkManager.tryShutdown()
            LongLinkDispatch.entryBackground()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        LongLinkManager.postTask {
            LongLinkManager.tryStart()
            LongLinkDispatch.backToForeground()
        }
    }
}
