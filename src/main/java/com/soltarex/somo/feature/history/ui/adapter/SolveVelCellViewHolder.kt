/*
 * Holds one grid cell's binding and sends taps and long presses to the adapter's callbacks by
 * current position. It shows the selection icon and its accessibility text only in selection mode.
 */
package com.soltarex.somo.feature.history.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.databinding.ItemSolveVelCellBinding

/** //SolveVelCellViewHolder - 情绪追踪格子ViewHolder */
class SolveVelCellViewHolder(
    val binding: ItemSolveVelCellBinding,
    private val onClick: (Int) -> Unit,
    private val onLongClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.rootView) {

    init {
        binding.rootView.setOnClickListener {
            // The position is read at click time, so it reflects moves; a click on a cell with no
            // position is ignored.
            val pos = bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onClick(pos)
        }
        binding.rootView.setOnLongClickListener {
            val pos = bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onLongClick(pos)
                // Returning true consumes the long press so that a plain click does not also fire;
                // with no position it returns false.
                true
            } else false
        }
    }

    /**
     * Outside selection mode the icon is GONE and takes no space; inside it, the image and the
     * content description change together.
     */
    fun bindSelection(selectionMode: Boolean, isSelected: Boolean) {
        binding.ivSelection.apply {
            if (selectionMode) {
                visibility = View.VISIBLE
                setImageResource(if (isSelected) R.drawable.list_sel else R.drawable.list_nonsel)
                contentDescription = context.getString(
                    if (isSelected) R.string.history_cell_selected_desc
                    else R.string.history_cell_unselected_desc
                )
            } else {
                visibility = View.GONE
            }
        }
    }
}
