/*
 * Bundles unrelated callbacks behind one object: `type`, fixed at construction, picks the branch
 * in run and apply(Object), and `target` holds whatever object the called method casts to, so each
 * instance only serves the methods matching what it was built with. With a directory path as
 * target it keeps a small disk cache keyed by SHA-1 of a string key with a two-day expiry, and
 * with a context holder it copies network streams into a cache subdirectory under sanitized names.
 * The path constructor can also open a read-only RandomAccessFile for seekTo and readBytes. In
 * run, type 24 reads an HTTP connection's response, then posts a type-25 wrapper around its
 * executor whose default branch reports the start of the response once.
 */
package media.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.bitmap2.BubbleDeleteApi;
import app.bitmap2.CachedValue;
import app.bitmap2.WeakBitmapCache;

import app.media.util.MediaUtils;

import app.upload.AccountHolder;

import coil.compose.AsyncImagePainter;
import coil.memory.MemoryCache;

import com.facebook.imagepipeline.cache.j;
import com.facebook.imagepipeline.cache.k;
import com.google.common.util.concurrent.z;
import com.hihonor.push.sdk.HonorMessageService;

import constants.ClassLiteralValue;

import core.Container;

import entries.BitmapEntry;
import entries.EntryCursor;
import entries.EntryStore;

import functional.ObjectUtils;

import imagekey.ImageCacheKey;

import imaging.ImageTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import messaging.Messenger;

import metadata.header.AppGlobals;
import metadata.header.ArrayCollector;
import metadata.header.HeaderKind;
import metadata.signatures.ArrayArgumentVisitor;
import metadata.signatures.ModeItem;

import org.chromium.net.impl.a0_2;
import org.chromium.net.impl.d0_2;
import org.chromium.net.impl.v;
import org.chromium.net.impl.w_2;

import painter.AnimEndListener;

import push.PushDataMessage;
import app.dispatch.TaskState;

import rx.bind.SourceObservable;
import rx.combine.CombinerHolder;
import rx.function.BiAcceptor;
import rx.function.BiMapper;
import rx.function.ValueMapper;
import rx.map.MappedNode;
import rx.node.ValueNode;

import splitter.FollowupResult;
import splitter.WidgetContentStore;

import strings.LogMessageBuilder;

import symbols.ClassId;
import symbols.Name;

import transfer.LeaseRenewalTask;

public final class FileCacheWrapper implements Messenger, j, ValueMapper, AccountHolder, ImageTarget, BiMapper, w_2, ModeItem, BubbleDeleteApi {
    /**
     * Selects the run and apply branch; the no-arg constructor uses 28, which matches no apply
     * case and so falls to the MappedNode default.
     */
    public final int type;
    /**
     * Untyped on purpose; a method invoked on an instance whose target is of another type fails
     * with ClassCastException, and the path constructor leaves it null when the file is missing.
     */
    public Object target;

    public FileCacheWrapper(int type) {
        this.type = type;
    }

    public FileCacheWrapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public FileCacheWrapper() {
        this.type = 28;
        this.target = new Container();
    }

