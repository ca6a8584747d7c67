/*
 * Keeps a process-wide Application reference and reads app-level values through it: a project id
 * through a delegate with a fallback, a package name computed once, and manifest meta-data read on
 * demand. application must be assigned before packageName or getMetaData is used, because both
 * dereference getApplication() with !!. The ApplicationInfo is fetched once and cached, and if the
 * fetch fails it stays null so each later getMetaData call tries again.
 */
package app.info

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.batman.LogUtil
import com.lorvodex.batman.core.R
import kotlin.reflect.KProperty

object AppMetaHelper {

    @SuppressLint("StaticFieldLeak")
    @JvmField
    var application: Application? = null

    private var applicationInfo: ApplicationInfo? = null

    class ProjectIdHolder{
        var projectId: String? = null

        // Falls back to the default project id while none is set
        operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
            return projectId ?: "Batman_0"
        }
    }

    @JvmField
    val projectIdHolder = ProjectIdHolder()

    /**
     * Each read goes through projectIdHolder.getValue, so setting projectIdHolder.projectId later
     * changes what this returns.
     */
    internal val mProjectId by projectIdHolder

    /**
     * Computed on first access only; if application is still null then, the !! throws and the next
     * access tries again.
     */
    val packageName by lazy(PackageNameProvider)


    object PackageNameProvider : () -> String {
        override fun invoke(): String {
            return getApplication()!!.packageName
        }
    }


    var defaultImageRes = R.drawable.default_img


    fun getMetaData(key: String): String {
        if (applicationInfo == null) {
            loadApplicationInfo()
        }
        // Returns an empty string when the key is absent, the manifest has no meta-data, or the
        // lookup failed.
        return applicationInfo?.metaData?.getString(key) ?: ""
    }


    private fun loadApplicationInfo() {
        try {
            applicationInfo =
                getApplication()!!.packageManager.getApplicationInfo(
                    getApplication()!!.packageName,
                    PackageManager.GET_META_DATA
                )
        } catch (e: Exception) {
            LogUtil.logWithTag("MetaDataHelper error : $e")
        }
    }

    fun getApplication(): Application? {

        application?.let { return it }

        return null
    }
}
