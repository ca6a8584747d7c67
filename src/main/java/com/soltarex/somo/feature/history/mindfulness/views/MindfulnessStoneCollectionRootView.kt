/*
 * Assembles the stone-collection history screen as stacked layers. A gradient content layer holds
 * a two-column RecyclerView, two blurred scrims sample that layer, and a skeleton, a state view, a
 * Compose edit overlay and, once data arrives, a collapsing header sit above it. bindTimeline
 * feeds each snapshot into the header and into a ConcatAdapter of a filter header plus the
 * timeline list, which submitTimeline diffs against the current filter. Scrolling drives the
 * header collapse, the top-scrim fade and paging requests. applyEditUiState pushes selection and
 * edit mode into the list adapter and fades the bottom scrim, while host-set insets reach the
 * layout through the update methods.
 */
package com.soltarex.somo.feature.history.mindfulness.views

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.PathInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.mindfulness3.MindfulnessStoneCollectionHeaderView
import app.history.bracelet.MindfulnessBeadModel
import app.history.bracelet.MindfulnessSnapshot
import app.history.bracelet.MindfulnessTimelineItem
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.widget.ChatPreDrawListener
import com.soltarex.somo.basework.common.ui.widget.TopBackdropBlurView
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.animation.MindfulnessStoneImageLoader
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineFilter
import app.mindfulness.coroutines.TimelineEditUiState
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The callback properties are read only when an event fires, so the host may assign them at any
 * time after construction.
 */
