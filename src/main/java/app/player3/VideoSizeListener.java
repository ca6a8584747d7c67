/*
 * Copies new video size and sample aspect values into the session and notifies the host.
 */
package app.player3;

import com.lorvodex.media.player.IMediaPlayer;

public final class VideoSizeListener
  implements IMediaPlayer.OnVideoSizeChangedListener
{
  public final VideoSession session;
  
  public VideoSizeListener(VideoSession paramVideoSession)
  {
    this.session = paramVideoSession;
  }
  
  @Override
  public final void onVideoSizeChanged(IMediaPlayer paramIMediaPlayer, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    VideoSession localVideoSession = this.session;
    try
    {
      localVideoSession.videoWidth = paramInt1;
      localVideoSession.videoHeight = paramInt2;
      localVideoSession.videoSarNum = paramInt3;
      localVideoSession.videoSarDen = paramInt4;
      localVideoSession.stateListener.onVideoSizeChanged();
      PlayerTrack localPlayerTrack = localVideoSession.getTrackManager2().trackModel;
    }
    catch (IllegalStateException localIllegalStateException) {}
  }
}
