/*
 * Serves two unrelated callbacks through three untyped fields, and their meaning depends on which
 * interface method runs. subscribe treats them as a ChatLauncherCallback, an
 * XhsMediaThumbnailLoader and a Uri, and lets fetchThumbBitmap feed the Rx emitter.
 * onConnectionSucceed treats them as an OppoBurst, a Context and an InitCallBackListener, and
 * calls OppoBurst.postInit.
 */
package com.soltarex.somo.basework.common.album.loader.thumbnail;

import android.content.Context;
import android.net.Uri;

import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;
import com.lorvodex.rocketboost.optimize.callback.InitCallBackListener;
import com.lorvodex.rocketboost.optimize.cpuboost.cpusoc.OppoBurst;

import io.reactivex.ObservableOnSubscribe;

import io.reactivex.ObservableEmitter;

public final class ThumbnailResultListener implements ObservableOnSubscribe, OnConnectionSucceedListener {
    /**
     * The names target, loader and uri fit only the subscribe path; an instance built for one path
     * throws ClassCastException if the other method is called.
     */
    public final Object target;
    public final Object loader;
    public final Object uri;

    public ThumbnailResultListener(Object callback, Object response, Object param) {
        this.target = callback;
        this.loader = response;
        this.uri = param;
    }

    @Override
    public void subscribe(ObservableEmitter lambda) {
        XhsMediaThumbnailLoader.fetchThumbBitmap(
                (n5.ChatLauncherCallback) this.target,
                (XhsMediaThumbnailLoader) this.loader,
                (Uri) this.uri,
                lambda
        );
    }

    @Override
    public void onConnectionSucceed() {
        OppoBurst.postInit(
                (OppoBurst) this.target,
                (Context) this.loader,
                (InitCallBackListener) this.uri
        );
    }
}
