/*
 * Shows a diagnosis list of (name, value) pairs in a RecyclerView, building each row in code with
 * no layout file: a horizontal LinearLayout whose name and value columns share its width one part
 * to two.
 */
package com.lorvodex.netdiagnose

import android.util.Pair
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One row per (name, value) pair of a diagnosis list. */
class DiagnoseInfoAdapter(private val items: List<Pair<String, String>>) :
    RecyclerView.Adapter<DiagnoseInfoAdapter.Holder>() {

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        /**
         * Width 0 with weight 1f here and 2f for the value column splits the whole row by weight,
         * so on a 900 px row the name gets 300 px and the value 600 px.
         */
        val name = TextView(row.context).also { row.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
        val value = TextView(row.context).also { row.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f)) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LinearLayout(parent.context).apply {
            // Each row fills the list's width, so the weights divide all of it.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = items[position].first
        holder.value.text = items[position].second
    }

    override fun getItemCount(): Int = items.size
}
