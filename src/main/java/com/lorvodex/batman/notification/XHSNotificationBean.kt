/*
 * Immutable description of one push notification, carrying its display text, image, link, folding
 * flag, badge count and origin PushType.
 */
package com.lorvodex.batman.notification

import com.lorvodex.batman.bean.PushType

data class XHSNotificationBean(
    val title: String,
    val message: String,
    val imageUrl: String,
    val payload: String,
    val link: String,
    val needFolded: Boolean,
    val badgeNumber: Int = 0,
    val label: String,
    val category: String,
    val prop: String,
    val pushType: PushType
)
