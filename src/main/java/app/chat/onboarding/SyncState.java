/*
 * Mutable record of a retry count, a SyncPayload, and start and end times held as nullable Long
 * values.
 */
package app.chat.onboarding;

import sync.SyncPayload;

public final class SyncState {
    public int retryCount;
    public Long startTime;
    public SyncPayload payload;
    public Long endTime;
}
