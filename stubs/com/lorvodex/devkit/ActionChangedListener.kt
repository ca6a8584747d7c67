// Stand-in for the maker's devkit SDK (debug settings pages; not in the tree, served by no registry): only the members the
// tracking SDK's debug screens (TrackSettingActivity, TrackLogLevelActivity) call.
package com.lorvodex.devkit

import android.view.View

/** Wires a devkit row once its view exists (finds its switch or text and sets the listener). */
interface ActionChangedListener {
    fun onActionChanged(createdView: View)
}
