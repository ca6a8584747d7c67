/*
 * Holds one process-wide concurrent string-keyed map, created lazily through MapFactory on the
 * first read of defaultValue.
 */
package cache

import java.util.concurrent.ConcurrentHashMap

object CacheHolder {
    const val DEFAULT = 0

    val defaultValue by lazy(MapFactory)
    object MapFactory : () -> ConcurrentHashMap<String, Any> {
        override fun invoke(): ConcurrentHashMap<String, Any> {
            return ConcurrentHashMap<String, Any>()
        }

    }

}
