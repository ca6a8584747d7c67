/*
 * Hands the stored callback a bitmap once PixelCopy finishes. On result 0 (PixelCopy success) it
 * passes the copied bitmap. On any other result it recycles that bitmap and passes whatever the
 * owner's captureCardBitmap() returns instead.
 */
package chat.imagepreview;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.soltarex.somo.basework.common.h5.CaseLambda;

/**
 * PixelCopy 完成回调：
 * 成功时返回复制得到的位图；失败时回收该位图，改为返回 captureCardBitmap() 的结果。
 */
public final class BitmapCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final CaseLambda onResult;

    public final Bitmap bitmap;

    public final ImagePreviewModalView owner;

    public BitmapCopyListener(CaseLambda onResult, Bitmap bitmap, ImagePreviewModalView owner) {
        this.onResult = onResult;
        this.bitmap = bitmap;
        this.owner = owner;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        CaseLambda callback = this.onResult;
        Bitmap target = this.bitmap;
        if (result == 0) {
            callback.invoke(target);
            return;
        }
        // The failed copy is recycled before the fallback is fetched, so its pixel memory is
        // released and the object must not be drawn afterwards.
        target.recycle();
        callback.invoke(owner.captureCardBitmap());
    }
}
