/*
 * Runs an action only once the storage permissions from NoteImageSaveHelper are held, with one
 * variant for Compose and one for a ComponentActivity. Both run the action immediately when
 * permission is already granted or nothing needs requesting. Otherwise they launch a
 * multi-permission request and, when the result arrives, run the action only if every required
 * permission came back true, calling onDenied if not. The Compose variant keeps the pending action
 * in remembered state between launch and result. The Activity variant registers a one-off launcher
 * and unregisters it inside its own callback.
 */
package com.soltarex.somo.basework.common.livephoto.save

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Each call builds a new NoteImageSaveHelper, including its full saver map, just to read the
 * permission answers.
 */
object StoragePermissionHelper {
    internal fun requiredPermissions(context: Context): Array<String> =
        NoteImageSaveHelper(context).getRequiredPermissions()

    internal fun hasPermission(context: Context): Boolean =
        NoteImageSaveHelper(context).hasStoragePermission()
}

private fun onPermissionsResult(
    context: Context,
    pendingRef: MutableState<(() -> Unit)?>,
    onDenied: () -> Unit,
    result: Map<String, Boolean>
) {
    // Required is recomputed when the result arrives. A permission absent from the result counts
    // as denied, so on API 33 a result of images true and video false calls onDenied.
    val required = StoragePermissionHelper.requiredPermissions(context)
    val allGranted = required.all { result[it] == true }
    val pendingAction = pendingRef.value
    // Cleared before the action runs, so a given pending action runs at most once.
    pendingRef.value = null

    if (allGranted) {
        pendingAction?.invoke()
    } else {
        onDenied()
    }
}

/**
 * 检查权限，缺权限则等结果。
 */
private fun checkAndRequestPermission(
    context: Context,
    pendingRef: MutableState<(() -> Unit)?>,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    action: () -> Unit
) {
    if (StoragePermissionHelper.hasPermission(context)) {
        action()
        return
    }

    val required = StoragePermissionHelper.requiredPermissions(context)
    // Guards against launching a request with an empty permission array.
    if (required.isEmpty()) {
        action()
        return
    }

    // Stored before launching. A second call before the result arrives overwrites the first, so
    // only the latest action runs.
    pendingRef.value = action
    launcher.launch(required)
}

/**
 * 在 Compose 中使用的权限检查工具，返回一个 requestPermissionAndRun 函数。
 *
 * 权限被拒绝时会调用 [onDenied]（默认不做任何处理），调用方不需要每处都传。
 *
 * 用法：
 * ```
 * val requestPermissionAndRun = rememberStoragePermissionRequester()
 * Button(onClick = { requestPermissionAndRun { saveImage() } })
 * ```
 */
@Composable
fun rememberStoragePermissionRequester(
    onDenied: () -> Unit = remember { {} },
): (() -> Unit) -> Unit {
    val context = LocalContext.current
    // Keeps the pending action across recompositions until the permission result arrives.
    val pendingAction = remember { mutableStateOf<(() -> Unit)?>(null) }

    // onResult is remembered per context and onDenied. The default onDenied is itself remembered,
    // so it stays the same instance across recompositions.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = remember(context, onDenied) {
            { result -> onPermissionsResult(context, pendingAction, onDenied, result) }
        },
    )

    // The returned function is rebuilt only when the launcher changes and uses the context
    // captured at that point.
    return remember(launcher) {
        { action -> checkAndRequestPermission(context, pendingAction, launcher, action) }
    }
}

/**
 * 在 Activity 上下文中使用的权限检查扩展函数。
 *
 * @param onDenied 权限被拒绝时的回调（可选）
 * @param action 权限允许后的操作
 */
fun ComponentActivity.requestStoragePermissionAndRun(
    onDenied: (() -> Unit)? = null,
    action: () -> Unit
) {
    if (StoragePermissionHelper.hasPermission(this)) {
        action()
        return
    }

    val required = StoragePermissionHelper.requiredPermissions(this)
    if (required.isEmpty()) {
        action()
        return
    }

    // Held outside the callback so the launcher can unregister itself once the result arrives.
    var launcher: ActivityResultLauncher<Array<String>>? = null

    // This register overload is not tied to the lifecycle and must be unregistered by hand. The
    // nanoTime suffix gives each call its own registry key.
    launcher = activityResultRegistry.register(
        "somo_storage_permission_${System.nanoTime()}",
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val allGranted = required.all { result[it] == true }
        // Unregistered before the action runs, so each registration handles exactly one result.
        launcher?.unregister()
        if (allGranted) {
            action()
        } else {
            onDenied?.invoke()
        }
    }

    // launcher was assigned just above, so the smart cast to non-null holds here.
    launcher.launch(required)
}
