/*
 * Global registry of live media players, keyed by their source Uri.
 */
package app.player3;

import android.net.Uri;

import com.lorvodex.redplayer.utils.RedPlayerLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.lorvodex.media.player.IMediaPlayer;

public final class PlayerPool
{
  /**
   * Holds at most one player per Uri; ConcurrentHashMap rejects null keys and null values.
   */
  public static final ConcurrentHashMap<Uri, IMediaPlayer> players = new ConcurrentHashMap<>();
  
  /**
   * Checks every entry without stopping early and returns true if any player reports playing. An
   * empty pool gives false.
   */
  public static final boolean isAnyPlaying()
  {
    boolean anyPlaying = false;
    for (Map.Entry<Uri, IMediaPlayer> entry : players.entrySet())
    {
      if (entry.getValue().isPlaying()) {
        anyPlaying = true;
      }
    }
    return anyPlaying;
  }
  
  /**
   * Putting a player under a Uri that is already present replaces the old player. The log shows
   * the pool size and keys after the put.
   */
  public static final void addPlayer(Uri uri, IMediaPlayer player)
  {
    players.put(uri, player);
    RedPlayerLog.d("RedVideoPool\ud83d\udca6", "[RedPlayerMonitor] 新增播放器实例入pool uri:" + uri + " poolSize:" + players.size() + "  poolKeys: " + players.keySet());
  }
}
