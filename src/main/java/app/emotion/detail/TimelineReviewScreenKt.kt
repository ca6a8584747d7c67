/*
 * Shows a list of timeline cards as a horizontal pager, with a shared toolbar drawn over it. Each
 * page puts a `FrameLayout` in the layout, taken from a cache keyed by item id, and a
 * `MindfulnessOverlayHost` attaches that page's session to it only while the page is the current
 * one. Pages report success or failure through callbacks, and the screen uses these to fill maps
 * keyed by page index that hold share actions and per-page mute choices. The toolbar reads those
 * maps for the current page, and a snapshot flow sends the page's mute choice to the launcher.
 */
package app.emotion.detail

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.callback.MindfulnessBgmShared
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType
import com.soltarex.somo.feature.mindfulness.R as MindfulnessR
import kotlin.coroutines.cancellation.CancellationException
import app.mindfulness.launcher.MindfulnessLauncher
import mindfulness.MindfulnessOverlayHost
import app.history.bracelet.MindfulnessTimelineItem

/**
 * Renders one card. All of its local state is remembered with `item.id` as the key, so a page slot
 * that gets a different item starts from fresh state rather than from the previous item's state.
 */
@Composable
fun MindfulnessReviewPage(
    item: MindfulnessTimelineItem,
    index: Int,
    isActive: Boolean,
    activity: Activity?,
    launcher: MindfulnessLauncher,
    onPrepared: (String) -> Unit,
    onFinished: () -> Unit,
    onError: (String) -> Unit,
    viewCache: MutableMap<String, ViewGroup>,
) {
    val key = item.id
    val hostView = remember(key) { mutableStateOf<ViewGroup?>(null) }
    val loadState = remember(key) { mutableStateOf(ReviewLoadState.PREPARING) }
    val retryCount = remember(key) { mutableStateOf(0) }
    val retryPending = remember(key) { mutableStateOf(false) }
    val activeHandle = remember(key) { mutableStateOf<Any?>(null) }
    val session = item.session
    // The host is only built when an activity exists, and it is rebuilt when the item or the
    // activity changes. A non-`ComponentActivity` activity throws here during composition, and
    // with no activity the page never attaches anything.
    val host = remember(key, activity) {
        if (activity != null) {
            val componentActivity = activity as? ComponentActivity
                ?: throw IllegalStateException("embedded review host requires ComponentActivity")
            MindfulnessOverlayHost(componentActivity, launcher.config, false)
        } else {
            null
        }
    }
    val sessionKey = session?.sessionKey
    // Holds the session key that was last attached successfully, so the effect below can skip
    // attaching the same session again.
    val attachedSessionKey = remember(key) { mutableStateOf<String?>(null) }

    Box(modifier = Modifier.fillMaxSize()) {
        // Keying on the item id gives a new `AndroidView`, and so a new factory call, when the
        // item changes. The factory first detaches the cached container from any old parent,
        // because a view can only have one parent.
        androidx.compose.runtime.key(item.id) {
            AndroidView(
                factory = { context ->
                    // Reuse the cached container of this item so the embedded content survives paging
                    val container = viewCache.getOrPut(item.id) { FrameLayout(context) }
                    (container.parent as? ViewGroup)?.removeView(container)
                    hostView.value = container
                    container
                },
                modifier = Modifier.fillMaxSize(),
            )
        }

        // Clicking the error overlay sets `retryPending`, which lets the effect get past its
        // same-session check, and raises `retryCount`, which is an effect key, so the effect
        // restarts and attaches again.
        if (loadState.value == ReviewLoadState.ERROR) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background.copy(alpha = 0.72f))
                    .clickable {
                        loadState.value = ReviewLoadState.PREPARING
                        retryPending.value = true
                        retryCount.value += 1
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "加载失败，点击重试",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                )
            }
        }
    }

    // The effect restarts when the page becomes active or inactive, when the container appears,
    // when the session changes, or on a retry. For example, on the first activation with a
    // container present, `attachedSessionKey` is null, so the host attaches. Swiping away and back
    // later finds the key unchanged and skips the attach.
    LaunchedEffect(isActive, hostView.value, session, retryCount.value) {
        val container = hostView.value
        if (!isActive || container == null || session == null || host == null) {
            return@LaunchedEffect
        }
        // Already showing this session and no retry was asked for
        if (attachedSessionKey.value == sessionKey && !retryPending.value) {
            return@LaunchedEffect
        }
        retryPending.value = false
        loadState.value = ReviewLoadState.PREPARING
        try {
            activeHandle.value = host.attach(container, session)
            attachedSessionKey.value = sessionKey
            onPrepared(item.id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            loadState.value = ReviewLoadState.ERROR
            onError(item.id)
        }
    }

    // The host is only detached if an attach returned a handle. The container and session key are
    // cleared, so a page composed again for this item attaches from scratch.
    DisposableEffect(key) {
        onDispose {
            if (activeHandle.value != null) {
                host?.detach()
                activeHandle.value = null
            }
            hostView.value = null
            attachedSessionKey.value = null
        }
    }
}

