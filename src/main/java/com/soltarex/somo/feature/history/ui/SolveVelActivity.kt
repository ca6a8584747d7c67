package com.soltarex.somo.feature.history.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.g
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.search.h
import com.soltarex.somo.basework.common.font.wrapFontScaleLocked
import com.soltarex.somo.basework.common.utils.StatusBarUtils
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.databinding.ActivitySolveVelBinding
import com.soltarex.somo.feature.history.ui.adapter.SolveVelCellAdapter
import com.soltarex.somo.feature.history.ui.adapter.GridSpacingItemDecoration
import com.soltarex.somo.feature.history.viewmodel.SolveVelViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** //SolveVelActivity - 情绪追踪单一列表页 (非Fragment容器) */
@AndroidEntryPoint
class SolveVelActivity : AppCompatActivity() {

    /**
     * Holds the inflated layout; it is set in onCreate before any listener or callback below reads
     * it.
     */
    private lateinit var binding: ActivitySolveVelBinding
    private lateinit var cellAdapter: SolveVelCellAdapter
    private val viewModel: SolveVelViewModel by viewModels()

    private val headerExpanded = mutableStateOf(false)
    /**
     * System bar insets in px. They stay 0 until the first insets dispatch, so padding applied
     * earlier uses only the dp parts.
     */
    private var topInset = 0
    private var bottomInset = 0

