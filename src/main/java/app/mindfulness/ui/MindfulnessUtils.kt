package app.mindfulness.ui

/**
 * Small helpers of the native loading overlay: the loading percent text and the lookup of a
 * dotted path in the runtime config map.
 */
internal object MindfulnessUtils {
    /** Pads to at least two digits: 5 gives "05%", 100 gives "100%". */
    fun formatLevel(level: Int): String = String.format("%02d%%", level)

    /** Walks a dot-separated path through nested maps and returns the string found at its end. */
    fun readString(path: String, map: Map<*, *>?): String? {
        var current: Any? = map
        for (key in path.split('.')) {
            current = (current as? Map<*, *>)?.get(key) ?: return null
        }
        return current as? String
    }
}
