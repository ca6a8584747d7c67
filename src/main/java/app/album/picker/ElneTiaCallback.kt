/*
 * Handles clicks on the picker screen. Kind 0 switches the album being shown and closes the panel.
 * Any other kind returns the tapped image to the caller as the activity result.
 */
package app.album.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.soltarex.somo.basework.common.album.entities.AlbumBean
import com.soltarex.somo.basework.common.album.entities.ImageBean
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity

import java.io.File

/**
 * 相册选择页的回调：kind 为 0 时切换相册，其余为选中图片并返回结果。
 */
class ElneTiaCallback(
    private val activity: ElneTiaActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(t: Any?) {
        // Kind 0 needs a non-null AlbumBean and every other kind a non-null ImageBean; a null or
        // mismatched argument makes the cast throw.
        if (kind == 0) {
            val album = t as AlbumBean
            activity.binding.albumTitle.setText(album.displayName)
            activity.mediaLoader.loadMedia(album)
            activity.hidePanel()
        } else {
            val image = t as ImageBean
            UbaTracker.trackClick(117248, "album_page", "main_main_select_photo_upload")

            // 没有 uri 时回退为文件路径的 uri
            var selectedUri = image.uri
            if (selectedUri.isEmpty()) {
                selectedUri = Uri.fromFile(File(image.path)).toString()
            }

            val resultIntent = Intent().apply {
                putExtra("extra_selected_uri", selectedUri)
                putExtra("extra_selected_path", image.path)
                putExtra("extra_selected_id", image.id)
            }

            // The result is set before finish, so the caller receives RESULT_OK with these extras.
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }
    }
}