    public static String cacheFileName(String url, CookieResultCallback extension, boolean isTemp) {
        String suffix;
        if (isTemp) {
            suffix = extension.tempExtension();
        } else {
            suffix = extension.extension;
        }
        String name = url.replaceAll("\\W+", "");
        // With a five-character suffix such as ".json" the limit is 237, so a 300-character
        // stripped name is replaced by its 32-character MD5 hex digest.
        int maxLength = 242 - suffix.length();
        if (name.length() > maxLength) {
            // Names that are too long are replaced by their MD5 hex digest
            int index = 0;
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                // When MD5 is unavailable the name is cut to the limit instead of hashed, so the
                // length bound still holds.
                name = name.substring(0, maxLength);
                return LogMessageBuilder.concat("lottie_cache_", name, suffix);
            }
            byte[] hash = digest.digest(name.getBytes());
            StringBuilder builder = new StringBuilder();
            for (; index < hash.length; index++) {
                // Formatter renders a negative byte as its unsigned value, so each of the 16 bytes
                // gives exactly two lowercase hex digits.
                builder.append(String.format("%02x", Byte.valueOf(hash[index])));
            }
            name = builder.toString();
        }
        return LogMessageBuilder.concat("lottie_cache_", name, suffix);
    }


    @Override
    public void send(Object msg, String property) {
        Object bean = this.target;
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Calls the bean's setter for the given property
            if (msg instanceof String) {
                Method setter = bean.getClass().getMethod("set" + MediaUtils.capitalize(property), String.class);
                setter.invoke(bean, msg);
            } else if (msg instanceof Integer) {
                Method setter = bean.getClass().getMethod("set" + MediaUtils.capitalize(property), Integer.TYPE);
                setter.invoke(bean, msg);
            } else if (msg instanceof Long) {
                Method setter = bean.getClass().getMethod("set" + MediaUtils.capitalize(property), Long.TYPE);
                setter.invoke(bean, msg);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return;
    }


    @Override
    public final void onStart(Drawable drawable) {
        AsyncImagePainter target = (AsyncImagePainter) this.target;
        target.b(new AnimEndListener(drawable != null ? target.a(drawable) : null));
    }


    @Override
    public final ArrayArgumentVisitor resolveSubscriber(Name name) {
        String key = name.asString();
        if ("d1".equals(key)) {
            return new ArrayCollector(this, 0);
        } else {
            return "d2".equals(key) ? new ArrayCollector(this, 1) : null;
        }
    }


    @Override
    public final ModeItem visitAnnotation(ClassId classId, Name name) {
        return null;
    }


    @Override
    public final void visitClassLiteral(Name name, ClassLiteralValue value) {
    }


    @Override
    public final void visitEnum(Name name, ClassId enumClassId, Name entryName) {
    }


    @Override
    public final void setProperty(Name name, Object obj) {
        AppGlobals target = (AppGlobals) this.target;
        String key = name.asString();
        if ("k".equals(key)) {
            if (obj instanceof Integer) {
                // The integer id is mapped through HeaderKind.getById rather than stored raw.
                target.kind = HeaderKind.getById(((Integer) obj).intValue());
            }
        } else if ("mv".equals(key)) {
            if (obj instanceof int[]) {
                target.metadataVersion = (int[]) obj;
            }
        } else if ("xs".equals(key)) {
            if (obj instanceof String) {
                String str = (String) obj;
                if (!str.isEmpty()) {
                    target.extraString = str;
                }
            }
        } else if ("xi".equals(key)) {
            if (obj instanceof Integer) {
                target.extraInt = (Integer) obj;
            }
        } else {
            "pn".equals(key);
        }
    }

    /**
     * On success the task result is forwarded to the service held in target and its id is logged;
     * a null result is logged as a parse failure and nothing is forwarded.
     */
    public final void onMessageReceived(TaskState task) {
        if (task.isSuccessful()) {
            PushDataMessage parse = (PushDataMessage) task.getResult();
            if (parse != null) {
                Log.i("HonorMessageService", "onMessageReceived. msgId is " + parse.msgId);
                ((HonorMessageService) this.target).onMessageReceived(parse);
                return;
            }
            Log.i("HonorMessageService", "parse remote data failed.");
            return;
        }
        synchronized (task.lock) {
        }
    }

    @Override
    public final void b(Object obj) {
        ImageCacheKey key = (ImageCacheKey) obj;
        ((k) this.target).getClass();
    }


    @Override
    public final void visitEnd() {
    }


    /**
     * Looks up the file named by the SHA-1 hex of the key inside the target directory; the whole
     * file is read with a single read call into a buffer sized by file.length().
     */
    public final byte[] readFile(String str) {
        File file = new File((String) this.target, sha1Hex(str));
        FileInputStream fileInputStream = null;
        byte[] data = null;
        int bytesRead = 0;
        try {
            // Cached files expire after two days
            boolean expired = file.lastModified() + 172800000L < new Date().getTime();
            if (expired) {
                file.delete();
                return null;
            }
            // The int cast assumes cached files are well under 2 GiB.
            byte[] buffer = new byte[(int) file.length()];
            fileInputStream = new FileInputStream(file);
            bytesRead = fileInputStream.read(buffer);
            data = buffer;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An empty file, or an IOException raised before reading, leaves bytesRead at 0, so
        // callers get null rather than an empty array.
        if (bytesRead == 0) {
            return null;
        }
        return data;
    }


    @Override
    public final void trimMemory(int level) {
    }


    /**
     * Produces 40 lowercase hex characters from the 20-byte digest; adding 256 forces three digits
     * and substring(1) drops the leading one, so byte 0x0a gives 266, "10a", then "0a". Returns
     * null if the digest cannot be created, and getBytes uses the platform default charset.
     */
    public static java.lang.String sha1Hex(java.lang.String input) {
        try {
            java.security.MessageDigest instance = java.security.MessageDigest.getInstance("SHA-1");
            byte[] digestBytes = instance.digest(input.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digestBytes.length; i++) {
                hexString.append( Integer.toString( (digestBytes[i] & 255) + 256,16).substring(1));
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Overwrites the keyed file in the target directory, which also refreshes its modification
     * time and restarts readFile's two-day window; failures are printed and the stream is still
     * closed.
     */
    public final void writeFile(String str, byte[] bytes) {
        File file = new File((String) this.target, sha1Hex(str));
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The boolean from delete is ignored, so a missing file is silently accepted.
     */
    public final void deleteFile(String str) {
        File file = new File((String) this.target, sha1Hex(str));
        file.delete();
    }


    @Override
    public void run() throws IOException {
        switch (this.type) {
            case 23: {
                org.chromium.net.impl.t sink = (org.chromium.net.impl.t) ((PendingRead) this.target).request;
                sink.d.read(sink, sink.e);
                return;
            }
            case 24: {
                v request = (v) this.target;
                com.facebook.cache.disk.g_2 executor = request.a;
                // Nothing happens until request.p has been set.
                if (request.p != null) {
                    ArrayList list = new ArrayList<>();
                    String protocol = "http/1.1";
                    int i = 0;
                    // Header indices are walked upward until getHeaderFieldKey returns null.
                    while (true) {
                        String headerFieldKey = request.p.getHeaderFieldKey(i);
                        if (headerFieldKey == null) {
                            break;
                        }
                        // The transport header overrides the "http/1.1" default, and every header
                        // beginning with "X-Android" is kept out of the exposed list.
                        if ("X-Android-Selected-Transport".equalsIgnoreCase(headerFieldKey)) {
                            protocol = request.p.getHeaderField(i);
                        }
                        if (!headerFieldKey.startsWith("X-Android")) {
                            list.add(new AbstractMap.SimpleEntry(headerFieldKey, request.p.getHeaderField(i)));
                        }
                        i++;
                    }
                    int responseCode = request.p.getResponseCode();
                    // The response info gets a fresh copy of request.e and an unmodifiable header
                    // list, so later changes to either source do not show through.
                    a0_2 responseInfo = request.n = new a0_2(new ArrayList<>(request.e), responseCode,
                            request.p.getResponseMessage(), Collections.unmodifiableList(list), protocol);
                    // A 3xx reply with a location header hands the first location value to
                    // request.k and returns before any body stream is opened; a 3xx without one is
                    // treated like any other response.
                    if (responseCode >= 300 && responseCode < 400) {
                        List locations = (List) responseInfo.a().get("location");
                        if (locations != null) {
                            String location = (String) locations.get(0);
                            request.k(1, 2, new z(26, request, false, location));
                            return;
                        }
                    }
                    request.j();
                    // For 4xx and 5xx the body is the error stream, and a null error stream leaves
                    // request.m null; file streams expose their channel directly, and other
                    // streams are wrapped.
                    if (responseCode >= 400) {
                        InputStream errorStream = request.p.getErrorStream();
                        request.m = errorStream == null ? null
                                : errorStream instanceof FileInputStream
                                ? ((FileInputStream) errorStream).getChannel()
                                : new org.chromium.net.impl.k(errorStream);
                        executor.getClass();
                        // The posted wrapper has type 25, so its run takes the default branch with
                        // the executor as target.
                        executor.g(new FileCacheWrapper(executor, 25));
                        return;
                    }
                    InputStream inputStream = request.p.getInputStream();
                    request.m = inputStream instanceof FileInputStream ? ((FileInputStream) inputStream).getChannel()
                            : new org.chromium.net.impl.k(inputStream);
                    executor.getClass();
                    executor.g(new FileCacheWrapper(executor, 25));
                    return;
                }
                return;
            }
            default: {
                com.facebook.cache.disk.g_2 holder = (com.facebook.cache.disk.g_2) this.target;
                // compareAndSet from 1 to 4 lets onResponseStarted fire at most once, and only
                // while the request is still in state 1.
                if (((v) holder.e_3).f.compareAndSet(1, 4)) {
                    d0_2 callback = (d0_2) holder.b_3;
                    v request = (v) holder.e_3;
                    callback.onResponseStarted(request, request.n);
                }
                return;
            }
        }
    }


    @Override
    public Object fetch() {
        return this.target;
    }


    @Override
    public void onProgress(long total_size, long cdn_data_size) {
        LeaseRenewalTask leaseRenewalTask = (LeaseRenewalTask) this.target;
        Long[] chunks = leaseRenewalTask.chunkSizes;
        long finishedChunks = 0L;
        for (Long l : chunks) {
            if (l != null && l > 0L) {
                finishedChunks += 1L;
            }
        }
        // Each finished chunk counts as 4 MiB; progress is capped at 95%
        double ratio = finishedChunks * 4.194304E06 / cdn_data_size;
        double d = ratio > 0.95 ? 0.95 : ratio;
        leaseRenewalTask.session.callback.progress(leaseRenewalTask.taskId, d);
    }


    @Override
    public CachedValue get(MemoryCache.Key key) {
        return null;
    }


    @Override
    public void set(MemoryCache.Key key, Bitmap bitmap, Map map) {
        WeakBitmapCache cache = (WeakBitmapCache) this.target;
        cache.put(key, bitmap, map, MediaUtils.getBitmapByteSize(bitmap));
    }


    @Override
    public final void g(ImageCacheKey key) {
        ((k) this.target).getClass();
    }


    @Override
    public final void e(Object obj) {
        ImageCacheKey key = (ImageCacheKey) obj;
        ((k) this.target).getClass();
    }


    /**
     * Advancing the cursor and taking the entry for its request key happen under the store's
     * monitor, so other code synchronizing on the store cannot interleave between them. Returns
     * null when the store has no entry for that key.
     */
    public final CacheEntry takeEntry() {
        EntryCursor target = (EntryCursor) this.target;
        EntryStore store = target.store;
        BitmapEntry entry;
        synchronized (store) {
            target.advance(true);
            entry = store.take(target.request.key);
        }
        if (entry != null) {
            return new CacheEntry(entry, 1);
        }
        return null;
    }


    @Override
    public Object apply(Object obj, Object obj1) {
        io.reactivex.Emitter eVar = (io.reactivex.Emitter)obj1;
        ((BiAcceptor)this.target).accept(obj, eVar);
        return obj;
    }


    /**
     * The returned iterator keeps this wrapper as its owner along with the result and text.
     */
    public Iterator tokenIterator(FollowupResult followupResult, CharSequence charSequence) {
        return new WidgetContentStore(this, followupResult, charSequence);
    }


    /**
     * A plain file occupying the directory's path is deleted first so the directory can be
     * created; the mkdirs result is not checked.
     */
    public final java.io.File networkCacheDir() {
        Context context = ((com.airbnb.lottie.d_2) this.target).a;
        java.io.File file = new java.io.File(context.getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * The file gets the temporary extension from cacheFileName(url, extension, true); data is
     * copied in 1024-byte chunks and flushed, and the finally blocks close the output file and
     * then the input stream even when copying fails.
     */
    public final java.io.File saveStream(java.lang.String url, java.io.InputStream stream, CookieResultCallback extension) throws java.io.IOException {
        String str2 = cacheFileName(url, extension, true);
        java.io.File file = new java.io.File(networkCacheDir(), str2);
        try {
            java.io.OutputStream fileOutputStream = new java.io.FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = stream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } finally {
            stream.close();
        }
        return file;
    }


    /**
     * Type 12 stores the path as the cache directory, creating it if needed, and fails when mkdirs
     * fails or the path is a regular file. Any other type opens the file read-only for seekTo and
     * readBytes; a missing file is only logged and leaves target null.
     */
    public FileCacheWrapper(String path, int type) throws FileNotFoundException {
        try {
            this.type = type;
            switch (type) {
                case 12:
                    this.target = path;
                    File file = new File(path);
                    if (!file.exists()) {
                        boolean mkdirs = file.mkdirs();
                        if (!mkdirs) {
                            throw new IOException("mkdir failed");
                        }
                    } else if (!file.isDirectory()) {
                        throw new IOException("does not mkdir");
                    }
                    return;
                default:
                    File file1 = new File(path);
                    if (!file1.exists()) {
                        Log.i("_V_ReaderRAFile", "<MEReaderRAFile> file not exists!");
                        return;
                    }
                    RandomAccessFile target = new RandomAccessFile(file1, "r");
                    this.target = target;
                    return;
            }
        } catch (Throwable thrown) {
            // Lets the checked IOException escape even though only FileNotFoundException is
            // declared.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Positions the read pointer of the file opened by the constructor's non-12 branch.
     */
    public void seekTo(long position) throws IOException {
        ((RandomAccessFile)this.target).seek(position);
    }


    /**
     * readFully either fills all length bytes or throws EOFException, so a short array is never
     * returned; a negative length fails while allocating the array.
     */
    public byte[] readBytes(int length) throws IOException {
        byte[] bytes = new byte[length];
        ((RandomAccessFile)this.target).readFully(bytes);
        return bytes;
    }


    @Override
    public Object apply(Object x) {
        switch (this.type) {
            case 8:
                // Type 8 checks x against the Class in target and throws ClassCastException on a
                // mismatch.
                return ((Class) this.target).cast(x);
            case 16:
                // Type 16 requires the mapper to return a non-null Iterable and wraps it in a
                // SourceObservable with mode 4.
                Iterable iterable = (Iterable) ((ValueMapper) this.target).apply(x);
                ObjectUtils.requireNonNull(iterable, "The mapper returned a null Iterable");
                return new SourceObservable(iterable, 4);
            case 18:
                // Type 18 calls the combiner with a one-element array and rejects a null result.
                Object call = ((CombinerHolder) this.target).combiner.apply(new Object[]{x});
                ObjectUtils.requireNonNull(call, "The combiner returned a null value");
                return call;
            case 9:
                // Type 9 sorts the list in place and returns that same list, so callers see the
                // mutation.
                Collections.sort((List) x, (Comparator) this.target);
                return x;
            default:
                // Every other type, including 28, wraps the node in a MappedNode that refers back
                // to this wrapper.
                ValueNode node = (ValueNode) x;
                return new MappedNode(this, node);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) and satisfy
        // flow analysis.
        throw (T) thrown;
    }
}
