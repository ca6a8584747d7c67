/*
 * Serializes nickname submission for each user. A session snapshot (user id plus token) is taken,
 * a per-user mutex is locked, and a stored pending request is loaded or created before the API
 * call. Each attempt records its retry time before calling the server. A confirmed nickname is
 * copied into the session only when nothing else has changed it locally. The pending record stays
 * until the history status or persisted conversation records allow its removal. Every step
 * re-checks the session and throws CancellationException if the logged-in identity has changed,
 * and markNicknameSaved flags profile saves so that a later response does not overwrite them.
 */
package app.auth

import base.BaseViewModel2
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.onboarding.NicknameHistoryPersister
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.core.network.ApiException
import com.soltarex.somo.feature.login.data.dto.SetNicknameResponse
import com.soltarex.somo.feature.login.data.repository.PendingNicknameRequest
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import authapi.AuthApi

class NicknameOnboardingManager(
    val applicationScope: AuthApi,
    val sessionManager: SessionManager,
    val pendingStore: PendingNicknameStore,
    val historyPersister: NicknameHistoryPersister
) : BaseViewModel2() {
    /**
     * Mutexes keyed by user id and created lazily by getOrPut; syncPendingNickname and setNickname
     * both take this lock, so two submissions for the same user never run at once.
     */
    val keyedMutexes = ConcurrentHashMap<String, Mutex>()
    /**
     * Users passed to markNicknameSaved; a later successful submission leaves their local nickname
     * untouched.
     */
    val nicknameSavedUsers = ConcurrentHashMap.newKeySet<String>()

    /**
     * Locking sessionManager reads id and token as one consistent pair; a blank value in either
     * means nobody is logged in, so null is returned.
     */
    fun getSession(): OnboardingSession? = synchronized(sessionManager) {
        val userId = sessionManager.getUserId()
        val token = sessionManager.getToken()
        if (userId.isBlank() || token.isBlank()) null else OnboardingSession(userId, token)
    }

    /**
     * Callers run this inside synchronized(sessionManager). The CancellationException it throws is
     * rethrown by every catch block below instead of being turned into an error Result.
     */
    fun checkSession(session: OnboardingSession) {
        if (sessionManager.getUserId() != session.userId || sessionManager.getToken() != session.token) {
            throw CancellationException("Nickname session changed")
        }
    }

    fun checkSessionSynchronized(session: OnboardingSession) {
        synchronized(sessionManager) {
            checkSession(session)
        }
    }

    /**
     * Resumes a stored request; a missing session, a missing record or a failed lookup all return
     * without doing anything.
     */
    suspend fun syncPendingNickname() {
        val session = getSession() ?: return
        keyedMutexes.getOrPut(session.userId) { Mutex() }.withLock {
            checkSessionSynchronized(session)
            val pending = try {
                pendingStore.findPending(session.userId) ?: return
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                return
            }
            // Example: nextRetryAtMs 60000 ms ahead gives delayMs 60000, so the request is
            // skipped; 10000 ms in the past gives -10000, so it is submitted now. More than 300000
            // ms ahead also submits.
            val delayMs = pending.nextRetryAtMs - System.currentTimeMillis()
            // A retry already scheduled within the backoff window is left alone.
            if (delayMs !in 1..300000L) submitNickname(session, pending)
        }
    }

    /**
     * When a pending request already exists it is resubmitted as stored, with its own nickname and
     * requestId; the nickname argument only seeds a new request.
     */
    suspend fun setNickname(nickname: String): Result<String> {
        val session = getSession() ?: return Result.Error(Exception("请先登录后再设置昵称"))
        return keyedMutexes.getOrPut(session.userId) { Mutex() }.withLock {
            checkSessionSynchronized(session)
            val pending = try {
                pendingStore.findPending(session.userId) ?: run {
                    PendingNicknameRequest(
                        session.userId,
                        UUID.randomUUID().toString(),
                        nickname,
                        localNicknameBaseline = synchronized(sessionManager) {
                            checkSession(session)
                            sessionManager.getNickname()
                        }
                    ).also { pendingStore.savePending(it) }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                return Result.Error(Exception("昵称提交记录暂不可用，请稍后重试"))
            }
            submitNickname(session, pending)
        }
    }

    suspend fun submitNickname(session: OnboardingSession, pending: PendingNicknameRequest): Result<String> {
        // The backoff uses the attempt count before incrementing: 0 gives 30 s, 1 gives 60 s, 2
        // gives 120 s, 3 gives 240 s, and 4 or more gives 480 s, capped to 300 s; attempts stop
        // growing at 10.
        var current = pending.copy(
            attempts = (pending.attempts + 1).coerceAtMost(10),
            nextRetryAtMs = System.currentTimeMillis() + (30000L shl pending.attempts.coerceIn(0, 4))
                .coerceAtMost(300000L)
        )
        // Nickname confirmed by the server in this attempt; returned instead of an error if a later step fails.
        var resolvedNickname: String? = null
        try {
            // Saved before the call, so the new attempt count and retry time are on record even if
            // the call is cancelled or fails.
            pendingStore.savePending(current)
            checkSessionSynchronized(session)
            val response: SetNicknameResponse? = executeApi {
                // requestId is unchanged across retries of one pending request.
                applicationScope.setNickname(session.token, current.nickname, NICKNAME_SOURCE_ONBOARDING, current.requestId)
            }
            coroutineContext.ensureActive()
            checkSessionSynchronized(session)
            // saved, history and convRecords only feed the log line.
            val saved = response?.isModify == true
            val history = response?.nicknameHistoryStatus?.takeIf {
                it in listOf("READY", "PENDING", "NONE")
            } ?: "LEGACY_OR_UNKNOWN"
            val convRecords = response?.conversations?.size() ?: 0
            SomoLog.i("OnboardingNickname", "Nickname response: saved=$saved, history=$history, records=$convRecords")
            // An explicit isModify false with nothing confirmed earlier drops the record; a null
            // response keeps it for retry. A nickname confirmed in an earlier attempt is still
            // returned as success.
            if (response == null || response.isModify != true) {
                if (response?.isModify == false && current.savedNickname == null) {
                    pendingStore.removeIfMatch(current)
                }
                return current.savedNickname?.let { Result.Success(it) }
                    ?: Result.Error(Exception("昵称设置未生效，请稍后重试"))
            }
            // Fallback order: the server's non-blank savedNickname, then a nickname confirmed
            // earlier, then the requested one.
            val resolved = response.savedNickname?.takeUnless { it.isBlank() } ?: current.savedNickname ?: current.nickname
            resolvedNickname = resolved
            current = synchronized(sessionManager) {
                checkSession(session)
                // Re-reads the store to pick up profileChanged set by markNicknameSaved during the
                // call; a record with another requestId is ignored.
                val latest = pendingStore.findPending(session.userId)?.takeIf { it.requestId == current.requestId }
                    ?: current
                // A null baseline never matches, so the local nickname is then never overwritten.
                val baselineMatches = current.localNicknameBaseline != null &&
                    sessionManager.getNickname() == current.localNicknameBaseline
                if (
                    current.savedNickname == null &&
                        !latest.profileChanged &&
                        session.userId !in nicknameSavedUsers &&
                        baselineMatches
                ) {
                    sessionManager.setNickname(resolved)
                }
                current.copy(
                    savedNickname = resolved,
                    profileChanged = latest.profileChanged
                )
            }
            try {
                pendingStore.savePending(current)
                // null, "" and "NONE" remove the record. "READY" removes it only after non-empty
                // conversations are persisted. "PENDING" and other values keep it, so
                // syncPendingNickname later resends the same requestId.
                when (response.nicknameHistoryStatus) {
                    null -> pendingStore.removeIfMatch(current)
                    "", "NONE" -> pendingStore.removeIfMatch(current)
                    "READY" -> response.conversations?.takeIf { it.size() > 0 }?.let { records ->
                        val persisted = historyPersister.persist(session.userId, session.token, records.toString())
                        if (persisted) {
                            checkSessionSynchronized(session)
                            pendingStore.removeIfMatch(current)
                        }
                    }
                }
            } catch (e: Exception) {
                // The nickname is already confirmed here, so history failures are only logged and
                // success is still returned.
                if (e is CancellationException) throw e
                SomoLog.w("OnboardingNickname", "Nickname saved; history recovery remains pending")
            }
            checkSessionSynchronized(session)
            return Result.Success(resolved)
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            checkSessionSynchronized(session)
            // For codes 509 and 50018, when no nickname was ever confirmed, the record is dropped
            // so it is not retried; a cleanup failure is only logged.
            if (resolvedNickname == null && current.savedNickname == null && (e.code == 509 || e.code == 50018)) {
                try {
                    pendingStore.removeIfMatch(current)
                } catch (cleanupError: Exception) {
                    SomoLog.w("OnboardingNickname", "Nickname rejection snapshot cleanup pending")
                }
            }
            // A confirmed nickname outranks the API error.
            val fallback = resolvedNickname ?: current.savedNickname
            if (fallback != null) return Result.Success(fallback)
            val message = if (e.code == 50028) {
                "正在恢复首次提交的昵称，请稍后重试"
            } else {
                e.message?.takeUnless { it.isBlank() } ?: "设置昵称失败，请稍后重试"
            }
            return Result.Error(Exception(message))
        } catch (e: Exception) {
            // Any other failure leaves the pending record in place for a later sync.
            checkSessionSynchronized(session)
            val fallback = resolvedNickname ?: current.savedNickname
            return if (fallback != null) Result.Success(fallback) else Result.Error(Exception("设置昵称失败，请稍后重试"))
        }
    }

    fun markNicknameSaved(userId: String) {
        synchronized(sessionManager) {
            // Throws IllegalStateException if a different user is logged in.
            check(sessionManager.getUserId() == userId)
            nicknameSavedUsers += userId
            try {
                pendingStore.findPending(userId)?.let {
                    // profileChanged is stored in the record so a later submission sees it through
                    // the re-read in submitNickname; if saving fails, only the in-memory set
                    // carries the marker.
                    pendingStore.savePending(it.copy(profileChanged = true))
                }
            } catch (e: Exception) {
                SomoLog.w("OnboardingNickname", "Profile saved; nickname-history marker persistence pending")
            }
        }
    }

    companion object {
        /** source of a nickname set in the registration step. */
        const val NICKNAME_SOURCE_ONBOARDING = "onboarding"
    }
}
