/*
 * Runs as a coroutine body that copies the content behind a Uri into a new file in the cache
 * directory's somo_upload folder, returning that File or null. create builds a fresh instance from
 * the same context, Uri and prefix without keeping the scope, and invoke creates one and runs
 * invokeSuspend directly. A directory that can't be made, a null stream, an empty copy and any
 * thrown error each end in a logged null.
 */
package app.upload2;

import android.content.Context;
import android.net.Uri;

import an.t;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import com.soltarex.somo.basework.common.utils.SomoLog;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.jvm.functions.Function2;

import app.push.m_2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.soltarex.somo.feature.chat.uploader.CardImageUploader$copyUriToCache$2", f = "CardImageUploader.kt", l = {}, m = "invokeSuspend")
public final class CopyUriToCacheTask extends SuspendLambda implements Function2 {
    public final Context context;
    public final String prefix;
    public final Uri uri;

    public CopyUriToCacheTask(Context context, Uri uri, String prefix, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.prefix = prefix;
        this.uri = uri;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        String prefix = this.prefix;
        Uri uri = this.uri;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new CopyUriToCacheTask(this.context, uri, prefix, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CopyUriToCacheTask) (Object) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            File file = new File(this.context.getCacheDir(), "somo_upload");
            // exists is checked first because mkdirs reports false for a directory that is already
            // there, which would otherwise end the copy here.
            if (!file.exists() && !file.mkdirs()) {
                SomoLog.INSTANCE.e("CardImageUploader", "copyUriToCache: mkdirs failed, dir=" + file.getAbsolutePath());
                return null;
            }
            // Names follow prefix_nanoTime.img, so repeated copies with one prefix land in
            // separate files.
            File target = new File(file, this.prefix + "_" + System.nanoTime() + ".img");
            InputStream input = this.context.getContentResolver().openInputStream(this.uri);
            // A null stream is logged apart from thrown errors, which the outer catch handles.
            if (input == null) {
                SomoLog.INSTANCE.e("CardImageUploader", "copyUriToCache: openInputStream returned null, uri=" + this.uri);
                return null;
            }
            // both streams are closed with the failure attached as cause, if any
            try {
                FileOutputStream output = new FileOutputStream(target);
                try {
                    t.v0(input, output);
                } catch (Throwable e) {
                    m_2.r(output, e);
                    throw e;
                }
                m_2.r(output, null);
            } catch (Throwable e) {
                m_2.r(input, e);
                throw e;
            }
            m_2.r(input, null);
            // An empty copy counts as failure, and the file is deleted so no zero-length file
            // stays in the cache.
            if (target.length() == 0L) {
                SomoLog.INSTANCE.e("CardImageUploader", "copyUriToCache: copied file is empty, uri=" + this.uri);
                target.delete();
                return null;
            }
            return target;
        } catch (Throwable th) {
            // Unlike the other branches, this log line also carries the error's message.
            SomoLog.INSTANCE.e("CardImageUploader", "copyUriToCache: exception, uri=" + this.uri + ", msg=" + th.getMessage(), th);
            return null;
        }
    }
}
