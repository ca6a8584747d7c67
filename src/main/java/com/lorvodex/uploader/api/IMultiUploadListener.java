package com.lorvodex.uploader.api;

/**
 * Callbacks of a multipart upload: init, each part, the final merge.
 */
public interface IMultiUploadListener {
    void onInitSuccess();

    void onInitFailed(String errorCode, String errorMsg);

    void onPartSuccess(int partNum, String etag);

    void onSuccess(UploaderResult uploaderResult);

    void onFailed(int partNum, String errCode, String errMsg);
}
