/*
 * Reacts to state objects for one VideoPlayerManager by pausing or releasing that player.
 */
package app.player3;

import com.lorvodex.redplayer.utils.RedPlayerLog;

import callback.EventConsumer;
import app.state.BaseErrorState;
import app.state.CodeState;
import app.state.ErrorStateWithCode;

public final class PlayerStateConsumer<T>
  implements EventConsumer
{
  public final VideoPlayerManager player;
  
  public PlayerStateConsumer(VideoPlayerManager paramVideoPlayerManager)
  {
    this.player = paramVideoPlayerManager;
  }
  
  /**
   * The argument must be a BaseErrorState or the cast throws. An ErrorStateWithCode whose code
   * differs from this manager's hashCode pauses this player, so a player that posts its own hash
   * pauses every other player. A CodeState equal to the host context's hashCode releases this
   * player. For example, when an activity is destroyed, the hash it posts releases the players
   * hosted in it.
   */
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = (BaseErrorState)paramObject;
    if ((paramObject instanceof ErrorStateWithCode))
    {
      int i = ((ErrorStateWithCode)paramObject).code;
      if (i != this.player.hashCode())
      {
        VideoPlayerManager localVideoPlayerManager = this.player;
        localVideoPlayerManager.session.getTrackManager2().getClass();
        StringBuilder localObject = new StringBuilder("RedMediaPlayer pause -(");
        localObject.append(-1);
        localObject.append(")--> cause: PausePlayerEvent");
        RedPlayerLog.v("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", localObject.toString());
        localVideoPlayerManager.pause();
        // Returning here means an object that has already triggered a pause is not checked against
        // the release branch.
        return;
      }
    }
    if ((paramObject instanceof CodeState))
    {
      int j = ((CodeState)paramObject).code;
      int k = this.player.listener.getContext().hashCode();
      if (j == k) {
        this.player.release();
      }
    }
  }
}
