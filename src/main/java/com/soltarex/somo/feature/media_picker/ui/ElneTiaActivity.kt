/*
 * Shows device images in a four-column grid, with a folder panel that slides down from the title.
 * onCreate builds the thumbnail cache and loader, both adapters and the panel toggle, then sets up
 * both loaders with video excluded. After that it either loads the album at once or asks for read
 * permission first, and the permission result decides whether loading starts or the denied view is
 * shown. The title tap, back presses and hidePanel share panelVisible and panelAnimator, so only
 * one slide animation runs at a time. onDestroy cancels loading and releases the loader, cache and
 * animator.
 */
package com.soltarex.somo.feature.media_picker.ui

import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.soltarex.somo.basework.common.album.entities.ImageBean
import com.soltarex.somo.basework.common.album.loader.thumbnail.BitmapLruCache
import com.soltarex.somo.basework.common.album.loader.thumbnail.XhsMediaThumbnailLoader
import com.soltarex.somo.basework.common.album.model.AlbumLoaderModel
import com.soltarex.somo.basework.common.album.model.AlbumMediaLoaderModel
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.track.uba.bindPage
import com.soltarex.somo.feature.media_picker.adapter.DefaultItemDecoration
import com.soltarex.somo.feature.media_picker.adapter.MediaGridAdapter
import com.soltarex.somo.feature.media_picker.databinding.ActivityElneTiaBinding
import com.lorvodex.xhstheme.R

import app.album.picker.AlbumMediaLoadCallback

import elnetia.ElneTiaAdapter

import app.album.picker.AlbumLoadCallback
import app.album.picker.ElneTiaCallback
import app.album.picker.ElneTiaTask

import kotlinx.coroutines.Job

class ElneTiaActivity : AppCompatActivity() {

    lateinit var binding: ActivityElneTiaBinding
    lateinit var thumbnailLoader: XhsMediaThumbnailLoader
    /**
     * Nullable so that onDestroy can evict it and drop the reference; it is created in onCreate.
     */
    var bitmapCache: BitmapLruCache? = null
    lateinit var mediaAdapter: MediaGridAdapter
    @JvmField var folderAdapter: ElneTiaAdapter? = null
    @JvmField val items = ArrayList<ImageBean>()
    var loadJob: Job? = null
    /**
     * This flag flips when a slide starts, not when it ends, so a tap during an animation reverses
     * it.
     */
    var panelVisible = false
    var panelAnimator: ObjectAnimator? = null

