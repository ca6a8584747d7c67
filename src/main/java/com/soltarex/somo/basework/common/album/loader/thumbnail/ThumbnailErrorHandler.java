/*
 * Keeps every argument of one thumbnail load so that, when the load fails, invoke can hand them
 * with the failure to XhsMediaThumbnailLoader.handleThumbError and return its result. The fields
 * are set once in the constructor, so each instance serves exactly one request.
 */
package com.soltarex.somo.basework.common.album.loader.thumbnail;

import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.jvm.functions.Function1;

public final class ThumbnailErrorHandler
implements Function1 {

    public final XhsMediaThumbnailLoader loader;
    public final Media media;
    public final String path;
    public final SimpleDraweeView imageView;
    public final n5.ChatLauncherCallback callback;
    public final boolean isVideo;

    public ThumbnailErrorHandler(XhsMediaThumbnailLoader loader, Media media, String path,
                          SimpleDraweeView imageView, n5.ChatLauncherCallback callback,
                          boolean isVideo) {
        this.loader = loader;
        this.media = media;
        this.path = path;
        this.imageView = imageView;
        this.callback = callback;
        this.isVideo = isVideo;
    }

    @Override
    public final Object invoke(Object p1) {
        return XhsMediaThumbnailLoader.handleThumbError(
                loader, media, path, imageView, callback, isVideo,
                (Throwable) p1
        );
    }
}
