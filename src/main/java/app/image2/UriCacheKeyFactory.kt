package app.image2

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import fetch.FetchContext

/**
 * Builds cache keys for [Uri]s; keys of android.resource Uris also carry the configuration's
 * night-mode bits.
 */
class UriCacheKeyFactory : CookieResultCallback {

    override fun getCacheKey(key: Any, context: FetchContext): String {
        val uri = key as Uri
        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configuration = context.context.getResources().getConfiguration()
            // Keeping only the night-mode bits gives a resource Uri separate day and night keys.
            val nightMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return uri.toString() + "-" + nightMode
        }
        return uri.toString()
    }
}
