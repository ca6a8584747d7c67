/*
 * Adapts two static UploaderFlow steps to one ValueMapper, choosing the step by the id fixed at
 * construction and passing along the shared token config.
 */
package com.lorvodex.uploader.api.internal;

import functions.ValueMapper;

import com.lorvodex.uploader.api.RequestTokenConfig;

public final class UploaderFlowMapper implements ValueMapper {
    public final int id;

    public final RequestTokenConfig config;

    public UploaderFlowMapper(RequestTokenConfig config, int id) {
        this.id = id;
        this.config = config;
    }

    @Override
    public final Object apply(Object param) {
        // Id 0 treats the input as an Observable for retryTokenRequests; any other id expects a
        // ThrowableWrapper, and an input of the wrong type fails with ClassCastException.
        switch (id) {
            case 0:
                return UploaderFlow.retryTokenRequests(config, (io.reactivex.Observable) param);
            default:
                return UploaderFlow.resolveRetryDelay(config, (UploaderFlow.ThrowableWrapper) param);
        }
    }
}
