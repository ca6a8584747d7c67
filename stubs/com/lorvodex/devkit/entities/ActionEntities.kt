// Stand-in for the maker's devkit SDK (debug settings pages; not in the tree, served by no registry): only the members the
// tracking SDK's debug screens (TrackSettingActivity, TrackLogLevelActivity) call.
package com.lorvodex.devkit.entities

import android.view.View
import com.lorvodex.devkit.ActionChangedListener

/** Class-name endings that tell the row kind of a devkit action. */
object CLASSNAMEENDS {
    const val EDIT_ACTION = "EditDevkitAction"
    const val SWITCH_ACTION = "SwitchDevkitAction"
    const val CLICK_ACTION = "ClickDevkitAction"
    const val INFO_ACTION = "InfoDevkitAction"
    const val VIEW_ACTION = "ViewAction"
}

/** The row kinds a [com.lorvodex.devkit.view.DynamicActionView] draws. */
object ACTIONTYPE {
    const val EDIT = "edit"
    const val SWITCH = "switch"
    const val CLICK = "click"
    const val INFO = "info"
    const val VIEW = "view"
}

/** One row to draw: group, text, value, kind ([ACTIONTYPE]), the wiring listener and, for VIEW rows, the view. */
class ActionEntities(
    val category: String,
    val detail: String?,
    val value: String?,
    val type: String?,
    val listener: ActionChangedListener?,
    val view: View?,
)
