/*
 * Immutable value that pairs a view's width and height with a video's width and height. Equality,
 * hashing and text output all cover the four ints.
 */
package com.soltarex.somo.feature.whitenoise.ui;


public final class VideoSurfaceGeometry {

    public final int videoHeight;

    public final int viewHeight;

    public final int videoWidth;

    public final int viewWidth;

    /**
     * Argument order is view width, view height, video width, video height, which differs from the
     * field declaration order.
     */
    public VideoSurfaceGeometry(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public int hashCode() {
        // Fields fold in view width, view height, video width, video height order with multiplier
        // 31; for (1, 2, 3, 4) the hash is ((1*31+2)*31+3)*31+4 = 31810.
        int hash = Integer.hashCode(this.viewWidth) * 31;
        int withViewHeight = (hash + Integer.hashCode(this.viewHeight)) * 31;
        int withVideoWidth = (withViewHeight + Integer.hashCode(this.videoWidth)) * 31;
        return Integer.hashCode(this.videoHeight) + withVideoWidth;
    }

    public String toString() {
        return new StringBuilder("VideoSurfaceGeometry(viewWidth=").append(this.viewWidth).append(", viewHeight=").append(this.viewHeight).append(", videoWidth=").append(this.videoWidth)
                .append(", videoHeight=").append(this.videoHeight).append(")").toString();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoSurfaceGeometry)) {
            return false;
        }
        VideoSurfaceGeometry videoSurfaceGeometry = (VideoSurfaceGeometry) obj;
        return this.viewWidth == videoSurfaceGeometry.viewWidth && this.viewHeight == videoSurfaceGeometry.viewHeight && this.videoWidth == videoSurfaceGeometry.videoWidth && this.videoHeight == videoSurfaceGeometry.videoHeight;
    }
}
