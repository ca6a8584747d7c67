package com.lorvodex.longlink.callback;

/**
 * Told when the long link's connection to the server changes.
 */
public interface ConnectionStatusListener {
    void onConnectionStatusChange(Status status);

    /**
     * The native link's connection states, by their codes 0..4.
     */
    enum Status {
        CONNECT_IDLE(0),
        CONNECTING(1),
        CONNECTED(2),
        CONNECT_FAILED(3),
        DISCONNECTED(4);

        public final int value;

        Status(int value) {
            this.value = value;
        }

        /** An unknown code counts as CONNECT_IDLE. */
        public static Status fromInt(int value) {
            for (Status status : values()) {
                if (status.value == value) return status;
            }
            return CONNECT_IDLE;
        }
    }
}
