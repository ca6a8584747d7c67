/*
 * Mutable per-request record; state starts at -1, the value reset restores.
 */
package app.image.listeners;

import com.facebook.imagepipeline.image.ImageInfo;

public final class ListenerSlot {
    public Object payload;
    public ImageInfo imageInfo;
    public int state = -1;
}
