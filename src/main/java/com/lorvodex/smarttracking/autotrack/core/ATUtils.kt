package com.lorvodex.smarttracking.autotrack.core

import android.view.View

import com.lorvodex.smarttracking.autotrack.R

import java.util.UUID

internal object ATUtils {

    /**
     * Generated once per process, so every untagged page shares this id within a run; it serves
     * only to detect changes.
     */
    val DEFAULT_CONTENT_ID = UUID.randomUUID().toString()

    /**
     * 获取 Page View 已绑定的 Content Id
     * 用于监听 Page View 内容 Id 变化
     */
    fun getPageContentId(pageRootView: View): String {
        val contentId = pageRootView.getTag(R.id.auto_tracker_page_content_id)
        return if (contentId is String) {
            contentId
        } else DEFAULT_CONTENT_ID
    }

}
