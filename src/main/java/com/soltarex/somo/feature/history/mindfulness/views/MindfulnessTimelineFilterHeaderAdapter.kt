/*
 * Feeds a RecyclerView exactly one row, the filter header, and keeps the filter that the header
 * should show. Each bind copies that filter into the view, recolors the tabs and, after layout,
 * moves the indicator with animation. Taps inside the header are only passed on to listener. The
 * filter field here changes only when it is assigned from outside.
 */
package com.soltarex.somo.feature.history.mindfulness.views

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineFilter

class MindfulnessTimelineFilterHeaderAdapter(
    val listener: (MindfulnessTimelineFilter) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var filter: MindfulnessTimelineFilter = MindfulnessTimelineFilter.ALL

    init {
        // There is a single row, so the constant id from getItemId never collides within this
        // adapter.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val headerView = MindfulnessTimelineFilterHeaderView(context)
        // The row height is fixed to the header's own 51dp total rather than wrapping its content.
        headerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            headerView.getTotalHeightPx(),
        )
        headerView.onFilterChange = { nextFilter ->
            listener.invoke(nextFilter)
        }
        return VH(headerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerView = (holder as VH).headerView
        headerView.selectedFilter = filter
        headerView.updateTextColors()
        // This is posted because updateIndicatorPosition returns early while the track has no
        // width yet, which is the case on a fresh bind.
        headerView.post { headerView.updateIndicatorPosition(true) }
    }

    override fun getItemCount(): Int = 1

    override fun getItemId(position: Int): Long = Long.MIN_VALUE

    override fun getItemViewType(position: Int): Int = 0

    class VH(val headerView: MindfulnessTimelineFilterHeaderView) :
        RecyclerView.ViewHolder(headerView)
}
