/*
 * Declares a getter and setter for a SurfaceTexture, plus a setter for the ISurfaceTextureHost
 * that declares releaseSurfaceTexture.
 */
package com.lorvodex.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHolder
{
    @SuppressWarnings("unused")
    public SurfaceTexture getSurfaceTexture();

    public void setSurfaceTexture(SurfaceTexture surfaceTexture);

    public void setSurfaceTextureHost(ISurfaceTextureHost surfaceTextureHost);
}
