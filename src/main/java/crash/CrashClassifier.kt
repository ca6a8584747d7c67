package crash

// Распознаёт известные сбои сторонних компонентов по стеку исключения.
object CrashClassifier {

    @JvmField
    @Volatile
    var checked = false

    // Возвращает тег известного сбоя или null, если исключение не распознано.
    @JvmStatic
    fun classify(throwable: Throwable): String? {
        // ClassCastException из кода Xiaomi Push: проверяются первые 30 кадров каждой причины в цепочке
        var cause: Throwable? = throwable
        while (cause != null) {
            if (cause is ClassCastException) {
                // A null stack trace counts as empty, so that cause can never match.
                val stack = cause.stackTrace ?: emptyArray()
                if (stack.take(30).any { it.className.startsWith("com.xiaomi.push.") }) return "MiPushCCE"
            }
            cause = cause.cause
        }

        // NullPointerException, брошенный прямо из ViewGroup.dispatchDetachedFromWindow
        if (throwable is NullPointerException) {
            // Only the outermost exception's topmost frame is checked, not its causes; an empty
            // stack gives no tag.
            val top = throwable.stackTrace?.firstOrNull()
            if (top != null &&
                top.className == "android.view.ViewGroup" &&
                top.methodName == "dispatchDetachedFromWindow"
            ) return "ViewGroupDetachNPE"
        }

        return null
    }
}
