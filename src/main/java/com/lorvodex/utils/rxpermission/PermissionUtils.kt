/*
 * Wraps RxPermissions so callers pass a Fragment or FragmentActivity, a list of permissions and
 * callbacks, and receive the result after a request posted through UIHandler. Before requesting,
 * every request method checks each permission against its status stored in Prefs under
 * "<permission>_key" and against the system rationale flag. The execWith methods use that check to
 * decide whether the shared `dialog` is shown while the system prompt is up. Each result is
 * written back to Prefs, and a non-empty title or message first routes an execWith request through
 * `preDialogConfirm`. `hasPermission` answers direct checks, keeping granted permissions from
 * `allowCachePermission` in a set that is emptied on background, and on Android 13 and up external
 * storage permissions are mapped to the three READ_MEDIA permissions.
 */
package com.lorvodex.utils.rxpermission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.autoDisposable
import com.lorvodex.utils.R
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.Prefs
import com.lorvodex.utils.core.UIHandler
import com.lorvodex.utils.internal.InternalXyLog
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

/**
 * 封装RxPermissions
 * 增加了Android 13的兼容
 * 可以检测权限信息
 */
@Suppress("unused")
object PermissionUtils {
    private const val TAG = "PermissionUtils"
    /**
     * Used only to compute expireTimeMillis, giving a 30 second cache window.
     */
    private const val TIMEOUT_SECOND = 30
    /**
     * DENIED, GRANTED and UNKNOWN are the values kept in Prefs; UNKNOWN is the default returned
     * when nothing has been stored for a permission yet.
     */
    private const val DENIED = 0
    private var GRANTED = 1
    private var UNKNOWN = -1
    // 申请权限时展示的弹窗
    var dialog: Dialog? = null

    @Volatile
    private var mIsBackground = false

    // 缓存权限
    private val grantedPermission = CopyOnWriteArraySet<String>()


