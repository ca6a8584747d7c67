/*
 * On invoke, passes the stored view, loader, path, size, media and callback, with the incoming
 * Pair, to XhsMediaThumbnailLoader.applyDecodedBitmap and returns its result.
 * ThumbnailErrorHandler holds the same loader, media, path, view and callback, but not size, and
 * routes a Throwable instead.
 */
package com.soltarex.somo.basework.common.album.loader.thumbnail;

import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

/**
 * Holds one thumbnail request until its decode result arrives. invoke expects a Pair; any other
 * argument fails the cast.
 */
public final class ThumbnailLoadInvoker implements Function1 {

    public final SimpleDraweeView imageView;
    public final boolean isVideo;
    public final XhsMediaThumbnailLoader loader;
    public final String path;
    /**
     * Only this class carries size, and it reaches applyDecodedBitmap unchanged.
     */
    public final long size;
    public final Media media;
    public final n5.ChatLauncherCallback callback;

    public ThumbnailLoadInvoker(SimpleDraweeView imageView, boolean isVideo, XhsMediaThumbnailLoader loader,
                         String path, long size, Media media, n5.ChatLauncherCallback callback) {
        this.imageView = imageView;
        this.isVideo = isVideo;
        this.loader = loader;
        this.path = path;
        this.size = size;
        this.media = media;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        return XhsMediaThumbnailLoader.applyDecodedBitmap(
                imageView, isVideo, loader, path, size, media, callback,
                (Pair) p1
        );
    }
}
