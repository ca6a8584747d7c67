/*
 * A holder that wraps the given view and adds no behaviour.
 */
package com.soltarex.somo.feature.chat.ui.adapter.viewholder

import android.view.View

class TopRemindViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)