    //定下缓存权限 定位 网络状态
    var allowCachePermission: Set<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_NETWORK_STATE
    ).toSet()

    /**
     * Fixed once, when the object is first initialised: initialised at 1,000,000 ms, it expires at
     * 1,030,000 ms. Nothing in this object moves it later, so after that point
     * isCachePermissionExpire stays true for the rest of the process.
     */
    private val expireTimeMillis: Long = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(TIMEOUT_SECOND.toLong())

    // 申请权限前展示说明弹窗
    var preDialogConfirm: ((Context, () -> Unit, () -> Unit, String, String, Int, Int) -> Unit)? = { _, _, _, _, _, _, _ -> }

    /**
     * Runs on first access to PermissionUtils, so background clearing only takes effect once the
     * object has been used.
     */
    init {
        XYUtilsCenter.getActivityLifecycle().addOnAppStatusChangedListener(this, object : XYUtilsCenter.OnAppStatusChangedListener {
            override fun onBackground() {
                InternalXyLog.d(TAG, "action:onBackground Clear Cache Permission")
                // While this flag is true, allowCachePermission returns false, so hasPermission
                // neither reads nor adds cache entries until onForeground resets it.
                mIsBackground = true
                if (grantedPermission.size > 0) {
                    // Emptying the set makes hasPermission query the system again for each
                    // permission after the app returns, instead of trusting entries from before.
                    grantedPermission.clear()
                }
            }

            override fun onForeground(activity: Activity) {
                InternalXyLog.d(TAG, "action:onForeground")
                mIsBackground = false
            }
        })
    }

    /**
     * 展示权限申请前的说明弹窗
     */
    internal fun showPreExplainDialog(
        context: Any?,
        confirm: () -> Unit,
        cancel: () -> Unit,
        titleRes: String = "",
        msgRes: String = "",
        confirmRes: Int = 0,
        cancelRes: Int = 0
    ) {
        // A Fragment resolves to its host activity only when it is added, and a finishing or
        // destroyed FragmentActivity resolves to null. Any other Context passes through unchanged,
        // and anything else resolves to null.
        val realContext = when (context) {
            is Fragment -> if (context.isAdded) {
                context.activity
            } else {
                null
            }
            is FragmentActivity -> if (context.isFinishing || context.isDestroyed) {
                null
            } else {
                context
            }
            is Context -> {
                context
            }
            else -> {
                null
            }

        }

        // With a null context, neither confirm nor cancel runs, so the caller's callbacks never
        // fire for this request.
        if (realContext != null) {
            // With the default no-op lambda, neither callback is invoked, so a request given a
            // title or message goes no further until the host assigns its own lambda.
            preDialogConfirm?.invoke(realContext, confirm, cancel, titleRes, msgRes, confirmRes, cancelRes)
        }
    }

    /**
     * 是否允许缓存
     */
    private fun allowCachePermission(permission: String): Boolean {
        // All four conditions must hold: the global switch, membership in the allow set, being
        // inside the 30 second window, and being in the foreground.
        return XYUtilsCenter.sEnablePermissionCache && allowCachePermission.contains(permission) && !isCachePermissionExpire() && !mIsBackground
    }

    /**
     * 检测Permission
     */
    private fun getPermission(asContext: Any?, rxPermissions: RxPermissions, permission: String): Permission {
        // 如果是Activity/Fragment 则看是否需要解释
        val rationale = if (asContext is Activity) asContext.shouldShowRequestPermissionRationale(permission) else if (asContext is Fragment) asContext.shouldShowRequestPermissionRationale(
            permission
        ) else true

        // 获取是否同意
        val granted = rxPermissions.isGranted(permission)
        // rationale falls back to true when the context is neither an Activity nor a Fragment.
        return Permission(permission, granted, rationale)
    }


    /**
     * 检测缓存是否超时
     */
    private fun isCachePermissionExpire(): Boolean {
        val millis = System.currentTimeMillis()
        return millis > expireTimeMillis
    }

    /**
     * 是否需要展示权限申请弹窗
     */
    private fun isNeedRequestPerm(rxPermissions: RxPermissions, permission: Permission): Boolean {
        // The stored status decides which rule applies. For GRANTED or UNKNOWN, a prompt is needed
        // exactly when the permission is not granted now; for DENIED, it is needed only when the
        // system reports a rationale.
        val permStatus = getPermStatus(permission.name)
        val granted = permission.granted
        // 被系统策略撤销的权限无需申请
        if (!rxPermissions.isRevoked(permission.name)) {
            if (permStatus == GRANTED) { // 曾经允许,没允许,就展示
                if (!granted) {
                    return true
                }
            } else if (permStatus == UNKNOWN) {
                if (!granted) {
                    return true
                }
            } else {
                // A DENIED permission the user chose never to be asked about again has no
                // rationale, so this returns false and no dialog accompanies a prompt the system
                // will not show.
                return permission.shouldShowRequestPermissionRationale
            }
        }
        // Reached for permissions revoked by policy, and for GRANTED or UNKNOWN permissions that
        // are already granted.
        return false
    }

    /**
     * Only an added Fragment or a live FragmentActivity yields RxPermissions. Plain Contexts yield
     * null, and every caller then runs its action at once instead of requesting.
     */
    private fun createRxPermission(context: Any?): RxPermissions? {
        return when (context) {
            is Fragment -> {
                if (context.isAdded) {
                    RxPermissions(context)
                } else {
                    null
                }
            }
            is FragmentActivity -> {
                if (context.isFinishing || context.isDestroyed) {
                    null
                } else {
                    RxPermissions(context)
                }
            }
            else -> null
        }
    }

    /**
     * 如果是在Android 13及以上
     * 自动替换 Write Permission
     */
    private fun replaceStoragePermissions(permissions: Array<out String>): Array<String> {
        val list = mutableListOf<String>()
        list.addAll(permissions)
        // From API 33, each storage entry is removed and replaced by the three media permissions,
        // e.g. [WRITE_EXTERNAL_STORAGE, CAMERA] becomes [CAMERA, READ_MEDIA_AUDIO,
        // READ_MEDIA_IMAGES, READ_MEDIA_VIDEO].
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.forEach {
                if (it == Manifest.permission.WRITE_EXTERNAL_STORAGE || it == Manifest.permission.READ_EXTERNAL_STORAGE) {
                    list.remove(it)
                    list.add(Manifest.permission.READ_MEDIA_AUDIO)
                    list.add(Manifest.permission.READ_MEDIA_IMAGES)
                    list.add(Manifest.permission.READ_MEDIA_VIDEO)
                }
            }
        }
        list.distinct()
        return list.toTypedArray()
    }

    /**
     * 获取权限状态
     */
    private fun getPermStatus(permission: String): Int {
        // Key format shared with both savePermStatus overloads, e.g.
        // "android.permission.CAMERA_key"; changing it in one place would make stored statuses
        // read back as UNKNOWN.
        val key = "${permission}_key"
        return Prefs.getInt(key, UNKNOWN)
    }

    /**
     * 存储权限状态
     */
    private fun savePermStatus(permission: Permission) {
        val key = "${permission.name}_key"
        // A single denial overwrites an earlier GRANTED, so the next isNeedRequestPerm call
        // switches to the rationale rule.
        val status = if (permission.granted) GRANTED else DENIED
        Prefs.setInt(key, status)
    }

    /**
     * Overload for the request() paths, which only get a Boolean per permission from isGranted.
     */
    private fun savePermStatus(permission: String, status: Boolean) {
        val key = "${permission}_key"
        val value2save = if (status) GRANTED else DENIED
        Prefs.setInt(key, value2save)
    }

    fun execGooglePlayWithPermission(
        asContext: Any?,
        permissions: Array<String>,
        action: (Permission?) -> Unit,
        titleRes: String = "",
        msgRes: String = "",
        confirmRes: Int = R.string.xy_utils__dialog_confirm,
        cancelRes: Int = R.string.xy_utils__dialog_cancel
    ) {
        // Without RxPermissions, action(null) runs synchronously on the caller's thread.
        val permission = createRxPermission(asContext)
        if (null != permission) {
            var hasChecked = false
            for (p in permissions) {
                if (isNeedRequestPerm(permission, getPermission(asContext, permission, p))) {
                    hasChecked = true
                    break
                }
            }

            UIHandler.post {
                // requestEach emits one Permission per name; each is passed to action and then
                // stored. UNBOUND ties the subscription to no lifecycle, and an error reaches the
                // empty handler without calling action.
                permission.requestEach(*permissions).autoDisposable(ScopeProvider.UNBOUND).subscribe({
                    action(it)
                    savePermStatus(it)
                }, {})
            }

        } else {
            action(null)
        }
    }


    /**
     * 执行权限需求的操作
     */
    fun execWithPermissionsWithDetail(
        asContext: Any?,
        permissions: Array<String>,
        action: (Permission?) -> Unit,
        titleRes: String = "",
        msgRes: String = "",
        confirmRes: Int = R.string.xy_utils__dialog_confirm,
        cancelRes: Int = R.string.xy_utils__dialog_cancel
    ) {
        // Differs from execWithPermission in using requestEachCombined, which gives a single
        // Permission result, and in reporting errors and a declined explanation as action(null).
        val permission = createRxPermission(asContext)
        if (null != permission) {
            var hasChecked = false
            for (p in permissions) {
                if (isNeedRequestPerm(permission, getPermission(asContext, permission, p))) {
                    hasChecked = true
                    break
                }
            }
            // The shared dialog is taken and the field cleared before showing, so one assigned
            // dialog serves one request and later requests find null unless it is set again; it is
            // shown only when some permission needs a prompt.
            val doAction: () -> Unit = {
                val curDialog = dialog
                dialog = null
                if (hasChecked && null != curDialog) {
                    curDialog.show()
                }

                permission.requestEachCombined(*permissions).autoDisposable(ScopeProvider.UNBOUND).subscribe({
                    action(it)
                    savePermStatus(it)
                    curDialog?.dismiss()
                }, {
                    action(null)
                })
            }

            // Posting defers the explanation dialog and the request to the UIHandler thread, after
            // this method has returned.
            UIHandler.post {
                // If both strings are empty, the request runs directly; otherwise it waits for
                // preDialogConfirm's confirm, and cancel reports action(null).
                if (titleRes.isEmpty() && msgRes.isEmpty()) {
                    doAction()
                } else {
                    showPreExplainDialog(asContext, doAction, {
                        action(null)
                    }, titleRes, msgRes, confirmRes, cancelRes)
                }
            }

        } else {
            action(null)
        }
    }

    /**
     * 执行权限需求的操作
     */
    fun execWithPermission(
        asContext: Any?,
        permissions: Array<String>,
        action: (Permission?) -> Unit,
        titleRes: String = "",
        msgRes: String = "",
        confirmRes: Int = R.string.xy_utils__dialog_confirm,
        cancelRes: Int = R.string.xy_utils__dialog_cancel
    ) {
        // Per-permission variant: action runs once per emitted Permission, and the Prefs status is
        // updated each time.
        val permission = createRxPermission(asContext)
        if (null != permission) {
            var hasChecked = false
            for (p in permissions) {
                if (isNeedRequestPerm(permission, getPermission(asContext, permission, p))) {
                    hasChecked = true
                    break
                }
            }
            val doAction: () -> Unit = {
                val curDialog = dialog
                dialog = null
                if (hasChecked && null != curDialog) {
                    curDialog.show()
                }

                permission.requestEach(*permissions).autoDisposable(ScopeProvider.UNBOUND).subscribe({
                    action(it)
                    savePermStatus(it)
                    curDialog?.dismiss()
                }, {})
            }

            UIHandler.post {
                if (titleRes.isEmpty() && msgRes.isEmpty()) {
                    doAction()
                } else {
                    // The cancel lambda is empty, so declining the explanation calls neither
                    // action nor anything else.
                    showPreExplainDialog(asContext, doAction, {}, titleRes, msgRes, confirmRes, cancelRes)
                }
            }

        } else {
            action(null)
        }
    }

    /**
     *执行进入权限需求的操作
     */
    fun execGooglePlayWithPermission(
        asContext: Any?,
        permission: Array<String>,
        action: () -> Unit,
        denied: (() -> Unit)? = null,
        confirmRes: Int = R.string.xy_utils__dialog_confirm,
        cancelRes: Int = R.string.xy_utils__dialog_cancel
    ) {
        // Boolean variant without an explanation dialog. Storage permissions are replaced first,
        // so both the prompt check and the request use the API 33 media permissions.
        val rxPermissions = createRxPermission(asContext)
        if (null != rxPermissions) {
            var hasChecked = false
            // 处理存/取替换
            val realPerms = replaceStoragePermissions(permission)
            for (p in realPerms) {
                if (isNeedRequestPerm(rxPermissions, getPermission(asContext, rxPermissions, p))) {
                    hasChecked = true
                    break
                }
            }

            UIHandler.post {
                rxPermissions.request(*realPerms).autoDisposable(ScopeProvider.UNBOUND).subscribe({ granted ->
                    if (granted) {
                        action()
                    } else {
                        denied?.invoke()
                    }
                    // The request emits one Boolean that is true only if every permission was
                    // granted, so each permission stores its own current state instead.
                    realPerms.forEach {
                        savePermStatus(it, rxPermissions.isGranted(it))
                    }
                }, {})

            }
        } else {
            // Without RxPermissions, action() runs as if every permission were granted.
            action()
        }
    }


    /**
     * 执行权限需求的操作
     */
    fun execWithPermission(
        asContext: Any?,
        permission: Array<String>,
        action: () -> Unit,
        denied: (() -> Unit)? = null,
        titleRes: String = "",
        msgRes: String = "",
        confirmRes: Int = R.string.xy_utils__dialog_confirm,
        cancelRes: Int = R.string.xy_utils__dialog_cancel
    ) {
        // Same flow as the Permission-based execWithPermission, but request() emits one Boolean,
        // and a declined explanation calls denied.
        val rxPermissions = createRxPermission(asContext)
        if (null != rxPermissions) {
            var needShowDialog = false
            // 处理存/取替换
            val realPerms = replaceStoragePermissions(permission)

            for (p in realPerms) {
                if (isNeedRequestPerm(rxPermissions, getPermission(asContext, rxPermissions, p))) {
                    needShowDialog = true
                    break
                }
            }
            val execReal: () -> Unit = {
                val curDialog = dialog
                dialog = null
                if (needShowDialog && curDialog != null) {
                    curDialog.show()
                }

                rxPermissions.request(*realPerms).autoDisposable(ScopeProvider.UNBOUND).subscribe({ granted ->
                    if (granted) {
                        action()
                    } else {
                        denied?.invoke()
                    }
                    realPerms.forEach {
                        savePermStatus(it, rxPermissions.isGranted(it))
                    }
                    // Dismissed after the statuses are saved, so the dialog stays up for the whole
                    // system prompt.
                    curDialog?.dismiss()
                }, {})
            }

            UIHandler.post {
                if (titleRes.isEmpty() && msgRes.isEmpty()) {
                    execReal()
                } else {
                    // Declining the explanation counts as a denial and skips the request, so Prefs
                    // is not updated.
                    showPreExplainDialog(asContext, execReal, {
                        denied?.invoke()
                    }, titleRes, msgRes, confirmRes, cancelRes)
                }
            }

        } else {
            action()
        }
    }

    //判断是否有当前权限  注意里面做了缓存处理
    @SuppressLint("InlinedApi")
    fun hasPermission(asContext: Any?, permission: String): Boolean {
        // Cache hit: e.g. ACCESS_FINE_LOCATION granted earlier within the window while in the
        // foreground returns true without a system query.
        if (allowCachePermission(permission) && grantedPermission.contains(permission)) {
            return true
        }
        var granted = false
        // On API 33 and up, a storage permission counts as granted only when all three media
        // permissions are granted. PermissionChecker's app-op denial result also counts as not
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE || permission == Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // A Fragment is checked through the context of its host, if it has one.
            val application = if (asContext is Fragment) asContext.context else asContext as? Context
            application?.apply {
                granted = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
            }
        } else {
            // Other permissions are checked for this process's pid and uid. A detached Fragment
            // with no context, or an argument that is not a Context, leaves granted false.
            val context = if (asContext is Fragment) asContext.context else asContext as? Context
            if (context != null) {
                granted = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
            }
        }

        // Only grants are cached, so denials are always queried again; the contains check keeps
        // the log to one line per newly cached permission.
        if (granted && allowCachePermission(permission)) {
            if (!grantedPermission.contains(permission)) {
                grantedPermission.add(permission)
                InternalXyLog.d(TAG, "Cache Permission = $permission")
            }
        }
        return granted
    }
}
