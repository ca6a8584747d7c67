/*
 * Immutable value describing one load: a numeric request id, an account id and a deep-link flag.
 * equals and hashCode cover all three fields, and a null accountId makes both throw
 * NullPointerException.
 */
package app.postcard;

public final class LoadRequest {
    public LoadRequest(long requestId, String accountId, boolean fromDeepLink) {
        this.requestId = requestId;
        this.accountId = accountId;
        this.fromDeepLink = fromDeepLink;
    }

    @Override
    public final String toString() {
        return "LoadRequest(id=" + requestId + ", accountId=" + accountId + ", fromDeepLink=" + fromDeepLink + ")";
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so id 5 hashes to 5 before
        // accountId is mixed in.
        var result = Long.hashCode(requestId);
        result = result * 31 + accountId.hashCode();
        return result * 31 + Boolean.hashCode(fromDeepLink);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadRequest)) {
            return false;
        }
        // The cheap primitive comparison runs before the String equals.
        if (requestId != ((LoadRequest) other).requestId) {
            return false;
        }
        return accountId.equals(((LoadRequest) other).accountId) && fromDeepLink == ((LoadRequest) other).fromDeepLink;
    }

    public final long requestId;

    public final String accountId;

    public final boolean fromDeepLink;
}
