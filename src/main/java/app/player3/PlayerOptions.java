/*
 * Mutable bag of per-player options: mute, scaling, looping, hardware decoding, caching, autoplay,
 * buffer size and related flags.
 */
package app.player3;

import ui.state.ViewMode;

public final class PlayerOptions
{
  public String cdnUrl = "";
  public boolean mute;
  public ViewMode scaleMode = ViewMode.ActiveMode.instance;
  public boolean rotate;
  public boolean smooth;
  public boolean looping;
  public boolean hardware;
  public boolean cacheEnabled;
  public boolean autoPlay;
  /**
   * Defaults to 256 when no other value is set.
   */
  public long bufferSize = 256L;
  public boolean keepScreenOn;
  public boolean highQuality;
  
  /**
   * Copies each of the twelve fields from the given options. scaleMode is copied by reference, so
   * both objects then share one ViewMode instance. Throws if the argument is null.
   */
  public final void copyFrom(PlayerOptions paramPlayerOptions)
  {
    this.hardware = paramPlayerOptions.hardware;
    this.smooth = paramPlayerOptions.smooth;
    this.autoPlay = paramPlayerOptions.autoPlay;
    this.looping = paramPlayerOptions.looping;
    this.cacheEnabled = paramPlayerOptions.cacheEnabled;
    this.rotate = paramPlayerOptions.rotate;
    this.mute = paramPlayerOptions.mute;
    this.highQuality = paramPlayerOptions.highQuality;
    this.scaleMode = paramPlayerOptions.scaleMode;
    this.cdnUrl = paramPlayerOptions.cdnUrl;
    this.bufferSize = paramPlayerOptions.bufferSize;
    this.keepScreenOn = paramPlayerOptions.keepScreenOn;
  }
}
