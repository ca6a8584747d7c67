/*
 * Handles a click on a chat row, choosing the action by kind. Kind 0 treats the holder and payload
 * as an image-generation row and Message2, and reports the image container's window bounds, a
 * thumbnail and the image index through onImageClick. Any other kind treats them as a user-input
 * row and passes the message's clientMsgId to onSubmit. The casts throw ClassCastException when
 * kind does not match the holder and payload types.
 */
package app.chat.click

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder
import app.chat.model.MessageItem
import app.message.Message2

class ViewHolderClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val payload: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val h = holder as ImageGenerationViewHolder
                val msg = payload as Message2
                val coords = intArrayOf(0, 0)
                val cw = h.binding.container
                // Window coordinates put startRect in window space; for example, a container at
                // (40, 300) that is 200×150 gives Rect(40, 300, 240, 450).
                cw.getLocationInWindow(coords)
                val startRect = Rect(
                    coords[0],
                    coords[1],
                    coords[0] + cw.width,
                    coords[1] + cw.height
                )
                // A missing drawable or a failed conversion both yield null, so the callback must
                // accept a null thumbnail.
                val thumbnailBmp = try {
                    h.binding.generatedImage.drawable?.toBitmap()
                } catch (e: Exception) {
                    Log.w("SOMO_CLICK", "[ViewHolder.onClick] toBitmap 失败", e)
                    null
                }
                // If no onImageClick listener is set, the click is ignored.
                h.onImageClick?.invoke(msg.clientMsgId, startRect, thumbnailBmp, msg.imageIndex)
            }

            else -> {
                val h = holder as UserInputViewHolder
                val itm = payload as MessageItem.UserInput
                h.onSubmit.invoke(itm.message.clientMsgId)
            }
        }
    }
}
