/*
 * Keeps a process-wide pool of XavAVPlayer instances keyed by an int flag. tryCreatePlayer hands
 * out an idle player whose flag matches, or creates and enqueues a new one, and marks the result
 * in use. tryReleasePlayer only clears that mark, so the player stays queued for reuse. Players
 * are destroyed only by releaseAllPlayer, which drains the whole queue, or by the cleanup pass,
 * which trims idle players while the queue holds more than three.
 */
package com.lorvodex.library.videoedit;

import com.lorvodex.xhs.log.XHSLog;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class XavPlayerManager {
    private XavPlayerManager() {
    }

    /**
     * Holder idiom: instance is built by this class's static initialization on the first
     * getInstance call, and JVM class initialization runs it once.
     */
    public static class XavPlayerManagerInner {
        private static final XavPlayerManager instance = new XavPlayerManager();

        private XavPlayerManagerInner() {
        }
    }

    public static final String TAG = "XavPlayerManager";
    public static XavPlayerManager getInstance() {
        return XavPlayerManagerInner.instance;
    }

    private static final int MAX_PLAYER_CACHE_SIZE = 3;
    private ConcurrentLinkedQueue<XavAVPlayer> mPlayerQueue = new ConcurrentLinkedQueue<>();

    /**
     * Clean up unused player instances when cache size exceeds MAX_PLAYER_CACHE_SIZE.
     */
    private void cleanupUnusedPlayersIfNeeded() {
        if (mPlayerQueue.size() <= MAX_PLAYER_CACHE_SIZE) {
            XHSLog.d(TAG, "cleanupUnusedPlayersIfNeeded: queue size: " + mPlayerQueue.size());
            return;
        }

        int destroyedCount = 0;
        Iterator<XavAVPlayer> iterator = mPlayerQueue.iterator();
        
        // Stops when the queue is back down to 3 or the scan ends, and skips players in use. With
        // 5 queued and 4 in use, it destroys the one idle player and leaves 4.
        while (iterator.hasNext() && mPlayerQueue.size() > MAX_PLAYER_CACHE_SIZE) {
            XavAVPlayer player = iterator.next();
            if (!player.mIsUsing) {
                XHSLog.d(TAG, "Cleaning up unused player with flag: 0x" + 
                    Integer.toHexString(player.getFlag()) + 
                    " (queue size: " + mPlayerQueue.size() + ")");
                player.destroy();
                iterator.remove();
                destroyedCount++;
            }
        }
        
        if (destroyedCount > 0) {
            XHSLog.d(TAG, "Cleaned up " + destroyedCount + " unused player(s), current queue size: " + 
                mPlayerQueue.size());
        }
    }

    public void releaseAllPlayer() {
        while (!mPlayerQueue.isEmpty()) {
            XHSLog.d(TAG, "releaseAllPlayer: queue size: " + mPlayerQueue.size());
            // poll may still return null if another caller emptied the queue after the isEmpty
            // check, hence the null test.
            XavAVPlayer player = mPlayerQueue.poll();
            if (player != null) {
                player.destroy();
            }
        }
    }

    public synchronized XavAVPlayer tryCreatePlayer(int flag) {
        XavAVPlayer tmpPlayer = null;
        // Scans in insertion order; the first idle player with an equal flag wins.
        Iterator<XavAVPlayer> iterator =  mPlayerQueue.iterator();
        while (iterator.hasNext()) {
            tmpPlayer = iterator.next();
            if (!tmpPlayer.mIsUsing && tmpPlayer.getFlag() == flag) {
                XHSLog.d(TAG, "tryCreatePlayer: reused player with flag: 0x" + Integer.toHexString(flag));
                break;
            } else {
                // Reset on every non-match so a mismatching last element is not returned as if
                // reused.
                tmpPlayer = null;
            }
        }
        if (tmpPlayer == null) {
            tmpPlayer = new XavAVPlayer(flag);
            mPlayerQueue.add(tmpPlayer);
            XHSLog.d(TAG, "Created new player with flag: 0x" + Integer.toHexString(flag));
        } else {
            XHSLog.d(TAG, "Reused existing player with flag: 0x" + Integer.toHexString(flag));
        }
        tmpPlayer.mIsUsing = true;
        return tmpPlayer;
    }

    public synchronized void tryReleasePlayer(XavAVPlayer xavAVPlayer) {
        // Does not destroy or dequeue; the player becomes eligible for a later tryCreatePlayer
        // with the same flag.
        xavAVPlayer.mIsUsing = false;
        XHSLog.d(TAG, "tryReleasePlayer: released player with flag: 0x" + 
            Integer.toHexString(xavAVPlayer.getFlag()));
    }
}
