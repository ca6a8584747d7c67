/*
 * Shows the card grid through ListAdapter diffing keyed on cardId. Each cover image is loaded with
 * Glide, and a selection marker is drawn from selectionMode and selectedPositions, which the owner
 * sets from outside. A bind whose payloads are all selection or editing markers updates only that
 * marker and leaves the image alone. Tap and long-press positions reach the constructor callbacks
 * through the view holder.
 */
package com.soltarex.somo.feature.history.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soltarex.somo.feature.history.data.model.SolveVelItem
import com.soltarex.somo.feature.history.databinding.ItemSolveVelCellBinding

/** //SolveVelCellAdapter - 情绪追踪单一列表适配器：格子封面 */
class SolveVelCellAdapter(
    private val onItemClick: (Int) -> Unit,
    private val onItemLongClick: (Int) -> Unit
) : ListAdapter<SolveVelItem, SolveVelCellViewHolder>(DIFF_CALLBACK) {

    /**
     * Plain fields: changing them redraws nothing until the owner notifies the affected items.
     * Selection is keyed by adapter position, not by cardId.
     */
    var selectionMode = false
    var selectedPositions: Set<Int> = emptySet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SolveVelCellViewHolder {
        val binding = ItemSolveVelCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SolveVelCellViewHolder(binding, onItemClick, onItemLongClick)
    }

    override fun onBindViewHolder(holder: SolveVelCellViewHolder, position: Int) {
        val item = getItem(position)
        val isEditing = selectionMode
        val isSelected = position in selectedPositions

        holder.binding.let { binding ->
            Glide.with(binding.ivCover)
                .load(item.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivCover)
        }

        holder.bindSelection(isEditing, isSelected)
    }

    override fun onBindViewHolder(
        holder: SolveVelCellViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // 仅当所有 payload 都是选择/编辑变化时才做局部刷新
        val hasSelectionPayload = payloads.isNotEmpty() && payloads.all {
            it == PAYLOAD_SELECTION_CHANGED || it == PAYLOAD_EDITING_CHANGED
        }
        if (hasSelectionPayload) {
            holder.bindSelection(selectionMode, selectedPositions.contains(position))
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {
        private const val PAYLOAD_SELECTION_CHANGED = "payload_selection_changed"
        private const val PAYLOAD_EDITING_CHANGED = "payload_editing_changed"

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SolveVelItem>() {
            // Items are the same card when their cardId matches.
            override fun areItemsTheSame(oldItem: SolveVelItem, newItem: SolveVelItem): Boolean =
                oldItem.cardId == newItem.cardId

            // Only imageUrl counts as content, so changes to any other field cause no rebind.
            override fun areContentsTheSame(oldItem: SolveVelItem, newItem: SolveVelItem): Boolean =
                oldItem.cardId == newItem.cardId && oldItem.imageUrl == newItem.imageUrl
        }
    }
}