    /**
     * Registered during construction, because activity result launchers must be registered before
     * the activity reaches STARTED.
     */
    val permissionLauncher = registerForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        callback = ActivityResultCallback<Map<String, Boolean>> { permissions ->
            // An empty map (a cancelled request) or no grant shows the denied view; any granted
            // permission is enough to load the album.
            if (permissions.values.any { it }) {
                binding.permissionDeniedView.visibility = View.GONE
                albumLoader.loadAlbum()
            } else {
                binding.permissionDeniedView.visibility = View.VISIBLE
            }
        }
    )

    @JvmField val albumLoader = AlbumLoaderModel()
    @JvmField val mediaLoader = AlbumMediaLoaderModel()

    val albumCallback = AlbumLoadCallback(this)
    val mediaCallback = AlbumMediaLoadCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityElneTiaBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.rootView)

        window.statusBarColor = ContextCompat.getColor(this, R.color.xhsTheme_colorWhite)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // The cache must exist before the thumbnail loader, which takes it as non-null.
        bitmapCache = BitmapLruCache()
        thumbnailLoader = XhsMediaThumbnailLoader(this, bitmapCache!!)

        // Four columns: the cell width is what is left after the side padding and three gaps
        val padding = resources.getDimensionPixelSize(com.soltarex.somo.feature.media_picker.R.dimen.media_picker_grid_horizontal_padding)
        val spacing = resources.getDimensionPixelSize(com.soltarex.somo.feature.media_picker.R.dimen.media_picker_grid_spacing)
        // For example, with padding 16, spacing 4 and a 1080-pixel screen: 32 + 12 = 44, then
        // (1080 - 44) / 4 = 259. The cell width is passed as the item height, which keeps cells
        // close to square.
        val totalSpacing = padding * 2 + spacing * 3
        val availableWidth = resources.displayMetrics.widthPixels - totalSpacing
        val cellWidth = availableWidth / 4
        mediaAdapter = MediaGridAdapter(thumbnailLoader, cellWidth, ElneTiaCallback(this, 1))
        // The decoration spaces cells by 3dp converted to pixels (9 px at density 3), not by the
        // dimen spacing used for the cell size.
        val decoration = DefaultItemDecoration(spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics).toInt())
        binding.mediaRecycleView.apply {
            // Four spans, matching the division by 4 above and the decoration's fixed column
            // count.
            layoutManager = GridLayoutManager(this@ElneTiaActivity, 4)
            adapter = mediaAdapter
            setHasFixedSize(true)
            addItemDecoration(decoration)
        }

        folderAdapter = ElneTiaAdapter(this, ElneTiaCallback(this, 0))

        binding.bucketListView.adapter = folderAdapter
        // The task is posted, so it runs on the main thread after onCreate returns rather than
        // during it.
        binding.bucketListView.post(ElneTiaTask(this, 0))

        binding.composeBackBtn.setContent {
            // The title bar's back button; back closes the folder panel first (onBackPressed).
            SomoGlassButton(
                painter = painterResource(com.soltarex.somo.basework.common.R.drawable.bar_back),
                contentDescription = "",
                onClick = { onBackPressed() },
                iconSize = 24.dp,
                iconTint = null,
            )
        }

        binding.albumTitle.typeface = getFont(this, SomoFont.PING_FANG_SC_SEMIBOLD)
        binding.albumTitle.text = "最近项目"

        binding.titleArea.setOnClickListener { _ ->
            if (panelVisible) {
                hidePanel()
            } else {
                panelVisible = true
                val panel = binding.bucketListView
                val targetY = 0f
                // The panel starts one panel height above its resting position and slides down to
                // 0.
                val startY = -panel.height.toFloat()
                animatePanel(startY, targetY) {
                    panel.visibility = View.VISIBLE
                }
                // This is set again after animatePanel because cancelling a running hide animation
                // fires its end listener, which sets GONE. Without this line, reopening mid-hide
                // would leave the panel hidden.
                panel.visibility = View.VISIBLE
            }
        }

        // Video is excluded before onCreate, so both loaders query images only.
        albumLoader.excludeVideo(true)
        mediaLoader.excludeVideo(true)
        albumLoader.onCreate(this, albumCallback)
        mediaLoader.onCreate(this, mediaCallback)

        // From API 33 (TIRAMISU) on, image access needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf("android.permission.READ_MEDIA_IMAGES")
        else
            arrayOf("android.permission.READ_EXTERNAL_STORAGE")
        var needRequest = false
        // At the first missing permission, the whole array is requested and the loop stops. The
        // result then goes to permissionLauncher's callback, not to the code below.
        for (perm in permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(permissions)
                needRequest = true
                break
            }
        }
        // Every permission is already granted, so the album loads without a prompt.
        if (!needRequest) {
            binding.permissionDeniedView.visibility = View.GONE
            albumLoader.loadAlbum()
        }

        UbaTracker.bindPage(this, "album_page", "main_page", 117234, 117235)
    }

    /**
     * This is a no-op when the panel is already hidden. Starting from the current translationY
     * makes a half-open panel slide back from where it is, instead of jumping.
     */
    fun hidePanel() {
        if (!panelVisible) return
        panelVisible = false
        val panel = binding.bucketListView
        val targetY = -panel.height.toFloat()
        val startY = panel.translationY
        animatePanel(startY, targetY) {
            panel.visibility = View.GONE
        }
    }

    /**
     * The previous animation is cancelled first; its end listener still runs. Each slide lasts 300
     * ms, and onEnd runs when the slide finishes or is cancelled.
     */
    fun animatePanel(start: Float, end: Float, onEnd: () -> Unit) {
        panelAnimator?.cancel()
        panelAnimator = ObjectAnimator.ofFloat(binding.bucketListView, View.TRANSLATION_Y, start, end).apply {
            duration = 300
            addListener(onEnd = { onEnd() })
            start()
        }
    }

    /**
     * Back closes an open folder panel first; only a second back press leaves the screen.
     */
    override fun onBackPressed() {

        if (panelVisible) {
            hidePanel()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Loading and thumbnail work stop before the cache is evicted, so nothing writes into the
        // cache after it is cleared.
        loadJob?.cancel(null)
        thumbnailLoader.dispose()
        bitmapCache?.evictAll()
        bitmapCache = null
        albumLoader.onDestroy()
        mediaLoader.onDestroy()
        panelAnimator?.cancel()
        super.onDestroy()
    }
}
