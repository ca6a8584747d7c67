package com.lorvodex.download.downloader.request;

/**
 * Reason codes are plain ints from 1000 to 1015, declared out of numeric order. They are separate
 * from the Status enum and are stored through setReason.
 */
public class StatusReason {

    /** The client requested that the download be paused. */
    public static final int STATUS_PAUSED_BY_USER = 1004;

    /** This download was canceled */
    public static final int STATUS_CANCELED = 1007;

    /**
     * This download is waiting to retry.
     */
    public static final int STATUS_WAITING_TO_RETRY = 1000;

    /**
     * This download is waiting for network connectivity to proceed.
     */
    public static final int STATUS_WAITING_FOR_NETWORK = 1001;

    /**
     * This download is waiting for a Wi-Fi connection to proceed.
     */
    public static final int STATUS_QUEUED_FOR_WIFI = 1002;

    /** An unknown error occurred. */
    public static final int STATUS_UNKNOWN_ERROR = 1008;

    /** The storage device does not have enough space */
    public static final int STATUS_INSUFFICIENT_SPACE_ERROR = 1003;

    /** The file already exists */
    public static final int STATUS_FILE_ALREADY_EXISTS_ERROR = 1005;

    /**
     * A storage issue arose which doesn't fit under any other error code. Use
     * the more specific {@link #STATUS_INSUFFICIENT_SPACE_ERROR} and
     * {@link #STATUS_FILE_ALREADY_EXISTS_ERROR} when appropriate.
     */
    public static final int STATUS_FILE_ERROR = 1009;

    /** Some sort of HTTP error occurred. */
    public static final int STATUS_HTTP_DATA_ERROR = 1010;

    /** The request requested too many redirects. */
    public static final int STATUS_TOO_MANY_REDIRECTS = 1011;

    /** The download cannot be resumed. */
    public static final int STATUS_CANNOT_RESUME = 1006;

    /**
     * Codes 1012 to 1015 must stay distinct from the others, because duplicate labels in the
     * statusToString switch would not compile.
     */
    public static final int STATUS_REQUEST_RANGE_ERROR = 1012;

    public static final int STATUS_REQUEST_URL_IS_EMPTY = 1013;

    public static final int STATUS_MD5_CHECK_ERROR = 1014;

    public static final int STATUS_DOWNLOADED_BUT_NOT_EXIST = 1015;

    /**
     * Codes with no case fall back to their number: 1004 (paused by user) and 1013 to 1015 give
     * "1004", "1013" and so on. Code 1012 gives "HTTP_REQUEST_RANGE_ERROR", which differs from its
     * constant name.
     */
    public static String statusToString(int status) {
        switch (status) {
            case STATUS_WAITING_TO_RETRY:
                return "WAITING_TO_RETRY";
            case STATUS_WAITING_FOR_NETWORK:
                return "WAITING_FOR_NETWORK";
            case STATUS_QUEUED_FOR_WIFI:
                return "QUEUED_FOR_WIFI";
            case STATUS_INSUFFICIENT_SPACE_ERROR:
                return "INSUFFICIENT_SPACE_ERROR";
            case STATUS_FILE_ALREADY_EXISTS_ERROR:
                return "FILE_ALREADY_EXISTS_ERROR";
            case STATUS_CANNOT_RESUME:
                return "CANNOT_RESUME";
            case STATUS_CANCELED:
                return "CANCELED";
            case STATUS_UNKNOWN_ERROR:
                return "UNKNOWN_ERROR";
            case STATUS_FILE_ERROR:
                return "FILE_ERROR";
            case STATUS_HTTP_DATA_ERROR:
                return "HTTP_DATA_ERROR";
            case STATUS_TOO_MANY_REDIRECTS:
                return "TOO_MANY_REDIRECTS";
            case STATUS_REQUEST_RANGE_ERROR:
                return "HTTP_REQUEST_RANGE_ERROR";
            default:
                return Integer.toString(status);
        }
    }
}
