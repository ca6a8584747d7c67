/*
 * Returns a suspend block that does nothing when data is true. It acts only when the value in
 * context equals targetState, which serves as the logical page count. It waits for the pager to
 * settle, then picks a page whose index modulo targetState equals source. The pending page state2
 * is preferred when it is adjacent and maps correctly; otherwise ByteSanitizer.nearestCandidate
 * chooses the page. The page distance then decides between a jump, an animated scroll or a
 * recentre.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.whitenoise3.ByteSanitizer
import kotlin.math.abs

/**
 * Pager 停止滚动后，把它对齐到逻辑索引 [source] 对应的页：相邻页用动画滚动，较远的页直接跳转；
 * 已在目标页但靠近循环列表两端时，跳回中间区域的同一逻辑页。
 */
internal fun PagerAutoScroll(
    data: Boolean,
    state: PagerState,
    targetState: Int,
    source: Int,
    state2: Int?,
    context: MutableIntState,
): suspend CoroutineScope.() -> Unit = {
    if (!data) {
        val idx = context.intValue
        if (idx == targetState) {
            // 等待当前滚动结束
            snapshotFlow { state.isScrollInProgress }.first { !it }
            val currentPage = state.currentPage
            // 如果 pending 页面就在当前页附近且对应正确的逻辑索引，直接以它为目标。
            val directTarget = state2?.takeIf { target ->
                abs(target - currentPage) <= 1 &&
                        (if (targetState <= 1) 0 else (target % targetState + targetState) % targetState) == source
            }
            // 获取最优映射后的页面索引
            val mappedPage = directTarget
                ?: ByteSanitizer.nearestCandidate(currentPage, source, targetState)
            // With targetState 5, current page 2502 and source 3, a state2 of 2503 maps to 3 (2503
            // % 5) and is one page away, so the pager animates to it.
            val distance = abs(mappedPage - currentPage)

            when {
                // 目标较远，直接跳转
                distance > 1 -> {
                    state.scrollToPage(mappedPage)
                }

                // 目标相邻，使用动画过渡
                distance == 1 -> {
                    state.animateScrollToPage(mappedPage)
                }

                // 已在目标页：只有一页时无需处理
                targetState <= 1 -> Unit

                // 已在目标页但靠近两端，跳到中间区域的同一逻辑页
                else -> {
                    // The edge zone is two full cycles. With targetState 5 there are 5000 pages,
                    // so pages below 10 or at 4990 and above are recentred; source 3 goes to page
                    // 2503.
                    val edge = targetState * 2
                    val pageCount = if (targetState <= 1) 1 else targetState * 1000
                    if (currentPage < edge || currentPage >= pageCount - edge) {
                        val centerPage = if (targetState > 1) {
                            targetState * 500 + source.coerceIn(0, targetState - 1)
                        } else {
                            0
                        }
                        state.scrollToPage(centerPage)
                    }
                }
            }
        }
    }
}
