/*
 * Callback surface that a view holding a media player exposes to the session code. RenderBinder
 * calls prepareAsync and onPlayStart on it, PreparedListener calls refreshState, and
 * VideoSizeListener calls onVideoSizeChanged.
 */
package app.player3;

import android.content.Context;
import android.view.View;

import com.lorvodex.media.player.IMediaPlayer;

import app.video.PlayerState;

public abstract interface PlayerHost
{
  public abstract void addView(View paramView);
  
  public abstract Context getContext();
  
  public abstract IMediaPlayer getMediaPlayer();
  
  /**
   * The options returned here are read live, for example the looping flag when playback completes.
   */
  public abstract PlayerOptions getVideoController();
  
  public abstract boolean isPrepared();
  
  public abstract void onPlayStart();
  
  public abstract void onVideoSizeChanged();
  
  public abstract void pause();
  
  public abstract void prepareAsync();
  
  public abstract void refreshState();
  
  public abstract void release();
  
  public abstract void removeView(View paramView);
  
  public abstract void seekTo(int paramInt);
  
  public abstract void seekToPosition(long paramLong);
  
  public abstract void setState(PlayerState paramPlayerState);
}
