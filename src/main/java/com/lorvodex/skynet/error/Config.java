package com.lorvodex.skynet.error;

/**
 * Which error toasts a failed call may show: HTTP errors, network errors, server (business)
 * errors. All on by default; {@link #setConfigWithMode(int)} applies a ToastControl mode.
 */
public class Config {

    /** Mode 0: all toasts. */
    public static final int MODE_ALL = 0;
    /** Mode 1: no toast at all. */
    public static final int MODE_NONE = 1;
    /** Mode 2: no server-error toast. */
    public static final int MODE_NO_SERVER_ERROR = 2;
    /** Mode 3: no network-error toast. */
    public static final int MODE_NO_NET_ERROR = 3;
    /** Mode 4: no HTTP-error toast. */
    public static final int MODE_NO_HTTP_ERROR = 4;

    private boolean httpErrorToastEnable = true;
    private boolean netErrorToastEnable = true;
    private boolean serverErrorToastEnable = true;

    public boolean getHttpErrorToastEnable() {
        return httpErrorToastEnable;
    }

    public void setHttpErrorToastEnable(boolean enable) {
        this.httpErrorToastEnable = enable;
    }

    public boolean getNetErrorToastEnable() {
        return netErrorToastEnable;
    }

    public void setNetErrorToastEnable(boolean enable) {
        this.netErrorToastEnable = enable;
    }

    public boolean getServerErrorToastEnable() {
        return serverErrorToastEnable;
    }

    public void setServerErrorToastEnable(boolean enable) {
        this.serverErrorToastEnable = enable;
    }

    public void setConfigWithMode(int mode) {
        switch (mode) {
            case MODE_NONE:
                httpErrorToastEnable = false;
                netErrorToastEnable = false;
                serverErrorToastEnable = false;
                break;
            case MODE_NO_SERVER_ERROR:
                serverErrorToastEnable = false;
                break;
            case MODE_NO_NET_ERROR:
                netErrorToastEnable = false;
                break;
            case MODE_NO_HTTP_ERROR:
                httpErrorToastEnable = false;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "Config(http=" + httpErrorToastEnable + ", net=" + netErrorToastEnable + ", server=" + serverErrorToastEnable + ")";
    }
}
