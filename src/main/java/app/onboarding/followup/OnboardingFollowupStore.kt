/*
 * Keeps onboarding follow-up candidates in memory. They are read once from shared preferences at
 * construction and kept only when complete and valid, with claim tokens cleared. markDelivered
 * merges a candidate with any stored one of the same identity and persists the whole list before
 * replacing the in-memory copy. It then bumps a version counter that observers can collect.
 * loadFollowupMessages checks a candidate's messages against a DAO, which callers can obtain per
 * user through findSource, before converting them to chat messages.
 */
package app.onboarding.followup

import android.content.Context
import chat.dao.proxy.ChatMessageDaoProxy
import com.google.gson.Gson
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.music.FollowupStoreLambda
import com.soltarex.somo.feature.chat.sync.OnboardingFollowupStore.Candidate
import com.soltarex.somo.feature.home.model.OnboardingFollowupGroup
import app.home.DispatchSupplier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.db.insert.MessageDao
import app.chat.mapper.toChatMessage

class OnboardingFollowupStore(
    context: Context,
    private val messageSource: MessageDao,
    private val sessionManager: SessionManager,
) {
    // Reads the stored candidate groups ("groups" in somo_followup_candidates), which the saver
    // below writes; the R8 build had this read as ActionDispatcher case 8.
    private val dispatcher: () -> Any? = {
        context.getSharedPreferences("somo_followup_candidates", Context.MODE_PRIVATE).getString("groups", null)
    }
    /**
     * Invoked with the full candidate list as JSON; its result is cast to Boolean.
     */
    private val saver = FollowupStoreLambda(context, 4)
    private val gate = DispatchSupplier(15)
    private val gson = Gson()

    // Stored candidates are kept only when complete and their message group still validates.
    private var candidates: List<Candidate> = try {
        // orEmpty covers the null that Gson returns for a null string. Malformed JSON throws and
        // yields an empty list below.
        gson.fromJson(dispatcher() as String?, Array<Candidate?>::class.java)
            .orEmpty()
            .filterNotNull()
            .filter { candidate ->
                !candidate.environment.isNullOrBlank() &&
                    !candidate.accountId.isNullOrBlank() &&
                    try {
                        OnboardingFollowupGroup.inspect(candidate.messages) is OnboardingFollowupGroup.Result.Valid
                    } catch (error: Throwable) {
                        false
                    }
            }
            .map { it.copy(claimToken = null) }
    } catch (error: Throwable) {
        emptyList()
    }
    /**
     * Starts at 0 and rises by one per successful markDelivered.
     */
    private val version = MutableStateFlow(0L)
    val versionFlow: StateFlow<Long> = version.asStateFlow()

    fun findSource(userId: String): MessageDao? {
        // A proxy DAO resolves per user; a plain DAO serves only the signed-in user, and any other
        // id gets null.
        return when (messageSource) {
            is ChatMessageDaoProxy -> messageSource.daoForUser(userId)
            else -> if (sessionManager.getUserId() == userId) messageSource else null
        }
    }

    @Synchronized
    fun snapshotCandidates(): List<Candidate> = candidates.toList()

    @Synchronized
    fun markDelivered(candidate: Candidate): Candidate {
        val existing = candidates.firstOrNull { it.sameIdentity(candidate) }
        val delivered = candidate.copy(
            displayed = candidate.displayed || existing?.displayed == true,
            claimToken = null,
            deliveryState = when {
                // Both displayed and READY stick once stored. For example, stored displayed=true
                // with an incoming PENDING, displayed=false candidate yields displayed=true and
                // READY.
                existing?.displayed == true || existing?.deliveryState == "READY" -> "READY"
                else -> candidate.deliveryState
            },
        )
        // The entry with the same identity is dropped and the merged one appended at the end.
        val next = candidates.filterNot { it.sameIdentity(candidate) } + delivered
        // Persisting before the assignment means a failed save throws IllegalStateException and
        // leaves the list and version unchanged.
        check(saver(gson.toJson(next)) as Boolean) { "Unable to persist followup delivery" }
        candidates = next
        version.value += 1L
        return delivered
    }

    private fun Candidate.sameIdentity(other: Candidate): Boolean {
        // Message ids compare as sets, so [a, b] matches [b, a, a].
        return environment == other.environment &&
            accountId == other.accountId &&
            messageIds.toSet() == other.messageIds.toSet()
    }

    suspend fun loadFollowupMessages(
        candidate: Candidate,
        dao: MessageDao,
    ): List<*>? {
        // A group that does not validate yields null.
        val validGroup = (OnboardingFollowupGroup.inspect(candidate.messages) as? OnboardingFollowupGroup.Result.Valid)
            ?.group
            ?: return null
        val messages = validGroup.messages.map { message ->
            val messageId = requireNotNull(message.messageId)
            // Because map is inline, this return exits loadFollowupMessages itself with null.
            val entity = dao.getByChatId(messageId) ?: return null
            // The stored row must match the candidate's account and the message's client ids and
            // type, and carry messageScene "onboardingFollowup".
            val valid = entity.userId == candidate.accountId &&
                entity.clientMsgId == message.clientMsgId &&
                entity.clientSeqId == message.clientSeqId &&
                entity.messageType == message.messageType &&
                OnboardingFollowupGroup.extraObject(entity.protocolExtra)
                    ?.get("messageScene")
                    ?.takeIf { it.isJsonPrimitive }
                    ?.asString == "onboardingFollowup"
            if (!valid) return null
            entity.toChatMessage()
        }
        // The list is returned only if isCompleteGreeting accepts it; otherwise the result is
        // null.
        return messages.takeIf(::isCompleteGreeting)
    }
}
