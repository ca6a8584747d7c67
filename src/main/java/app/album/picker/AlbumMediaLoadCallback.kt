package app.album.picker

import android.database.Cursor
import androidx.lifecycle.lifecycleScope

import com.soltarex.somo.basework.common.album.entities.ImageBean
import com.soltarex.somo.basework.common.album.model.callback.AlbumMediaCallbacks
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Album media loader callbacks of the picker: the chosen album's rows are read off the main thread
 * into the media grid, which then scrolls back to its first cell (ElneTiaTask mode 1).
 */
class AlbumMediaLoadCallback(private val activity: ElneTiaActivity) : AlbumMediaCallbacks {

    override fun onAlbumMediaLoad(cursor: Cursor) {
        // A newer album replaces a read still running for the previous one.
        activity.loadJob?.cancel()
        activity.loadJob = activity.lifecycleScope.launch {
            val images = withContext(Dispatchers.IO) { readImages(cursor) }
            activity.mediaAdapter.submitList(images, ElneTiaTask(activity, 1))
        }
    }

    override fun onAlbumMediaReset() {
        activity.loadJob?.cancel()
        activity.mediaAdapter.submitList(emptyList())
    }

    /** Every row of [cursor] as an [ImageBean]; the column indices are looked up once. */
    private fun readImages(cursor: Cursor): List<ImageBean> {
        val images = ArrayList<ImageBean>()
        if (cursor.isClosed || !cursor.moveToFirst()) return images
        val indices = ImageBean.ColumnIndices.of(cursor)
        do {
            images.add(ImageBean.valueOfAt(cursor, indices))
        } while (cursor.moveToNext())
        return images
    }
}
