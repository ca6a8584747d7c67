/*
 * Hosts one of two screens, picked in onCreate. When the intent carries a timeline filter,
 * onCreate swaps in a stone collection view driven by stoneViewModel and returns early, so
 * binding, cellAdapter and the blur views are never set on that path. Otherwise it inflates a
 * two-column card grid, which collectUiState and collectEvents keep in step with
 * SolveVelViewModel. On the grid path, system-bar insets are stored in topInset and bottomInset
 * and used for the list padding and the top blur height. Scrolling marks both blur views dirty and
 * asks for the next page near the end, and opening and closing use slide transitions.
 */
package com.soltarex.somo.feature.history.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthRepository
import app.flow.SolveVelHandler
import app.mindfulness.coroutines.DeleteFailure
import app.mindfulness.coroutines.DeleteSuccess
import app.mindfulness.config.MindfulnessConfigStore
import app.mindfulness.launcher.MindfulnessLauncher
import com.soltarex.somo.ViewModelFactoryProvider
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.font.wrapFontScaleLocked
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineFilter
import com.soltarex.somo.feature.history.mindfulness.ui.MindfulnessStoneCollectionViewModel
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView
import com.soltarex.somo.basework.common.utils.StatusBarUtils
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.databinding.ActivitySolveVelBinding
import com.soltarex.somo.feature.history.ui.adapter.SolveVelCellAdapter
import com.soltarex.somo.feature.history.ui.adapter.GridSpacingItemDecoration
import com.soltarex.somo.feature.history.viewmodel.SolveVelViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mindfulness.MindfulnessOverlayHost
import mindfulness.OverlayHost
import solvevel.ui.BackButtonContent
import solvevel.ui.DeleteConfirmDialogContent
import solvevel.ui.OpenSettingsAction
import solvevel.ui.SelectItemAction
import solvevel.ui.SelectionBarContent
import solvevel.ui.SettingsButtonContent
import solvevel.ui.ToggleItemSelectionAction
import solvevel.ui.collectEvents
import solvevel.ui.collectUiState

/** //SolveVelActivity - 情绪追踪单一列表页 (非Fragment容器) */
@AndroidEntryPoint
class SolveVelActivity : Hilt_SolveVelActivity(), OverlayHost {

    /**
     * Set only on the grid path, so applyListPadding, updateTopSpacer and refreshBlurViews, which
     * all read it, must not run once the timeline is shown.
     */
    internal lateinit var binding: ActivitySolveVelBinding
    internal lateinit var cellAdapter: SolveVelCellAdapter
    internal val viewModel: SolveVelViewModel by viewModels()

    /**
     * Compose state; the inset listener reads it to choose between the tall and short bottom list
     * padding.
     */
    internal val headerExpanded = mutableStateOf(false)
    /**
     * Both stay 0 until the first inset dispatch, so the first padding and spacer pass uses no
     * inset and is redone when the listener fires.
     */
    private var topInset = 0
    private var bottomInset = 0

    internal var pendingRefresh = false

