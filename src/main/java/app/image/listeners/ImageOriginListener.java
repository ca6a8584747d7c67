/*
 * Callback receiving an image's origin code, id, info string and success flag.
 */
package app.image.listeners;

public interface ImageOriginListener {
    void onImageLoaded(int imageOrigin, String id, String imageInfo, boolean successful);
}
