/*
 * Declares one callback, releaseSurfaceTexture, which takes the SurfaceTexture to be released.
 */
package com.lorvodex.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHost
{
    public void releaseSurfaceTexture(SurfaceTexture surfaceTexture);
}
