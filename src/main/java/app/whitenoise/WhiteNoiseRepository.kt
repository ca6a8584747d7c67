/*
 * Keeps one cached snapshot per session (user scope id plus token) and fills it from three server
 * calls. The bootstrap holds the scene catalog, the overview holds user state and per-scene
 * permissions, and display holds a per-scene online count and token. Each fetch checks through
 * requireSnapshot that the session and generation it started under are still current, then merges
 * its result through updateSnapshot or the lock. Each merge with a bootstrap present re-derives
 * home cards, catalog, progress, unlock summary and player data in rebuildSnapshot. The lock
 * guards the snapshot fields, the mutex serialises bootstrap loads, and unlocking merges the
 * server result and then re-reads until the scene's permission reports playable.
 */
package app.whitenoise

import app.reminder.ReminderScheduler
import whitenoise.api.WhiteNoiseApi
import app.whitenoise2.AllUnlocked
import app.whitenoise2.BedtimeTime
import app.whitenoise2.CardSize
import app.whitenoise2.WhiteNoiseCatalogScene
import app.whitenoise2.WhiteNoiseReminderCopy
import app.whitenoise2.CatalogData
import app.whitenoise2.UnlockAvailable
import app.whitenoise.model.UnlockCountdown
import app.whitenoise2.UnlockedToday
import app.whitenoise2.WhiteNoiseHomeData
import app.whitenoise2.WhiteNoiseListeningProgress
import app.whitenoise2.WhiteNoiseMode
import app.whitenoise2.WhiteNoisePlayerData
import app.whitenoise2.WhiteNoiseScene
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseStaleSnapshotException
import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseUnavailableException
import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseUnlockStatePendingException
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseBootstrapDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseBootstrapRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseDisplayDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseDisplayRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseOverviewDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseOverviewRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseSceneDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseScenePermissionDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseUnlockDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseUnlockRequest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.math.ceil

/**
 * 白噪音业务仓库。
 *
 * 管理 bootstrap/overview/display 的缓存和刷新。
 */
