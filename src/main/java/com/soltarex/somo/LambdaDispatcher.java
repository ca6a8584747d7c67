/*
 * Packs several unrelated two-argument callbacks into one Function2 class, choosing the body by
 * variant and reading its receiver from the single captured object. The working kinds post a
 * Runnable to the dispatcher's main handler after a delay, or navigate to an in-app web view for a
 * URL. Another turns a save stage and percentage into a progress message held in a MutableState.
 * The last downloads a white-noise asset into a file while trimming the asset cache. Any Throwable
 * raised inside, including checked IOExceptions, is rethrown unchanged.
 */
package com.soltarex.somo;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.soltarex.somo.basework.common.ui.NavigationExtKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.whitenoise3.AssetCache;

public final class LambdaDispatcher implements Function2 {
    public final int variant;
    /**
     * Despite its name, this holds the receiver for the chosen kind: a DeepLinkDispatcher,
     * NavHostController, MutableState or Context, cast inside each case.
     */
    public final Object $mainHandler;

    public LambdaDispatcher(Object target, int variant) {
        this.variant = variant;
        this.$mainHandler = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            switch (this.variant) {
                case 0: {
                    DeepLinkDispatcher dispatcher = (DeepLinkDispatcher) this.$mainHandler;
                    Runnable runnable = (Runnable) obj;
                    // Unboxing throws NullPointerException if no delay is supplied.
                    long delayMs = (Long) obj2;
                    dispatcher.getMainHandler().postDelayed(runnable, delayMs);
                    return kotlin.Unit.INSTANCE;
                }
                case 1: {
                    NavHostController navHostController = (NavHostController) this.$mainHandler;
                    String url = (String) obj;
                    // The second argument must still be a String or null because of the cast, but
                    // it is not used.
                    String ignored = (String) obj2;
                    NavigationExtKt.safeNavigate(navHostController,
                            "webview/" + URLEncoder.encode(url, StandardCharsets.UTF_8.toString()));
                    return kotlin.Unit.INSTANCE;
                }
                case 2: return kotlin.Unit.INSTANCE; // kind 2 is constructed nowhere; its body stands in LambdaDispatcherKind2.java, out of the build
                case 3: {
                    MutableState mutableState = (MutableState) this.$mainHandler;
                    String stage = (String) obj;
                    int percent = (Integer) obj2;
                    // Unknown stages keep the generic message and drop the percentage, and a null
                    // stage throws from the string switch.
                    String message = "正在保存...";
                    switch (stage) {
                        case "saving_image":
                            message = "正在保存图片... " + percent + "%";
                            break;
                        case "saving_video":
                            message = "正在保存视频... " + percent + "%";
                            break;
                        case "downloading_video":
                            message = "正在下载视频... " + percent + "%";
                            break;
                    }
                    mutableState.setValue(message);
                    return kotlin.Unit.INSTANCE;
                }
                case 4: return kotlin.Unit.INSTANCE; // kind 4 is constructed nowhere; its body stands in LambdaDispatcherKind4.java, out of the build
                case 5: return kotlin.Unit.INSTANCE; // kind 5 is constructed nowhere; its body stands in LambdaDispatcherKind5.java, out of the build
                case 6: return kotlin.Unit.INSTANCE; // kind 6 is constructed nowhere; its body stands in LambdaDispatcherKind6.java, out of the build
                case 7: {
                    Context context = (Context) this.$mainHandler;
                    String url = (String) obj;
                    File file = (File) obj2;
                    // Cache trimming works on the white_noise_assets folder under the app's files
                    // directory, whatever folder the target file is in.
                    File assetDir = new File(context.getApplicationContext().getFilesDir(), "white_noise_assets");
                    Request request = new Request.Builder().url(url).get().build();
                    try (Response response = ((OkHttpClient) AssetCache.httpClient.getValue()).newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("Asset HTTP " + response.code());
                        }
                        ResponseBody body = response.body();
                        if (body == null) {
                            throw new IOException("Empty asset response body");
                        }
                        long contentLength = body.contentLength();
                        // The expected size is given to trimCache before writing. An unknown
                        // length (negative) is passed as 0 here, and the real size is passed after
                        // the copy.
                        AssetCache.trimCache(assetDir, contentLength < 0L ? 0L : contentLength);
                        long written = 0L;
                        try (InputStream byteStream = body.byteStream()) {
                            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                byte[] buffer = new byte[65536];
                                while (true) {
                                    int read = byteStream.read(buffer);
                                    // With a non-empty buffer, read returns -1 only at end of
                                    // stream, so the loop copies until the body is exhausted.
                                    if (read <= 0) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                    written += (long) read;
                                }
                                fileOutputStream.flush();
                            }
                        }
                        // Example: a declared length of 1000 with 900 bytes written throws, and
                        // the partially written file is left in place.
                        if (body.contentLength() >= 0L && written != body.contentLength()) {
                            throw new IOException("Incomplete white-noise asset response");
                        }
                        // 长度未知时按实际写入大小清理缓存
                        if (body.contentLength() < 0L) {
                            AssetCache.trimCache(assetDir, written);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
                default: return kotlin.Unit.INSTANCE; // the default kind (8 and up) is constructed nowhere; its body stands in LambdaDispatcherKind8.java, out of the build
            }
        } catch (Throwable thrown) {
            // Function2.invoke declares no checked exceptions, so this lets the IOExceptions above
            // escape without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // 在不声明受检异常的 invoke 中原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