class MindfulnessStoneCollectionRootView(
    context: Context
) : FrameLayout(context) {
    val recyclerView = RecyclerView(context)
    val topScrim = TopBackdropBlurView(context)
    val bottomScrim = TopBackdropBlurView(context)
    val skeletonView = MindfulnessSkeletonView(context)
    val stateView = MindfulnessStateView(context)
    /**
     * The overlay's content lambda reads this holder, so each write through editUiState recomposes
     * the overlay.
     */
    private val editUiStateHolder: MutableState<TimelineEditUiState> = mutableStateOf(TimelineEditUiState())
    private var editUiState: TimelineEditUiState
        get() = editUiStateHolder.value
        set(value) {
            editUiStateHolder.value = value
        }
    /**
     * Stays null until the first non-null snapshot is bound; it is then added last, so it draws
     * above every child added in init.
     */
    internal var profileView: MindfulnessStoneCollectionHeaderView? = null
    private var timelineData: MindfulnessSnapshot? = null
    private var timelineFilter: MindfulnessTimelineFilter = MindfulnessTimelineFilter.ALL
    private var filterHeaderAdapter: MindfulnessTimelineFilterHeaderAdapter? = null
    private var timelineAdapter: MindfulnessTimelineListAdapter? = null
    private var concatAdapter: ConcatAdapter? = null
    /**
     * Set once the header entrance has actually run; bindTimeline schedules the entrance on every
     * bind, and this flag keeps it to a single run.
     */
    private var entranceAnimationStarted = false
    var entranceTargetDate: String? = null
    private var hasError = false
    /**
     * Insets are in pixels and are not applied on assignment; they take effect on the next call to
     * the layout update methods or updateRecyclerPadding.
     */
    var topInset = 0
    var bottomInset = 0
    /**
     * Mirrors the editing flag of the last applied edit state and changes only when that flag
     * flips; the scroll listener uses it to refresh the bottom blur.
     */
    private var editing = false
    /**
     * Last collapse value pushed to the header, in 0..1; the entrance animation reapplies it after
     * resetting the header's transforms.
     */
    private var collapseProgress = 0f
    /**
     * Last bead list handed to the bracelet, so an equal list on rebind skips setWeekModels.
     */
    private var shownBeads: List<MindfulnessBeadModel>? = null

    private val densityPx get() = resources.displayMetrics.density

    var onBack: (() -> Unit)? = null
    var onSettings: (() -> Unit)? = null
    var onEditNickname: (() -> Unit)? = null
    var onConfirmNickname: ((String) -> Unit)? = null
    var onBeadTap: ((MindfulnessBeadModel) -> Unit)? = null
    var onTimelineItemTap: ((MindfulnessTimelineItem) -> Unit)? = null
    var onTimelineItemLongPress: ((MindfulnessTimelineItem) -> Unit)? = null
    var onEditModeCancel: (() -> Unit)? = null
    var onEditModeDelete: (() -> Unit)? = null
    var onDeleteDialogConfirm: (() -> Unit)? = null
    var onDeleteDialogDismiss: (() -> Unit)? = null
    var onPrefetchNeeded: (() -> Unit)? = null
    var onTimelineLoadMore: (() -> Unit)? = null
    var onRetry: (() -> Unit)? = null

    private val preDrawListener = ChatPreDrawListener(this, 5)

    init {
        val contentLayout = FrameLayout(context)
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Checking again when scrolling settles also catches a fling that stopped near the
                // end without a further onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    maybeLoadMore(recyclerView)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val offset = recyclerView.computeVerticalScrollOffset().toFloat()
                // For example, at density 3 the range is 390 px, so a scroll offset of 195 px
                // gives progress 0.5 and 390 px or more gives 1.
                val collapseRange = densityPx * 130f
                val progress = if (collapseRange > 0f) {
                    (offset / collapseRange).coerceIn(0f, 1f)
                } else {
                    0f
                }
                profileView?.let { profile ->
                    val clamped = max(0f, min(1f, progress))
                    // The header is only touched when the value moves, so scroll events inside the
                    // range ends do no header work.
                    if (clamped != collapseProgress) {
                        collapseProgress = clamped
                        profile.applyProgress(clamped)
                    }
                }
                // The scrim is fully opaque from a progress of about 0.91; at 0.5 it is at 0.55.
                topScrim.alpha = min(1f, progress * 1.1f)
                if (editing) {
                    // The content under the bottom scrim shifts as the list scrolls, and the scrim
                    // is only visible in edit mode, so its blur is refreshed only then.
                    bottomScrim.markDirty()
                }
                maybeLoadMore(recyclerView)
            }
        }
        // Unclipped children let translated cells and header pieces draw outside their parents'
        // bounds during animations.
        clipChildren = false
        clipToPadding = false
        val colors = intArrayOf(
            ContextCompat.getColor(getContext(), R.color.mindfulness_bg_gradient_top),
            ContextCompat.getColor(getContext(), R.color.mindfulness_bg_gradient_mid),
            ContextCompat.getColor(getContext(), R.color.mindfulness_bg_gradient_end)
        )
        // The gradient is on contentLayout rather than on this view because the scrims blur
        // contentLayout, so they pick up the gradient as well.
        contentLayout.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        setupRecyclerView(scrollListener)
        contentLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(contentLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        topScrim.sourceView = contentLayout
        topScrim.blurRadiusPx = dpToPx(8).toFloat()
        topScrim.downScale = 0.25f
        topScrim.maskStartColor = 0xFFEDF3F4.toInt()
        topScrim.maskEndColor = 0x00EDF3F4
        topScrim.setBlurAlphaGradient(0.5f, 1f, 0.5f, 0.5f, 0f, 1f)
        // Children are added in drawing order: content, top scrim, skeleton, state view, bottom
        // scrim, then the Compose overlay.
        addView(topScrim, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(TOP_SCRIM_HEIGHT)).apply {
            gravity = Gravity.TOP or Gravity.START
        })
        // The top scrim starts hidden and fades in only through scrolling.
        topScrim.alpha = 0f

        addView(skeletonView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        skeletonView.visibility = View.GONE

        addView(stateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The retry callback is looked up on each tap, so onRetry can be assigned later.
        stateView.setOnRetry { onRetry?.invoke() }

        bottomScrim.sourceView = contentLayout
        bottomScrim.blurRadiusPx = dpToPx(12).toFloat()
        bottomScrim.downScale = 0.25f
        bottomScrim.setBlurAlphaGradient(0.5f, 0f, 0.5f, 0.5f, 0f, 1f)
        // bottomInset is still 0 while init runs, so this height is the base height only;
        // updateBottomScrimLayout adds the inset later.
        addView(bottomScrim, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(BOTTOM_SCRIM_BASE_HEIGHT) + bottomInset).apply {
            gravity = Gravity.BOTTOM or Gravity.START
        })
        // The bottom scrim stays hidden until applyEditUiState enters edit mode.
        bottomScrim.alpha = 0f

        val composeView = ComposeView(getContext())
        // The overlay's callbacks forward to the properties at the time of the event.
        composeView.setContent {
            MindfulnessEditModeOverlay(
                state = editUiState,
                onCancel = { onEditModeCancel?.invoke() },
                onDelete = { onEditModeDelete?.invoke() },
                onDeleteDialogConfirm = { onDeleteDialogConfirm?.invoke() },
                onDeleteDialogDismiss = { onDeleteDialogDismiss?.invoke() }
            )
        }
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.START
        })
    }

    private fun setupRecyclerView(scrollListener: RecyclerView.OnScrollListener) {
        recyclerView.clipToPadding = false
        recyclerView.clipChildren = false
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.setHasFixedSize(false)
        // With no item animator, diff results and payload rebinds apply immediately; cell
        // appearance is animated separately by animateTimelineCellsIn.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2).apply {
            // The lookup gives adapter position 0, the filter header that comes first in the
            // ConcatAdapter, both columns.
            spanSizeLookup = MindfulnessStoneCollectionRootViewSpanSizeLookup()
        }
        // The top padding starts at 0; updateRecyclerPadding later reserves room for the inset and
        // the header.
        recyclerView.setPadding(
            dpToPx(RECYCLER_SIDE_PADDING_DP),
            0,
            dpToPx(RECYCLER_SIDE_PADDING_DP),
            dpToPx(RECYCLER_TIMELINE_BOTTOM_PADDING_DP)
        )
        recyclerView.addOnScrollListener(scrollListener)
    }

    /** Reports an impression for every selectable card that became visible while in edit mode. */
    fun trackVisibleCardImpressions() {
        val state = editUiState
        // Impressions count only while the user is actually looking at the edit session: no delete
        // dialog, the view shown and focused, and no skeleton covering it.
        if (!state.editing || state.deleteDialogVisible || !isShown || !hasWindowFocus() ||
            skeletonView.visibility == View.VISIBLE
        ) return
        val adapter = timelineAdapter ?: return
        // This set is cleared whenever the edit mode flips, so each card reports once per edit
        // session.
        val impressedIds = adapter.impressedIds
        if (!adapter.editing || !recyclerView.isShown) return
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                as? MindfulnessTimelineListAdapter.CellVH
            // The bindingAdapter check skips the filter header's holders, whose positions would
            // not index into the timeline list.
            if (holder == null || holder.bindingAdapter !== adapter) continue
            val item = adapter.items.getOrNull(holder.bindingAdapterPosition) ?: continue
            val id = item.id
            if (impressedIds.contains(id)) continue
            val cell = holder.cellView
            val card = cell.cardView
            if (cell.isShown && !(cell.alpha <= 0f) && card.isShown) {
                val rect = Rect()
                // A card counts only when some part of it is really on screen, not merely laid
                // out.
                if (card.getGlobalVisibleRect(rect) && !rect.isEmpty) {
                    impressedIds.add(id)
                    UbaTracker.trackImpression(125948, "review_page", "main_review_batch_card")
                }
            }
        }
    }

    // Requests the next page once less than three screens of content remain below the viewport.
    private fun maybeLoadMore(view: RecyclerView) {
        val manager = view.layoutManager as? GridLayoutManager
        // For example, with a height of 2000, a range of 10000, an offset of 2500 and an extent of
        // 2000, the 5500 remaining is at most 6000, so a page is requested. This fires on every
        // qualifying scroll callback.
        if (manager != null && manager.itemCount > 0 &&
            view.computeVerticalScrollRange() - view.computeVerticalScrollOffset() -
            view.computeVerticalScrollExtent() <= view.height * 3f
        ) {
            onTimelineLoadMore?.invoke()
        }
    }

    /** Fades the visible timeline cells in, row by row. */
    fun animateTimelineCellsIn() {
        if (recyclerView.childCount == 0) return
        val offset = densityPx * 16f
        val interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
        val childCount = recyclerView.childCount
        var cellIndex = 0
        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i) ?: continue
            val holder = recyclerView.getChildViewHolder(child)
            if (holder is MindfulnessTimelineListAdapter.CellVH) {
                // Only cells are counted, so the filter header does not shift rows: cells 0 and 1
                // start at once, and cells 4 and 5 start after 110 ms.
                val row = cellIndex / 2
                cellIndex++
                child.animate().cancel()
                child.alpha = 0f
                child.translationY = offset
                child.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(row * 55L)
                    .setDuration(460L)
                    .setInterpolator(interpolator)
                    .withEndAction { child.alpha = 1f; child.translationY = 0f }
                    .start()
            }
        }
    }

    /**
     * A null snapshot keeps the previous data, header and list and only updates the state view. A
     * non-null snapshot creates the header on the first call and patches it afterwards, builds the
     * adapters once, then resubmits the filtered list.
     */
    fun bindTimeline(
        timeline: MindfulnessSnapshot?,
        hasError: Boolean,
        errorMessage: String?
    ) {
        stateView.setErrorMessage(errorMessage)
        this.hasError = hasError
        if (timeline != null) {
            timelineData = timeline
            val existingProfile = profileView
            if (existingProfile == null) {
                val profile = MindfulnessStoneCollectionHeaderView(context, timeline).apply {
                    onBack = { this@MindfulnessStoneCollectionRootView.onBack?.invoke() }
                    onSettings = { this@MindfulnessStoneCollectionRootView.onSettings?.invoke() }
                    onEditNickname = { this@MindfulnessStoneCollectionRootView.onEditNickname?.invoke() }
                    onConfirmNickname = { nickname -> this@MindfulnessStoneCollectionRootView.onConfirmNickname?.invoke(nickname) }
                    onBeadTap = { day -> this@MindfulnessStoneCollectionRootView.onBeadTap?.invoke(day) }
                    onPrefetchNeeded = { this@MindfulnessStoneCollectionRootView.onPrefetchNeeded?.invoke() }
                }
                addView(profile, LayoutParams(LayoutParams.MATCH_PARENT, computeProfileHeight()).apply {
                    gravity = Gravity.TOP or Gravity.START
                })
                profileView = profile
                updateProfileLayout()
                MindfulnessStoneImageLoader(context)
                UUID.randomUUID()
                Handler(Looper.getMainLooper())
            } else {
                val beadDays = timeline.beads
                // A nickname the user is editing is not overwritten by incoming data.
                if (!existingProfile.nicknameDirty) {
                    existingProfile.setNickname(timeline.title)
                }
                existingProfile.dayCount = timeline.focusedDayCount
                existingProfile.subtitleText.text =
                    existingProfile.buildSubtitle(existingProfile.dayCount, existingProfile.nickname)
                // An empty bead list leaves the previous beads showing.
                if (beadDays.isNotEmpty() && beadDays != shownBeads) {
                    shownBeads = beadDays
                    existingProfile.braceletView.setWeekModels(beadDays)
                }
            }

            if (concatAdapter == null) {
                val filterAdapter = MindfulnessTimelineFilterHeaderAdapter { filter ->
                    setInitialTimelineFilter(filter)
                }.apply {
                    // The filter may have been set through setInitialTimelineFilter before the
                    // adapters existed, so the new header adapter is synced to it here.
                    if (filter != timelineFilter) {
                        filter = timelineFilter
                        notifyItemChanged(0)
                    }
                }
                val listAdapter = MindfulnessTimelineListAdapter(
                    { item -> onTimelineItemTap?.invoke(item) },
                    { item -> onTimelineItemLongPress?.invoke(item) }
                )
                val adapter = ConcatAdapter(filterAdapter, listAdapter)
                recyclerView.adapter = adapter
                // The decoration is added only inside this one-time block, so it is never stacked.
                recyclerView.addItemDecoration(MindfulnessTimelineItemDecoration(context))
                filterHeaderAdapter = filterAdapter
                timelineAdapter = listAdapter
                concatAdapter = adapter
            }
            // The new list is submitted before the padding update and the paging check, so both
            // see the fresh items.
            submitTimeline()
            updateRecyclerPadding()
            maybeLoadMore(recyclerView)
            // The entrance waits for the next pre-draw so the header has a size;
            // playEntranceAnimation returns early on a zero size or when it has already run.
            OneShotPreDrawListener.add(this) {
                playEntranceAnimation()
            }
            // The state view is refreshed last so the empty check sees the list that was just
            // submitted.
            updateStateView()
        } else {
            stateView.showState(
                if (hasError) MindfulnessStateView.VisibilityState.ERROR
                else MindfulnessStateView.VisibilityState.HIDDEN
            )
            return
        }
    }

    fun cancelNicknameEdit() {
        profileView?.let { profile ->
            val input = profile.nicknameInput
            // Only an edit in progress is rolled back: the nickname row hides, the week row
            // returns, and the keyboard is dismissed.
            if (profile.nicknameDirty) {
                profile.nicknameDirty = false
                profile.nicknameUpdating = false
                profile.nicknameRow.visibility = View.GONE
                profile.weekRow.visibility = View.VISIBLE
                profile.setNicknameUpdating(false)
                input.clearFocus()
                input.setText("")
                (profile.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(input.windowToken, 0)
            }
        }
    }

    fun computeProfileHeight(): Int {
        // For example, at density 3 with a topInset of 200 px, the offset is 141 px, so 59 px
        // remain and the height is 59 + 798 = 857; any inset up to 141 px adds nothing.
        val discountPx = dpToPx(PROFILE_OFFSET_DP)
        val visibleTopInset = (topInset - discountPx).coerceAtLeast(0)
        return visibleTopInset + dpToPx(PROFILE_BASE_HEIGHT)
    }

    fun updateBottomScrimLayout() {
        (bottomScrim.layoutParams as LayoutParams).let { params ->
            val targetHeight = dpToPx(BOTTOM_SCRIM_BASE_HEIGHT) + bottomInset
            val targetBottomMargin = 0
            // Assigning layoutParams requests a layout, so unchanged values return early to keep
            // frames without changes free of layout passes.
            if (params.height == targetHeight && params.bottomMargin == targetBottomMargin) return
            params.height = targetHeight
            params.bottomMargin = targetBottomMargin
            bottomScrim.layoutParams = params
        }
    }

    fun updateProfileLayout() {
        profileView?.let {
            val targetTopMargin = topInset
            val targetHeight = computeProfileHeight()
            val currentParams = it.layoutParams as LayoutParams
            // The header sits below the top inset, with its height from computeProfileHeight; it
            // is reassigned only on a real change.
            if (currentParams.topMargin != targetTopMargin || currentParams.height != targetHeight) {
                it.layoutParams = currentParams.apply {
                    topMargin = targetTopMargin
                    height = targetHeight
                }
            }
        }
    }

    fun updateTopScrimLayout() {
        (topScrim.layoutParams as LayoutParams).let { params ->
            val targetHeight = dpToPx(TOP_SCRIM_HEIGHT)
            val targetTopMargin = 0
            if (params.topMargin == targetTopMargin && params.height == targetHeight) return
            params.topMargin = targetTopMargin
            params.height = targetHeight
            topScrim.layoutParams = params
        }
    }

    /** Runs the one-time header entrance: resets the header, reveals the thread and pops the stone beads. */
    fun playEntranceAnimation() {
        if (entranceAnimationStarted) return
        val profile = profileView ?: return
        // Before the header is measured, the call returns without setting the flag, so a later
        // call can still run the entrance.
        if (profile.width == 0 || profile.height == 0) return
        entranceAnimationStarted = true
        for (view in listOf(profile.weekRow, profile.subtitleText, profile.braceletView)) {
            view.animate().cancel()
            view.translationX = 0f
            view.translationY = 0f
            view.scaleX = 1f
            view.scaleY = 1f
        }
        // Reapplying the stored collapse keeps a list that is already scrolled showing a collapsed
        // header after the reset above.
        profile.applyProgress(collapseProgress)
        // The header's own entrance: its bead labels rise and fade in.
        profile.playEntranceAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The pre-draw listener is registered only while attached and removed in
        // onDetachedFromWindow.
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only size changes reapply the header and scrim geometry; the list padding is updated
        // from bindTimeline and updateStoneLayout.
        if (changed) {
            updateProfileLayout()
            updateTopScrimLayout()
            updateBottomScrimLayout()
        }
    }

    /**
     * dpToPx rounds to the nearest pixel, so 26 dp at density 2.625 becomes 68 px.
     */
    private fun dpToPx(dp: Int) = (dp * densityPx).roundToInt()

    internal fun getFilteredTimeline(): List<MindfulnessTimelineItem> {
        // Returns an empty list before any snapshot is bound, which updateStateView reports as
        // empty.
        val timeline = timelineData ?: return emptyList()
        return timeline.timelineItems.filter { timelineFilter.accepts(it) }
    }

    private fun submitTimeline() {
        val adapter = timelineAdapter ?: return
        val newItems = getFilteredTimeline()
        val oldItems = adapter.items
        // Items match by id and count as unchanged when they are equal; move detection is off.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition].id == newItems[newItemPosition].id

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition] == newItems[newItemPosition]
        }, false)
        // The items are replaced before dispatching, so rebinds triggered by the dispatch read the
        // new list.
        adapter.items = newItems
        val indexById = adapter.positionById
        indexById.clear()
        // The id-to-position index is rebuilt for the new list so applyEditUiState can find cells
        // by id; if an id repeats, its last position wins.
        adapter.items.forEachIndexed { index, item -> indexById[item.id] = index }
        result.dispatchUpdatesTo(adapter)
    }

    fun applyEditUiState(state: TimelineEditUiState) {
        val wasEditing = editing
        val nowEditing = state.editing
        // The change is measured against this view's own flag, which drives the bottom scrim; the
        // adapter's flag is synced separately below.
        val changed = wasEditing != nowEditing

        editUiState = state

        // Sync editing flag to adapter
        timelineAdapter?.let { adapter ->
            if (adapter.editing != nowEditing) {
                adapter.editing = nowEditing
                adapter.impressedIds.clear()
                val count = adapter.items.size
                if (count > 0) {
                    // A payload rebind lets the cells switch their edit appearance without a full
                    // rebind.
                    adapter.notifyItemRangeChanged(0, count, "payload_editing_changed")
                }
            }
        }

        // Incremental update: only rebind the cells whose selection state actually changed.
        timelineAdapter?.let { adapter ->
            if (adapter.selectedIds != state.selectedIds) {
                val oldIds = adapter.selectedIds
                adapter.selectedIds = state.selectedIds
                // The symmetric difference holds the ids whose selection flipped: going from {a,
                // b} to {b, c} rebinds only a and c.
                val changedIds = HashSet<String>(oldIds.size + state.selectedIds.size)
                for (id in oldIds) if (id !in state.selectedIds) changedIds.add(id)
                for (id in state.selectedIds) if (id !in oldIds) changedIds.add(id)
                if (changedIds.isNotEmpty()) {
                    for (id in changedIds) {
                        val pos = adapter.positionById[id]
                        // Ids outside the filtered list have no position and are skipped.
                        if (pos != null) {
                            adapter.notifyItemChanged(pos, "payload_selection_changed")
                        }
                    }
                }
            }
        }

        if (changed) {
            editing = nowEditing
            val alpha = if (nowEditing) 1f else 0f
            bottomScrim.animate().cancel()
            bottomScrim.markDirty()
            // The scrim's blur is marked dirty before the 220 ms fade so it fades in with fresh
            // content.
            bottomScrim.animate().alpha(alpha).setDuration(220).start()
        }
    }

    fun setLoadingSkeleton(visible: Boolean, animated: Boolean) {
        // Showing cancels any fade-out in progress, whose end action then does not run, so the
        // skeleton stays visible.
        if (visible) {
            skeletonView.animate().cancel()
            skeletonView.alpha = 1f
            skeletonView.visibility = View.VISIBLE
            skeletonView.startAnimation()
            profileView?.setContentHiddenForSkeleton(true)
        } else if (skeletonView.visibility == View.VISIBLE) {
            profileView?.setContentHiddenForSkeleton(false)
            if (!animated) {
                skeletonView.animate().cancel()
                skeletonView.stopAnimation()
                skeletonView.alpha = 0f
                skeletonView.visibility = View.GONE
            } else {
                skeletonView.animate().cancel()
                skeletonView.animate()
                    .alpha(0f)
                    .setDuration(240)
                    .setInterpolator(PathInterpolator(0.2f, 0.8f, 0.2f, 1f))
                    .withEndAction {
                        skeletonView.stopAnimation()
                        skeletonView.visibility = View.GONE
                    }
                    .start()
            }
        }
    }

    fun updateNickname(nickname: String) {
        profileView?.setNickname(nickname)
        // Keeps the stored snapshot's title equal to the nickname shown in the header.
        timelineData = timelineData?.copy(title = nickname)
    }

    /**
     * Also serves as the filter header's tap callback. Setting the same filter again does nothing,
     * and before the adapters exist the filter is only stored for bindTimeline to apply.
     */
    fun setInitialTimelineFilter(filter: MindfulnessTimelineFilter) {
        if (timelineFilter == filter) return
        timelineFilter = filter
        filterHeaderAdapter?.let { adapter ->
            if (adapter.filter != filter) {
                adapter.filter = filter
                adapter.notifyItemChanged(0)
            }
        }
        if (timelineAdapter != null) {
            submitTimeline()
            updateStateView()
        }
    }

    fun setNicknameUpdating(updating: Boolean) {
        profileView?.setNicknameUpdating(updating)
    }

    private fun updateRecyclerPadding() {
        // The list is pushed down past the inset and the header: at density 3 with a topInset of
        // 200 px, the top padding is 200 + 857 = 1057 px.
        val top = topInset + computeProfileHeight()
        val bottom = (dpToPx(RECYCLER_TIMELINE_BOTTOM_PADDING_DP) + bottomInset)
        if (recyclerView.paddingTop == top && recyclerView.paddingBottom == bottom) return
        recyclerView.updatePadding(
            left = dpToPx(RECYCLER_SIDE_PADDING_DP),
            top = top,
            right = dpToPx(RECYCLER_SIDE_PADDING_DP),
            bottom = bottom
        )
    }

    private fun updateStateView() {
        // An error takes precedence over an empty filtered list.
        stateView.showState(when {
            hasError -> MindfulnessStateView.VisibilityState.ERROR
            getFilteredTimeline().isEmpty() -> MindfulnessStateView.VisibilityState.EMPTY
            else -> MindfulnessStateView.VisibilityState.HIDDEN
        })
    }


    companion object {
        /**
         * Sizes in dp, converted with dpToPx; PROFILE_OFFSET_DP is the part of the top inset that
         * computeProfileHeight does not add to the header.
         */
        private const val PROFILE_OFFSET_DP = 47
        private const val PROFILE_BASE_HEIGHT = 266
        private const val TOP_SCRIM_HEIGHT = 116
        private const val BOTTOM_SCRIM_BASE_HEIGHT = 130
        private const val RECYCLER_SIDE_PADDING_DP = 26
        private const val RECYCLER_TIMELINE_BOTTOM_PADDING_DP = 26

        /**
         * Runs before each frame (ChatPreDrawListener kind 5): the header, both scrims and the list's padding follow the
         * current insets, which the host sets between layouts. Each update returns early when nothing changed, so a frame
         * without changes requests no layout.
         */
        fun updateStoneLayout(view: MindfulnessStoneCollectionRootView) {
            view.updateProfileLayout()
            view.updateTopScrimLayout()
            view.updateBottomScrimLayout()
            view.updateRecyclerPadding()
        }
    }
}
