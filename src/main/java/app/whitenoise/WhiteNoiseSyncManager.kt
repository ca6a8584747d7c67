package app.whitenoise

import android.content.Context
import app.download.WhiteNoiseAssetDownloader
import app.whitenoise2.WhiteNoiseHomeData
import app.whitenoise2.WhiteNoisePlayerData
import app.whitenoise3.AssetCache
import app.whitenoise3.AssetRequest
import app.whitenoise3.MediaKind
import com.soltarex.somo.basework.common.music.FollowupStoreLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keeps the audio, video and image assets of the white-noise scenes downloaded.
 *
 * Media priority (high → low):
 * 1. Current scene audio
 * 2. Selected audio
 * 3. Current scene video
 * 4. Remaining audio
 * 5. Selected video
 * 6. Remaining video
 *
 * Images are downloaded by a separate job. Rescheduling cancels the running
 * job of that type and starts a new one.
 */
class WhiteNoiseSyncManager(application: Context, repository: WhiteNoiseRepository) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // State tracking
    private var currentScene: WhiteNoisePlayerData? = null

    // Download jobs for each type
    private var mediaJob: Job? = null   // Audio + Video
    private var imageJob: Job? = null   // Images

    private val downloader = WhiteNoiseAssetDownloader(application, null, 5)
    private val protectUrls = AssetCache::protect
    private val playerDataLookup = repository::displayFor
    private val musicPlayer = FollowupStoreLambda(application, 5)
    /**
     * Each type keeps one mutex for its lifetime, so a restarted job gets the same mutex instance
     * as the job it replaced.
     */
    private val mediaMutex = kotlinx.coroutines.sync.Mutex()
    private val imageMutex = kotlinx.coroutines.sync.Mutex()

    // Guards the tracked state
    private val lock = Any()

    // Track state list separately
    private var mediaItems: List<AssetRequest> = emptyList()
    private var imageItems: List<AssetRequest> = emptyList()

    // Selected items; dropped when their scene leaves the state.
    private var selectedItems: List<AssetRequest> = emptyList()

    init {
        // Reschedule downloads whenever the asset cache reports a change
        scope.launch {
            // Every cache event restarts both jobs, which cancels any running pass even if nothing
            // changed. Taking the lock keeps this from interleaving with updateState or
            // onSceneChanged.
            AssetCache.events.collect {
                synchronized(lock) {
                    startMediaDownload()
                    startImageDownload()
                }
            }
        }
    }

    /**
     * Receive new state from repository and schedule accordingly.
     * Anything no longer needed is simply not re-requested.
     */
    fun updateState(state: WhiteNoiseHomeData) {
        synchronized(lock) {
            // Derive asset requests with image URLs
            val (media, images) = state.assetRequests(playerDataLookup)

            // Track state changes
            val mediaChanged = media != mediaItems
            // List equality depends on order, so the same requests in a new order count as a
            // change.
            val imageChanged = images != imageItems

            mediaItems = media
            imageItems = images

            // Drop selections whose scene left scope; the current scene
            // follows the state too.
            val validIds = media.map { it.sceneId }
            // A state with no media for the current scene clears it. Its assets then leave the top
            // of the priority order.
            if (currentScene?.sceneId !in validIds) {
                currentScene = null
            }
            selectedItems = selectedItems.filter { it.sceneId in validIds }

            // Schedule downloads on state changes, or when the job is not running.
            if (mediaChanged || mediaJob?.isActive != true) {
                // A completed job is not active either, so every update after a finished pass
                // launches a new one.
                startMediaDownload()
            }
            if (imageChanged || imageJob?.isActive != true) {
                startImageDownload()
            }
        }
    }

    /**
     * Called when user selects a new scene.
     *
     * @param scene The newly selected scene's player data
     */
    private val appContext: Context = application.applicationContext

    /** True once [url] sits in the asset cache, so the scene can play without waiting for it. */
    fun isPrefetched(url: String): Boolean = AssetCache.cachedFile(appContext, url) != null

    fun onSceneChanged(scene: WhiteNoisePlayerData) {
        synchronized(lock) {
            val previousScene = currentScene
            currentScene = scene

            // A scene switch discards previously pinned selections.
            if (previousScene?.sceneId != scene.sceneId) {
                selectedItems = emptyList()
            }

            // Protect the scene's media entries in the cache.
            protectUrls(
                listOf(scene.audioUrl, scene.playbackVideoUrl, scene.backgroundImageUrl)
            )

            // Restart a scheduler when the scene's assets changed or it is not running.
            val shouldRunMedia = previousScene?.sceneId != scene.sceneId
                || previousScene?.audioUrl != scene.audioUrl
                || previousScene?.playbackVideoUrl != scene.playbackVideoUrl
            // Changing only the background image does not restart media, and changing only the
            // audio does not restart images.
            if (shouldRunMedia || mediaJob?.isActive != true) startMediaDownload()
            val shouldRunImage = previousScene?.sceneId != scene.sceneId
                || previousScene?.backgroundImageUrl != scene.backgroundImageUrl
            if (shouldRunImage || imageJob?.isActive != true) startImageDownload()
        }
    }

    /**
     * Start immediate image download.
     * Downloads background image for current scene + all image URLs from state.
     */
    fun startImageDownload() {
        // Include the current scene's background image URL.
        val current = currentScene
        // The current scene's image comes first, so distinctBy keeps its request over a duplicate
        // URL from the state. This method does not take the lock; the callers in this class
        // already hold it.
        val currentImage = listOfNotNull(
            current?.let {
                AssetRequest(
                    it.sceneId,
                    it.backgroundImageUrl,
                    MediaKind.IMAGE,
                )
            },
        )
        val images = (currentImage + imageItems)
            .filterNot { it.url.isBlank() }
            .distinctBy { it.url }

        // Cancel existing image job if running (restart with new specs)
        imageJob?.cancel()

        // Start new image download
        if (images.isNotEmpty()) {
            // With no images, the old job is only cancelled. imageJob still points at it, so
            // isActive stays false and the next update starts a new pass.
            imageJob = scope.launch {
                downloader.downloadImages(
                    assets = images,
                    scene = current,
                    mutex = imageMutex,
                )
            }
        }
    }

    /**
     * Build and launch the priority-ordered media download (audio + video).
     */
    fun startMediaDownload() {
        val scene = currentScene
        // With no current scene, only selected and remaining items are queued.
        val currentAssets = scene?.let { mediaItemsOf(it) } ?: emptyList()
        // Selections of the current scene are covered by its own assets.
        val staleSelected = selectedItems.filter { it.sceneId != scene?.sceneId }
        // Scenes already covered by the current scene or a selection.
        val stale = staleSelected
            .map { it.sceneId }.toSet() + listOfNotNull(scene?.sceneId)
        // Example: current scene A, selected B, and state items for A, B and C give this order: A
        // audio, B audio, A video, C audio, B video, C video. Blank URLs are dropped after
        // ordering. A URL shared by two items keeps its earliest position.
        val orderedItems =
            // 1. Current scene audio
            currentAssets.filter { it.kind == MediaKind.AUDIO }
                // 2. Selected audio
                .plus(staleSelected.filter { it.kind == MediaKind.AUDIO })
                // 3. Current scene video
                .plus(currentAssets.filter { it.kind == MediaKind.VIDEO })
                // 4. Remaining audio
                .plus(mediaItems.filter { it.sceneId !in stale && it.kind == MediaKind.AUDIO })
                // 5. Selected video
                .plus(staleSelected.filter { it.kind == MediaKind.VIDEO })
                // 6. Remaining video
                .plus(mediaItems.filter { it.sceneId !in stale && it.kind == MediaKind.VIDEO })
                .filterNot { it.url.isBlank() }
                .distinctBy { it.url }

        // Cancel existing media job if running (restart with new specs)
        mediaJob?.cancel()

        // Start new media download
        if (orderedItems.isNotEmpty()) {
            mediaJob = scope.launch {
                downloader.downloadAllMedia(
                    player = musicPlayer,
                    assets = orderedItems,
                    mutex = mediaMutex,
                )
            }
        }
    }

    /**
     * Only audio and video are listed here; the scene's image goes through startImageDownload.
     */
    companion object {
        /**
         * The requests of a home state: audio and video of every unlocked scene that has player
         * data, and the cover images of all scenes.
         */
        private fun WhiteNoiseHomeData.assetRequests(
            lookup: (String) -> WhiteNoisePlayerData?
        ): Pair<List<AssetRequest>, List<AssetRequest>> {
            val scenes = categories.values.flatten()
            val media = scenes.filter { it.isUnlocked }.map { it.id }.distinct()
                .mapNotNull { lookup(it) }
                .flatMap { mediaItemsOf(it) }
            val images = scenes.map { AssetRequest(it.id, it.coverImageUrl, MediaKind.IMAGE) }
            return media to images
        }

        /** The audio and video assets one scene's media track covers. */
        private fun mediaItemsOf(player: WhiteNoisePlayerData): List<AssetRequest> = listOf(
            AssetRequest(
                player.sceneId,
                player.audioUrl,
                MediaKind.AUDIO,
            ),
            AssetRequest(
                player.sceneId,
                player.playbackVideoUrl,
                MediaKind.VIDEO,
            ),
        )
    }
}
