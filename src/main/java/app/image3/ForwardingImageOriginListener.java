/*
 * Fans one image-loaded callback out to the listeners given at construction. The constructor
 * copies the varargs into a public list. onImageLoaded walks that list in order while holding the
 * instance lock and skips null entries. Any Exception a listener throws is logged rather than
 * rethrown, so the listeners after it still run. With no listeners passed, the list is empty and
 * callbacks do nothing.
 */
package app.image3;

import java.util.ArrayList;
import java.util.Collections;

import imagelog.ImageLogger;

/**
 * Internal listener that forwards all callbacks to an internal list.
 */
public final class ForwardingImageOriginListener implements ImageOriginListener {

    public final ArrayList<ImageOriginListener> listeners;

    /**
     * A null array, unlike zero arguments, fails at length with NullPointerException; null
     * elements are kept and skipped at dispatch time.
     */
    public ForwardingImageOriginListener(ImageOriginListener ... changeListeners) {
        int arraySize = changeListeners.length;
        listeners = new ArrayList<ImageOriginListener>(arraySize);
        Collections.addAll(listeners, changeListeners);
    }

    @Override
    public final synchronized void onImageLoaded(int requestId,
                                                 String uri,
                                                 String from,
                                                 boolean isSVideo) {
        // Size is read once before the loop, so shrinking the list during a dispatch would cause
        // an out-of-range get, and entries added meanwhile are not called.
        for (int index = 0, size = listeners.size(); index < size; index += 1) {
            ImageOriginListener listener = listeners.get(index);

            if (listener == null) {
                continue;
            }

            // Only Exception is caught; an Error from a listener still ends the loop.
            try {
                listener.onImageLoaded(requestId, uri, from, isSVideo);
            } catch (Exception exception) {
                ImageLogger.logException("ForwardingImageOriginListener",
                        "InternalListener exception in onImageLoaded",
                        exception);
            }
        }
    }
}
