/*
 * Opens deep-link URIs as ACTION_VIEW intents and checks URI schemes and hosts. The openDeepLink
 * overloads pass into startActivityCompat. It asks the package manager which activities can handle
 * the URI and keeps those in this app for internal links, or those outside it when toOut is set.
 * It then launches a single match directly, or shows a chooser when an outward link has several
 * matches. Failures go through errorDispatch, which throws in debug builds and only logs in
 * release, while toOut lookup failures are always just logged; every launch goes through
 * startActivitySafe.
 */
package com.lorvodex.utils.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Parcelable
import com.lorvodex.utils.R
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.ext.loge

object XYUriUtils {

    /**
     * Exception type for the failures this object reports, with an optional cause.
     */
    class UriDeepLinkException : Exception {
        constructor(message: String) : super(message)

        constructor(message: String, e: Exception) : super(message, e)
    }

    //区分启动方式是否来自app内部
    const val DEEP_LINK_FROM_SELF_INTERNAL = "DEEP_LINK_FROM_SELF_INTERNAL"

    @JvmStatic
    private fun errorDispatch(errInfo: String) {
        errorDispatch(UriDeepLinkException("XYUriUtils --> $errInfo"))
    }

    @JvmStatic
    private fun errorDispatch(exception: Exception) {
        // In debug the exception reaches the caller, so a check or internal launch can crash; in
        // release it is logged and the caller carries on with its normal result.
        if (XYUtilsCenter.isDebug) {
            throw exception
        } else {
            loge(null, exception, "XYUriUtils", true)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun openDeepLink(context: Context, uri: Uri, toOut: Boolean = false, isFromSelfExternal: Boolean = false): Boolean {
        // With the defaults the link must resolve inside this app and is marked as coming from it.
        return startActivityCompat(context, uri, toOut, isFromSelfExternal)
    }

    @JvmStatic
    fun openDeepLink(context: Context, uriStr: String?, toOut: Boolean = false): Boolean {
        // A null or blank string returns false without parsing; isFromSelfExternal is not passed,
        // so the internal marker is always added.
        val isBlankString = uriStr.isNullOrBlank()
        if (!isBlankString) {
            return openDeepLink(context, Uri.parse(uriStr), toOut)
        } else {
            return false
        }
    }

    @JvmStatic
    fun schemeMatch(uriStr: String?, targetScheme: String): Boolean {
        val isBlankString = uriStr.isNullOrBlank()
        if (uriStr == null || isBlankString) {
            return false
        }
        if (targetScheme.isBlank()) {
            return false
        }
        // The string is trimmed first, so whitespace around the whole URI never reaches the scheme
        // checks.
        val uri = Uri.parse(uriStr.trim())
        return schemeMatch(uri, targetScheme)
    }

    @JvmStatic
    fun schemeMatch(uri: Uri?, targetScheme: String): Boolean {
        if (uri == null) {
            return false
        }
        if (targetScheme.isBlank()) {
            return false
        }
        val scheme = uri.scheme
        if (scheme == null || scheme.isBlank()) {
            return false
        }
        // These whitespace checks only report; they never change the result below.
        if (scheme.startsWith(" ")) {
            errorDispatch("Dangerous source scheme:($scheme) start with blank")
        }
        if (scheme.endsWith(" ")) {
            errorDispatch("Dangerous source scheme:($scheme) end with blank")
        }

        if (targetScheme.startsWith(" ")) {
            errorDispatch("Dangerous target scheme:($targetScheme) start with blank")
        }
        if (targetScheme.endsWith(" ")) {
            errorDispatch("Dangerous target scheme:($targetScheme) end with blank")
        }

        // The comparison is exact and case-sensitive, so scheme "HTTP" does not match target
        // "http".
        return uri.scheme == targetScheme
    }

    @JvmStatic
    fun hostMatch(uriString: String?, targetHost: String): Boolean {
        val isBlankString = uriString.isNullOrBlank()
        if (uriString == null || isBlankString) {
            return false
        }
        if (targetHost.isBlank()) {
            return false
        }
        val uri = Uri.parse(uriString.trim())
        if (uri == null) {
            return false
        }
        val host = uri.host
        if (host == null || host.isBlank()) {
            return false
        }
        if (host.startsWith(" ")) {
            errorDispatch("Dangerous source host:($host) start with blank")
        }
        if (host.endsWith(" ")) {
            errorDispatch("Dangerous source host:($host) end with blank")
        }

        if (targetHost.startsWith(" ")) {
            errorDispatch("Dangerous target host:($targetHost) start with blank")
        }
        if (targetHost.endsWith(" ")) {
            errorDispatch("Dangerous target host:($targetHost) end with blank")
        }

        // Case-sensitive match of the host or any subdomain: target "example.com" matches
        // "example.com" and "m.example.com", but not "badexample.com", because the suffix must
        // include the dot.
        return host.equals(targetHost, false) || host.endsWith(".$targetHost", false)
    }


    /**
     * toOut：表示此次启动是否从App进入外部
     * isFromSelfExternal：用来阻止App外部启动接口进入App内部
     */
    @JvmStatic
    private fun startActivityCompat(context: Context, uri: Uri, toOut: Boolean, isFromSelfExternal: Boolean = false): Boolean {
        //如果已经是外部了，则不加from标记
        val intent = Intent(Intent.ACTION_VIEW)
        // This base intent is reused as-is for the single-match launch, so it keeps the marker
        // extra and flags.
        intent.data = uri

        // The marker extra is added unless the caller says the launch comes through the external
        // entry.
        if (!isFromSelfExternal){
            intent.putExtra(DEEP_LINK_FROM_SELF_INTERNAL, DEEP_LINK_FROM_SELF_INTERNAL)
        }
        if(toOut) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val manager = context.packageManager
        // Flags 0 do not restrict results to activities declaring the default category.
        val infoList = manager.queryIntentActivities(intent, 0)

        // With no handler at all, outward links are only logged, while internal ones go through
        // errorDispatch; both return false.
        if (ListUtil.isEmpty(infoList)) {
            val msg = "toOut:${toOut}, Activities were not found (Uri:${uri})"
            if (toOut){
                val e = UriDeepLinkException(msg)
                loge(null, e, "XYUriUtils", true)
            }else{
                errorDispatch(msg)
            }
            return false
        }

        val activityInfoList = ArrayList<ActivityInfo>()
        val extraIntents = ArrayList<LabeledIntent>()
        // Handlers are filtered by package: if both this app and a browser can open the URI,
        // toOut=true keeps only the browser and toOut=false keeps only this app.
        for (info in infoList) {
            var isCorrect = true
            if(toOut){
                if(info.activityInfo.packageName == context.packageName){
                    isCorrect = false
                }
            }else{
                if(info.activityInfo.packageName != context.packageName){
                    isCorrect = false
                }
            }

            if (info?.activityInfo != null && isCorrect){
                activityInfoList.add(info.activityInfo)

                // Each kept handler gets an explicit-component intent with its label and icon for
                // use as a chooser entry; EXTRA_TEXT carries the activity class name.
                val i = Intent(Intent.ACTION_VIEW)
                i.data = uri
                i.setClassName(info.activityInfo.packageName,
                        info.activityInfo.name)
                i.putExtra(Intent.EXTRA_TEXT, info.activityInfo.name)
                if(toOut) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                val labeledIntent = LabeledIntent(i, info.activityInfo.packageName,
                        info.loadLabel(manager), info.icon)
                extraIntents.add(labeledIntent)
            }
        }
        // Handlers existed, but none passed the package filter.
        if (activityInfoList.size <= 0) {
            val msg = "toOut:${toOut}, Matched activities were not found (Uri:${uri})"
            if (toOut){
                val e = UriDeepLinkException(msg)
                loge(null, e, "XYUriUtils", true)
            }else{
                errorDispatch(msg)
            }
            return false
        }
        // One match: the component is set explicitly, so the system does not ask the user to pick.
        if (activityInfoList.size == 1) {
            intent.setClassName(activityInfoList[0].packageName, activityInfoList[0].name)
            startActivitySafe(intent, context)
        } else {
            if (toOut){
                // The first labeled intent becomes the chooser's main target and the rest go into
                // EXTRA_INITIAL_INTENTS; for example, three matches give one main target and two
                // initial intents.
                val openInChooser = Intent.createChooser(extraIntents.removeAt(0),
                    context.getString(R.string.xy_utils__choose_one))
                val temp = extraIntents.toTypedArray<Parcelable>()
                // extraIntents is measured after removeAt, so match and extra report the same
                // count.
                loge("InfoListSize:${infoList.size}, match:${extraIntents.size}, extra:${temp.size}", null, "XYUriUtils")
                openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, temp)
                startActivitySafe(openInChooser, context)
            }else{
                //内部深度跳转增加判断
                val sb = StringBuilder()
                // For an ambiguous internal link, debug builds throw and list every candidate
                // class; release builds launch the first candidate and log the list.
                for (info in activityInfoList) {
                    sb.append('\n').append(info.name)
                }
                val errorMsg = "toOut:${toOut}, More than one matched target activity:\nUri:$uri$sb"
                if (XYUtilsCenter.isDebug) {
                    throw UriDeepLinkException(errorMsg)
                } else {
                    // 为了不影响发布先取0，代码维护可以做到统一即可
                    intent.setClassName(activityInfoList[0].packageName, activityInfoList[0].name)
                    startActivitySafe(intent, context)
                    loge(errorMsg, null, "XYUriUtils")
                }
            }
        }

        // Returns true once a launch was attempted, even if startActivitySafe failed, because its
        // result is ignored.
        return true
    }

    @JvmStatic
    @TryCatchReviewed
    fun startActivitySafe(intent: Intent, context: Context): Boolean {
        if (context is Activity) {
        } else {
            // A non-Activity context needs NEW_TASK; assigning flags replaces any flags already on
            // the intent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            val exception = UriDeepLinkException("open activity fail (Uri:${intent.data})", e)
            loge(null, exception, "XYUriUtils", true)
        }
        return false
    }
}
