/*
 * Routes five kinds of page events from the review history screen into one handler, chosen by
 * actionIndex: nickname confirmation, bracelet bead taps, timeline taps, timeline long presses,
 * and back presses. Each branch casts the incoming value to its own expected type, so the caller
 * must pair each index with the matching argument. Selection and editing state live in
 * stoneViewModel.state and are changed only through atomic update blocks, while detail pages get
 * their data through fields on AppStateHolder written under its lock. The activity's own flags and
 * rootView carry nickname editing state between the confirm and back branches.
 */
package app.flow

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.history.bracelet.AllFilterHolder
import app.history.bracelet.EmotionBraceletViewTracker
import app.history.bracelet.Makeup
import app.history.bracelet.MindfulnessBeadModel
import app.history.bracelet.MindfulnessTimelineItem
import app.history.bracelet.Review
import app.mindfulness.coroutines.DeleteFailure
import app.review.AppStateHolder
import app.review.TimelineReviewPayload
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One instance is bound to one actionIndex at construction, and invoke throws ClassCastException
 * if the value is not that branch's type.
 */
class SolveVelHandler(
    private val activity: SolveVelActivity,
    private val actionIndex: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Index 0 expects a String, 1 a MindfulnessBeadModel, 2 and 3 a MindfulnessTimelineItem,
        // and any other index an OnBackPressedCallback.
        when (actionIndex) {
            0 -> {
                val activity = this.activity
                val request = value as String

                // 统计：昵称确认点击
                UbaTracker.trackClick(
                    115530,
                    "review_page",
                    "main_nickname_confirm_btn"
                )

                // 保存中直接忽略点击
                if (activity.nicknameSaving) return

                // 去除首尾空白后再做校验
                val normalized = request.trim()

                // 长度 2~12，且不含 @<>/ 字符
                val valid = normalized.length in 2..12 && normalized.none { it in "@<>/" }
                // For example, " ab " trims to "ab" and passes with length 2, while "a/bc" fails
                // on the slash and "abcdefghijklm" fails at length 13.
                if (!valid) {
                    showCenterToast(activity, activity.getString(R.string.mindfulness_edit_nickname_invalid))
                    return
                }
                // Validation, this comparison and the save all use the trimmed text.
                if (normalized == activity.sessionManager.nickname) {
                    // An unchanged name just closes the editor, so no save starts and the saving
                    // flag stays false.
                    activity.rootView.cancelNicknameEdit()
                    return
                }

                // The flag is set before the coroutine is launched, so a second tap that arrives
                // before saveNickname runs already returns at the nicknameSaving check.
                activity.nicknameSaving = true
                activity.rootView.setNicknameUpdating(true)
                // The save runs in the activity's lifecycleScope and is cancelled with it if the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.saveNickname(normalized)
                }
            }

            1 -> {
                val activity = this.activity
                val request = value as MindfulnessBeadModel

                // 统计：光球点击进入（含未完成可补做 + 已完成可回顾）
                UbaTracker.trackClick(
                    115527,
                    "review_page",
                    "main_energy_enter_mindfulness"
                )

                // The first two cases match by equality against single objects, and the last two
                // match by type, which smart-casts action so its fields can be read.
                when (val action = request.action) {
                    AllFilterHolder.INSTANCE -> {
                        // This case opens nothing and only shows a toast.
                        showCenterToast(activity, activity.getString(R.string.mindfulness_toast_makeup_disabled))
                    }

                    EmotionBraceletViewTracker -> {
                        activity.launcher.launch(
                            activity = activity,
                            source = MindfulnessSource.BRACELET_TODAY,
                            openMode = MindfulnessOpenMode.PRACTICE,
                        )
                    }

                    is Makeup -> {
                        SomoEventTrack.track(SomoTrackingEvents.Review.energyStoneMakeup)
                        activity.launcher.launch(
                            activity = activity,
                            source = MindfulnessSource.BRACELET_MAKEUP,
                            openMode = MindfulnessOpenMode.PRACTICE,
                            payload = action.targetDate,
                        )
                    }

                    is Review -> {
                        SomoEventTrack.track(SomoTrackingEvents.Review.energyStoneReview)
                        // Review opens the stored session in RESULT mode, and its payload is the
                        // bead's date rather than a field of the action.
                        activity.launcher.launch(
                            activity = activity,
                            source = MindfulnessSource.TIMELINE_REVIEW,
                            openMode = MindfulnessOpenMode.RESULT,
                            sessionId = action.sessionId,
                            payload = request.date,
                        )
                    }
                }
            }

            2 -> {
                val activity = this.activity
                val request = value as MindfulnessTimelineItem

                // Outside editing mode a tap opens content; inside it, the tap toggles the item's
                // selection.
                if (!activity.stoneViewModel.uiState.value.editing) {
                    val filteredItems = activity.rootView.getFilteredTimeline()
                    val index = filteredItems.indexOfFirst { it.id == request.id }
                    // An item that is not in the currently filtered list opens nothing.
                    if (index >= 0) {
                        // 记录当前筛选列表与点击位置，供详情页使用
                        synchronized(AppStateHolder.INSTANCE) {
                            if (filteredItems.isEmpty()) {
                                AppStateHolder.timelineReviewPayload = null
                            } else {
                                // The detail page receives a new list built from the filtered
                                // items plus the tapped position, so tapping the third visible
                                // item stores initialIndex 2.
                                AppStateHolder.timelineReviewPayload = TimelineReviewPayload(
                                    items = filteredItems.toList(),
                                    initialIndex = index.coerceAtMost(filteredItems.lastIndex),
                                )
                            }
                        }
                        // LIVE stores its card data and then falls through to the detail intent,
                        // and MINDFULNESS leaves early only when openParams is present.
                        when (request.type) {
                            MindfulnessTimelineType.LIVE -> {
                                SomoEventTrack.track(SomoTrackingEvents.Review.livePostcardEntry)
                                val detail = request.liveCardDetail
                                val chatHistory = request.liveChatHistory
                                // 记录直播卡片详情与聊天记录
                                synchronized(AppStateHolder.INSTANCE) {
                                    AppStateHolder.cardDetail = detail
                                    AppStateHolder.chatHistory = chatHistory
                                }
                            }

                            MindfulnessTimelineType.MINDFULNESS -> {
                                SomoEventTrack.track(SomoTrackingEvents.Review.mindfulnessWallpaperEntry)
                                // The history page has no timeline review here: the session's result
                                // opens in this page's overlay.
                                val params = request.openParams
                                // When openParams is null, control falls through to the same
                                // detail intent used for live items.
                                if (params != null) {
                                    activity.launcher.launch(activity, params.source, params.openMode, params.sessionId, payload = params.targetDate)
                                    return
                                }
                            }
                        }

                        // Setting the package keeps this implicit action inside this app, and
                        // missing live ids are sent as 0L.
                        val intent = Intent("com.soltarex.somo.action.OPEN_HISTORY_EMOTION_DETAIL").apply {
                            setPackage(activity.packageName)
                            putExtra("extra_card_id", request.liveCardId ?: 0L)
                            putExtra("extra_event_id", request.liveEventId ?: 0L)
                        }
                        activity.startActivity(intent)
                    }
                } else {
                    // 从 StateFlow 获取基准
                    val selected = activity.stoneViewModel.uiState.value.selectedIds
                    val itemId = request.id
                    val deletable = activity.stoneViewModel.isDeletable(itemId)

                    // 状态修改
                    if (deletable) {
                        // The block checks editing and deleting again against the current state,
                        // because the uiState read above may already be stale.
                        activity.stoneViewModel.state.update { s ->
                            if (!s.editing || s.deleting) return@update s
                            val newSelected = LinkedHashSet(s.selectedIds)
                            // If remove returns false, the item was not selected and gets added.
                            // At 100 selected, tapping a selected item still drops the count to
                            // 99, but tapping an unselected one emits the failure and keeps the
                            // state.
                            if (!newSelected.remove(itemId)) {
                                if (newSelected.size >= 100) {
                                    activity.stoneViewModel.pageRequests.tryEmit(DeleteFailure("一次最多选择100条回顾"))
                                    return@update s
                                }
                                newSelected.add(itemId)
                            }
                            // A new LinkedHashSet keeps the selection order and leaves the old
                            // state's set untouched, so the flow sees a new value.
                            s.copy(selectedIds = newSelected)
                        }
                    }
                    // This runs even when the item is not deletable or the update kept the old
                    // state.
                    activity.onSelectionChanged(itemId, selected)
                }
            }

            3 -> {
                val activity = this.activity
                val request = value as MindfulnessTimelineItem

                // 长按进入编辑；不可删除的项不作为选中锚点
                val selected = activity.stoneViewModel.uiState.value.selectedIds
                val itemId = request.id
                // With deletion disabled, only the failure message is emitted, editing never
                // starts, and onSelectionChanged still runs below.
                val deleteFeatureEnabled = activity.stoneViewModel.reviewDeletion.isDeleteEnabled()
                if (!deleteFeatureEnabled) {
                    activity.stoneViewModel.pageRequests.tryEmit(DeleteFailure("删除功能暂不可用"))
                } else {
                    // A null id or a non-deletable item gives a null anchor, so editing can start
                    // with nothing selected.
                    val anchorId = itemId?.takeIf { activity.stoneViewModel.isDeletable(it) }

                    // 状态修改
                    activity.stoneViewModel.state.update { s ->
                        if (s.deleting) return@update s
                        if (s.editing) {
                            // Unlike a tap, a long press in editing mode only adds an item and
                            // never deselects one that is already selected.
                            if (anchorId == null || anchorId in s.selectedIds) return@update s
                            if (s.selectedIds.size >= 100) {
                                activity.stoneViewModel.pageRequests.tryEmit(DeleteFailure("一次最多选择100条回顾"))
                                return@update s
                            }
                            s.copy(selectedIds = s.selectedIds + anchorId)
                        } else {
                            // Entering editing replaces any earlier selection with at most the one
                            // anchor item.
                            s.copy(
                                editing = true,
                                selectedIds = anchorId?.let { mutableSetOf(it) } ?: emptySet(),
                            )
                        }
                    }
                }
                // As in the tap branch, this receives the selection from before the update.
                activity.onSelectionChanged(itemId, selected)
            }

            else -> {
                val activity = this.activity
                val request = value as OnBackPressedCallback

                // 返回：先退出编辑，再走原本的退出逻辑
                if (activity.stoneViewModel.uiState.value.editing) {
                    activity.stoneViewModel.resetState()
                    return
                }

                // 昵称编辑中优先取消编辑
                val profileView = activity.rootView.profileView
                // The comparison with true treats a missing profileView as not dirty.
                if (profileView?.nicknameDirty == true) {
                    activity.rootView.cancelNicknameEdit()
                    return
                }

                // 关闭回调再转发系统返回，避免递归
                request.isEnabled = false
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
