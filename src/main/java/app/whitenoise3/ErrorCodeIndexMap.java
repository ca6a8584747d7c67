/*
 * Builds two lookup tables at class load that turn an enum constant's ordinal into a small case
 * number: one for the seventeen listed ErrorType constants and one for the four SyncAction
 * constants. Code switching on these enums can index a table by ordinal() and branch on the
 * number, with 0 meaning no listed case.
 */
package app.whitenoise3;

import whitenoise.api.ErrorType;

public abstract class ErrorCodeIndexMap {
    /**
     * Indexed by ErrorType ordinal; the listed constants hold 1 to 17 in the order set below, and
     * every other slot stays 0.
     */
    public static final int[] $SwitchMap$remote$ErrorType;
    /**
     * Indexed by SyncAction ordinal, holding 1 to 4.
     */
    public static final int[] $SwitchMap$whitenoise$SyncAction;

    static {
        // Sized by values().length so every ordinal of the enum loaded at run time is a valid
        // index.
        int[] errorTypes = new int[ErrorType.values().length];
        try {
            // Each store sits in its own try so that, if a constant is missing at run time, the
            // NoSuchFieldError is swallowed, that slot stays 0 and the rest of the table still
            // fills.
            errorTypes[ErrorType.OFFLINE_WINDOW_EXPIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.OFFLINE_EVENT_INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.RECOVERY_PAYLOAD_INVALID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.TOKEN_INVALID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.TOKEN_MISMATCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.ACTIVE_TOKEN_INVALID.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.DEVICE_MISMATCH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.CLOCK_INVALID.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.CLIENT_CLOCK_CHANGED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.CLIENT_PLAYED_MS_ROLLBACK.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.CLIENT_MONOTONIC_MS_ROLLBACK.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.SESSION_MISMATCH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.EXPERIENCE_REPLACED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.EXPERIENCE_EXPIRED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.PERMISSION_DENIED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.SCENE_NOT_PLAYABLE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[ErrorType.RECOVERY_WINDOW_EXPIRED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$remote$ErrorType = errorTypes;
        int[] syncActions = new int[SyncAction.values().length];
        try {
            // Numbers follow this listing, not declaration order: DROP_STALE, ordinal 1, gets 1,
            // while MERGE, ordinal 0, gets 4 at index 0.
            syncActions[SyncAction.DROP_STALE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            syncActions[SyncAction.DROP_NO_DATA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            syncActions[SyncAction.PROTOCOL_VIOLATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            syncActions[SyncAction.MERGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$whitenoise$SyncAction = syncActions;
    }
}
