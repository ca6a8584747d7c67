package app.image3;

/**
 * 图片加载返回来源监听。
 */
public interface ImageOriginListener {
    /**
     * 图片加载完成。
     */
    void onImageLoaded(int requestId, String uri, String from, boolean isSVideo);
}
