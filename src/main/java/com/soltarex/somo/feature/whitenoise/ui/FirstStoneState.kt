/*
 * Bundles several unrelated UI and data callbacks into one function object. The constructor stores
 * four untyped values plus a variant number, and invoke() casts them back to the types the chosen
 * branch needs and runs it. The branches cover the notification permission prompt, opening and
 * collapsing the catalog overlay, and committing a pending review deletion batch. The rest detach
 * web view listeners, remove a ComposeView once, finish registration onboarding, and submit a form
 * once.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.navigation.NavHostController
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.history.data.review.ReviewDeleteTarget
import com.soltarex.somo.feature.history.data.review.ReviewHiddenEntity
import com.soltarex.somo.feature.history.data.review.ReviewPendingEntity
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding
import app.history.ReviewDeletionService
import app.history.ScopedAuthLease
import kotlin.jvm.internal.Ref
import login.ui.LoginNavAction
import mindfulness.WebViewAttachListener
import mindfulness.releaseLayoutListener

/**
 * Callbacks for several screens; [variant] selects which one runs and how the captured values are read.
 */
class FirstStoneState(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val variant: Int,
) : () -> Unit {

    /**
     * Login case: the account goes into third and the view model and nav controller into first and
     * second, with variant fixed to 7.
     */
    constructor(
        third: String?,
        first: LoginRouterViewModel,
        second: NavHostController,
        fourth: () -> Unit,
    ) : this(first, second, third, fourth, 7)

    /**
     * A value of the wrong class throws ClassCastException at its cast, but generic type arguments
     * are not checked. Any variant not listed falls through to the last, submit branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit {
        when (variant) {
            0 -> {
                val activity = first as WhiteNoisePlayerActivity
                val toastState = second as SomoToastState
                val message = third as String
                val launcher = fourth as ManagedActivityResultLauncher<String, Boolean>
                // Below API 33 notifications need no runtime grant, so the allowed path runs
                // directly. From API 33 on, it runs only if POST_NOTIFICATIONS is already granted.
                if (Build.VERSION.SDK_INT < 33) {
                    activity.viewModel.onNotificationAllowed()
                    toastState.show(message)
                } else if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    activity.viewModel.onNotificationAllowed()
                    toastState.show(message)
                } else {
                    // This only starts the system request; the result arrives through the
                    // launcher's own callback, and no toast is shown here.
                    launcher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }

            1 -> {
                val overlay = first as CatalogOverlayState
                val catalog = second as CatalogUiState
                val dragOffset = third as MutableFloatState
                val overlayVisible = fourth as MutableState<Boolean>
                // A drag starts only while the catalog is collapsed and the overlay has not
                // committed. The new retryToken, zero offset and visible flag give a fresh start,
                // and return skips the log below.
                if (!catalog.showAllScenes) {
                    if (overlay.loadState != DragState.COMMITTED) {
                        overlay.retryToken += 1L
                        overlay.loadState = DragState.DRAGGING
                        dragOffset.floatValue = 0f
                        overlayVisible.value = true
                        if (DebugLog.enabled) Log.i("WhiteNoiseCatalog", "手势开始：overlay 拉起，phase=DRAGGING")
                        return
                    }
                }
                if (DebugLog.enabled) Log.i("WhiteNoiseCatalog", "已展开，忽略首页面板的上滑手势")
            }

            2 -> {
                val catalog = first as CatalogUiState
                val onCollapse = second as () -> Unit
                val overlay = third as CatalogOverlayState
                val visibleState = fourth as MutableState<Boolean>
                // When expanded, the visible flag is cleared before onCollapse runs. Otherwise any
                // phase but IDLE becomes CANCELLING, and an idle overlay is left as it is.
                if (catalog.showAllScenes) {
                    visibleState.value = false
                    onCollapse()
                } else if (overlay.loadState != DragState.IDLE) {
                    overlay.loadState = DragState.CANCELLING
                }
            }

            3 -> {
                val service = first as ReviewDeletionService
                val lease = second as ScopedAuthLease
                val pending = third as ReviewPendingEntity
                val targets = fourth as List<ReviewDeleteTarget>
                // The lease is checked on entry and again after all writes.
                service.checkLease(lease)
                val ownerId = lease.ownerId
                val current = service.dao.findPending(ownerId)
                // Nothing is written unless the stored pending row still has the captured batch
                // id. A missing row yields null and fails this check as well.
                if (current?.batchId != pending.batchId) {
                    throw IllegalStateException("Review batch changed")
                }
                // Inserts one hidden row per target, each keyed by the lease owner.
                service.dao.insertHidden(
                    targets.map { target ->
                        ReviewHiddenEntity(ownerId, target.targetType, target.targetId)
                    },
                )
                service.dao.clearPending(ownerId)
                service.dao.deletePendingBatch(ownerId, pending.batchId)
                service.checkLease(lease)
            }

            4 -> {
                val binding = first as ActivityMindfulnessWebviewBinding
                val attachListener = second as WebViewAttachListener?
                val layoutListener = third as ViewTreeObserver.OnGlobalLayoutListener
                val listenerRef = fourth as kotlin.jvm.internal.d0_2
                ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer, null)
                if (attachListener != null) {
                    binding.root.removeOnAttachStateChangeListener(attachListener)
                }
                releaseLayoutListener(layoutListener, listenerRef, binding)
            }

            5 -> {
                val dismissed = first as Ref.BooleanRef
                val parent = second as ViewGroup
                val composeView = third as ComposeView
                val onDismissed = fourth as () -> Unit
                // The BooleanRef makes dismissal happen only once: removal, disposal and
                // onDismissed run on the first call only, and later calls do nothing.
                if (!dismissed.element) {
                    dismissed.element = true
                    parent.removeView(composeView)
                    composeView.disposeComposition()
                    onDismissed()
                }
            }

            6 -> {
                val dismissed = first as Ref.BooleanRef
                val parent = second as ViewGroup
                val composeView = third as ComposeView
                val onDismissed = fourth as () -> Unit
                // This is the same single-use guard as variant 5.
                if (!dismissed.element) {
                    dismissed.element = true
                    parent.removeView(composeView)
                    composeView.disposeComposition()
                    onDismissed()
                }
            }

            7 -> {
                val account = third as String?
                val model = first as LoginRouterViewModel
                val navController = second as NavHostController
                val onFinished = fourth as () -> Unit
                // The && short-circuit means finishRegistrationOnboarding runs only for a matching
                // account. If it returns false, the pending account and the route stay unchanged.
                if (account != null) {
                    val navAction = LoginNavAction(model, navController, onFinished, 0)
                    if (model.pendingOnboardingAccount == account &&
                        model.authRepository.finishRegistrationOnboarding(account)
                    ) {
                        model.pendingOnboardingAccount = null
                        model.completeRoute(navAction, 1)
                    }
                }
            }

            else -> {
                val keyboardController = first as SoftwareKeyboardController?
                val focusManager = second as FocusManager
                val onSubmit = third as () -> Unit
                val submitted = fourth as MutableState<Boolean>
                // Only the first call hides the keyboard (when a controller exists), clears focus
                // and runs onSubmit.
                if (!submitted.value) {
                    submitted.value = true
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    onSubmit()
                }
            }
        }
    }
}
