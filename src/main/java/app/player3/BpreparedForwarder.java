/*
 * Adapter that relays the player's Bpreared callback to every PlayerEventListener in the session's
 * trackedPlayers as an INFO_BPREPARED event.
 */
package app.player3;

import java.util.Iterator;

import com.lorvodex.media.player.IMediaPlayer;
import com.lorvodex.media.player.PlayerEvent;

import record.PlayerEventData;
import app.stats.PlayerEventListener;
import app.stats.PlayerInfoType;

public final class BpreparedForwarder
  implements IMediaPlayer.OnBprearedListener
{
  public final VideoSession session;
  
  public BpreparedForwarder(VideoSession paramVideoSession)
  {
    this.session = paramVideoSession;
  }
  
  /**
   * Each listener gets its own PlayerEventData built from the event's obj and time with a zero
   * third value, and the extra argument is 0.
   */
  @Override
  public final void onBpreared(IMediaPlayer paramIMediaPlayer, PlayerEvent paramPlayerEvent)
  {
    Iterator localIterator = this.session.trackedPlayers.iterator();
    while (localIterator.hasNext()) {
      ((PlayerEventListener)localIterator.next()).onPlayerEvent(PlayerInfoType.INFO_BPREPARED, 0, new PlayerEventData(paramPlayerEvent.obj, paramPlayerEvent.time, 0L, 28));
    }
  }
}
