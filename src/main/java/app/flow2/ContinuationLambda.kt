package app.flow2

import android.content.Context
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest
import com.soltarex.somo.feature.whitenoise.ui.ToastStateResolver
import app.chat.deletion.BubbleDeletionRepository
import app.chat.deletion.DeletionLease
import kotlinx.coroutines.flow.FlowCollector
import mindfulness.MindfulnessOverlayHost
import app.whitenoise3.AssetCache

/**
 * target is the captured receiver or lambda. Each method casts it to the type its variant expects,
 * so a mismatched target fails with ClassCastException only when that method runs.
 */
class ContinuationLambda(val target: Any?) {

    // variant 0 — single argument: `it ->`
    suspend fun runSingle(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit((target as suspend (Any?) -> Any?)(value))
    }

    // variant 2 — two arguments: `a, b ->`
    suspend fun runPair(collector: FlowCollector<Any?>, args: Array<Any?>) {
        // args must hold at least two elements; any beyond the second are ignored.
        collector.emit((target as suspend (Any?, Any?) -> Any?)(args[0], args[1]))
    }

    // variant 1 — three arguments: `a, b, c ->`
    suspend fun runTriple(collector: FlowCollector<Any?>, args: Array<Any?>) {
        val block = target as ToastStateResolver
        collector.emit(block(args[0], args[1], args[2]))
    }

    // variant 3 — syncs a pending deletion, otherwise deletes the captured ids
    suspend fun runTransaction(
        repo: BubbleDeletionRepository,
        lease: DeletionLease,
    ): Any? {
        val early = repo.runInTransaction(lease)
        // A pending deletion found by the transaction wins: it is synced with deepClean and the
        // captured ids are not deleted in this call.
        val result = if (early.pending != null) {
            repo.syncPendingDeletion(lease, deepClean = true)
        } else {
            repo.deleteMessages(lease, target as List<Any?>)
        }
        return result
    }

    // variant 4 — submits the selected wish of the request
    suspend fun submitWish(
        request: MindfulnessWishRequest,
        block: () -> Any?,
    ): Any? =
        (target as MindfulnessOverlayHost).hostOptions.submitWish(
            sessionId = request.sessionId,
            wishText = request.selectedWishText,
            block = block,
        )

    // variant 5 — ensures the requested assets with the captured context
    suspend fun ensureAssets(requests: List<Any?>, cacheDirName: String?) {
        // target must be a Context here.
        AssetCache.ensureAll(target as Context, requests, cacheDirName)
    }
}
