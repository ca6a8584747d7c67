/*
 * Fans one image-origin event out to several ImageOriginListener instances in list order. The list
 * is copied from the varargs at construction and stays public; ImageRequestState removes entries
 * from it while holding this object's lock, the same lock onImageLoaded holds while dispatching.
 */
package app.image.listeners;

import java.util.ArrayList;
import java.util.Collections;

import util.ViewExtensions;

public final class ForwardingImageListener implements ImageOriginListener {
    public final ArrayList listeners;

    public ForwardingImageListener(ImageOriginListener... listeners) {
        int size = listeners.length;
        ArrayList list = new ArrayList(size);
        this.listeners = list;
        Collections.addAll(list, listeners);
    }

    @Override
    public final synchronized void onImageLoaded(int imageOrigin, String id, String imageInfo, boolean successful) {
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            ImageOriginListener listener = (ImageOriginListener) this.listeners.get(i);
            if (listener != null) {
                try {
                    listener.onImageLoaded(imageOrigin, id, imageInfo, successful);
                } catch (Exception e) {
                    ViewExtensions.log(6, "ForwardingImageOriginListener", "InternalListener exception in onImageLoaded", e);
                }
            }
        }
    }
}
