/*
 * Shows gallery media as rounded, center-cropped thumbnails and reports the tapped item to the
 * listener given at construction. Lists passed to submitList are diffed with DIFF, which matches
 * rows by id and rebinds a row only when its items are unequal. Every holder is a ThumbViewHolder,
 * and its bind method loads the image with Glide and replaces the click handler on each bind.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.soltarex.somo.feature.chat.databinding.ItemGalleryThumbBinding

import chat.imagepreview.GalleryMediaItem

class GalleryThumbAdapter(
    val listener: (GalleryMediaItem) -> Unit
) : ListAdapter<GalleryMediaItem, RecyclerView.ViewHolder>(DIFF) {

    companion object {
        /**
         * Matching on id means an item whose other fields change is rebound in place rather than
         * removed and reinserted.
         */
        val DIFF = object : DiffUtil.ItemCallback<GalleryMediaItem>() {
            override fun areItemsTheSame(oldItem: GalleryMediaItem, newItem: GalleryMediaItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: GalleryMediaItem, newItem: GalleryMediaItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemGalleryThumbBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ThumbViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ThumbViewHolder).bind(item)
    }

    class ThumbViewHolder(
        val binding: ItemGalleryThumbBinding,
        val listener: (GalleryMediaItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The corner radius is 6dp in pixels, for example 18 px at density 3. into() on the same
         * ImageView replaces that view's earlier Glide request, so a recycled holder does not end
         * up showing the previous item's thumbnail.
         */
        fun bind(item: GalleryMediaItem) {
            // 使用Glide加载圆角缩略图
            val cornerRadius = (6 * binding.root.resources.displayMetrics.density).toInt()
            Glide.with(binding.thumb)
                .load(item.uri)
                .transform(CenterCrop(), RoundedCorners(cornerRadius))
                .into(binding.thumb)

            // 设置点击事件
            binding.root.setOnClickListener {
                listener(item)
            }
        }
    }
}
