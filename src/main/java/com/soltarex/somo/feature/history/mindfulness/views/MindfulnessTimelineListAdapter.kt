package com.soltarex.somo.feature.history.mindfulness.views

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.history.bracelet.MindfulnessTimelineItem
import com.bumptech.glide.Glide

/**
 * The stone collection's timeline cards, two per row under the filter header. The root view
 * replaces [items] and [positionById] before dispatching a diff, and sets [editing] and
 * [selectedIds] before rebinding with the "payload_editing_changed" / "payload_selection_changed"
 * payloads, which only refresh the selection icon.
 */
class MindfulnessTimelineListAdapter(
    private val onItemTap: (MindfulnessTimelineItem) -> Unit,
    private val onItemLongPress: (MindfulnessTimelineItem) -> Unit,
) : RecyclerView.Adapter<MindfulnessTimelineListAdapter.CellVH>() {

    class CellVH(val cellView: MindfulnessTimelineCellView) : RecyclerView.ViewHolder(cellView)

    var items: List<MindfulnessTimelineItem> = emptyList()
    val positionById = HashMap<String, Int>()
    var editing = false
    var selectedIds: Set<String> = emptySet()

    /** Ids already reported as seen in the current edit session. */
    val impressedIds = HashSet<String>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellVH {
        val cell = MindfulnessTimelineCellView(parent.context)
        cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val holder = CellVH(cell)
        // The position is read at tap time, so a diff that moved the card still opens the right item.
        cell.setOnClickListener { items.getOrNull(holder.bindingAdapterPosition)?.let(onItemTap) }
        cell.setOnLongClickListener {
            items.getOrNull(holder.bindingAdapterPosition)?.let(onItemLongPress)
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: CellVH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads.all { it == "payload_editing_changed" || it == "payload_selection_changed" }) {
            val item = items.getOrNull(position) ?: return
            holder.cellView.updateSelection(editing, item.id in selectedIds)
            return
        }
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: CellVH, position: Int) {
        val item = items[position]
        val cell = holder.cellView
        Glide.with(cell).load(item.coverImage.urlString).into(cell.coverImage)
        val stone = item.stoneImage?.urlString
        if (stone.isNullOrEmpty()) {
            Glide.with(cell).clear(cell.decorImage)
            cell.decorImage.visibility = View.GONE
        } else {
            cell.decorImage.visibility = View.VISIBLE
            Glide.with(cell).load(stone).into(cell.decorImage)
        }
        cell.wishText.text = item.title.orEmpty()
        cell.wishText.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        cell.updateSelection(editing, item.id in selectedIds)
    }
}
