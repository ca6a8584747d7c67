package app.player3;

import android.net.Uri;

import com.lorvodex.redplayer.utils.RedPlayerLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.lorvodex.media.player.IMediaPlayer;

public final class PlayerPool
{
  /**
   * Keyed by Uri, so a second player for the same Uri replaces the first. Null keys or players
   * throw, as ConcurrentHashMap rejects nulls.
   */
  public static final ConcurrentHashMap<Uri, IMediaPlayer> players = new ConcurrentHashMap<>();
  
  /**
   * True if any pooled player is playing; an empty pool gives false.
   */
  public static final boolean isAnyPlaying()
  {
    boolean bool = false;
    for (Map.Entry<Uri, IMediaPlayer> localEntry : players.entrySet())
    {
      if (localEntry.getValue().isPlaying()) {
        bool = true;
      }
    }
    return bool;
  }
  
  public static final void addPlayer(Uri paramUri, IMediaPlayer paramIMediaPlayer)
  {
    ConcurrentHashMap<Uri, IMediaPlayer> localConcurrentHashMap = players;
    localConcurrentHashMap.put(paramUri, paramIMediaPlayer);
    RedPlayerLog.d("RedVideoPool\ud83d\udca6", "[RedPlayerMonitor] 新增播放器实例入pool uri:" + paramUri + " poolSize:" + localConcurrentHashMap.size() + "  poolKeys: " + localConcurrentHashMap.keySet());
  }
}
