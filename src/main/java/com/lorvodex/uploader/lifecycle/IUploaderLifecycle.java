/*
 * Listener that UploaderLifecycleManager notifies when an upload tagged with a trace id starts and
 * finishes.
 */
package com.lorvodex.uploader.lifecycle;

import com.lorvodex.uploader.api.MixedToken;

/**
 * 上传生命周期
 */
public interface IUploaderLifecycle {

    void onStart(MixedToken token, String traceId);

    void onFinish(MixedToken token, String traceId, boolean success, long fileLength, long duration, boolean isCancel);
}
