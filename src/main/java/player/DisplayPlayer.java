/*
 * Joins the playback control, render sink, data source and statistics contracts into one player.
 * The player can also be bound to a SurfaceView or TextureView, reports its display mode and
 * exposes its underlying IMediaPlayer.
 */
package player;

import android.view.SurfaceView;
import android.view.TextureView;

import media.DataSource2;

import com.lorvodex.media.player.IMediaPlayer;

public interface DisplayPlayer extends PlayerControl, PlayerSink, DataSource2, PlayerStats {

    void setSurfaceView(SurfaceView surfaceView, int type);

    boolean hasSurface();

    void setTextureView(TextureView textureView, int type);

    IMediaPlayer getMediaPlayer();

    void attachSurfaceView(SurfaceView surfaceView, int type);

    int getDisplayMode();

    void attachTextureView(TextureView textureView, int type);
}
