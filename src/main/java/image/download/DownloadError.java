/*
 * Download failure kinds, each fixed at declaration as retryable or not. The five network,
 * timeout, copy and compress failures are retryable; the size, format and content rejections are
 * not.
 */
package image.download;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadError {
    NO_NETWORK(true),
    NETWORK(true),
    TIMEOUT(true),
    COPY_FAILED(true),
    COMPRESS_FAILED(true),
    TOO_LARGE(false),
    UNSUPPORTED_FORMAT(false),
    UNSAFE_CONTENT(false);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final boolean retryable;

    DownloadError(boolean retryable) {
        this.retryable = retryable;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final boolean getRetryable() {
        return this.retryable;
    }
}
