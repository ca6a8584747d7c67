/*
 * Keeps a process-wide stack of foldable notifications, so the newest one can be withdrawn and the
 * one beneath it shown again. Every added bean is displayed at once, but only beans with
 * needFolded are stacked.
 */
package com.lorvodex.batman.notification

import android.content.Context
import java.util.LinkedList

object XHSNotificationHolder {
    private val mNotificationBeanLinkedList: LinkedList<XHSNotificationBean> = LinkedList()

    @JvmStatic
    fun addNotificationAndShow(context: Context, bean: XHSNotificationBean) {
        if (bean.needFolded) {
            mNotificationBeanLinkedList.add(bean)
        }
        NotificationAsyncTaskBuilder(context, bean).showNotification()
    }

    @JvmStatic
    fun clearNotification() {
        mNotificationBeanLinkedList.clear()
    }

    @JvmStatic
    fun getNotificationListSize(): Int {
        return mNotificationBeanLinkedList.size
    }

    @JvmStatic
    fun popNotificationAndShow(context: Context): XHSNotificationBean? {
        if (mNotificationBeanLinkedList.isNotEmpty()) {
            // For example, with [A, B, C] this returns C, shows B again and leaves [A, B]; with
            // only [A] it returns A and shows nothing.
            val removedItem: XHSNotificationBean = mNotificationBeanLinkedList.removeLast()
            if (mNotificationBeanLinkedList.isNotEmpty()) {
                NotificationAsyncTaskBuilder(context, mNotificationBeanLinkedList.last).showNotification()
            }
            return removedItem
        } else {
            // With nothing stacked, the notification with id 51 is cancelled and null is returned.
            NotificationUtils.clearAllNotification(context, 51)
        }
        return null
    }


}
