package app.chat.pending

import app.chat.model.ContentType

/**
 * The server message ids still awaited by the polling pool, in the order they were tracked, with
 * the content type each was tracked with. Not thread-safe: the pool guards it with its mutex.
 * [maxPerRequest] is how many ids one polling request carries.
 */
class PendingIdSet(val maxPerRequest: Int) {
    private val types = LinkedHashMap<String, ContentType?>()

    /** The tracked ids, oldest first. */
    val ids: Set<String>
        get() = types.keys

    /** Tracks [id]; false when it was tracked already (its type is then kept). */
    fun track(id: String, type: ContentType?): Boolean {
        if (types.containsKey(id)) return false
        types[id] = type
        return true
    }

    /** Stops tracking [id]; false when it was not tracked. */
    fun remove(id: String): Boolean {
        if (!types.containsKey(id)) return false
        types.remove(id)
        return true
    }

    fun typeOf(id: String): ContentType? = types[id]

    /** The next batch of ids to ask the server about. */
    fun nextBatch(): List<String> = types.keys.take(maxPerRequest)
}
