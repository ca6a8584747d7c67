/*
 * Holds a chat timestamp row whose text view gets the regular PingFang font once, at creation; the
 * holder itself sets no text.
 */
package com.soltarex.somo.feature.chat.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.chat.databinding.ItemChatTimestampBinding

class TimestampViewHolder(
    internal val binding: ItemChatTimestampBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // 设置字体
        binding.timestamp.typeface = getFont(binding.root.context, SomoFont.PING_FANG_SC_REGULAR)
    }

}
