/*
 * Handles the player's info callbacks. It turns each numeric what code into a PlayerInfoType,
 * updates the session's state or stats for the codes that need it, and then forwards the result to
 * every tracked PlayerEventListener. Side effects on the session happen even when no PlayerEvent
 * is supplied; listeners are notified only when an event object is present.
 */
package app.player3;

import com.lorvodex.redplayer.utils.RedPlayerLog;

import java.util.Iterator;

import com.lorvodex.media.player.IMediaPlayer;
import com.lorvodex.media.player.PlayerEvent;

import record.PlayerEventData;
import app.stats.PlayerEventListener;
import app.stats.PlayerInfoType;
import app.video.PlayerState;

public final class MediaInfoListener
  implements IMediaPlayer.OnInfoListener
{
  public final VideoSession session;
  public final IMediaPlayer player;
  
  public MediaInfoListener(VideoSession paramVideoSession, IMediaPlayer paramIMediaPlayer)
  {
    this.session = paramVideoSession;
    this.player = paramIMediaPlayer;
  }
  
  /**
   * Always returns true, whatever code arrives.
   */
  @Override
  public final boolean onInfo(IMediaPlayer paramIMediaPlayer, int paramInt1, int paramInt2, PlayerEvent paramPlayerEvent)
  {
    // The position is read once on entry, so every listener sees the same position even if
    // playback moves on while they run.
    long l = this.player.getCurrentPosition();
    Object localObject1 = this.session;
    ((VideoSession)localObject1).getClass();
    ((VideoSession)localObject1).getTrackManager2().getClass();
    StringBuilder localObject2 = new StringBuilder("media info callBack -->  -(");
    localObject2.append(-1);
    localObject2.append(")--> what: ");
    localObject2.append(paramInt1);
    localObject2.append(", extra: ");
    localObject2.append(paramInt2);
    RedPlayerLog.d("RenlaDex_VideoSession", localObject2.toString());
    // Any what code that the chain below does not match stays INFO_OTHER.
    PlayerInfoType localPlayerInfoType = PlayerInfoType.INFO_OTHER;
    // Code 3 maps to INFO_RENDERING_START, 701 to buffering start, 702 to buffering end, 10006 to
    // find stream info, 10007 to component open, 10010 to first packet in decoder, 10011 to start
    // on playing, 10101 to loop complete, 10102 to seek request complete, 10004 to decoded start
    // and 10005 to open input. For example, what=701 sets STATE_BUFFERING_START and forwards
    // INFO_BUFFERING_START.
    if (paramInt1 != 3) {
      // Code 10001 is handled here: extra is stored as videoRotationDegree and also passed to the
      // host's seekTo, while the type forwarded stays INFO_OTHER.
      if (paramInt1 != 10001)
      {
        if (paramInt1 != 701)
        {
          if (paramInt1 != 702)
          {
            if (paramInt1 != 10006)
            {
              if (paramInt1 != 10007)
              {
                if (paramInt1 != 10010)
                {
                  if (paramInt1 != 10011)
                  {
                    if (paramInt1 != 10101)
                    {
                      if (paramInt1 == 10102)
                      {
                        localPlayerInfoType = PlayerInfoType.INFO_MEDIA_SEEK_REQ_COMPLETE;
                        // A negative extra on a seek completion means the event's seek position is
                        // replaced by the player's current position; this needs the event to be
                        // non-null.
                        if ((paramInt2 < 0) && (paramPlayerEvent != null)) {
                          paramPlayerEvent.mseekPos = this.player.getCurrentPosition();
                        }
                      }
                      else if (paramInt1 == 10004)
                      {
                        localPlayerInfoType = PlayerInfoType.INFO_DECODED_START;
                      }
                      else if (paramInt1 == 10005)
                      {
                        localPlayerInfoType = PlayerInfoType.INFO_OPEN_INPUT;
                      }
                    }
                    else
                    {
                      localPlayerInfoType = PlayerInfoType.INFO_LOOP_COMPLETE;
                    }
                  }
                  else {
                    localPlayerInfoType = PlayerInfoType.INFO_MEDIA_START_ON_PLAYING;
                  }
                }
                else {
                  localPlayerInfoType = PlayerInfoType.INFO_FIRST_PACKET_IN_DECODER;
                }
              }
              else
              {
                // Opening the component also snapshots player stats into the track manager.
                localPlayerInfoType = PlayerInfoType.INFO_COMPONENT_OPEN;
                ((VideoSession)localObject1).getTrackManager2().recordPlayerStats(this.player);
              }
            }
            else {
              localPlayerInfoType = PlayerInfoType.INFO_FIND_STREAM_INFO;
            }
          }
          else
          {
            // Buffering start and end change the session state as well as the type that gets
            // forwarded.
            localPlayerInfoType = PlayerInfoType.INFO_BUFFERING_END;
            ((VideoSession)localObject1).setState(PlayerState.STATE_BUFFERING_END);
          }
        }
        else
        {
          localPlayerInfoType = PlayerInfoType.INFO_BUFFERING_START;
          ((VideoSession)localObject1).setState(PlayerState.STATE_BUFFERING_START);
        }
      }
      else
      {
        ((VideoSession)localObject1).videoRotationDegree = paramInt2;
        ((VideoSession)localObject1).stateListener.seekTo(paramInt2);
      }
    }
    else
    {
      ((VideoSession)localObject1).setState(PlayerState.STATE_RENDERING_START);
      ((VideoSession)localObject1).getTrackManager2().recordPlayerStats(this.player);
      // Rendering start moves the state and records player stats before it logs the player's
      // isPlaying flag and the extra.
      localPlayerInfoType = PlayerInfoType.INFO_RENDERING_START;
      ((VideoSession)localObject1).getTrackManager2().getClass();
      localObject2 = new StringBuilder("[RenlaDexSession] -(");
      localObject2.append(-1);
      localObject2.append(")--> mp.isPlaying:");
      localObject2.append(this.player.isPlaying());
      localObject2.append(" INFO_RENDERING_START extra:");
      localObject2.append(paramInt2);
      RedPlayerLog.d("RenlaDex_video_track_start\u2705", localObject2.toString());
    }
    // Without a PlayerEvent there is nothing to forward, so listeners are not called for this
    // callback.
    if (paramPlayerEvent != null)
    {
      // The iterator is obtained before localObject1 is reused for the event payload, so reusing
      // that variable does not affect the loop.
      Iterator localIterator = ((VideoSession)localObject1).trackedPlayers.iterator();
      while (localIterator.hasNext())
      {
        PlayerEventListener localPlayerEventListener = (PlayerEventListener)localIterator.next();
        localObject1 = paramPlayerEvent.obj;
        // Each listener receives the mapped type, the raw extra, and data built from the event's
        // obj, time, TCP count, seek position and the entry position.
        localPlayerEventListener.onPlayerEvent(localPlayerInfoType, paramInt2, new PlayerEventData(localObject1, paramPlayerEvent.time, paramPlayerEvent.tcpCount, paramPlayerEvent.mseekPos, l));
      }
    }
    return true;
  }
}
