/*
 * Connects a TextureRenderView's surface events to a PlayerHost. It remembers the current surface
 * and starts preparation once a surface exists.
 */
package app.player3;

import com.lorvodex.redplayer.utils.RedPlayerLog;
import com.lorvodex.redplayer.view.RenderView;
import com.lorvodex.redplayer.view.TextureRenderView;

public final class RenderBinder
{
  /**
   * Surface callbacks are accepted only from the view stored here, so changing this field makes
   * callbacks from the previous view be ignored.
   */
  public TextureRenderView renderView;
  public final RenderView.RenderCallback renderCallback;
  public final PlayerHost host;
  public final VideoSession session;
  /**
   * Null until a surface is created, and cleared again when that surface is destroyed.
   */
  public RenderView.SurfaceHolder surface;
  
  public RenderBinder(VideoSession paramVideoSession, PlayerHost paramPlayerHost)
  {
    this.session = paramVideoSession;
    this.host = paramPlayerHost;
    RenderState localRenderState = RenderState.IDLE;
    // Each callback first checks that the holder belongs to the current render view and returns
    // early if it does not.
    this.renderCallback = new RenderView.RenderCallback()
    {
      @Override
      public final void onSurfaceDestroyed(TextureRenderView.TextureSurfaceHolder paramHolder)
      {
        TextureRenderView localTextureRenderView = RenderBinder.this.renderView;
        if (paramHolder.renderView != localTextureRenderView) {
          return;
        }
        RedPlayerLog.d("RenlaDex_RenderView", "onSurfaceDestroyed");
        // The surface is dropped before the host is told, so the host never sees a destroyed
        // surface still stored.
        RenderBinder.this.surface = null;
        RenderBinder.this.host.onPlayStart();
      }
      
      @Override
      public final void onSurfaceCreated(TextureRenderView.TextureSurfaceHolder paramHolder)
      {
        TextureRenderView localTextureRenderView = RenderBinder.this.renderView;
        if (paramHolder.renderView != localTextureRenderView) {
          return;
        }
        PlayerHost localPlayerHost = RenderBinder.this.host;
        RedPlayerLog.d("RenlaDex_RenderView", "[RedRenderView]renderCallback.onSurfaceCreated -> isPrepared:" + localPlayerHost.isPrepared());
        RenderBinder.this.surface = paramHolder;
        // Preparation starts only after the surface holder has been saved, so it can use that
        // surface.
        localPlayerHost.prepareAsync();
      }
      
      @Override
      public final void onSurfaceChanged(TextureRenderView.TextureSurfaceHolder paramHolder)
      {
        TextureRenderView localTextureRenderView = RenderBinder.this.renderView;
        if (paramHolder.renderView != localTextureRenderView) {
          return;
        }
        // A size change only logs the host's prepared flag; nothing is rebound.
        RedPlayerLog.d("RenlaDex_RenderView", "onSurfaceChanged -> " + RenderBinder.this.host.isPrepared());
      }
    };
  }
  
  /**
   * Three stages of the binder's rendering life.
   */
  public enum RenderState
  {
    IDLE,
    INITED,
    RELEASED
  }
}
