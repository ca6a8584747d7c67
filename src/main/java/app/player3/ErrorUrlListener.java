/*
 * Handles player errors and CDN URL switches for one VideoSession. Errors put the session into
 * STATE_ERROR and may record a negative error code on the current track. URL selection asks the
 * session's pendingEvents for a replacement and, when one comes back, rebuilds the session's
 * playback URI from it.
 */
package app.player3;

import android.net.Uri;

import com.lorvodex.redplayer.utils.RedPlayerLog;

import com.lorvodex.media.player.IMediaPlayer;

import app.push.PushHelper;
import util.StringUtils;
import util.TrackUtils;
import app.video.PlayerState;

public final class ErrorUrlListener
  implements IMediaPlayer.OnErrorListener, IMediaPlayer.OnUrlSelectListener
{
  public final VideoSession session;
  
  public ErrorUrlListener(VideoSession paramVideoSession)
  {
    this.session = paramVideoSession;
  }
  
  /**
   * Returns true on every path, whether or not a track model exists to record the error.
   */
  @Override
  public final boolean onError(IMediaPlayer paramIMediaPlayer, int paramInt1, int paramInt2)
  {
    VideoSession localVideoSession = this.session;
    localVideoSession.getClass();
    StringBuilder localStringBuilder = new StringBuilder("onError: ");
    localStringBuilder.append(paramInt1);
    localStringBuilder.append(", ");
    localStringBuilder.append(paramInt2);
    RedPlayerLog.d("RenlaDex_VideoSession", localStringBuilder.toString());
    localVideoSession.setState(PlayerState.STATE_ERROR);
    // Only a negative extra code is written to the track, and only when the track manager has a
    // model; zero or positive extras only change the state.
    if (paramInt2 < 0)
    {
      PlayerTrack localPlayerTrack = localVideoSession.getTrackManager2().trackModel;
      if (localPlayerTrack != null)
      {
        TrackUtils.applyError(localPlayerTrack, paramInt2);
        return true;
      }
    }
    return true;
  }
  
  /**
   * Returns whatever pendingEvents.selectUrl returns, which may be null. In that case the
   * session's videoUri is left as it was.
   */
  @Override
  public final String onUrlSelect(IMediaPlayer paramIMediaPlayer, String paramString, int paramInt)
  {
    RedPlayerLog.d("RenlaDex_cdn", "[RenlaDexSession].setOnSelectUrlListener 响应切换CDN回调:oldUri:" + paramString + " reconnectType:" + paramInt);
    String localUrl = paramString;
    // A URL that passes the check is rebuilt as "http" plus the remainder returned by
    // removePrefix, and that rebuilt string is what selectUrl receives.
    if (StringUtils.startsWith(paramString, "http", false))
    {
      localUrl = new StringBuilder("http").append(StringUtils.removePrefix(paramString, "http")).toString();
    }
    String localSelectedUrl = this.session.pendingEvents.selectUrl(localUrl);
    if (localSelectedUrl != null)
    {
      VideoSession localVideoSession = this.session;
      Uri.parse(localSelectedUrl);
      // The new URI is built from the selected URL together with the host's current PlayerOptions.
      localVideoSession.videoUri = PushHelper.buildPlayUri(localSelectedUrl, localVideoSession.stateListener.getVideoController());
    }
    PlayerTrack localPlayerTrack = this.session.getTrackManager2().trackModel;
    return localSelectedUrl;
  }
}
