package com.lorvodex.longlink.callback;

/**
 * Told when the long link's login (authentication on the link) changes.
 */
public interface LoginStatusListener {
    void onLoginStatusChange(Status status);

    /**
     * The native link's login states, by their codes 0..4.
     */
    enum Status {
        LOGIN_IDLE(0),
        LOGGING_IN(1),
        LOGGED_IN(2),
        LOGGING_OUT(3),
        LOGGED_OUT(4);

        public final int value;

        Status(int value) {
            this.value = value;
        }

        /** An unknown code counts as LOGIN_IDLE. */
        public static Status fromInt(int value) {
            for (Status status : values()) {
                if (status.value == value) return status;
            }
            return LOGIN_IDLE;
        }
    }
}