class WhiteNoiseRepository(
    val api: WhiteNoiseApi,
    val sessionManager: SessionManager,
    private val reminderScheduler: ReminderScheduler
) {

    // 可变的 internal state
    private var snapshot: CacheSnapshot? = null
    /**
     * Incremented for each new snapshot, both on a session change in currentSnapshot and when the
     * bootstrap reports the feature unavailable. It becomes AccountScope.generation, so
     * requireSnapshot rejects a scope captured under an earlier generation.
     */
    private var snapshotVersion: Long = 0L
    /**
     * Serialises bootstrap network loads across coroutines. A second caller waiting here sees the
     * first caller's cached result on the re-check inside the lock and skips its own request.
     */
    private val mutex: Mutex = Mutex()
    /**
     * Monitor for snapshot and snapshotVersion. It is held only around non-suspending sections,
     * because a synchronized block cannot span a suspension point. Nested entries from
     * requireSnapshot and currentSnapshot work because JVM monitors are reentrant.
     */
    private val lock: Any = Any()

    /** 请求场景的投放展示信息；返回的场景与请求不一致或请求失败时返回 null。 */
    suspend fun fetchDisplay(
        sceneKey: String,
        account: AccountScope,
        source: String
    ): WhiteNoiseDisplayDto? {
        // Any failure other than cancellation ends in null. The catch first calls requireSnapshot,
        // so a session change still surfaces as CancellationException, and a replaced generation
        // as the unavailable or stale exception, instead of a silent null.
        try {
            val authorizationHeader = account.authorizationHeader
            val request = WhiteNoiseDisplayRequest(
                sceneId = sceneKey,
                source = source,
                requestId = UUID.randomUUID().toString()
            )
            val envelope = api.fetchDisplay(authorizationHeader, request)
            val display = WhiteNoiseEnvelopes.requireData(envelope, "display")
            // A display answered for another scene is neither cached nor returned.
            if (display.sceneId != sceneKey) return null
            // Replaces any earlier display for the scene and rebuilds, so that player's online
            // count and display token follow the new display. This throws from requireSnapshot if
            // the scope is no longer current.
            updateSnapshot(account) { snapshot -> snapshot.copy(displays = snapshot.displays + (sceneKey to display)).rebuildSnapshot() }
            return display
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            requireSnapshot(account)
            return null
        }
    }

    /**
     * 从指定快照重建首页数据和各场景的播放器数据。
     */
    private fun CacheSnapshot.rebuildSnapshot(
        bootstrap: WhiteNoiseBootstrapDto? = this.bootstrap,
        overview: WhiteNoiseOverviewDto? = this.overview
    ): CacheSnapshot {
        // With no bootstrap there are no scenes to derive from, so only the overview is stored and
        // the previous home and players are kept as they are.
        if (bootstrap == null) {
            return this.copy(overview = overview)
        }
        // Permissions are keyed by scene id. Entries without an id are dropped, and for a
        // duplicate id the last entry wins.
        val permissions = overview?.scenePermissions
            ?.mapNotNull { item -> item.sceneId?.let { it to item } }?.toMap().orEmpty()
        // Scenes with a null or blank key are excluded from every derived list below.
        val scenes = bootstrap.scenes.orEmpty().filter { !it.sceneKey.isNullOrBlank() }
        // For each mode, a scene appears only if one of its placements resolves to that mode, and
        // only its first such placement's position counts. Cards sort with null positions last,
        // then ascending, so positions 3, null, 1 become 1, 3, null.
        val cards = WhiteNoiseMode.entries.associateWith { mode ->
            scenes.mapNotNull { scene ->
                val placement = scene.placements.orEmpty().firstOrNull { resolveMode(it.categoryKey) == mode }
                placement?.let { placement.position to scene }
            }.sortedWith(compareBy({ it.first == null }, { it.first ?: Int.MAX_VALUE }))
                .map { (_, scene) ->
                    val sceneId = scene.sceneKey.orEmpty()
                    // A server permission, when present, decides isUnlocked over the scene's own
                    // access state, and also supplies the countdown and canUnlock values, which
                    // are otherwise 0 and false.
                    val permission = permissions[sceneId]
                    val coverImage = scene.assets?.coverImage?.url.orEmpty()
                    val backgroundImage = scene.assets?.backgroundImage?.url.orEmpty()
                    WhiteNoiseScene(
                        id = sceneId,
                        category = mode,
                        title = scene.title.orEmpty(),
                        shortTitle = scene.shortTitle ?: scene.title.orEmpty(),
                        isUnlocked = permission?.playable ?: (scene.accessState == "AVAILABLE"),
                        coverImageUrl = coverImage,
                        heroImageUrl = backgroundImage.ifBlank { coverImage },
                        lockedBackgroundUrl = scene.assets?.lockedBackgroundImage?.url,
                        audioUrl = scene.assets?.audio?.url,
                        videoUrl = scene.assets?.playbackVideo?.url,
                        loadingBackgroundUrl = if (backgroundImage.isBlank()) null else backgroundImage,
                        loadingLines = scene.loadingCopy?.lines.orEmpty(),
                        remainingUnlockSeconds = permission?.remainingSeconds ?: 0,
                        canUnlock = permission?.canUnlock ?: false
                    )
                }
        }
        // The scene unlocked today is named by its title, falling back to the raw id when no scene
        // has that key or its title is blank.
        val latestSceneId = overview?.userState?.todayUnlockedSceneId
        val latestSceneName = latestSceneId?.let { id ->
            scenes.firstOrNull { it.sceneKey == id }?.title?.takeIf { it.isNotBlank() } ?: id
        }
        // Seconds are clamped at 0 and floored to whole minutes, so 179 seconds becomes 2 and -5
        // becomes 0. Without an overview every progress field is zero, null or false.
        val progress = WhiteNoiseListeningProgress(
            unlockedSceneNameToday = latestSceneName,
            totalMinutes = ((overview?.userState?.totalListenSeconds ?: 0L).coerceAtLeast(0) / 60L).toInt(),
            unlockableMinutes = ((overview?.userState?.availableSeconds ?: 0L).coerceAtLeast(0) / 60L).toInt(),
            todayUnlockUsed = overview?.userState?.todayUnlockUsed ?: false,
            canUnlockAnyToday = overview?.scenePermissions?.any { it.canUnlock } ?: false
        )
        // Scenes with access type CREDIT_UNLOCK form the paid list and all others the free list.
        // Both keep the allScenePosition order.
        val orderedScenes = scenes.sortedBy { it.allScenePosition }
        val (paidScenes, freeScenes) = orderedScenes.partition { it.accessType == "CREDIT_UNLOCK" }
        val freeItems = freeScenes.map { scene ->
            catalogScene(scene, isScenePlayable(scene, permissions))
        }
        val paidItems = paidScenes.map { scene ->
            catalogScene(scene, isScenePlayable(scene, permissions))
        }
        // 付费场景的解锁摘要：全部已解锁、今日已解锁、今日可解锁，否则给出最近一次可解锁的剩余分钟数
        val unlockSummary = when {
            // This branch needs at least one paid scene. With no paid scenes the summary falls
            // through to the later branches.
            paidScenes.isNotEmpty() &&
                paidScenes.all { isScenePlayable(it, permissions) } -> AllUnlocked
            progress.todayUnlockUsed -> UnlockedToday(progress.unlockedSceneNameToday.orEmpty())
            progress.canUnlockAnyToday -> UnlockAvailable
            else -> {
                // This takes the smallest positive remaining time among locked paid scenes that
                // have a permission entry, or 0 when there is none.
                val nextSeconds = paidScenes
                    .filter { !isScenePlayable(it, permissions) }
                    .mapNotNull { permissions[it.sceneKey]?.remainingSeconds }
                    .filter { it > 0L }
                    .minOrNull() ?: 0L
                // The result is rounded up to whole minutes with a floor of 1. 61 seconds gives 2,
                // 60 gives 1, and 0 gives 1.
                UnlockCountdown(ceil(nextSeconds.coerceAtLeast(0L) / 60.0).toInt().coerceAtLeast(1))
            }
        }
        val catalog = CatalogData(ArrayList(freeItems), ArrayList(paidItems), unlockSummary)
        // The recommended scene comes from the overview, falling back to the bootstrap's default
        // scene key when the overview or its recommendation is null.
        val home = WhiteNoiseHomeData(cards, progress, catalog, overview?.recommendedSceneId ?: bootstrap.defaultSceneKey)
        // Player data exists only for unlocked catalog items and is keyed by scene id. playerData
        // and loadDisplay therefore return nothing for locked scenes.
        val players = (paidItems + freeItems)
            .filter { it.isUnlocked }
            .associate { item ->
                val display = displays[item.id]
                val allScenes = bootstrap.scenes.orEmpty()
                // Each item id is a non-blank key taken from this same bootstrap's scenes, so the
                // first lookup finds the scene.
                val selected = allScenes.firstOrNull { it.sceneKey == item.id }
                    ?: allScenes.firstOrNull { it.sceneKey == bootstrap.defaultSceneKey }
                    ?: error("No white-noise scene available")
                // The online count comes only from a display whose scene id matches and is clamped
                // at 0. A missing display gives 0.
                val activeDisplay = display?.takeIf { it.sceneId == selected.sceneKey }
                item.id to WhiteNoisePlayerData(
                    sceneId = selected.sceneKey.orEmpty(), title = selected.title.orEmpty(), shortTitle = selected.shortTitle ?: selected.title.orEmpty(),
                    backgroundImageUrl = selected.assets?.backgroundImage?.url.orEmpty(), playbackVideoUrl = selected.assets?.playbackVideo?.url.orEmpty(),
                    audioUrl = selected.assets?.audio?.url.orEmpty(),
                    discColor = parseColor(-10576161, selected.theme?.discColor),
                    textIconColor = parseColor(-14199164, selected.theme?.textIconColor),
                    displayOnlineCount = (activeDisplay?.displayOnlineCount ?: 0).coerceAtLeast(0),
                    stickerType = selected.sticker?.type, stickerLeft = selected.sticker?.position?.left,
                    stickerTop = selected.sticker?.position?.top,
                    loadingLines = selected.loadingCopy?.lines.orEmpty(),
                    needsPlayButtonDimming = selected.theme?.needsPlayButtonDimming ?: false,
                    companionTemplate = selected.reportCopy?.companionTemplate,
                    displayToken = display?.displayToken
                )
            }
        // Rebuilding with a bootstrap clears any unavailable marker. The copy keeps displays and
        // permissionRevision unchanged.
        return this.copy(bootstrap = bootstrap, overview = overview, home = home, players = players, unavailable = null)
    }

    /**
     * Matches the category key case-insensitively against each mode's apiKey. A null or unknown
     * key yields null, which excludes that placement.
     */
    private fun resolveMode(categoryKey: String?): WhiteNoiseMode? = WhiteNoiseMode.entries.find {
        it.apiKey.equals(categoryKey, ignoreCase = true)
    }

    /**
     * Called from fetchBootstrap inside the mutex, after the new bootstrap is cached. Exceptions
     * thrown here reach that caller even though the snapshot is already updated.
     */
    fun applyReminderConfig(bootstrap: WhiteNoiseBootstrapDto) {
        val config = bootstrap.localReminderConfig
        val defaultLocalTime = config?.defaultLocalTime
        val store = reminderScheduler.prefs
        val reminder = reminderCopy(config?.title, config?.body, config?.copyVersion)
        // When title and body are both blank, the previously stored copy is left untouched.
        // Otherwise the three keys are written per user scope while holding the store's monitor,
        // together with ensureUserScope.
        if (reminder != null) {
            val userScopeId = store.sessionManager.userScopeId
            synchronized(store) {
                store.ensureUserScope(userScopeId)
                SomoKV.putString(BedtimeSettingsStore.scopedKey("white_noise_bedtime_copy_title", userScopeId), reminder.title)
                SomoKV.putString(BedtimeSettingsStore.scopedKey("white_noise_bedtime_copy_body", userScopeId), reminder.body)
                SomoKV.putString(BedtimeSettingsStore.scopedKey("white_noise_bedtime_copy_version", userScopeId), reminder.version)
            }
        }
        // 用户尚未设置提醒时间时采用服务端默认时间
        if (store.getBedtime() == null) {
            // A null result from the conversion leaves the bedtime unset.
            val fallbackTime = BedtimeTime.toBedtimeTimeOrNull(defaultLocalTime)
            if (fallbackTime != null) {
                store.setBedtime(fallbackTime)
                SomoLog.d("WhiteNoiseReminder", "采用服务端默认时间 $defaultLocalTime")
            }
        }
        // Rescheduling runs on every bootstrap load, whether or not the copy or time changed.
        reminderScheduler.rescheduleInBackground()
    }

    /**
     * Returns the cached snapshot while the session's user id and token both match. Otherwise it
     * starts an empty snapshot under a new generation, which drops all cached data. For example, a
     * token change moves generation 3 to 4, and requests still holding generation 3 then fail
     * requireSnapshot with CancellationException.
     */
    fun currentSnapshot(): CacheSnapshot {
        synchronized(lock) {
            val userId = sessionManager.userScopeId
            val token = sessionManager.token
            val current = snapshot
            if (current != null && current.account.userId == userId && current.account.token == token) return current
            snapshotVersion += 1
            return CacheSnapshot(AccountScope(userId = userId, token = token, generation = snapshotVersion)).also { snapshot = it }
        }
    }

    /** The display snapshot of one scene for the current account (null when it fails or is for another scene). */
    suspend fun fetchDisplaySnapshot(sceneId: String, location: String): WhiteNoiseDisplayDto? =
        fetchDisplay(sceneId, currentSnapshot().account, location)

    /**
     * Loads bootstrap and overview for the current account (bootstrap again when [forceReload])
     * and returns the catalog built from them. Throws the account's unavailable error, or
     * WhiteNoiseStaleSnapshotException when the account changed meanwhile.
     */
    suspend fun refreshConfig(forceReload: Boolean): WhiteNoiseHomeData {
        // The scope is captured once, so both loads merge into the same session's snapshot. The
        // overview load does not rethrow, so an overview failure still yields home data built from
        // the bootstrap and scene access states.
        val account = currentSnapshot().account
        fetchBootstrap(account, forceReload)
        fetchOverview(account, false)
        val snapshot = requireSnapshot(account)
        // An unavailable snapshot is reported to the caller as its exception instead of as home
        // data.
        snapshot.unavailable?.let { throw it }
        return snapshot.home ?: throw WhiteNoiseStaleSnapshotException()
    }

    /**
     * The player data of [sceneId] with a fresh display (online count, display token) from the
     * server; bootstrap and overview are loaded first when missing. Throws IOException when the
     * scene is not in the catalog.
     */
    suspend fun loadDisplay(sceneId: String, refresh: Boolean): WhiteNoisePlayerData {
        // The bootstrap is loaded without forcing, so an already cached bootstrap is reused.
        val account = currentSnapshot().account
        if (refresh || requireSnapshot(account).bootstrap == null) fetchBootstrap(account, false)
        if (requireSnapshot(account).overview == null) fetchOverview(account, false)
        // Display failures are swallowed as null, so the returned player may carry older or no
        // display data.
        fetchDisplay(sceneId, account, "WHITE_NOISE_PAGE")
        // A null result here can also mean the scene is locked or the feature is unavailable,
        // since players only hold unlocked scenes.
        return displayFor(sceneId) ?: throw java.io.IOException("white-noise scene $sceneId is not in the catalog")
    }

    /**
     * Reads the snapshot of whichever session is current, not a captured scope.
     */
    fun displayFor(sceneId: String): WhiteNoisePlayerData? = playerData(currentSnapshot(), sceneId)

    /** 投放展示信息已过期时返回不带 displayToken 的播放器数据。 */
    private fun playerData(snapshot: CacheSnapshot, sceneId: String): WhiteNoisePlayerData? {
        if (snapshot.unavailable != null) return null
        val player = snapshot.players[sceneId] ?: return null
        // A missing display or an expiry of 0 never expires. With expiresAtMs 1000 and a clock of
        // 1000, the token is already dropped.
        val expiresAtMs = snapshot.displays[sceneId]?.expiresAtMs ?: 0L
        if (expiresAtMs > 0L && expiresAtMs <= System.currentTimeMillis()) {
            return player.copy(displayToken = null)
        }
        return player
    }

    /**
     * 合并解锁结果并刷新数据，返回最新首页数据；
     * 场景权限尚未同步到可播放时抛出 [WhiteNoiseUnlockStatePendingException]。
     */
    suspend fun applyUnlockResult(
        account: AccountScope,
        sceneId: String,
        unlock: WhiteNoiseUnlockDto
    ): WhiteNoiseHomeData {
        // Any one of three server signals counts as playable. The value is only carried into the
        // pending exception.
        val wasPlayable = unlock.unlocked ||
            unlock.scenePermissions.orEmpty().any { it.sceneId == sceneId && it.playable } ||
            unlock.playableSceneIds.orEmpty().contains(sceneId)
        // True when the response includes both user state and this scene's permission, which is
        // enough to merge into the cached overview without refetching it.
        val hasSceneState = unlock.userState != null &&
            unlock.scenePermissions.orEmpty().any { it.sceneId == sceneId }
        updateSnapshot(account) { cached ->
            val overview = cached.overview
            // Without a cached overview nothing is merged, and the overview stays null.
            val merged = if (hasSceneState && overview != null) {
                overview.copy(userState = unlock.userState, scenePermissions = unlock.scenePermissions)
            } else {
                overview
            }
            // Bumping the revision makes an overview request that started before this merge
            // discard its result in fetchOverview, so older permissions cannot overwrite the
            // unlock.
            cached.rebuildSnapshot(overview = merged).copy(permissionRevision = cached.permissionRevision + 1)
        }
        try {
            fetchBootstrap(account, false)
            if (!hasSceneState) {
                fetchOverview(account, true)
            }
            val bootstrap = requireSnapshot(account).bootstrap
            // A scene missing from the cached catalog forces a network reload of the bootstrap.
            if (bootstrap?.scenes.orEmpty().none { it.sceneKey == sceneId }) {
                fetchBootstrap(account, true)
            }
            val current = requireSnapshot(account)
            val permission = current.overview?.scenePermissions.orEmpty().firstOrNull { it.sceneId == sceneId }
            // Success requires the cached permission to say playable and player data to exist for
            // the scene. Player data is only built for unlocked scenes and is absent while
            // unavailable.
            if (permission != null && permission.playable && playerData(current, sceneId)?.sceneId == sceneId) {
                return requireNotNull(current.home)
            }
            throw WhiteNoiseUnlockStatePendingException(sceneId, wasPlayable)
        } catch (e: CancellationException) {
            throw e
        } catch (e: WhiteNoiseUnavailableException) {
            throw e
        } catch (e: Exception) {
            requireSnapshot(account)
            if (e !is WhiteNoiseUnlockStatePendingException) {
                throw WhiteNoiseUnlockStatePendingException(sceneId, wasPlayable, e)
            }
            throw e
        }
    }

    /** Unlocks [sceneId] on the server with the user's listening credit and merges the result. */
    suspend fun unlockScene(sceneId: String): WhiteNoiseHomeData {
        // A network or envelope failure of the unlock request propagates directly. Only steps
        // after the server answer go through the pending handling in applyUnlockResult.
        val account = currentSnapshot().account
        val localTime = WhiteNoiseEnvelopes.zoneSnapshot()
        val envelope = api.unlock(
            account.authorizationHeader,
            WhiteNoiseUnlockRequest(
                UUID.randomUUID().toString(), sceneId, localTime.id, localTime.offsetMinutes, localTime.reportedAtMs,
                knownPermissionVersion = requireSnapshot(account).overview?.permissionVersion, source = "WHITE_NOISE_PAGE"
            )
        )
        return applyUnlockResult(account, sceneId, WhiteNoiseEnvelopes.requireData(envelope, "unlock"))
    }

    suspend fun fetchBootstrap(account: AccountScope, forceRefresh: Boolean): WhiteNoiseBootstrapDto? {
        // This fast path skips the mutex when a cached bootstrap exists. forceRefresh always goes
        // to the network.
        if (!forceRefresh) requireSnapshot(account).bootstrap?.let { return it }
        return mutex.withLock {
            val existing = requireSnapshot(account).bootstrap
            // Re-checked inside the lock, because another caller may have loaded the bootstrap
            // while this one waited.
            if (existing != null && !forceRefresh) return@withLock existing
            val localTime = WhiteNoiseEnvelopes.zoneSnapshot()
            val envelope = api.fetchBootstrap(
                account.authorizationHeader,
                WhiteNoiseBootstrapRequest("WHITE_NOISE_PAGE", localTime.id, localTime.offsetMinutes, localTime.reportedAtMs, UUID.randomUUID().toString())
            )
            // Checked before the response is used, so a session change during the request drops
            // the response with an exception.
            requireSnapshot(account)
            val bootstrap = WhiteNoiseEnvelopes.requireData<WhiteNoiseBootstrapDto>(envelope, "bootstrap")
            // The feature being unavailable replaces the snapshot with an empty one under a new
            // generation that holds only the exception. Later requireSnapshot calls with the older
            // scope rethrow this exception.
            if (!bootstrap.available) {
                val exception = WhiteNoiseUnavailableException(bootstrap.unavailableReason.orEmpty(), "白噪音暂不可用")
                synchronized(lock) {
                    requireSnapshot(account)
                    snapshotVersion += 1
                    snapshot = CacheSnapshot(AccountScope(account.userId, account.token, snapshotVersion), unavailable = exception)
                }
                throw exception
            }
            // Rebuilt under the lock so it cannot interleave with an updateSnapshot merge of a
            // display or overview.
            synchronized(lock) { snapshot = requireSnapshot(account).rebuildSnapshot(bootstrap = bootstrap) }
            applyReminderConfig(bootstrap)
            bootstrap
        }
    }

    suspend fun fetchOverview(account: AccountScope, rethrowOnFailure: Boolean): WhiteNoiseOverviewDto? {
        return try {
            // The permission revision is captured before the request and compared when merging
            // below.
            val accountRevision = requireSnapshot(account).permissionRevision
            val localTime = WhiteNoiseEnvelopes.zoneSnapshot()
            val envelope = api.fetchOverview(
                account.authorizationHeader,
                WhiteNoiseOverviewRequest("WHITE_NOISE_PAGE", localTime.id, localTime.offsetMinutes, localTime.reportedAtMs, requestId = UUID.randomUUID().toString())
            )
            requireSnapshot(account)
            val overview = WhiteNoiseEnvelopes.requireData<WhiteNoiseOverviewDto>(envelope, "overview")
            // 请求期间权限已变化时丢弃这份 overview
            updateSnapshot(account) { cached ->
                if (cached.permissionRevision == accountRevision) cached.rebuildSnapshot(overview = overview) else cached
            }.overview
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // This turns a session change into CancellationException before the failure is either
            // rethrown or turned into null.
            requireSnapshot(account)
            if (rethrowOnFailure) throw error
            null
        }
    }

    /** 快照仍属于该账号时返回它；账号切换时取消，快照被替换时抛出不可用或过期异常。 */
    internal fun requireSnapshot(account: AccountScope): CacheSnapshot = synchronized(lock) {
        // currentSnapshot may itself start a new snapshot when the session changed, so a change is
        // detected even if no one else refreshed. The same session with a different generation
        // means the snapshot was replaced: its unavailable exception is thrown if set, otherwise
        // the stale exception.
        val current = currentSnapshot()
        when {
            current.account == account -> current
            current.account.userId != account.userId || current.account.token != account.token ->
                throw CancellationException("White-noise account changed")
            current.unavailable != null -> throw current.unavailable
            else -> throw WhiteNoiseStaleSnapshotException()
        }
    }

    /**
     * The transform runs under the lock on the snapshot validated for the scope, and its result
     * becomes the cache. If validation throws, the cache is left unchanged.
     */
    private fun updateSnapshot(
        account: AccountScope,
        transform: (CacheSnapshot) -> CacheSnapshot
    ): CacheSnapshot = synchronized(lock) { transform(requireSnapshot(account)).also { snapshot = it } }

    /** A scene is playable by its permission, else by its access state. */
    private fun isScenePlayable(scene: WhiteNoiseSceneDto, permissions: Map<String, WhiteNoiseScenePermissionDto>): Boolean =
        permissions[scene.sceneKey]?.playable ?: (scene.accessState == "AVAILABLE")

    /** The catalog card of a scene; the card style falls back to a square card. */
    private fun catalogScene(scene: WhiteNoiseSceneDto, unlocked: Boolean): WhiteNoiseCatalogScene {
        // The card style matches an enum name case-insensitively. A null or unknown style gives
        // SQUARE.
        val title = scene.title.orEmpty()
        return WhiteNoiseCatalogScene(
            id = scene.sceneKey.orEmpty(),
            title = title,
            shortTitle = scene.shortTitle ?: title,
            isUnlocked = unlocked,
            coverImageUrl = scene.assets?.coverImage?.url.orEmpty(),
            cardStyle = CardSize.entries.firstOrNull { it.name.equals(scene.allSceneCardStyle, ignoreCase = true) } ?: CardSize.SQUARE,
            audioUrl = scene.assets?.audio?.url,
            loadingBackgroundUrl = scene.assets?.backgroundImage?.url,
            loadingLines = scene.loadingCopy?.lines.orEmpty(),
            videoUrl = scene.assets?.playbackVideo?.url
        )
    }

    /** Parses a "#RRGGBB" or "#AARRGGBB" color, else the default. */
    private fun parseColor(default: Int, value: String?): Int {
        // A missing value or non-hex text returns the default.
        val hex = value?.trim()?.removePrefix("#") ?: return default
        val parsed = hex.toLongOrNull(16) ?: return default
        return when (hex.length) {
            // Six digits get an opaque alpha, so "#1A2B3C" becomes 0xFF1A2B3C. Eight digits keep
            // their own alpha, and toInt keeps the low 32 bits, so "80FFFFFF" stays 0x80FFFFFF.
            6 -> (0xFF000000L or parsed).toInt()
            8 -> parsed.toInt()
            else -> default
        }
    }

    /** The reminder copy; null when title and body are both blank. */
    private fun reminderCopy(title: String?, body: String?, version: String?): WhiteNoiseReminderCopy? {
        val safeTitle = title?.trim().orEmpty()
        val safeBody = body?.trim().orEmpty()
        // Either a non-blank title or a non-blank body is enough to keep the copy. A missing
        // version becomes an empty string.
        if (safeTitle.isEmpty() && safeBody.isEmpty()) return null
        return WhiteNoiseReminderCopy(safeTitle, safeBody, version?.trim().orEmpty())
    }
}