/**
 * Back button on the left. On the right, a music button appears only when asked for, with its icon
 * and size picked by `isMuted`, and the share button is always shown.
 */
@Composable
fun SharedReviewToolbar(
    showMusicButton: Boolean,
    isMuted: Boolean,
    onBack: () -> Unit,
    onMusic: () -> Unit,
    onShare: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SomoGlassButton(
            painter = painterResource(R.drawable.bar_back),
            contentDescription = "返回",
            onClick = onBack,
            iconSize = 24.dp,
            tint = Color.Black,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (showMusicButton) {
                if (isMuted) {
                    SomoGlassButton(
                        painter = painterResource(R.drawable.icon_noplay_bgm),
                        contentDescription = "已静音",
                        onClick = onMusic,
                        iconSize = 36.dp,
                        tint = Color.Black,
                    )
                } else {
                    SomoGlassButton(
                        painter = painterResource(MindfulnessR.drawable.ic_mindfulness_audio),
                        contentDescription = "正念音乐",
                        onClick = onMusic,
                        iconSize = 18.dp,
                        tint = Color.Black,
                    )
                }
            }
            SomoGlassButton(
                painter = painterResource(R.drawable.bar_share),
                contentDescription = "分享",
                onClick = onShare,
                iconSize = 18.dp,
                tint = Color.Black,
            )
        }
    }
}

/**
 * Builds the pager screen. Share actions and mute choices are stored per page index, not per item
 * id.
 */
@Composable
fun TimelineReviewScreen(
    cards: List<MindfulnessTimelineItem>,
    initialIndex: Int,
    launcher: MindfulnessLauncher,
    onBack: () -> Unit,
    callbacks: TimelineCallbacks,
) {
    val context = LocalContext.current
    val activity = context as? Activity
    // For an empty list, `lastIndex` is -1, and `coerceAtLeast(0)` keeps the range valid. For
    // example, `initialIndex` 7 with 5 cards gives 4, and any index with no cards gives 0.
    val safeInitialIndex = initialIndex.coerceIn(0, cards.lastIndex.coerceAtLeast(0))
    val pagerState = rememberPagerState(initialPage = safeInitialIndex) { cards.size }
    val shareActions = remember { mutableStateMapOf<Int, () -> Unit>() }
    val pageMuted = remember { mutableStateMapOf<Int, Boolean>() }
    // The cache is shared by all pages and keyed by item id, so a page's container is reused when
    // that item is composed again.
    val viewCache = remember { ReviewViewCache(0.75f, 10, 0, true) as MutableMap<String, ViewGroup> }

    // Using `derivedStateOf` means readers recompose only when the settled current page changes,
    // not on every scroll frame.
    val currentIndex by remember { derivedStateOf { pagerState.currentPage } }

    val currentCard = cards.getOrNull(currentIndex)
    val currentIsMindfulness = currentCard?.type == MindfulnessTimelineType.MINDFULNESS
    // The global mute state is used as the default wherever a page has no choice of its own in
    // `pageMuted`.
    val isMuted by MindfulnessBgmShared.mutedFlow.collectAsState()

    LaunchedEffect(pagerState, cards) {
        // Keep the pager inside the list when it shrinks
        if (cards.isNotEmpty() && pagerState.currentPage > cards.lastIndex) {
            // Runs when `cards` changes, and moves the pager onto the last card if the list shrank
            // below the current page.
            pagerState.scrollToPage(cards.lastIndex)
        }
    }

    LaunchedEffect(pagerState, cards, launcher) {
        // The flow emits when the current page changes or when that page's entry changes. The
        // value reaches the launcher only if the page has an entry and is a mindfulness card, so
        // pages with no entry leave the launcher as it is.
        snapshotFlow { pageMuted[pagerState.currentPage] }
            .collect { muted ->
                val card = cards.getOrNull(pagerState.currentPage)
                if (muted != null && card?.type == MindfulnessTimelineType.MINDFULNESS) {
                    launcher.setMuted(muted)
                }
            }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // Composes up to three pages on each side of the viewport. Those pages keep their
        // containers, but stay inactive and do not attach.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 3,
        ) { pageIndex ->
            val card = cards[pageIndex]
            MindfulnessReviewPage(
                item = card,
                index = pageIndex,
                isActive = pageIndex == currentIndex,
                activity = activity,
                launcher = launcher,
                onPrepared = { _ ->
                    shareActions[pageIndex] = { callbacks.onShare?.invoke(card) }
                },
                onFinished = onBack,
                onError = { _ ->
                    shareActions.remove(pageIndex)
                    pageMuted.remove(pageIndex)
                },
                viewCache = viewCache,
            )
        }

        SharedReviewToolbar(
            showMusicButton = currentIsMindfulness,
            isMuted = isMuted,
            onBack = onBack,
            onMusic = {
                pageMuted[currentIndex] = !(pageMuted[currentIndex] ?: isMuted)
            },
            onShare = {
                if (currentCard != null) {
                    // Does nothing for a page whose attach failed or has not yet succeeded, since
                    // `onError` removes the action and only `onPrepared` adds it.
                    shareActions[currentIndex]?.invoke()
                }
            },
        )
    }
}
