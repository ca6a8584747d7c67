/*
 * Runs personalized push clicks from link to saved chat message. processPushClick captures a
 * session identity, shares one lazily started Deferred among concurrent callers for the same
 * session and push, and runs handleClick. handleClick records a pending entry in pendingStore
 * through optimistic replaceIfSame writes, surfaces any local copy of the message, then calls the
 * click API up to three times with backoff. Nearly every step rechecks isSessionCurrent, which
 * compares the auth lease, the store lease, generation and the environment scope captured at the
 * start; a mismatch stops the entry with FollowupResult. clearOperation, guarded by stateLock,
 * drops the cache registration and matching entries only for the registered operation id.
 */
package com.soltarex.somo.feature.chat.personalized

import com.google.gson.JsonObject
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.push.personalized.PersonalizedPushApiService
import com.soltarex.somo.feature.push.personalized.PersonalizedPushClickRequest
import com.soltarex.somo.feature.push.personalized.PersonalizedPushLink
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.chat.model.ChatMessage
import retrofit2.HttpException
import com.soltarex.somo.PushTicket
import coroutine.IdSequence

/**
 * 个性化推送点击业务管理器，负责协调点击、重试、取消等流程。
 *
 * 不负责 UI 渲染或直接的 HTTP 请求，只负责通过 [apiService] 和 [pendingStore] 编排。
 */
