/*
 * Forwards buffering progress and seek completion to a VideoSession.
 */
package app.player3;

import com.lorvodex.media.player.IMediaPlayer;

public final class SessionListener
  implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener
{
  public final VideoSession session;
  
  public SessionListener(VideoSession paramVideoSession)
  {
    this.session = paramVideoSession;
  }
  
  @Override
  public final void onBufferingUpdate(IMediaPlayer paramIMediaPlayer, int paramInt)
  {
    // The buffering percentage goes into the session's playCount field, and each update overwrites
    // the last.
    this.session.playCount = paramInt;
  }
  
  @Override
  public final void onSeekComplete(IMediaPlayer paramIMediaPlayer)
  {
    // After a seek, the host recomputes its state from the player.
    this.session.stateListener.refreshState();
  }
}
