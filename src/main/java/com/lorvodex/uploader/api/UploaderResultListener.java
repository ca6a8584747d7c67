package com.lorvodex.uploader.api;

/**
 * Callbacks of one upload task. onSuccess, onFailed and onProgress must be given; the others are
 * optional.
 */
public interface UploaderResultListener {
    default void onStart() {
    }

    default void onMultiUploaderInit(boolean isSuccess) {
    }

    default void onTokenAccessed(MixedToken mixedToken) {
    }

    void onSuccess(UploaderResult result);

    void onFailed(String errCode, String errMsg);

    void onProgress(double percent);
}
