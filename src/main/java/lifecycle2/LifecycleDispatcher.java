/*
 * Singleton that fans lifecycle callbacks out to every registered LifecycleListener, holding the
 * INSTANCE monitor while it walks the list.
 */
package lifecycle2;

import java.util.ArrayList;
import java.util.Iterator;

public final class LifecycleDispatcher {
    public static final LifecycleDispatcher INSTANCE = new LifecycleDispatcher();

    /**
     * Changing this list from a listener during a notify loop makes the ArrayList iterator throw
     * ConcurrentModificationException; a listener that throws also stops the rest.
     */
    public static final ArrayList listeners = new ArrayList();

    public final void notifyPaused() {
        synchronized (this) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((LifecycleListener) it.next()).onPaused();
            }
        }
    }

    public final void notifyStopped() {
        synchronized (this) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((LifecycleListener) it.next()).onStopped();
            }
        }
    }

    public final void notifyCreated() {
        synchronized (this) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((LifecycleListener) it.next()).onCreated();
            }
        }
    }
}
