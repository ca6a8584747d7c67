/*
 * Keeps one pending nickname request per account as Gson JSON in the "pending_nickname" key-value
 * store. savePending and removeIfMatch both read through findPending first, so an invalid stored
 * snapshot makes them throw too. All three methods lock the same instance.
 */
package app.auth

import com.google.gson.Gson
import com.soltarex.somo.feature.login.data.repository.PendingNicknameRequest
import com.lorvodex.xhs.xhsstorage.XhsKV

class PendingNicknameStore {
    private val gson = Gson()
    private val kvLazy: Lazy<XhsKV> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        XhsKV.getKV("pending_nickname")
    }

    // Returns null when nothing is stored; throws when the stored snapshot is invalid.
    @Synchronized
    fun findPending(accountId: String): PendingNicknameRequest? {
        val raw = kvLazy.value.getString(accountId, "")
        if (raw == null || raw.isNullOrBlank()) {
            return null
        }

        val pending: PendingNicknameRequest? = gson.fromJson(raw, PendingNicknameRequest::class.java)
        val requestId = pending?.requestId
        val nickname = pending?.nickname

        // For example, JSON stored under account "a" that names accountId "b", or that holds a
        // 65-character requestId, fails here with IllegalArgumentException.
        require(pending != null && pending.accountId == accountId && !requestId.isNullOrBlank() && requestId.length <= 64 && !nickname.isNullOrBlank()) {
            "Invalid pending nickname snapshot"
        }

        return pending
    }

    @Synchronized
    fun savePending(request: PendingNicknameRequest) {
        require(!request.accountId.isBlank())
        val existing = findPending(request.accountId)
        // A profileChanged flag already stored for the same requestId is kept even when the new
        // request carries false, while a different requestId replaces the snapshot as given.
        val next = if (
            existing != null &&
            existing.requestId == request.requestId &&
            existing.profileChanged
        ) {
            request.copy(profileChanged = true)
        } else {
            request
        }
        kvLazy.value.putString(request.accountId, gson.toJson(next))
    }

    @Synchronized
    fun removeIfMatch(request: PendingNicknameRequest) {
        val current = findPending(request.accountId)
        if (current?.requestId == request.requestId) {
            // Writing an empty string works as deletion, because findPending returns null for a
            // blank value.
            kvLazy.value.putString(request.accountId, "")
        }
    }
}
