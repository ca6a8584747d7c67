/*
 * Frame-available listener that forwards each new-frame callback from a SurfaceTexture to one of
 * two targets. Kind 0 calls the XavSurfaceTexture instance; any other kind calls the static
 * RedPlayerCore handler.
 */
package com.lorvodex.library.videoedit.internal.media;

import android.graphics.SurfaceTexture;

import com.lorvodex.redplayercore.RedPlayerCore;

public final class FrameAvailableRelay implements SurfaceTexture.OnFrameAvailableListener {
    public final int kind;
    public final Object target;

    public FrameAvailableRelay(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        switch (this.kind) {
            case 0:
                ((XavSurfaceTexture) this.target).onFrameAvailable(surfaceTexture);
                return;
            // Every kind other than 0 goes here, including negative kinds.
            default:
                RedPlayerCore.handleFrameAvailable((RedPlayerCore) this.target, surfaceTexture);
                return;
        }
    }
}
