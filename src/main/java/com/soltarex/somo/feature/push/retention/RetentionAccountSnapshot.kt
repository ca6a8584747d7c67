/*
 * Pairs a user id with a token; sameSession is true only when both match, nulls included.
 */
package com.soltarex.somo.feature.push.retention

class RetentionAccountSnapshot(
    val userId: String?,
    val token: String?,
) {
    fun sameSession(other: RetentionAccountSnapshot) =
        userId == other.userId && token == other.token
}
