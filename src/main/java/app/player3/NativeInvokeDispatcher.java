/*
 * Fans a native invoke callback out to each listener in the session's nativeInvokeListeners.
 */
package app.player3;

import android.os.Bundle;

import java.util.Iterator;

import com.lorvodex.media.player.IMediaPlayer;

public final class NativeInvokeDispatcher
  implements IMediaPlayer.OnNativeInvokeListener
{
  public final VideoSession session;
  
  public NativeInvokeDispatcher(VideoSession paramVideoSession)
  {
    this.session = paramVideoSession;
  }
  
  /**
   * The listeners' return values are ignored, and this method returns false every time.
   */
  @Override
  public final boolean onNativeInvoke(int paramInt, Bundle paramBundle)
  {
    Iterator localIterator = this.session.nativeInvokeListeners.iterator();
    while (localIterator.hasNext()) {
      ((IMediaPlayer.OnNativeInvokeListener)localIterator.next()).onNativeInvoke(paramInt, paramBundle);
    }
    return false;
  }
}
