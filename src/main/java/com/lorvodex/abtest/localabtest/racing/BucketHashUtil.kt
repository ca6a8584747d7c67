package com.lorvodex.abtest.localabtest.racing

import java.security.MessageDigest

/**
 * The bucket (1..totalBucket) of a device in a namespace: from the MD5 of namespace, salt and
 * device id.
 */
object BucketHashUtil {
    @JvmStatic
    fun hash(totalBucket: Int, deviceId: String, namespace: String, salt: String): Int {
        if (totalBucket <= 0) return 0
        val digest = MessageDigest.getInstance("MD5").digest("$namespace$salt$deviceId".toByteArray())
        var value = 0L
        for (i in 0 until 8) {
            value = (value shl 8) or (digest[i].toLong() and 0xff)
        }
        return (java.lang.Long.remainderUnsigned(value, totalBucket.toLong()) + 1).toInt()
    }
}
