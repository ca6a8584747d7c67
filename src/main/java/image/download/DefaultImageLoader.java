/*
 * A singleton DownloadState subclass that adds no fields or methods.
 */
package image.download;

public final class DefaultImageLoader extends DownloadState {
    public static final DefaultImageLoader INSTANCE = new DefaultImageLoader();
}
