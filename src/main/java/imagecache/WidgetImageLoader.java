package imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltarex.somo.basework.common.utils.SomoLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Result.Failure;

public abstract class WidgetImageLoader {

// One lock object per URL, so the same image is never fetched twice at once
public static final ConcurrentHashMap locks = new ConcurrentHashMap<>();

public static File download(Context context, String url, File targetFile) throws FileNotFoundException {
    Object rawResult;
    try {
        // submit().get() blocks the calling thread until Glide finishes; any Throwable, including
        // an interruption or a failed load, is turned into a Failure.
        rawResult = Glide.with(context.getApplicationContext()).asBitmap().load(url).format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL).submit().get();
    } catch (Throwable t) {
        rawResult = new Failure(t);
    }
    // A caught error and a null bitmap both take the logged return of null.
    Bitmap bitmap = (Bitmap)(rawResult instanceof Failure ? null : rawResult);
    if (bitmap == null) {
        SomoLog.INSTANCE.e("WidgetImageLoader", "download: Glide load failed url=" + url);
        return null;
    }
    // Downscale wide images to 800px, keeping the aspect ratio
    Bitmap scaledBitmap = bitmap;
    if (bitmap.getWidth() > 800) {
        // A 1600x900 image gives ratio 0.5 and height 450; a 4000x2 image gives 0.4, which
        // truncates to 0 and is raised to 1 so the scaled bitmap is valid.
        float ratio = 800.0F / bitmap.getWidth();
        int scaledHeight = (int)(bitmap.getHeight()*ratio);
        if (scaledHeight < 1) {
            scaledHeight = 1;
        }
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, 800, scaledHeight, true);
    }
    // The format follows the target file's extension, and any name not ending in .png is written
    // as JPEG.
    Bitmap.CompressFormat format = targetFile.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    // PNG compression ignores quality, so 0 is passed for it; JPEG uses 85.
    int quality = format == Bitmap.CompressFormat.JPEG ? 85 : 0;

    try {
        WidgetImageCache cache = WidgetImageCache.INSTANCE;
        final Bitmap toWrite = scaledBitmap;
        File parentDir = targetFile.getParentFile();
        if (parentDir != null) {
            // The result of mkdirs is not checked; if the directory is still missing, opening the
            // stream throws an IOException inside the block, which then returns false.
            parentDir.mkdirs();
        }
        // The block returns false if compress fails or writing throws; otherwise it returns what
        // isDecodable reports for the written file. A false result returns null before the cache
        // is trimmed.
        boolean isValid = cache.withFileLock(targetFile, () -> {
            try (FileOutputStream out = new FileOutputStream(targetFile)) {
                if (!toWrite.compress(format, quality, out)) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
            return cache.isDecodable(targetFile);
        });
        if (!isValid) {
            return null;
        }
        File cacheDir = targetFile.getParentFile();
        // Trimming runs only after a write that was judged valid.
        cache.trimCache(cacheDir);
    } finally {
        // Only the scaled copy made here is recycled, and the Glide bitmap is left alone; the
        // finally block also runs when the write fails.
        if (scaledBitmap != bitmap && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
        }
    }

    return targetFile;
}

public static Uri resolveUri(Context context, String url) throws IOException, NoSuchAlgorithmException {
    ConcurrentHashMap lockMap = locks;
    // get followed by putIfAbsent means that when two threads race for a new URL, the losing
    // thread adopts the winner's lock, so both synchronize on the same object.
    Object lock = lockMap.get(url);
    if (lock == null) {
        lock = new Object();
        Object existing = lockMap.putIfAbsent(url, lock);
        if (existing != null) {
            lock = existing;
        }
    }
    synchronized(lock) {
        File cacheFile = WidgetImageCache.INSTANCE.cacheFileFor(context, url);
        // Short-circuit evaluation calls download only when the cached file is not valid;
        // touchEntry runs both on a cache hit and after a new download.
        if (WidgetImageCache.INSTANCE.isCacheValid(cacheFile) || download(context, url, cacheFile) != null) {
            WidgetImageCache.INSTANCE.touchEntry(cacheFile);
            // The authority is the package name plus ".widget.images", and the path is the cache
            // file's name.
            return Uri.parse("content://" + context.getPackageName() + ".widget.images/" + cacheFile.getName());
        }
    }
    // Reached only when the cache was not valid and download returned null.
    return null;
}

/**
 * Never throws. Errors are logged and reported as null, as is a null or blank url.
 */
public static Uri loadSync(Context context, String url) {
    if (url != null && !url.trim().isEmpty()) {
        try {
            return resolveUri(context, url);
        } catch (Exception ex) {
            SomoLog.INSTANCE.e("WidgetImageLoader", "loadSync failed url=" + url, ex);
            return null;
        }
    }
    return null;

}

}
