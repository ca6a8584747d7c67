/*
 * Holds the suspended state of ImagePreviewModalView.clearCachedImages: the context, the list and
 * the last result persist across suspension, and resuming re-enters that function with this
 * object.
 */
package chat.imagepreview;

import android.content.Context;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImagePreviewContinuation extends ContinuationImpl {
    public Context context;
    public ArrayList list;
    public Object result;
    public int label$1;
    public final ImagePreviewModalView this$0;

    public ImagePreviewContinuation(ImagePreviewModalView imagePreviewModalView, ContinuationImpl completion) {
        super(completion);
        this.this$0 = imagePreviewModalView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entry so that clearCachedImages can read the value or failure that the
        // awaited call produced.
        this.result = obj;
        // Flags the continuation as resumed so the suspend function restores its state
        this.label$1 |= Integer.MIN_VALUE;
        return ImagePreviewModalView.clearCachedImages(this.this$0, null, this);
    }
}
