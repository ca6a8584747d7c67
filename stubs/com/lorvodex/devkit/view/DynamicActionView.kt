// Stand-in for the maker's devkit SDK (debug settings pages; not in the tree, served by no registry): only the members the
// tracking SDK's debug screens (TrackSettingActivity, TrackLogLevelActivity) call.
package com.lorvodex.devkit.view

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lorvodex.devkit.entities.ACTIONTYPE
import com.lorvodex.devkit.entities.ActionEntities

/**
 * A devkit group: its title, then one row per entity by kind (switch, click, edit, info or the
 * entity's own view); each row is handed to the entity's listener once it exists. Rows of no known
 * kind are left out.
 */
class DynamicActionView(context: Context, title: String, entities: List<ActionEntities>) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { text = title })
        entities.forEach { entity ->
            val row: View = when (entity.type) {
                ACTIONTYPE.SWITCH -> LinearLayout(context).apply {
                    addView(TextView(context).apply { text = entity.detail })
                    addView(SwitchCompat(context).apply { isChecked = entity.value == "true" })
                }
                ACTIONTYPE.CLICK -> LinearLayout(context).apply {
                    addView(TextView(context).apply { text = entity.detail })
                }
                ACTIONTYPE.EDIT -> LinearLayout(context).apply {
                    addView(TextView(context).apply { text = entity.detail })
                    addView(EditText(context).apply { setText(entity.value) })
                }
                ACTIONTYPE.INFO -> LinearLayout(context).apply {
                    addView(TextView(context).apply { text = "${entity.detail}: ${entity.value}" })
                }
                ACTIONTYPE.VIEW -> entity.view ?: return@forEach
                else -> return@forEach
            }
            addView(row)
            entity.listener?.onActionChanged(row)
        }
    }
}
