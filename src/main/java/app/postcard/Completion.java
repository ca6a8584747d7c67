/*
 * Immutable value holding one flag for whether a completion came from a deep link. Equality and
 * hashing use only that flag, so any two instances with the same flag are interchangeable as map
 * keys.
 */
package app.postcard;

public final class Completion {
    public Completion(boolean fromDeepLink) {
        this.fromDeepLink = fromDeepLink;
    }

    @Override
    public final String toString() {
        return "Completion(fromDeepLink=" + fromDeepLink + ")";
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(fromDeepLink);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Completion)) {
            return false;
        }
        return fromDeepLink == ((Completion) other).fromDeepLink;
    }

    public final boolean fromDeepLink;
}
