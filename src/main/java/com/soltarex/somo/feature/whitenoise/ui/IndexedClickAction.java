/*
 * Zero-argument action that forwards a stored index to a target. Variant 0 calls the target as a
 * Function1 with the index; any other variant calls the listener of an ImagePreviewCardAdapter
 * target. The caller must pair the variant with a target of the matching type.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewCardAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexedClickAction implements Function0 {
    public final int variant;
    public final Object target;
    public final int index;

    public IndexedClickAction(Object target, int index, int variant) {
        this.variant = variant;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((Function1) this.target).invoke(this.index);
                break;
            default:
                ((ImagePreviewCardAdapter) this.target).listener.invoke(this.index);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
