/*
 * Deletes review history items on the server through a stored pending batch, and filters loaded
 * history pages against a local cache of hidden items. Each public call runs on the IO dispatcher
 * under one mutex and takes a lease scoped to base URL, lane tag and account. It then resends any
 * stored batch before doing its own work. sendDelete saves the batch and calls the API. It then
 * either records the confirmed targets as hidden and clears the batch, or saves an AUTH, STOPPED
 * or RETRY state with a reason and throws. Environment values are captured at construction, and a
 * later change makes calls fail.
 */
package app.history

import app.dispatch.MessageMapper
import app.lane.BetaLaneRegistry
import app.review.toReviewDeleteTarget
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.history.data.api.HistoryApiService
import com.soltarex.somo.feature.history.data.model.EmotionListResponse
import com.soltarex.somo.feature.history.data.review.ReviewDeleteRequest
import com.soltarex.somo.feature.history.data.review.ReviewDeleteTarget
import com.soltarex.somo.feature.history.data.review.ReviewDeletionException
import com.soltarex.somo.feature.history.data.review.ReviewDeletionStore
import com.soltarex.somo.feature.history.data.review.ReviewHiddenEntity
import com.soltarex.somo.feature.history.data.review.ReviewPendingEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.net.URI
import java.security.MessageDigest
import java.util.concurrent.Callable
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

