/*
 * Runs as a coroutine body that shrinks an image file into a new JPEG and returns that File, or
 * null when any step fails. create copies the file and prefix into a fresh instance and stores the
 * scope, and invoke builds such an instance and runs invokeSuspend at once. The body reads the
 * image bounds, decodes with a power-of-two sample size, scales the longer side down to 2048 px
 * and writes a JPEG at quality 85 beside the source. Each failure inside the try is logged under
 * the CardImageUploader tag and turned into null.
 */
package app.upload2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import com.soltarex.somo.basework.common.utils.SomoLog;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.functions.Function2;

import app.push.m_2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.soltarex.somo.feature.chat.uploader.CardImageUploader$compressImage$2", f = "CardImageUploader.kt", l = {}, m = "invokeSuspend")
public final class CompressImageTask extends SuspendLambda implements Function2 {
    public Object scope;
    public final File file;
    public final String prefix;

    public CompressImageTask(File file, String prefix, kotlin.coroutines.Continuation<? super CompressImageTask> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.file = file;
        this.prefix = prefix;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object scope, kotlin.coroutines.Continuation<?> continuation) {
        CompressImageTask task = new CompressImageTask(file, prefix, (kotlin.coroutines.Continuation) continuation);
        task.scope = scope;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) task;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CompressImageTask) (Object) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value passed in is a failed Result; this sits outside the try, so such a
        // failure is neither logged nor turned into null.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // A bounds-only decode returns no bitmap and just fills outWidth and outHeight, so the
            // size is known before any pixel memory is allocated.
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.file.getAbsolutePath(), boundsOptions);
            int outWidth = boundsOptions.outWidth;
            int outHeight = boundsOptions.outHeight;
            // An unreadable or non-image file leaves the bounds non-positive, and the method stops
            // here.
            if (outWidth <= 0 || outHeight <= 0) {
                SomoLog.INSTANCE.e("CardImageUploader", "compressImage: decode bounds failed, path=" + this.file.getAbsolutePath());
                return null;
            }
            // double the sample size until the longer side fits in 4096 px
            int maxSide = Math.max(outWidth, outHeight);
            int sampleSize = 1;
            // Example: a 10000x6000 image gives 10000 at 1, 5000 at 2, then 2500 at 4, so
            // sampleSize is 4 and the decode comes out near 2500x1500.
            while (maxSide / sampleSize > 4096) {
                sampleSize *= 2;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(this.file.getAbsolutePath(), decodeOptions);
            if (bitmap == null) {
                SomoLog.INSTANCE.e("CardImageUploader", "compressImage: decode with inSampleSize=" + sampleSize + " failed");
                return null;
            }
            // scale down so that the longer side is at most 2048 px
            if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 2048) {
                // Continuing the example, 2048/2500 gives 0.8192, so 2500x1500 becomes 2048x1228,
                // the int cast truncating 1228.8.
                float scale = 2048.0F / Math.max(bitmap.getWidth(), bitmap.getHeight());
                int scaledWidth = (int) (bitmap.getWidth() * scale);
                int scaledHeight = (int) (bitmap.getHeight() * scale);
                // The clamp keeps very thin images valid: a 3000x1 bitmap would scale its height
                // to 0, and a zero size makes createScaledBitmap throw.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth < 1 ? 1 : scaledWidth, scaledHeight < 1 ? 1 : scaledHeight, true);
                // createScaledBitmap can hand back the same object, so the source is recycled only
                // when a new bitmap was made.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            // Names follow prefix_nanoTime_c.jpg, so successive outputs for one prefix get
            // separate files.
            File output = new File(this.file.getParentFile(), this.prefix + "_" + System.nanoTime() + "_c.jpg");
            FileOutputStream stream = new FileOutputStream(output);
            boolean compressed;
            try {
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            } catch (Throwable e) {
                m_2.r(stream, e);
                throw e;
            }
            m_2.r(stream, null);
            // The bitmap is recycled after the write whether or not compress succeeded, releasing
            // its pixel memory before the result is checked.
            bitmap.recycle();
            if (!compressed) {
                SomoLog.INSTANCE.e("CardImageUploader", "compressImage: compress failed, path=" + output.getAbsolutePath());
                return null;
            }
            return output;
        } catch (Throwable th) {
            SomoLog log = SomoLog.INSTANCE;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("compressImage: exception, path=");
            stringBuilder.append(this.file.getAbsolutePath());
            log.e("CardImageUploader", stringBuilder.toString(), th);
            return null;
        }
    }
}