    private var pendingRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SolveVelActivity 使用自定义滑入动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.history_slide_in_right, R.anim.history_slide_out_left)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.history_slide_in_right, R.anim.history_slide_out_left)
        }
        enableEdgeToEdge()
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            g.t(window)
        }
        StatusBarUtils.setLightMode(this)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true

        binding = ActivitySolveVelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Insets change with rotation or bar visibility, so each dispatch recomputes the list
        // padding and the top blur height. Returning the insets unchanged lets child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            topInset = bars.top
            bottomInset = bars.bottom
            applyListPadding(headerExpanded.value)
            updateTopSpacer()
            insets
        }

        binding.backButton.setContent {
            BackButtonContent(
                onClick = { finish() }
            )
        }

        binding.settingsButton.setContent {
            SettingsButtonContent()
        }

        // 绑定RecyclerView
        cellAdapter = SolveVelCellAdapter(
            onItemClick = { position -> viewModel.toggleItemSelection(position) },
            onItemLongClick = { position -> viewModel.selectItem(position) }
        )
        // Two columns. GridSpacingItemDecoration hard-codes spanCount 2, so change both together.
        binding.solveVelList.layoutManager = GridLayoutManager(this, 2)
        binding.solveVelList.adapter = cellAdapter
        binding.solveVelList.addItemDecoration(GridSpacingItemDecoration(dpToPx(15), dpToPx(22)))
        // With no item animator, submitList changes and selection rebinds update cells in place
        // without animation.
        binding.solveVelList.itemAnimator = null
        // loadMoreScrollListener is a property initialized during construction, before onCreate
        // runs, so it is non-null here even though it is declared further down.
        binding.solveVelList.addOnScrollListener(loadMoreScrollListener)
        // Before insets arrive this gives top 92dp and bottom 24dp; the insets listener redoes it
        // with the real bar sizes.
        applyListPadding(false)

        binding.emptyState.setOnClickListener(h(this, 1))

        // 背景容器: 上方和下方各一个磨砂玻璃效果
        val blurSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

        // 上方磨砂
        binding.topBackdropBlur.apply {
            setBackdropEnabled(blurSupported)
            setSourceView(binding.contentLayer)
            setBlurRadiusPx(dpToPx(8))
            setDownScale(0.25f)
            setMaskStartColor(ContextCompat.getColor(this@SolveVelActivity, R.color.history_top_blur_mask_start))
            setMaskEndColor(ContextCompat.getColor(this@SolveVelActivity, R.color.history_top_blur_mask_end))
            setBlurAlphaGradient(0.5f, 1f, 0.5f, 0.5f, 0f, 1f)
        }
        updateTopSpacer()
        // Posted so the first blur refresh runs after the views have been laid out.
        binding.topBackdropBlur.post { refreshBlurViews() }

        // 下方磨砂
        binding.bottomBackdropBlur.apply {
            setBackdropEnabled(blurSupported)
            setSourceView(binding.contentLayer)
            setBlurRadiusPx(dpToPx(8))
            setDownScale(0.25f)
            setMaskStartColor(ContextCompat.getColor(this@SolveVelActivity, R.color.history_bottom_blur_mask_start))
            setMaskEndColor(ContextCompat.getColor(this@SolveVelActivity, R.color.history_bottom_blur_mask_end))
            setBlurAlphaGradient(0.5f, 0f, 0.5f, 0.5f, 0f, 1f)
        }

        // 编辑底栏
        binding.editBar.setContent {
            SelectionBarContent(
                onEdit = { viewModel.enterEditing() },
                onDelete = { viewModel.requestDeleteSelected() }
            )
        }

        // 删除确认弹窗
        binding.dialogHost.setContent {
            DeleteConfirmDialogContent(
                onConfirm = { viewModel.confirmDeleteSelected() },
                onDismiss = { viewModel.dismissDeleteDialog() }
            )
        }

        // Every state replaces the whole adapter list; the adapter's diff matches cells by cardId.
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                cellAdapter.submitList(state.items)
            }
        }
        lifecycleScope.launch {
            viewModel.events.collect {
                pendingRefresh = true
            }
        }

        viewModel.loadData(true)
    }

    // 分页加载：滚到底部前 3 项触发下一页
    private val loadMoreScrollListener = object : RecyclerView.OnScrollListener() {
        // RecyclerView also calls onScrolled with 0,0 after layout changes; the blur views are
        // marked dirty only on real movement.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dx != 0 || dy != 0) {
                refreshBlurViews()
            }

            // Only downward scrolls can trigger paging.
            if (dy <= 0) return
            val lm = recyclerView.layoutManager as? GridLayoutManager ?: return
            val lastVisible = lm.findLastVisibleItemPosition()
            val totalCount = lm.itemCount

            val state = viewModel.uiState.value
            // Example: with 20 items, a load starts once index 17 or later is visible. The
            // isLoading check blocks repeat requests while a page is in flight.
            if (lastVisible >= totalCount - 3 && state.hasMoreData && !state.isLoading) {
                viewModel.loadData(false)
            }
        }
    }

    override fun finish() {
        super.finish()
        // SolveVelActivity 关闭时也使用自定义动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Runs after super.finish(), so the close transition is set as the activity finishes.
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.history_slide_in_left, R.anim.history_slide_out_right)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.history_slide_in_left, R.anim.history_slide_out_right)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context is what super receives, so resources this activity reads come from
        // it.
        super.attachBaseContext(wrapFontScaleLocked(newBase))
    }

    private fun updateTopSpacer() {
        // Same 92dp plus inset as the list's top padding, so the first row starts just below the
        // top blur.
        val desiredHeight: Int = dpToPx(92) + topInset
        if (desiredHeight <= 0) return
        val lp = binding.topBackdropBlur.layoutParams
        // Layout params are reassigned only when the height changes, avoiding a relayout on every
        // insets dispatch.
        if (lp.height != desiredHeight) {
            lp.height = desiredHeight
            binding.topBackdropBlur.layoutParams = lp
        }
    }

    private fun applyListPadding(expanded: Boolean) {
        val side = dpToPx(27)
        val top = dpToPx(92) + topInset
        // Bottom padding is 83dp when expanded and 24dp otherwise, plus the navigation bar inset.
        val bottom = bottomInset  + dpToPx(if (expanded) 83 else 24)
        binding.solveVelList.updatePadding(left = side, top = top, right = side, bottom = bottom)
    }

    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Truncates toward zero: at density 2.75, 15dp gives 41.25, so 41px.
        return (dp * density).toInt()
    }

    private fun refreshBlurViews() {
        binding.topBackdropBlur.markDirty()
        binding.bottomBackdropBlur.markDirty()
    }
}
