/*
 * A global registry that notifies every TrackListener in a shared static list whenever a track
 * event is passed in.
 */
package app.listeners;

import track.TrackEvent;

import java.util.ArrayList;

public final class ListenerRegistry {

    public static final ArrayList<TrackListener> listeners = new ArrayList<TrackListener>();


    public static final ListenerRegistry INSTANCE = new ListenerRegistry();

    public static void notifyListeners(TrackEvent trackEvent) {
            ListenerRegistry lis = INSTANCE;


            // The loop holds the INSTANCE lock. Code that changes the list must lock INSTANCE too,
            // or iteration can throw ConcurrentModificationException.
            synchronized (lis){
            for (TrackListener l2 : listeners) {
                l2.onTrack();
            }

        }
    }

}
