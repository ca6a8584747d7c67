package com.lorvodex.longlink.callback;

import com.lorvodex.longlink.message.Result;

/**
 * Told how one long-link request ended: the server's result, or an error code (LongLinkErrorCode)
 * with its message.
 */
public interface Callback {
    void onSuccess(Result result);

    void onFailed(int code, String msg);
}
