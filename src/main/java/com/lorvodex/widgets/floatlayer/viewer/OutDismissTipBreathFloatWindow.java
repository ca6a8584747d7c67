/*
 * Specializes the breath tip window so touchOutDismiss always returns true, and its builder
 * replaces any requested anchor with BreathAnchor.MIDDLE_TOP.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.view.View;

import com.lorvodex.widgets.floatlayer.entity.BreathAnchor;

public class OutDismissTipBreathFloatWindow extends TipBreathFloatWindow {
        @Override
        public boolean touchOutDismiss(){
            return true;
        }
        public OutDismissTipBreathFloatWindow(Builder builder) {
            super(builder);
        }


        public static class Builder extends TipBreathFloatWindow.Builder{
            public Builder(View floatView, String content) {
                super(floatView, content);
            }

            /**
             * For example, anchor(x) for any x forwards MIDDLE_TOP to the parent builder, so
             * placement cannot be changed here.
             */
            @Override
            public TipBreathFloatWindow.Builder anchor(@BreathAnchor int anchor) {
                // 忽略传入的位置，固定使用 1
                return super.anchor(BreathAnchor.MIDDLE_TOP);
            }

            /**
             * Building this subclass is what keeps the touchOutDismiss override in effect.
             */
            @Override
            public FloatWindow<View> create() {
                return new OutDismissTipBreathFloatWindow(this);
            }
        }
}
