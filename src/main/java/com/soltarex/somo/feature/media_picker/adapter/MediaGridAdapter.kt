/*
 * Binds ImageBean items to thumbnail cells whose height is fixed by the caller. Clicking a cell
 * passes the bound item to the callback. The list is diffed by path, and a cell is rebound when
 * its MIME type, size or duration changes.
 */
package com.soltarex.somo.feature.media_picker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.soltarex.somo.basework.common.album.entities.ImageBean
import com.soltarex.somo.basework.common.album.loader.thumbnail.XhsMediaThumbnailLoader
import com.soltarex.somo.feature.media_picker.databinding.ItemElneTiaMediaBinding

import app.album.picker.ElneTiaCallback

class MediaGridAdapter(
    val thumbnailLoader: XhsMediaThumbnailLoader,
    val itemHeight: Int,
    val clickListener: ElneTiaCallback
) : ListAdapter<ImageBean, ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemElneTiaMediaBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MediaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MediaViewHolder.
        val viewHolder = holder as MediaViewHolder
        val imageBean = getItem(position)
        // The listener is replaced on every bind, so a recycled holder reports the item it
        // currently shows, not the one it was first bound to.
        viewHolder.binding.mediaThumbnail.setOnClickListener {
            clickListener.invoke(imageBean)
        }
        thumbnailLoader.loadThumbnail(imageBean, viewHolder.binding.mediaThumbnail, false)
    }

    inner class MediaViewHolder(
        val binding: ItemElneTiaMediaBinding
    ) : ViewHolder(binding.mediaThumbnail) {
        /**
         * Only the height is set here, once per holder; the width comes from the grid's column.
         */
        init {
            binding.mediaThumbnail.updateLayoutParams<ViewGroup.LayoutParams> {
                height = itemHeight
            }
            // Drawing is clipped to the view's outline, so content stays inside the background's
            // shape.
            binding.mediaThumbnail.clipToOutline = true
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<ImageBean>() {
            override fun areItemsTheSame(oldItem: ImageBean, newItem: ImageBean): Boolean {
                // Two entries with the same path count as the same item, so DiffUtil moves or
                // updates a cell instead of removing and re-adding it.
                return oldItem.path == newItem.path
            }

            override fun areContentsTheSame(oldItem: ImageBean, newItem: ImageBean): Boolean {
                // A change in any of these fields triggers a rebind. The path is checked again, so
                // two items that are not the same never compare equal.
                return oldItem.path == newItem.path &&
                        oldItem.mimeType == newItem.mimeType &&
                        oldItem.size == newItem.size &&
                        oldItem.duration == newItem.duration
            }
        }
    }
}