class ReviewDeletionService(
    private val historyApi: HistoryApiService,
    private val sessionManager: SessionManager,
    private val reviewStore: ReviewDeletionStore
) {
    /**
     * Every public method takes this lock, so within one service a pending batch is never read,
     * sent and rewritten by two calls at once.
     */
    internal val mutex = Mutex()
    private val gson = Gson()
    /**
     * Per scope, the auth lease that was in use when the server last answered 401. checkAuthLease
     * uses it to refuse a resend under that same login, and a confirmed delete removes it.
     */
    private val authLeases = LinkedHashMap<String, SessionManager.AuthLease>()
    /**
     * These values are captured once; isEnabled and ensureSameEnvironment compare the live
     * MessageMapper values and lane tag against them.
     */
    private val runtimeEnvironment = MessageMapper.environment
    private val runtimeBaseUrl = MessageMapper.baseUrl
    private val runtimeHost = URI(runtimeBaseUrl).host
    private val runtimeTag = resolveTag()
    internal val dao: ReviewDao get() = reviewStore.database.reviewDao()
    private val isEnabled: Boolean get() =
        MessageMapper.environment == runtimeEnvironment &&
        MessageMapper.baseUrl == runtimeBaseUrl &&
        resolveTag() == runtimeTag
    fun isDeleteEnabled(): Boolean = isEnabled

    /**
     * Failures come back as Result.failure. An earlier stored batch is flushed first, and if that
     * flush throws, the new batch is never stored or sent.
     */
    suspend fun deleteReviews(targets: List<ReviewDeleteTarget>): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            mutex.withLock {
                val lease = createLease()
                // A batch the server refused (STOPPED) is not sent again: the new batch replaces it.
                val earlier = dao.getPending(lease.scope)?.takeIf { it.state != "STOPPED" }
                if (earlier != null) flushPending(lease, earlier)
                // A retry of the very batch just resent is done; sending it again would repeat it.
                if (earlier != null && buildTargets(earlier).toSet() == targets.toSet()) return@withLock
                val entity = ReviewPendingEntity(
                    scope = lease.scope,
                    batchId = UUID.randomUUID().toString(),
                    targetsJson = gson.toJson(ReviewDeleteRequest(targets)),
                    authTokenHash = sha256Hex(lease.auth.token)
                )
                // The batch is stored before the request, so a failed or interrupted send leaves
                // it for retryPendingDeletion or the next load.
                runInTransaction(lease) { dao.upsertPending(entity) }
                sendDelete(lease, entity)
            }
        }
    }

    suspend fun loadHistory(page: Int, pageSize: Int): Result<EmotionListResponse> = withContext(Dispatchers.IO) {
        runCatching {
            mutex.withLock {
                val lease = createLease()
                // A stored batch is resent first, which may add hidden entries before filtering.
                // If that resend throws, the page load fails too.
                flushPending(lease)
                val body = historyApi.fetchEmotionList(lease.auth.token, page, pageSize)
                if (!body.isSuccess) throw IllegalStateException(body.msg ?: "回顾列表加载失败，请重试")
                // A success without data is an empty page.
                val response = body.data ?: EmotionListResponse(currentPage = page, pageSize = pageSize)
                filterHiddenCards(lease, response)
            }
        }
    }

    suspend fun retryPendingDeletion(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            mutex.withLock {
                val lease = createLease()
                // With nothing stored this succeeds without a request. Unlike flushPending, it
                // does not check isEnabled or refuse STOPPED batches.
                val entity = dao.getPending(lease.scope) ?: return@withLock
                checkAuthLease(lease, entity)
                sendDelete(lease, entity)
            }
        }
    }

    // The scope key ties pending deletions to base URL, lane tag and account.
    internal fun createLease(): Lease {
        val lease = sessionManager.captureAuthLease()
            ?: throw ReviewDeletionException("AUTH", "请登录后重试")
        ensureSameEnvironment()
        return Lease(lease, runtimeBaseUrl + "|" + runtimeTag + "|" + lease.accountId)
    }

    /**
     * The default reads the stored batch; deleteReviews passes the one it already read.
     */
    private suspend fun flushPending(lease: Lease, pending: ReviewPendingEntity? = dao.getPending(lease.scope)) {
        val entity = pending ?: return
        if (!isEnabled) {
            throw ReviewDeletionException("REVIEW_DELETE_DISABLED", "删除功能暂不可用")
        }
        if (entity.state == "STOPPED") {
            // A STOPPED batch blocks every flush, surfacing its stored reason until a new
            // deleteReviews batch replaces it.
            throw ReviewDeletionException(entity.reason ?: "UNKNOWN", "上次删除结果待确认，请重试")
        }
        checkAuthLease(lease, entity)
        sendDelete(lease, entity)
    }

    private fun ensureSameEnvironment() {
        if (MessageMapper.environment != runtimeEnvironment ||
            MessageMapper.baseUrl != runtimeBaseUrl ||
            resolveTag() != runtimeTag
        ) {
            throw ReviewDeletionException("ENVIRONMENT", "环境已切换，请重启后重试")
        }
    }
    internal fun ensureLease(lease: Lease) {
        ensureSameEnvironment()
        // The public methods' runCatching turns this into a failed Result.
        if (!sessionManager.isCurrentAuthLease(lease.auth)) throw CancellationException("Review account lease expired")
    }
    // Writes are serialised on the session and only run while the lease is still current.
    internal fun <T> runInTransaction(lease: Lease, block: () -> T): T = synchronized(sessionManager) {
        ensureLease(lease)
        reviewStore.database.runInTransaction(Callable {
            // Checked again inside the transaction because the lease can change while waiting for
            // the session lock.
            ensureLease(lease)
            block()
        })
    }
    private fun checkAuthLease(lease: Lease, entity: ReviewPendingEntity) {
        if (entity.state != "AUTH") return
        val current = lease.auth
        val retained = authLeases[lease.scope]
        // The send is refused when the lease kept from the 401 is still current, or, with none
        // kept, when the current token hashes to the stored one. Either way this is the same login
        // the server rejected, so a resend needs a new login.
        val currentMatches = if (retained != null) sessionManager.isCurrentAuthLease(retained) else sha256Hex(current.token) == entity.authTokenHash
        if (currentMatches) {
            authLeases[lease.scope] = retained ?: current
            throw errorFor("AUTH", false)
        }
    }
    private fun errorFor(reason: String, keepPending: Boolean) = ReviewDeletionException(
        reason,
        when (reason) {
            "REVIEW_DELETE_DISABLED" -> "删除功能暂不可用"
            "REVIEW_TARGET_NOT_VISIBLE", "REVIEW_INVALID_TARGET" -> "部分回顾暂时无法删除，请刷新后重新选择"
            "AUTH" -> "登录已失效，请重新登录后重试"
            else -> "删除结果暂未确认，请重试"
        },
        keepPending
    )
    private suspend fun sendDelete(lease: Lease, entity: ReviewPendingEntity) {
        val targets = buildTargets(entity)
        ensureLease(lease)
        // Saving the unchanged batch through a lease-checked transaction means a request starts
        // only while the lease is current.
        runInTransaction(lease) { dao.upsertPending(entity.copy()) }
        val auth = lease.auth
        val response = historyApi.deleteReviewItems(auth.token, ReviewDeleteRequest(targets), runtimeTag, runtimeHost)
        ensureLease(lease)
        val scope = lease.scope
        // An HTTP error body is parsed as a JSON object; if it is missing or unparsable, body is
        // null and every check below fails.
        val body = response.body() ?: response.errorBody()?.string()?.runCatching {
            JsonParser().parse(this).asJsonObject
        }?.getOrNull()
        val successFlag = body
            ?.let { it.get("success") }
            ?.let { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean && it.asBoolean }
            ?: false
        val successData = body
            ?.let { it.get("code") }
            ?.let { it.isJsonPrimitive && it.asJsonPrimitive.isNumber && it.toString() == "0" }
            ?: false
        // The array must match the batch size. Any item that is not an object, lacks string
        // targetType or targetId, is not hidden true, or is invalid becomes null and so spoils the
        // set comparison.
        val acknowledgedTargets = body
            ?.let { it.get("data") }
            ?.let { if (it.isJsonObject) it.asJsonObject else null }
            ?.let { it.get("targets") }
            ?.let { if (it.isJsonArray) it.asJsonArray else null }
            ?.takeIf { it.size() == targets.size }
            ?.map {
                val item = if (it.isJsonObject) it.asJsonObject else return@map null
                val hidden = item.get("hidden")?.let { value -> value.isJsonPrimitive && value.asJsonPrimitive.isBoolean && value.asBoolean } == true
                val targetType = item.get("targetType")?.takeIf { value -> value.isJsonPrimitive && value.asJsonPrimitive.isString }?.asString ?: return@map null
                val targetId = item.get("targetId")?.takeIf { value -> value.isJsonPrimitive && value.asJsonPrimitive.isString }?.asString ?: return@map null
                if (hidden) ReviewDeleteTarget(targetType, targetId).takeIf { target -> target.isValid() } else null
            }
        // Duplicates are rejected: for batch [A, B], an acknowledgement [A, A] has size 2 but set
        // size 1.
        if (response.isSuccessful && successFlag && successData && acknowledgedTargets != null &&
            acknowledgedTargets.size == acknowledgedTargets.toSet().size &&
            acknowledgedTargets.toSet() == targets.toSet()
        ) {
            // The hidden cache and the batch removal are committed together, so a confirmed target
            // is never both pending and hidden.
            runInTransaction(lease) {
                dao.upsertCache(targets.map { ReviewHiddenEntity(scope, it.targetType, it.targetId) })
                dao.deletePending(scope)
            }
            authLeases.remove(scope)
            ensureLease(lease)
            return
        }
        // True only when success is explicitly false.
        val businessSuccess = body?.get("success")?.let { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean && !it.asBoolean } ?: false
        // An HTTP error uses its status. A 2xx with success false uses the body code if it is all
        // digits, otherwise 500. Example: 200 with {"success":false,"code":409} gives 409, while
        // {"success":true,"code":1} gives 500 and so RETRY.
        val code = if (!response.isSuccessful) response.code()
        else if (businessSuccess) body?.get("code")?.let(JsonElement::toString)?.takeIf { value -> Pattern.compile("[0-9]+").matcher(value).matches() }?.toIntOrNull() ?: 500
        else 500
        val reason = body?.get("errorReason")?.takeIf { value -> value.isJsonPrimitive && value.asJsonPrimitive.isString }?.asString
        val nextState = when (code) {
            401 -> "AUTH"
            400, 404, 409 -> "STOPPED"
            else -> "RETRY"
        }
        val resultReason = when (code) {
            401 -> "AUTH"
            400 -> "REVIEW_INVALID_TARGET"
            404 -> "REVIEW_INVALID_TARGET"
            409 -> reason ?: "UNKNOWN_CONFLICT"
            else -> "UNKNOWN"
        }
        // This is true only on the first attempt: for 400 or 404, or for 409 with one of the two
        // listed reasons. Stored as attempted, it makes an identical second failure yield false.
        val keepPending = !entity.attempted && when (code) {
            400, 404, 409 -> code != 409 || reason in setOf("REVIEW_TARGET_NOT_VISIBLE", "REVIEW_DELETE_DISABLED")
            else -> false
        }
        runInTransaction(lease) {
            dao.upsertPending(
                entity.copy(
                    state = nextState,
                    reason = resultReason,
                    attempted = keepPending
                )
            )
        }
        if (nextState == "AUTH") authLeases[scope] = lease.auth
        // A refused batch that is no longer kept ends with the pending-confirmation message.
        if (!keepPending && nextState == "STOPPED") throw ReviewDeletionException(resultReason, "上次删除结果待确认，请重试")
        // Since && binds before ||, the flag is true for a first 400 or 404 and for a first 409
        // with REVIEW_TARGET_NOT_VISIBLE, but false for 409 with REVIEW_DELETE_DISABLED.
        throw errorFor(resultReason, keepPending && code != 409 || keepPending && resultReason == "REVIEW_TARGET_NOT_VISIBLE")
    }
    private fun buildTargets(entity: ReviewPendingEntity): List<ReviewDeleteTarget> {
        val targets = gson.fromJson(entity.targetsJson, ReviewDeleteRequest::class.java).targets
        // A stored batch must hold 1 to 100 valid targets; otherwise require throws
        // IllegalArgumentException before any request.
        require(targets.size in 1..100) { "一次最多选择100条回顾" }
        require(targets.all { it.isValid() }) { "部分回顾暂时无法删除，请刷新后重新选择" }
        return targets.toList()
    }
    private fun filterHiddenCards(lease: Lease, response: EmotionListResponse): EmotionListResponse {
        val hidden = dao.getHidden(lease.scope)
            .mapTo(HashSet()) { ReviewDeleteTarget(it.targetType, it.targetId) }
        ensureLease(lease)
        return response.copy(cardList = response.cardList.filterNot {
            it.toReviewDeleteTarget() in hidden
        })
    }

    private fun resolveTag(): String {
        if (MessageMapper.environment == "beta") {
            BetaLaneRegistry.current()
                .takeIf { it.enabled && it.validate() == null }
                ?.let { return it.toKey() }
        }
        return "@default"
    }
    /**
     * Each digest byte becomes two lowercase hex digits, giving 64 characters.
     */
    private fun sha256Hex(value: String): String = MessageDigest.getInstance("SHA-256")
        .digest(value.toByteArray())
        .joinToString("") { "%02x".format(it) }
}
