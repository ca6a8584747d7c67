package app.util3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import java.util.Locale

/**
 * Opens the permission screen of the device vendor's security app for this app, or the system
 * app details screen when no vendor screen fits or it fails to start.
 */
fun openPermissionSettings(context: Context) {
    val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
    val brand = Build.BRAND.lowercase(Locale.ROOT)
    val packageName = context.packageName
    var intent: Intent? = null
    try {
        // Manufacturer and brand are matched as lower-case substrings, and the first
        // matching branch wins. Devices matching none leave intent null and go straight to
        // the app details screen.
        if (manufacturer.contains("xiaomi", false) ||
            brand.contains("xiaomi", false) ||
            brand.contains("redmi", false)
        ) {
            intent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                putExtra("extra_pkgname", packageName)
                // NEW_TASK is required because the context need not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } else if (manufacturer.contains("huawei", false) ||
            brand.contains("huawei", false) ||
            brand.contains("honor", false)
        ) {
            intent = Intent().apply {
                setClassName(
                    "com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"
                )
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } else if (manufacturer.contains("oppo", false) ||
            brand.contains("oppo", false) ||
            brand.contains("realme", false)
        ) {
            intent = Intent("com.coloros.safecenter.permission.singlepage.action").apply {
                setClassName(
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.permission.singlepage.PermissionSinglePageActivity"
                )
                putExtra("packageName", packageName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } else if (manufacturer.contains("vivo", false) ||
            brand.contains("vivo", false) ||
            brand.contains("iqoo", false)
        ) {
            intent = Intent().apply {
                setClassName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
                )
                putExtra("packagename", packageName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } else if (manufacturer.contains("meizu", false) || brand.contains("meizu", false)) {
            intent = Intent("com.meizu.safe.security.SHOW_APPSEC").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                putExtra("packageName", packageName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    } catch (e: Exception) {
        Log.e("SystemSettingsHelper", "构建厂商权限 Intent 失败", e)
        intent = null
    }

    try {
        // Checking resolveActivity first avoids an ActivityNotFoundException when the
        // vendor screen is not present on the device.
        if (intent != null && intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            return
        }
    } catch (e: Exception) {
        Log.e("SystemSettingsHelper", "启动厂商权限页失败: ${intent?.component}", e)
    }

    try {
        // This is the fallback whenever the vendor screen was not built, did not resolve
        // or failed to start.
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    } catch (e: Exception) {
        Log.e("SystemSettingsHelper", "无法打开应用设置", e)
    }
}