class PersonalizedPushClickManager internal constructor(
    private val apiService: PersonalizedPushApiService,
    internal val sessionManager: SessionManager,
    private val pendingStore: PersonalizedPushPendingStore,
    private val repository: PersonalizedPushRepository
) {
    /**
     * Read when an identity is captured and again on every isSessionCurrent check, so a changed
     * scope makes earlier identities stale.
     */
    private val environmentScopeFn: () -> String = PersonalizedPushEnvironment::environmentScope
    /**
     * Retry backoff in handleClick suspends through this.
     */
    private val delayFn: suspend (Long) -> Unit = { delay(it) }
    /**
     * The SupervisorJob keeps one failing click job from cancelling the others in this scope.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )
    /**
     * Copied into Identity.epoch at capture; once it holds a different value, isSessionCurrent
     * rejects every identity captured before.
     */
    val generation = AtomicLong()

    /** The session monitor: taken before [stateLock] when a session change resets this manager. */
    val sessionLock: Any get() = sessionManager
    private val inFlightLock = Any()
    /**
     * Keyed by flightKey from processPushClick and read or written only under inFlightLock.
     */
    internal val inFlightJobs = mutableMapOf<String, Deferred<PersonalizedResult>>()
    /**
     * Each new click job joins the job held here at creation time before it runs handleClick.
     */
    var resetJob: Job? = null
    val stateLock = Any()
    /**
     * Maps (userId, messageId) to the registered operation id; clearOperation changes it only
     * under stateLock.
     */
    val cache = mutableMapOf<Pair<String, String>, String>()
    val entries = MutableStateFlow<List<ChatMessage>>(emptyList())
    val pendingOperations = entries.asStateFlow()
    /**
     * With subscribers present, emit suspends only after 16 values are waiting for slow
     * collectors.
     */
    private val _messageFlow = MutableSharedFlow<ChatMessage>(extraBufferCapacity = 16)
    val messageFlow = _messageFlow.asSharedFlow()

    /**
     * 处理一次推送点击事件，包含本地消息合流、Pending 生成与点击重试。
     */
    suspend fun handleClick(
        link: PersonalizedPushLink,
        identity: Identity,
        capturedKey: String,
        capturedIdempotencyKey: String,
        allowPushRecovery: Boolean
    ): PersonalizedResult {
        var current: PendingPersonalizedPush
        // 以 replaceIfSame 做乐观并发写入，失败时重新读取快照再试
        while (true) {
            if (!isSessionCurrent(identity)) return FollowupResult
            val environmentScope = identity.scope
            val snapshot = pendingStore.getRequests()
            // capturedKey joins scope, account and pushId, so one stored entry exists per push in
            // each account and scope.
            val found = snapshot.firstOrNull { it.key == capturedKey }
            // The same push key pointing at another messageId gets FailedResult(false), and
            // nothing is written.
            if (found != null && found.link.messageId != link.messageId) {
                return FailedResult(false)
            }
            // On recovery an entry that is no longer ACTIVE or has used all 3 attempts sends no
            // new request; it only shows the local message again if the entry was confirmed or
            // complete.
            if (allowPushRecovery && found != null) {
                if (found.status != "ACTIVE" || found.attempts >= 3) {
                    if (found.confirmed || found.status == "COMPLETE") {
                        deliverLocalMessage(identity, link.messageId)
                    }
                    return HandledResult
                }
                // The fingerprint is a SHA-256 hex of the token, so a different token means
                // another login; the entry is marked STOPPED, and a lost replace race is ignored.
                if (found.sessionFingerprint != PersonalizedPushEnvironment.sha256Hex(identity.token)) {
                    pendingStore.replaceIfSame(found, found.copy(status = "STOPPED"))
                    return FollowupResult
                }
            }
            // Highest clientSeqId among stored entries for this account and scope, passed to
            // IdSequence before a new id is taken.
            val maxClientSeqId = snapshot
                .filter { it.link.userId == identity.account && it.scope == environmentScope }
                .maxOfOrNull { it.clientSeqId }
            if (maxClientSeqId != null) {
                IdSequence.update(maxClientSeqId)
            }
            // A new entry gets a random clientMsgId and the repository's next sequence id. An
            // existing entry keeps both, so repeated requests carry the same ids. Its attempts are
            // kept only on recovery and reset to 0 otherwise.
            current = if (found == null) {
                val clientMsgId = UUID.randomUUID().toString()
                val clientSeqId = repository.nextClientSeqId(identity.account)
                PendingPersonalizedPush(
                    link,
                    environmentScope,
                    clientMsgId,
                    clientSeqId,
                    PersonalizedPushEnvironment.sha256Hex(identity.token),
                    operationId = capturedIdempotencyKey
                )
            } else {
                found.copy(
                    link = link,
                    sessionFingerprint = PersonalizedPushEnvironment.sha256Hex(identity.token),
                    attempts = if (allowPushRecovery) found.attempts else 0,
                    status = "ACTIVE",
                    confirmed = found.confirmed || found.status == "COMPLETE",
                    operationId = capturedIdempotencyKey
                )
            }
            if (!isSessionCurrent(identity)) return FollowupResult
            // replaceIfSame succeeds only against the snapshot read above; false means another
            // writer changed it, so the loop reads again.
            if (pendingStore.replaceIfSame(found, current)) break
        }

        IdSequence.update(current.clientSeqId)
        if (!isSessionCurrent(identity)) return stopPending(current, true)
        // A stored copy is shown before any network call; the first time it is found, the entry is
        // persisted as confirmed, and a failed write stops the click.
        val localMessage = deliverLocalMessage(identity, link.messageId)
        if (!isSessionCurrent(identity)) return stopPending(current, true)
        if (localMessage != null && !current.confirmed) {
            current = current.copy(confirmed = true)
            if (runCatching { pendingStore.upsert(current) }.isFailure) return stopPending(current, true)
        }

        while (true) {
            // Attempts are capped at 3. For a fresh entry the first request goes at once, the
            // second after 500 ms and the third after 1500 ms; after a third retryable failure
            // this returns FailedResult(true).
            if (current.attempts >= 3) {
                clearOperation(current.link.userId, current.link.messageId, current.operationId)
                return FailedResult(true)
            }
            if (!isSessionCurrent(identity)) return stopPending(current, true)
            if (current.attempts > 0) {
                delayFn(if (current.attempts == 1) 500L else 1500L)
                if (!isSessionCurrent(identity)) return stopPending(current, true)
            }
            // The count is raised and stored before the request, so the stored entry already
            // counts the request in flight when recovery or resumePendingClicks reads it.
            current = current.copy(attempts = current.attempts + 1)
            if (runCatching { pendingStore.upsert(current) }.isFailure) return stopPending(current, true)
            if (!isSessionCurrent(identity)) return stopPending(current, true)
            val clickResponse = try {
                apiService.click(
                    "Bearer " + identity.token,
                    PersonalizedPushClickRequest(
                        current.link.pushId,
                        current.clientMsgId,
                        current.clientSeqId.toString()
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still cancels instead of the error
                // counting as a failed attempt.
                throw e
            } catch (e: Exception) {
                if (!isSessionCurrent(identity)) return stopPending(current, true)
                if (e is HttpException && e.code() == 401) return stopPending(current, true)
                // 网络异常与 5xx 可重试
                if (e is IOException || (e is HttpException && e.code() in 500..599)) continue
                // Any other error, for example a 4xx other than 401, ends without retry as
                // FailedResult(false).
                return stopPending(current, false)
            }
            if (!isSessionCurrent(identity)) return stopPending(current, true)
            // OPEN_HOME or a code in terminalErrorCodes ends the click as FollowupResult.
            if (clickResponse.action == "OPEN_HOME" || clickResponse.getErrorCode() in terminalErrorCodes) {
                return stopPending(current, true)
            }
            // This error code is retried like a network failure and counts toward the 3 attempts.
            if (clickResponse.getErrorCode() == "PUSH_CLICK_INTERNAL_ERROR") continue

            val message = clickResponse.message
            val errorCode = clickResponse.getErrorCode()
            val clientMsgId = message?.clientMsgId
            val createTime = message?.createTime
            val updateTime = message?.updateTime
            // The reply must echo this pushId with status CLICK and an error code that is null,
            // "0" or "200". Its message must match the link's user and messageId and carry a
            // non-blank clientMsgId of at most 64 characters, type 1, zero flags and both
            // timestamps within the given range. Any miss ends without retry.
            val valid = clickResponse.success &&
                clickResponse.pushId == current.link.pushId &&
                clickResponse.status == "CLICK" &&
                (errorCode == null || errorCode in setOf("0", "200")) &&
                message != null &&
                message.userId == current.link.userId &&
                message.messageId == current.link.messageId &&
                clientMsgId != null && !clientMsgId.isBlank() && clientMsgId.length <= 64 &&
                message.conversationId != null &&
                message.clientSeqId != null &&
                message.query == "" &&
                message.aiReply != null &&
                message.messageType == 1 &&
                message.isInterrupt == 0 &&
                message.isSafe == 0 &&
                createTime != null && createTime in 0L..9_223_372_036_854_775L &&
                updateTime != null && updateTime in 0L..9_223_372_036_854_775L
            if (!valid) return stopPending(current, false)

            // This cannot throw, because valid already required a non-null message.
            val clickedMessage = requireNotNull(clickResponse.message)
            // saveMessage gets a session check to call; null means nothing was saved, which is
            // ignored if the session changed and otherwise fails with FailedResult(true).
            val savedMessage = repository.saveMessage(
                clickedMessage,
                identity.token,
                identity.deletionLease
            ) { isSessionCurrent(identity) }
            if (savedMessage == null) {
                if (!isSessionCurrent(identity)) return stopPending(current, true)
                clearOperation(current.link.userId, current.link.messageId, current.operationId)
                return FailedResult(true)
            }
            if (!isSessionCurrent(identity)) return stopPending(current, true)
            // A failed completion write is swallowed, because the message is already saved at this
            // point.
            runCatching {
                pendingStore.upsert(
                    current.copy(
                        link = current.link.copy(aiReply = ""),
                        status = "COMPLETE",
                        confirmed = true
                    )
                )
            }
            clearOperation(identity.account, link.messageId, capturedIdempotencyKey)
            // Emitted only after the save, so collectors see the repository's copy.
            _messageFlow.emit(savedMessage)
            return CompleteResult(savedMessage)
        }
    }

    /**
     * 利用原始 userId 为当前点击采集会话身份。
     * 会重新锁定、检查真实登录状态、账号 id 相等、token 不为空并绑定当前 auth lease。
     */
    fun captureSession(snapshotUserId: String): Identity? {
        // Login state, user id, token and generation are all read under the session monitor, so
        // the identity reflects one consistent state.
        val sessionData = synchronized(sessionManager) {
            val lease = if (sessionManager.isRealUser() && sessionManager.getUserId() == snapshotUserId
                && !sessionManager.getToken().isBlank()
            ) sessionManager.captureAuthLease() else null
            if (lease != null) {
                Identity(snapshotUserId, lease.token, environmentScopeFn(), generation.get(), lease, null)
            } else {
                null
            }
        }
        if (sessionData != null) {
            // The store lease is taken outside the monitor, so the finished identity is checked
            // once more before it is returned.
            val storeLease = repository.store?.currentSession()
            val pending = Identity(
                sessionData.account,
                sessionData.token,
                sessionData.scope,
                sessionData.epoch,
                sessionData.auth,
                storeLease
            )
            if (isSessionCurrent(pending)) return pending
        }
        return null
    }

    fun isSessionCurrent(identity: Identity): Boolean {
        synchronized(sessionManager) {
            if (!sessionManager.isCurrentAuthLease(identity.auth)) return false
            val store = repository.store
            val storeLease = identity.deletionLease
            // Without a store the deletion lease is not checked; with a store the identity must
            // hold a lease that the store still accepts.
            val matchesStoreSession = store == null || (storeLease != null && store.isSessionValid(storeLease))
            return matchesStoreSession && generation.get() == identity.epoch &&
                environmentScopeFn() == identity.scope
        }
    }

    /**
     * 对同一会话下的同一推送做单飞保护，并在会话失效时丢弃结果。
     */
    suspend fun processPushClick(link: PersonalizedPushLink, allowPushRecovery: Boolean): PersonalizedResult {
        // No matching session, a blank pushId or messageId, or a message type other than 1 all
        // return FollowupResult.
        val session = captureSession(link.userId) ?: return FollowupResult
        if (link.pushId.isBlank() || link.messageId.isBlank() || link.messageType != 1) {
            return FollowupResult
        }
        // NUL separators keep parts from running together: scope "a" with account "bc" gives a
        // different key from "ab" with "c".
        val key = session.scope + "\u0000" + session.account + "\u0000" + link.pushId
        // flightKey adds the token hash and epoch, so callers share an in-flight job only within
        // the same login and generation.
        val flightKey = key + "\u0000" + PersonalizedPushEnvironment.sha256Hex(session.token) + "\u0000" + session.epoch
        // Lookup and insert happen under one lock, so concurrent callers get the same Deferred. It
        // is created LAZY and started only after the lock is released.
        val deferred = synchronized(inFlightLock) {
            inFlightJobs[flightKey] ?: run {
                val operationId = UUID.randomUUID().toString()
                val parentJob = resetJob
                val created = scope.async(start = CoroutineStart.LAZY) {
                    parentJob?.join()
                    handleClick(link, session, key, operationId, allowPushRecovery)
                }
                inFlightJobs[flightKey] = created
                // The entry is removed only if it still holds this instance, so a newer job
                // registered under the same key stays.
                created.invokeOnCompletion {
                    synchronized(inFlightLock) {
                        if (inFlightJobs[flightKey] === created) {
                            inFlightJobs.remove(flightKey)
                        }
                    }
                }
                created
            }
        }
        deferred.start()
        val result = deferred.await()
        // A result that arrives after the session changed becomes FollowupResult.
        return if (isSessionCurrent(session)) result else FollowupResult
    }

    /**
     * Handles a stored push entry that DeepLinkDispatcher hands over: the click of its personalized
     * push link, resuming a click started before when [wasDetached].
     */
    suspend fun deliver(record: PushTicket, wasDetached: Boolean): PersonalizedResult {
        val link = record.link.personalizedPush ?: return FollowupResult
        return processPushClick(link, wasDetached)
    }

    /**
     * Returns null when no local copy exists or the session is stale. Otherwise protocolExtra is
     * parsed as JSON, or an empty object is used, and the two marker properties are added to the
     * emitted copy.
     */
    suspend fun deliverLocalMessage(identity: Identity, messageId: String): ChatMessage? {
        val localMessage = repository.findLocalMessage(identity.account, messageId)
        if (localMessage == null || !isSessionCurrent(identity)) return null
        val payload = OnboardingPayload.parseJsonObject(localMessage.protocolExtra) ?: JsonObject()
        payload.addProperty("messageScene", "personalizedPush")
        payload.addProperty("_localPersonalizedPush", true)
        val marked = localMessage.copy(protocolExtra = payload.toString())
        _messageFlow.emit(marked)
        return marked
    }

    /**
     * 仅当登记的操作 id 仍是本次操作时，移除登记并清掉对应的待展示消息。
     */
    fun clearOperation(userId: String, messageId: String, operationId: String?) {
        synchronized(stateLock) {
            val key = Pair(userId, messageId)
            // A null operation id never clears anything, and neither does an id that no longer
            // matches the registered one.
            if (operationId != null && cache[key] == operationId) {
                cache.remove(key)
                entries.value = entries.value.filterNot {
                    it.userId == userId && it.messageId == messageId
                }
            }
        }
    }

    /**
     * A failed store read returns FailedResult(false); with no eligible entries the result is
     * HandledResult.
     */
    suspend fun resumePendingClicks(): PersonalizedResult {
        val requests = try {
            pendingStore.getRequests()
        } catch (e: Exception) {
            return FailedResult(false)
        }
        var result: PersonalizedResult = HandledResult
        for (push in requests.filter { it.status == "ACTIVE" && it.attempts < 3 }) {
            val session = captureSession(push.link.userId)
            // An entry is resumed only with a current session for the same scope and token
            // fingerprint; otherwise it is marked STOPPED, and errors from that write are ignored.
            if (session != null && session.scope == push.scope &&
                PersonalizedPushEnvironment.sha256Hex(session.token) == push.sessionFingerprint
            ) {
                result = processPushClick(push.link, true)
                // The last click's result is returned, and the loop ends at the first
                // FollowupResult.
                if (result == FollowupResult) break
            } else {
                runCatching {
                    pendingStore.replaceIfSame(push, push.copy(status = "STOPPED"))
                }
            }
        }
        return result
    }

    /**
     * The STOPPED write may fail silently; the operation is still cleared, and ignored picks
     * FollowupResult over FailedResult(false).
     */
    fun stopPending(push: PendingPersonalizedPush, ignored: Boolean): PersonalizedResult {
        runCatching {
            pendingStore.upsert(push.copy(status = "STOPPED"))
        }
        clearOperation(push.link.userId, push.link.messageId, push.operationId)
        return if (ignored) FollowupResult else FailedResult(false)
    }

    companion object {
        /**
         * Codes compared with the click response's error code; a match ends the click without
         * retry.
         */
        val terminalErrorCodes: Set<String> = setOf(
            "401",
            "PUSH_CLICK_CLIENT_VERSION_UNSUPPORTED",
            "PUSH_CLICK_LOGIN_REQUIRED",
            "PUSH_CLICK_ACCOUNT_MISMATCH"
        )
    }
}
