// Stand-in for the maker's devkit SDK (debug settings pages; not in the tree, served by no registry): only the members the
// tracking SDK's debug screens (TrackSettingActivity, TrackLogLevelActivity) call.
package com.lorvodex.devkit.action

import android.view.View
import com.lorvodex.devkit.ActionChangedListener

/**
 * One row of a devkit settings page: its group (category), its text, its starting value and the
 * listener that wires the row's view. The row kind is told by the class name's ending
 * (see [com.lorvodex.devkit.entities.CLASSNAMEENDS]).
 */
abstract class DevkitAction(
    val actionCategory: String?,
    val actionTextString: String?,
    val actionDefaultValue: String?,
    val actionListener: ActionChangedListener?,
) {
    val className: String get() = javaClass.name
}

/** A row with a switch; the value "true" starts it on. */
class SwitchDevkitAction(
    actionCategory: String?,
    actionTextString: String?,
    actionDefaultValue: String?,
    actionListener: ActionChangedListener?,
) : DevkitAction(actionCategory, actionTextString, actionDefaultValue, actionListener)

/** A row of text that reacts to a click. */
class ClickDevkitAction(
    actionCategory: String?,
    actionTextString: String?,
    actionDefaultValue: String?,
    actionListener: ActionChangedListener?,
) : DevkitAction(actionCategory, actionTextString, actionDefaultValue, actionListener)

/** A row that shows a view of its own. */
class ViewAction(
    actionCategory: String?,
    actionTextString: String?,
    val view: View,
    actionListener: ActionChangedListener? = null,
) : DevkitAction(actionCategory, actionTextString, null, actionListener)
