package app.ui.callbacks

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.MindfulnessComponentViewHolder

/**
 * Glide listener of the mindfulness card's stone image. On success the stone and its caption
 * (the holder's lastText) show, the fallback stone hides, the card turns active and its floating
 * animation starts; on failure the fallback stone shows. A result for a load the holder has since
 * replaced (its lastUpdateMillis moved on) is consumed without touching the views.
 */
class ImageLoadListener(
    private val token: Long,
    private val holder: MindfulnessComponentViewHolder,
    private val stoneView: ImageView,
    private val captionView: TextView
) : RequestListener<Bitmap> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        if (token != holder.lastUpdateMillis) return true
        stoneView.visibility = View.GONE
        captionView.visibility = View.GONE
        holder.binding.cardStoneFallback.visibility = View.VISIBLE
        holder.binding.cardStoneGlowFallback.visibility = View.VISIBLE
        return true
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        if (token != holder.lastUpdateMillis) return true
        stoneView.visibility = View.VISIBLE
        holder.binding.cardStoneFallback.visibility = View.GONE
        holder.binding.cardStoneGlowFallback.visibility = View.GONE
        val caption = holder.lastText
        captionView.text = caption
        captionView.visibility = if (caption.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.isActive = true
        MindfulnessComponentViewHolder.startFloatingAnimation(holder)
        return false
    }
}
