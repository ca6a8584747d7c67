/*
 * Forwards animation and view-preparation events to static hooks on RecyclerViewFollowFloatLayer
 * for one layer. onPrepared starts the layer's animation with the prepared view. onEnd calls the
 * show-end hook when kind is 1 and the click-end hook for any other kind.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.view.View;

import com.lorvodex.widgets.floatlayer.anim.AnimEndCallback;

public final class RecyclerViewFollowCallback implements ViewPrepareListener, AnimEndCallback {
    public final int kind;
    public final RecyclerViewFollowFloatLayer layer;

    public RecyclerViewFollowCallback(RecyclerViewFollowFloatLayer layer, int kind) {
        this.kind = kind;
        this.layer = layer;
    }

    @Override
    public void onEnd() {
        if (kind != 1) {
            RecyclerViewFollowFloatLayer.runClickAnimEnd(layer);
            return;
        }
        RecyclerViewFollowFloatLayer.runShowAnimEnd(layer);
    }

    @Override
    public void onPrepared(View view) {
        RecyclerViewFollowFloatLayer.runStartAnim(layer, view);
    }
}
