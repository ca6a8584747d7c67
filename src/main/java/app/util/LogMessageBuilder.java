package app.util;

import java.util.Iterator;

/**
 * Small string helpers for messages, and the errors thrown when a Room callback list that should
 * be empty is not.
 */
public final class LogMessageBuilder {

    private LogMessageBuilder() {
    }

    private static IllegalStateException unexpected(Iterator<?> iterator) {
        Object next = iterator.next();
        return new IllegalStateException("Unexpected callback registered: " + next);
    }

    /** For a Room database callback list that must be empty: names the first entry. */
    public static RuntimeException buildException(Iterator<?> iterator) {
        return unexpected(iterator);
    }

    public static RuntimeException buildError(Iterator<?> iterator) {
        return unexpected(iterator);
    }

    public static RuntimeException createError(Iterator<?> iterator) {
        return unexpected(iterator);
    }

    public static RuntimeException nextElementError(Iterator<?> iterator) {
        return unexpected(iterator);
    }

    /** The parts joined as text, in order. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            sb.append(p);
        }
        return sb.toString();
    }

    public static String buildMessage(String prefix, Object value) {
        return prefix + value;
    }

    public static String join(Object first, String separator, Object second) {
        return String.valueOf(first) + separator + second;
    }

    public static String joinWith(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String wrap(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
