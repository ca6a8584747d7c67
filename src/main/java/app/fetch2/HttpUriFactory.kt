/*
 * Hands http and https URIs to a new HttpFetcher that carries this factory's two lazy call
 * factories and its cache-header flag, and returns null for any other scheme.
 */
package app.fetch2

import android.net.Uri

import app.request.FetchContext

import kotlin.Lazy

/**
 * Create [HttpFetcher]s for [Uri]s with the 'http' or 'https' scheme.
 */
class HttpUriFactory(
    val fetchCallFactory: Lazy<*>,
    val cacheCallFactory: Lazy<*>,
    val enableCacheHeaders: Boolean,
) : FetcherFactory {
    override fun create(data: Any, context: FetchContext): Fetcher? {
        // Data that is not a Uri throws here instead of returning null.
        val uri = data as Uri
        // The comparison is case-sensitive, and a null scheme fails it.
        if (uri.scheme != "http" && uri.scheme != "https") {
            return null
        }
        return HttpFetcher(
            url = uri.toString(),
            context = context,
            fetchCallFactory = fetchCallFactory,
            cacheCallFactory = cacheCallFactory,
            enableCacheHeaders = enableCacheHeaders,
        )
    }
}