    /** The stone collection and timeline, shown instead of the grid when the intent asks for the timeline. */
    internal lateinit var rootView: MindfulnessStoneCollectionRootView
    /**
     * Created lazily by viewModels(), so on the grid path it is only built if something reads it.
     */
    internal val stoneViewModel: MindfulnessStoneCollectionViewModel by viewModels()
    /**
     * saveNickname sets this back to false once the request returns, whether it succeeded or
     * failed.
     */
    internal var nicknameSaving = false
    /**
     * Re-casts the generated component on every access; the lazy properties below read it only
     * once each.
     */
    private val component get() = (generatedComponent() as ViewModelFactoryProvider).component
    internal val launcher by lazy { component.mindfulnessLauncherProvider.get() as MindfulnessLauncher }
    internal val sessionManager by lazy { component.sessionManagerProvider.get() as SessionManager }
    /**
     * Lazy, so getHost returns the same overlay host on every call after the first.
     */
    private val overlayHost by lazy { MindfulnessOverlayHost(this, component.configRepositoryProvider.get() as MindfulnessConfigStore) }
    override fun getHost(): MindfulnessOverlayHost = overlayHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SolveVelActivity 使用自定义滑入动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // API 34 and above take the per-activity transition; older versions fall back to the
            // deprecated call with the same animations.
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.history_slide_in_right, R.anim.history_slide_out_left)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.history_slide_in_right, R.anim.history_slide_out_left)
        }
        // Content draws under both system bars from here on, which is why the inset listeners
        // below pad the list and resize the header.
        enableEdgeToEdge()
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        StatusBarUtils.setLightMode(this)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        // Widgets and the page after practice ask for the timeline with its filter.
        intent.getStringExtra("extra_initial_timeline_filter")?.let { filter ->
            showStoneCollection(MindfulnessTimelineFilter.entries.firstOrNull { it.name == filter } ?: MindfulnessTimelineFilter.ALL)
            // Skips all grid setup and the first loadData call.
            return
        }

        binding = ActivitySolveVelBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // Runs on every inset change; it returns the insets unconsumed, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            topInset = bars.top
            bottomInset = bars.bottom
            applyListPadding(headerExpanded.value)
            updateTopSpacer()
            insets
        }

        binding.composeBackBtn.setContent { BackButtonContent(this)() }

        binding.composeSettingsBtn.setContent { SettingsButtonContent(this)() }

        // 绑定RecyclerView
        cellAdapter = SolveVelCellAdapter(
            onItemClick = ToggleItemSelectionAction(this),
            onItemLongClick = SelectItemAction(this)
        )
        // The two columns must match the span count that GridSpacingItemDecoration fixes at 2.
        binding.rvSolveVel.layoutManager = GridLayoutManager(this, 2)
        binding.rvSolveVel.adapter = cellAdapter
        // Gaps of 15dp between columns and 22dp between rows.
        binding.rvSolveVel.addItemDecoration(GridSpacingItemDecoration(dpToPx(15), dpToPx(22)))
        // No item animator, so selection payload updates redraw the marker without a change
        // animation.
        binding.rvSolveVel.itemAnimator = null
        binding.rvSolveVel.addOnScrollListener(loadMoreScrollListener)
        // Initial padding with zero insets; the inset listener redoes it once real values arrive.
        applyListPadding(false)

        // Tapping the empty state repeats the first load with the same argument.
        binding.vEmptyState.setOnClickListener { viewModel.loadData(true) }

        // 背景容器: 上方和下方各一个磨砂玻璃效果
        val blurSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

        // 上方磨砂
        binding.vTopBackdropBlur.apply {
            backdropEnabled = blurSupported
            sourceView = binding.flContentLayer
            blurRadiusPx = dpToPx(8).toFloat()
            downScale = 0.25f
            maskStartColor = ContextCompat.getColor(this@SolveVelActivity, R.color.history_top_blur_mask_start)
            maskEndColor = ContextCompat.getColor(this@SolveVelActivity, R.color.history_top_blur_mask_end)
            setBlurAlphaGradient(0.5f, 1f, 0.5f, 0.5f, 0f, 1f)
        }
        updateTopSpacer()
        // Posting defers the first dirty mark until after onCreate returns, when the views have
        // gone through layout.
        binding.vTopBackdropBlur.post { refreshBlurViews() }

        // 下方磨砂
        binding.vBottomBackdropBlur.apply {
            backdropEnabled = blurSupported
            sourceView = binding.flContentLayer
            blurRadiusPx = dpToPx(8).toFloat()
            downScale = 0.25f
            maskStartColor = ContextCompat.getColor(this@SolveVelActivity, R.color.history_bottom_blur_mask_start)
            maskEndColor = ContextCompat.getColor(this@SolveVelActivity, R.color.history_bottom_blur_mask_end)
            setBlurAlphaGradient(0.5f, 0f, 0.5f, 0.5f, 0f, 1f)
        }

        // 编辑底栏
        binding.composeEditBar.setContent { SelectionBarContent(this)() }

        // 删除确认弹窗
        binding.composeDialogHost.setContent { DeleteConfirmDialogContent(this)() }

        // Both collectors run in lifecycleScope and stop when the activity is destroyed.
        lifecycleScope.launch { collectUiState() }
        lifecycleScope.launch { collectEvents() }

        viewModel.loadData(true)
    }

    // 分页加载：滚到底部前 3 项触发下一页
    private val loadMoreScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Any movement invalidates both blur snapshots, because the content under them has
            // shifted.
            if (dx != 0 || dy != 0) {
                refreshBlurViews()
            }

            // Only downward scrolls can trigger paging.
            if (dy <= 0) return
            val lm = recyclerView.layoutManager as? GridLayoutManager ?: return
            val lastVisible = lm.findLastVisibleItemPosition()
            val totalCount = lm.itemCount

            val state = viewModel.uiState.value
            // With 20 items the trigger is at last visible position 17 or higher. With 2 items the
            // threshold is -1, so any downward scroll triggers. The isLoading check stops repeat
            // requests while scroll events keep arriving.
            if (lastVisible >= totalCount - 3 && state.hasMoreData && !state.isLoading) {
                viewModel.loadData(false)
            }
        }
    }

    /**
     * The close transition is set after super.finish(), so it applies to this activity's exit.
     */
    override fun finish() {
        super.finish()
        // SolveVelActivity 关闭时也使用自定义动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.history_slide_in_left, R.anim.history_slide_out_right)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.history_slide_in_left, R.anim.history_slide_out_right)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The whole activity, including resources, works from the wrapped context returned by
        // wrapFontScaleLocked.
        super.attachBaseContext(newBase.wrapFontScaleLocked())
    }

    private fun updateTopSpacer() {
        // At density 2.0 with a top inset of 48px this is 184 + 48 = 232px, the same as the list's
        // top padding.
        val desiredHeight: Int = dpToPx(92) + topInset
        if (desiredHeight <= 0) return
        val lp = binding.vTopBackdropBlur.layoutParams
        // Reassigning layoutParams requests a layout, so it happens only when the height actually
        // changes.
        if (lp.height != desiredHeight) {
            lp.height = desiredHeight
            binding.vTopBackdropBlur.layoutParams = lp
        }
    }

    /**
     * The top padding matches the blur header's height, so the first row starts below it. At
     * density 2.0 with a bottom inset of 40px, the bottom padding is 88px collapsed and 206px
     * expanded.
     */
    internal fun applyListPadding(expanded: Boolean) {
        val side = dpToPx(27)
        val top = dpToPx(92) + topInset
        val bottom = bottomInset  + dpToPx(if (expanded) 83 else 24)
        binding.rvSolveVel.updatePadding(left = side, top = top, right = side, bottom = bottom)
    }

    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // toInt truncates: 15dp at density 2.625 is 39.375, which becomes 39px.
        return (dp * density).toInt()
    }

    /**
     * Replaces the whole content view; this is the only place rootView is set.
     */
    private fun showStoneCollection(filter: MindfulnessTimelineFilter) {
        rootView = MindfulnessStoneCollectionRootView(this)
        setContentView(rootView)
        // Insets go onto rootView, and its profile and bottom scrim layouts are recomputed on
        // every change.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            rootView.topInset = bars.top
            rootView.bottomInset = bars.bottom
            rootView.updateProfileLayout()
            rootView.updateBottomScrimLayout()
            insets
        }
        rootView.setInitialTimelineFilter(filter)
        // Going through the dispatcher lets the callback registered below handle back from the
        // view too.
        rootView.onBack = { onBackPressedDispatcher.onBackPressed() }
        rootView.onSettings = OpenSettingsAction(this)
        rootView.onConfirmNickname = SolveVelHandler(this, 0)
        rootView.onBeadTap = SolveVelHandler(this, 1)
        rootView.onTimelineItemTap = SolveVelHandler(this, 2)
        rootView.onTimelineItemLongPress = SolveVelHandler(this, 3)
        rootView.onEditModeCancel = { stoneViewModel.resetState() }
        // The dialog opens only while editing with at least one item selected; otherwise the state
        // is left unchanged.
        rootView.onEditModeDelete = {
            stoneViewModel.state.update { if (it.editing && it.selectedIds.isNotEmpty()) it.copy(deleteDialogVisible = true) else it }
        }
        rootView.onDeleteDialogDismiss = { stoneViewModel.state.update { it.copy(deleteDialogVisible = false) } }
        rootView.onDeleteDialogConfirm = { stoneViewModel.deleteSelected() }
        rootView.onRetry = { stoneViewModel.clearAll() }
        rootView.onTimelineLoadMore = { stoneViewModel.loadNextPage() }
        // Bound to this activity's lifecycle and enabled from the start, so it takes every system
        // back press on the timeline path.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = SolveVelHandler(this@SolveVelActivity, 4)(this)
        })
        // The skeleton stays up until the first events emission; each emission binds the data or
        // failure and hides it.
        rootView.setLoadingSkeleton(true, false)
        lifecycleScope.launch {
            stoneViewModel.events.collect { result ->
                rootView.bindTimeline(result.getOrNull(), result.isFailure, null)
                rootView.setLoadingSkeleton(false, true)
            }
        }
        lifecycleScope.launch { stoneViewModel.uiState.collect { rootView.applyEditUiState(it) } }
        lifecycleScope.launch {
            // A DeleteFailure without a message falls back to the generic failure string.
            stoneViewModel.pageRequests.collect { result ->
                val message = when (result) {
                    is DeleteSuccess -> getString(R.string.history_delete_success)
                    is DeleteFailure -> result.message ?: getString(R.string.history_delete_failed)
                }
                showCenterToast(this@SolveVelActivity, message)
            }
        }
        // The first load starts after all three collectors have been launched.
        stoneViewModel.refresh()
    }

    /** The selection is drawn from the view model's edit state; nothing more to do per item. */
    internal fun onSelectionChanged(itemId: String, before: Set<String>) = Unit

    /**
     * Must run in a coroutine. The saving flag and the updating indicator are cleared on both
     * outcomes, but only Result.Success updates and closes the editor; any other result shows a
     * toast and leaves the editor open.
     */
    internal suspend fun saveNickname(nickname: String) {
        val result = (component.authRepositoryProvider.get() as AuthRepository).setNickname(nickname)
        nicknameSaving = false
        rootView.setNicknameUpdating(false)
        if (result is Result.Success) {
            rootView.updateNickname(nickname)
            rootView.cancelNicknameEdit()
        } else {
            showCenterToast(this, getString(R.string.mindfulness_edit_nickname_failed))
        }
    }

    /**
     * Marks both blur views dirty; the scroll listener and the post in onCreate call this.
     */
    internal fun refreshBlurViews() {
        binding.vTopBackdropBlur.markDirty()
        binding.vBottomBackdropBlur.markDirty()
    }
}
