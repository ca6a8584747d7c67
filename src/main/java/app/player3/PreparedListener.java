/*
 * Finishes preparation for a VideoSession. It marks the session prepared, copies the video
 * dimensions, refreshes the host, notifies tracked listeners, and then stores the duration and a
 * stats snapshot in the track manager.
 */
package app.player3;

import com.lorvodex.redplayer.utils.RedPlayerLog;

import java.util.LinkedHashSet;

import com.lorvodex.media.player.IMediaPlayer;
import com.lorvodex.media.player.PlayerEvent;

import record.PlayerEventData;
import app.stats.PlayerEventListener;
import app.stats.PlayerInfoType;
import app.video.PlayerState;

public final class PreparedListener
  implements IMediaPlayer.OnPreparedListener
{
  public final VideoSession session;
  public final IMediaPlayer player;
  
  public PreparedListener(VideoSession paramVideoSession, IMediaPlayer paramIMediaPlayer)
  {
    this.session = paramVideoSession;
    this.player = paramIMediaPlayer;
  }
  
  @Override
  public final void onPrepared(IMediaPlayer paramIMediaPlayer, PlayerEvent paramPlayerEvent)
  {
    VideoSession localObject = this.session;
    localObject.getTrackManager2().getClass();
    StringBuilder localStringBuilder = new StringBuilder("onPrepared --> -(");
    localStringBuilder.append(-1);
    localStringBuilder.append(")--> mp.dataSource:");
    localStringBuilder.append(this.player.getDataSource());
    localStringBuilder.append("  bytes:");
    localStringBuilder.append(this.player.getVideoCachedBytes());
    localStringBuilder.append(" caller: RenlaDexSession.setOnPrepareListener event: ");
    localStringBuilder.append(paramPlayerEvent);
    RedPlayerLog.d("RenlaDex_VideoSession", localStringBuilder.toString());
    // Set before the state change and the host refresh, so anything they trigger already sees the
    // session as prepared.
    localObject.isPrepared = true;
    localObject.setState(PlayerState.STATE_PREPARED);
    localObject.videoWidth = this.player.getVideoWidth();
    localObject.videoHeight = this.player.getVideoHeight();
    localObject.stateListener.refreshState();
    // The cast relies on trackedPlayers being a LinkedHashSet, so listeners are called in the
    // order they were added.
    for (PlayerEventListener localPlayerEventListener : (LinkedHashSet<PlayerEventListener>)localObject.trackedPlayers)
    {
      PlayerInfoType localPlayerInfoType = PlayerInfoType.INFO_PREPARED;
      // A null event is allowed here: the data then carries a null obj and time 0.
      PlayerEventData localPlayerEventData = new PlayerEventData(paramPlayerEvent != null ? paramPlayerEvent.obj : null, paramPlayerEvent != null ? paramPlayerEvent.time : 0L, 0L, 28);
      localPlayerEventListener.onPlayerEvent(localPlayerInfoType, 0, localPlayerEventData);
    }
    // The duration is written only after the listeners have run, so during INFO_PREPARED they
    // still see the earlier value.
    localObject.getTrackManager2().duration = this.player.getDuration();
    PlayerTrack localPlayerTrack = localObject.getTrackManager2().trackModel;
    // The track model may be null, in which case only the track manager's duration is updated.
    if (localPlayerTrack != null) {
      localPlayerTrack.totalDuration = this.player.getDuration();
    }
    localObject.getTrackManager2().recordPlayerStats(this.player);
  }
}
