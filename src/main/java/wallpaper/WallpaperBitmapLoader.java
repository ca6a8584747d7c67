/*
 * Loads a bitmap from a source string with Glide and blocks the calling thread until it arrives.
 * Any failure is wrapped as a failed Kotlin result, logged with the tag and source, and then
 * rethrown, so callers get either the Bitmap or the original exception.
 */
package wallpaper;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.soltarex.somo.basework.common.utils.SomoLog;

import kotlin.Result.Failure;
import runtime.ResultWrapper;

public final class WallpaperBitmapLoader {

    public static final Bitmap loadBitmap(Context appContext, String tag, String source) {

        Object bitmap;
        try {
            bitmap = (Bitmap) Glide.with(appContext.getApplicationContext()).asBitmap().load(source).submit().get();
        } catch (Throwable e) {
            bitmap = new Failure(e);
        }
        Throwable th = ResultWrapper.exceptionOrNull(bitmap);
        if (th != null) {
            SomoLog.INSTANCE.e("MDF/Wallpaper", "壁纸图加载失败[" + tag + "]: source=" + source + ", err=" + th.getMessage(), th);
        }
        kotlin.ResultKt.throwOnFailure(bitmap);
        return (Bitmap) bitmap;
    }
}
