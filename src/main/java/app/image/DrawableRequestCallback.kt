/*
 * Applies a loaded Drawable only while its request is still current. It compares requestId with
 * the UUID in holder.sink. On a match it reveals the drawable in cache, records requestCode in
 * pendingIds and then invokes onLoaded.
 */
package app.image

import android.graphics.drawable.Drawable
import app.network.NetworkSessionHub
import app.mindfulness3.StoneBeadView
import com.soltarex.somo.basework.common.livephoto.LivePhotoLambda
import java.util.HashSet
import java.util.UUID

class DrawableRequestCallback(
    val requestId: UUID,
    val holder: NetworkSessionHub,
    val cache: StoneBeadView,
    val pendingIds: HashSet<Int>,
    val requestCode: Int,
    val onLoaded: LivePhotoLambda,
) : DrawableCallback {

    override fun accept(drawable: Drawable) {
        val bindings = holder.sink as UUID?
        if (requestId != bindings) {
            return
        }
        cache.revealStone(drawable, false)
        pendingIds.add(requestCode)
        onLoaded.invoke()
    }

}
