/*
 * Stand-in for okhttp3.xhs.RequestTag of the maker's OkHttp fork (not served by any registry):
 * the per-request tag that carries a request's own timeout. Only the member the app uses.
 */
package okhttp3.xhs;

public interface RequestTag {
    /** The request's timeout in ms; a negative value means "use the client's". */
    int getRequestTimeoutMs();
}
