/*
 * Handles end of playback for a VideoSession: it moves the session to STATE_COMPLETED, tells each
 * tracked listener, reports completion to the stats service, and restarts from zero when the
 * host's options ask for looping.
 */
package app.player3;

import com.lorvodex.redplayer.utils.RedPlayerLog;

import java.util.Iterator;

import com.lorvodex.media.player.IMediaPlayer;

import record.PlayerEventData;
import app.stats.PlayerEventListener;
import app.stats.PlayerInfoType;
import app.stats.RequestStats;
import app.video.PlayerState;

public final class CompletionListener
  implements IMediaPlayer.OnCompletionListener
{
  public final VideoSession session;
  public final IMediaPlayer player;
  
  public CompletionListener(VideoSession paramVideoSession, IMediaPlayer paramIMediaPlayer)
  {
    this.session = paramVideoSession;
    this.player = paramIMediaPlayer;
  }
  
  /**
   * The order matters: listeners and RequestStats see the completion before any loop seek, so
   * every pass of a looping video counts as one completion.
   */
  @Override
  public final void onCompletion(IMediaPlayer paramIMediaPlayer)
  {
    VideoSession localVideoSession = this.session;
    localVideoSession.getClass();
    RedPlayerLog.d("RenlaDex_VideoSession", "onComplete");
    localVideoSession.setState(PlayerState.STATE_COMPLETED);
    Iterator localIterator = localVideoSession.trackedPlayers.iterator();
    while (localIterator.hasNext())
    {
      PlayerEventListener localPlayerEventListener = (PlayerEventListener)localIterator.next();
      // The extra is -1, and the current playback position goes into the event data.
      localPlayerEventListener.onPlayerEvent(PlayerInfoType.INFO_PLAY_COMPLETE, -1, new PlayerEventData(null, 0L, this.player.getCurrentPosition(), 15));
    }
    RequestStats.service.onPlayComplete();
    boolean bool = localVideoSession.stateListener.getVideoController().looping;
    // The looping flag is read from the host's PlayerOptions at the moment playback completes.
    if (bool) {
      try
      {
        this.player.seekTo(0L);
        return;
      }
      catch (IllegalStateException localIllegalStateException) {
        RedPlayerLog.logError(localIllegalStateException);
      }
    }
  }
}
