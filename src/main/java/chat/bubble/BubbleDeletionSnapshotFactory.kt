/*
 * Converts bubble deletion snapshots between message extra JSON and BubbleDeletionSnapshot, and
 * checks deletion batches against their ACKs. create parses an extra, and toSnapshot reads the
 * snapshot object using indices and asSegmentIndex. encodeSnapshot writes the same shape back with
 * sorted indices. normalizeTargets validates and canonicalises an outgoing batch, and matches
 * checks a server ACK against it. All protocol violations go through fail as
 * BubbleDeletionProtocolException.
 */
package chat.bubble

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteAckTarget
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTarget
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTargetType
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionProtocolException
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot

/**
 * Reads and writes bubble deletion snapshots. In a message's extra JSON the snapshot sits under
 * "bubbleDeletion" as {"queryIndices":[..],"replyIndices":[..],"componentDeleted":bool}; the same
 * object is what a deletion fact row stores in snapshotJson.
 */
object BubbleDeletionSnapshotFactory {
    const val EXTRA_KEY = "bubbleDeletion"

    /**
     * The snapshot carried by a message's extra, or null when there is none. A malformed snapshot
     * throws when [strict], otherwise it counts as absent.
     */
    @JvmStatic
    fun create(extra: String?, strict: Boolean): BubbleDeletionSnapshot? {
        // Null or blank extras are treated as having no snapshot, without any parsing.
        if (extra.isNullOrBlank()) return null
        return try {
            val root = JsonParser.parseString(extra)
            // A non-object root means no snapshot, even in strict mode.
            if (!root.isJsonObject) return null
            val element = root.asJsonObject[EXTRA_KEY] ?: return null
            // An explicit JSON null under the key counts the same as a missing key.
            if (element.isJsonNull) null else toSnapshot(element)
        } catch (e: BubbleDeletionProtocolException) {
            // A protocol exception thrown by toSnapshot is rethrown only in strict mode.
            if (strict) throw e else null
        } catch (e: RuntimeException) {
            // Any other parse failure (Gson syntax errors are RuntimeExceptions) becomes a
            // protocol exception in strict mode.
            if (strict) fail("Invalid deletion extra") else null
        }
    }

    @JvmStatic
    fun snapshotFromExtra(extra: String?, strict: Boolean): BubbleDeletionSnapshot? = create(extra, strict)

    @JvmStatic
    fun parseSnapshot(extra: String?, strict: Boolean): BubbleDeletionSnapshot? = create(extra, strict)

    @JvmStatic
    fun parseSnapshotJson(json: String): JsonElement = try {
        JsonParser.parseString(json)
    } catch (e: RuntimeException) {
        // Malformed JSON is reported as a protocol exception, not as Gson's own exception.
        fail("Invalid snapshot JSON")
    }

    @JvmStatic
    fun toSnapshot(element: JsonElement): BubbleDeletionSnapshot {
        val obj = element.takeIf { it.isJsonObject }?.asJsonObject ?: fail("Snapshot must be an object")
        val component = obj["componentDeleted"]
        return BubbleDeletionSnapshot(
            queryIndices = indices(obj["queryIndices"]),
            replyIndices = indices(obj["replyIndices"]),
            componentDeleted = when {
                // A missing componentDeleted reads as false.
                component == null || component.isJsonNull -> false
                // Only a real JSON boolean is accepted. The string "true" fails.
                component.isJsonPrimitive && component.asJsonPrimitive.isBoolean -> component.asBoolean
                else -> fail("componentDeleted must be boolean")
            }
        )
    }

    @JvmStatic
    fun encodeSnapshot(snapshot: BubbleDeletionSnapshot): String {
        val obj = JsonObject()
        // Sorting makes equal sets encode to identical strings. For example, {3,1} is written as
        // [1,3].
        obj.add("queryIndices", JsonArray().apply { snapshot.queryIndices.sorted().forEach { add(it) } })
        obj.add("replyIndices", JsonArray().apply { snapshot.replyIndices.sorted().forEach { add(it) } })
        obj.addProperty("componentDeleted", snapshot.componentDeleted)
        return obj.toString()
    }

    /**
     * Checks every target and drops repeats of one key, keeping the first; the result is sorted by
     * message, type and segment so that two equal batches compare equal.
     */
    @JvmStatic
    fun normalizeTargets(targets: List<BubbleDeleteTarget>): List<BubbleDeleteTarget> {
        // An empty batch is an error, not a no-op.
        if (targets.isEmpty()) fail("Empty deletion batch")
        val byKey = LinkedHashMap<Any, BubbleDeleteTarget>()
        for (target in targets) {
            if (target.messageId.isBlank()) fail("Missing source identity")
            if (target.segmentIndex < 0) fail("Negative segment index")
            if (target.targetType == BubbleDeleteTargetType.COMPONENT && target.segmentIndex != 0) {
                fail("Component target must use segment 0")
            }
            // getOrPut keeps the first target for each key, so later duplicates are ignored.
            byKey.getOrPut(target.key) { target }
        }
        return byKey.values.sortedWith(
            compareBy<BubbleDeleteTarget>({ it.messageId }, { it.targetType.ordinal }, { it.segmentIndex })
        )
    }

    /** True when the ACK confirms exactly the batch: every target deleted, nothing more. */
    @JvmStatic
    fun matches(targets: List<BubbleDeleteTarget>, acks: List<BubbleDeleteAckTarget>): Boolean {
        // Equal sizes, together with the seen-set check below, mean each target is matched by
        // exactly one ACK.
        if (targets.size != acks.size) return false
        val expected = targets.associateBy { it.key }
        val seen = HashSet<Any>()
        for (ack in acks) {
            // deleted must be exactly true. Null or false rejects the whole ACK.
            if (ack.deleted != true) return false
            val messageId = ack.messageId ?: return false
            val type = ack.targetType ?: return false
            // A missing ACK segment index is looked up as segment 0.
            val target = expected[com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteKey(messageId, type, ack.segmentIndex ?: 0)]
                ?: return false
            if (!seen.add(target.key)) return false
            // Digests are compared only when both sides carry one.
            if (target.textDigest != null && ack.textDigest != null && target.textDigest != ack.textDigest) return false
        }
        return true
    }

    @JvmStatic
    fun asStringOrNull(element: JsonElement?): String? =
        element?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString

    /** A missing segment index means 0; anything but a non-negative integer is rejected. */
    @JvmStatic
    fun asSegmentIndex(element: JsonElement?): Int {
        if (element == null || element.isJsonNull) return 0
        val primitive = element.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
            ?.takeIf { it.isNumber } ?: fail("Invalid ACK segment index")
        // Reading the number as a double lets 2.0 pass as 2, while 2.5, -1 and values above
        // Int.MAX_VALUE fail.
        val value = primitive.asDouble
        if (value < 0 || value != Math.floor(value) || value > Int.MAX_VALUE) fail("Invalid ACK segment index")
        return value.toInt()
    }

    @JvmStatic
    fun fail(message: String): Nothing = throw BubbleDeletionProtocolException(message)

    private fun indices(element: JsonElement?): Set<Int> {
        if (element == null || element.isJsonNull) return emptySet()
        val array = element.takeIf { it.isJsonArray }?.asJsonArray ?: fail("Indices must be an array")
        // Duplicates collapse in the set. For example, [2,1,2] becomes {2,1}, keeping first-seen
        // order.
        return array.mapTo(LinkedHashSet()) { asSegmentIndex(it) }
    }
}
