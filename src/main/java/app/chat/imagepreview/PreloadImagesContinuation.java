/*
 * Holds the suspended state of ImagePreviewModalView's preloadImages coroutine so it can be
 * resumed; the annotation records the function name, source file and line this state belongs to.
 */
package app.chat.imagepreview;

import android.content.Context;

import java.util.ArrayList;

import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView;

@hk.e_2(
        c = "com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView",
        f = "ImagePreviewModalView.kt",
        l = 404,
        m = "preloadImages"
)
public final class PreloadImagesContinuation extends hk.c {
    public Context context;
    public ArrayList imageList;
    public Object result;
    public int label;
    public final ImagePreviewModalView modal;

    public PreloadImagesContinuation(ImagePreviewModalView modal, kotlin.coroutines.Continuation<? super PreloadImagesContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.modal = modal;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On resume the value is stored and the sign bit of label is set, then preloadImages is
        // re-entered with this object and a null context.
        this.result = result;
        this.label |= -2147483648;
        return ImagePreviewModalView.access$preloadImages(this.modal, (Context)null, this);
    }
}
