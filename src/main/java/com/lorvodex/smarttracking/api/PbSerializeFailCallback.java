package com.lorvodex.smarttracking.api;

/**
 * Implementations receive the Throwable raised when serialization fails.
 */
public interface PbSerializeFailCallback {

    /**
     * 序列化失败的回调
     *
     * @param throwable 异常
     */
    void onPbSerializeFail(Throwable throwable);
}
