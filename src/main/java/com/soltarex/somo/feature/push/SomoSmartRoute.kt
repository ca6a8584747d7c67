package com.soltarex.somo.feature.push

import android.content.Context
import android.content.Intent
import android.util.Log
import com.soltarex.somo.basework.common.AppLaunchState
import java.net.URI
import java.net.URISyntaxException

private const val TAG = "SomoPush"
private const val MAX_PUSH_LINK_LENGTH = 2048
/**
 * Matches a URI scheme at the start followed by a colon, so "somox:..." counts as having one while
 * "cardId=1" does not.
 */
private val URI_SCHEME_PREFIX = Regex("^[A-Za-z][A-Za-z0-9+.-]*:")

/**
 * 校验旧版推送动作 somox://chat?cardId=...&conversationId=... 或 somox://chat?conversationId=... 是否合法。
 * 仅放行 scheme=somox、host=chat 且 query 在固定参数集合内。
 */
internal fun isLegacyCardJumplink(url: String): Boolean {
    if (url.length > MAX_PUSH_LINK_LENGTH) return false
    val uri = try {
        URI(url)
    } catch (e: URISyntaxException) {
        return false
    }
    if (!uri.scheme.equals("somox", ignoreCase = true)) return false
    if (!uri.host.equals("chat", ignoreCase = true)) return false
    if (!uri.rawAuthority.equals(uri.host, ignoreCase = true)) return false
    if (uri.rawUserInfo != null || uri.port != -1 || uri.rawFragment != null) return false
    if (!uri.rawPath.isNullOrEmpty() && uri.rawPath != "/") return false

    // Each pair must use an allowed key once, with a non-empty value of letters, digits, '_' or
    // '-', so percent escapes and bare keys fail; conversationId=abc&messageId=5 passes, while
    // messageId=5 alone fails the final check.
    val query = uri.rawQuery ?: return false
    val allowed = setOf("cardId", "conversationId", "messageId", "eventId")
    val seen = linkedSetOf<String>()
    for (pair in query.split('&')) {
        val key = pair.substringBefore('=')
        val value = pair.substringAfter('=', "")
        if (key !in allowed || !seen.add(key) || value.isEmpty()) return false
        if (!value.all { it.isLetterOrDigit() || it == '_' || it == '-' }) return false
    }
    return "cardId" in seen || "conversationId" in seen
}

/**
 * 旧格式 `cardId=xx` / `conversationId=xx`（不带 scheme / host）的 jumplink：
 * 若 url 不带 scheme 前缀，且包含 conversationId= 或 cardId= 参数，则自动补齐 `somox://chat?` 前缀。
 */
internal fun normalizeLegacyPushJumplink(url: String): String {
    if (URI_SCHEME_PREFIX.containsMatchIn(url)) return url
    // Text with "://" that the scheme pattern missed, such as one starting with a digit, is left
    // unchanged and rejected later.
    if (url.contains("://")) return url
    if (url.contains("conversationId=") || url.contains("cardId=")) return "somox://chat?${url}"
    return url
}

/**
 * somox:// 外部 deep link 接入入口。
 */
fun Context.somoSmartRoute(url: String) {
    ExternalDeepLink.parse(url)?.let { external ->
        (applicationContext as? ExternalDeepLinkHandler)?.openExternalLink(external) ?: Log.w(TAG, "External navigation handler unavailable")
        return
    }
    val normalizedUrl = normalizeLegacyPushJumplink(url)
    if (!isLegacyCardJumplink(normalizedUrl)) {
        Log.w(TAG, "External link rejected")
        return
    }
    startLauncherWithJumplink(normalizedUrl)
}

/**
 * 不带 jumplink 启动 App（getLaunchIntentForPackage + startActivity）。
 */
fun Context.startLauncherFallback() {
    Log.i(TAG, "startLauncherFallback called")
    startLauncherWithJumplink(null)
}

private fun Context.startLauncherWithJumplink(jumplink: String?) {
    // The explicit action is tried only after the launch animation has finished and a link is
    // present; otherwise, or when it does not resolve or fails to start, the package launch intent
    // is used.
    if (AppLaunchState.launchAnimationFinished && !jumplink.isNullOrEmpty()) {
        val action = Intent("com.soltarex.somo.action.OPEN_CONVERSATION")
            .setPackage(packageName)
            .addCategory(Intent.CATEGORY_DEFAULT)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            .putExtra("extra_push_jumplink", jumplink)
        // Checks that an activity handles the action before starting it.
        if (packageManager.resolveActivity(action, 0) != null) {
            try {
                Log.i(TAG, "startLauncherWithJumplink(hot): direct to ConversationActivity, jumplink=$jumplink")
                startActivity(action)
                return
            } catch (e: Exception) {
                Log.e(TAG, "startLauncherWithJumplink(hot): startActivity failed, fallback to launcher", e)
            }
        } else {
            Log.w(TAG, "startLauncherWithJumplink(hot): ACTION_OPEN_CONVERSATION unresolved, fallback to launcher")
        }
    }
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    if (intent == null) {
        Log.e(TAG, "startLauncherWithJumplink(cold): getLaunchIntentForPackage returns null, abort")
        return
    }
    // NEW_TASK is needed because the receiver may be any Context, not only an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    // Both paths pass the link under the same extra key, so the receiving screen reads one name
    // either way.
    if (!jumplink.isNullOrEmpty()) intent.putExtra("extra_push_jumplink", jumplink)
    try {
        Log.i(TAG, "startLauncherWithJumplink(cold): launching MainActivity, jumplink=$jumplink")
        startActivity(intent)
    } catch (e: Exception) {
        Log.e(TAG, "startLauncherWithJumplink(cold): startActivity failed", e)
    }
}
