/*
 * Shows the tracking log settings as dynamic action views grouped by category. getActionEntity
 * gathers the UBT and APM config actions, classifies each by its class-name suffix, and groups
 * them by actionCategory. onResume builds that map on a background scheduler, sorts it by
 * category, and adds one DynamicActionView per category on the main thread. The container is
 * cleared on each resume and on destroy, so repeated resumes do not stack copies.
 */
package com.lorvodex.smarttracking.config

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.uber.autodispose.autoDispose
import com.lorvodex.devkit.action.DevkitAction
import com.lorvodex.devkit.action.ViewAction
import com.lorvodex.devkit.entities.ACTIONTYPE
import com.lorvodex.devkit.entities.ActionEntities
import com.lorvodex.devkit.entities.CLASSNAMEENDS
import com.lorvodex.devkit.view.DynamicActionView
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.xhstheme.arch.BaseActivity
import com.lorvodex.smarttracking.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.LinkedList

class TrackSettingActivity : BaseActivity() {

    /**
     * Keys are categories; each list keeps actions in gathering order, with UBT actions before APM
     * ones within a category.
     */
    private fun getActionEntity(): MutableMap<String, LinkedList<ActionEntities>> {
        val map = hashMapOf<String, LinkedList<ActionEntities>>()
        val actionList = mutableListOf<DevkitAction>().apply {
            addAll(TrackerConfig.getUbtLogConfigList())
            addAll(TrackerConfig.getApmLogConfigList())
        }
        actionList.forEach {
            val view: View?
            val type: String? = when {
                it.className.endsWith(CLASSNAMEENDS.EDIT_ACTION) -> {
                    view = null
                    ACTIONTYPE.EDIT
                }
                it.className.endsWith(CLASSNAMEENDS.SWITCH_ACTION) -> {
                    view = null
                    ACTIONTYPE.SWITCH
                }
                it.className.endsWith(CLASSNAMEENDS.CLICK_ACTION) -> {
                    view = null
                    ACTIONTYPE.CLICK
                }
                it.className.endsWith(CLASSNAMEENDS.INFO_ACTION) -> {
                    view = null
                    ACTIONTYPE.INFO
                }
                it.className.endsWith(CLASSNAMEENDS.VIEW_ACTION) -> {
                    view = (it as ViewAction).view
                    ACTIONTYPE.VIEW
                }
                else -> {
                    view = null
                    null
                }
            }
            val key = it.actionCategory
            val actionDetail = it.actionTextString
            val actionValue = it.actionDefaultValue
            val actionListener = it.actionListener
            // Actions with a null category are skipped.
            key?.apply {
                var list: LinkedList<ActionEntities>? = map[this]
                val index = ActionEntities(this, actionDetail, actionValue, type, actionListener,
                    view)
                if (list == null) {
                    list = LinkedList<ActionEntities>().apply {
                        add(index)
                    }
                    map[this] = list
                } else {
                    list.add(index)
                }
            }
        }
        return map
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_config)
        initTopBar("打点设置")
    }

    override fun onResume() {
        super.onResume()

        // Cleared first because this runs on every return to the screen.
        findViewById<LinearLayout>(R.id.mDynamicView)?.removeAllViews()

        Observable.just(this)
            .map {
                // associateBy builds a LinkedHashMap, so the sorted category order survives into
                // the loop below.
                getActionEntity().entries.sortedBy { it.key }
                    .associateBy({ it.key }, { it.value })
            }
            .subscribeOn(LightExecutor.createScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            // Bound to this resume: disposed at the matching pause, and onResume subscribes again
            // when the screen returns.
            .autoDispose(this)
            .subscribe({

                // One view per category, added in sorted order.
                it.entries.forEach {entry->
                    findViewById<LinearLayout>(R.id.mDynamicView)?.addView(
                        DynamicActionView(
                            this@TrackSettingActivity,
                            entry.key,
                            entry.value
                        )
                    )
                }

            }, {
                // Errors are rethrown from the error handler.
                throw it
            }, {
            })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the clearing done in onResume.
        findViewById<LinearLayout>(R.id.mDynamicView)?.removeAllViews()
    }
}
