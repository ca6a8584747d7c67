package com.soltarex.somo;

import android.content.Context;
import android.os.Handler;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavHostController;

import com.soltarex.somo.basework.common.ui.NavigationExtKt;
import com.soltarex.somo.basework.common.ui.toast.ToastRunnable;
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import app.coroutine.MultiCaseSuspendLambda;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.publish.VoiceInputSessionStore;
import app.whitenoise3.AssetCache;
import app.whitenoise3.PlaybackController;
import app.whitenoise3.PlayedTimeUtils;
import app.whitenoise3.WhiteNoiseRecoveryManager;

/**
 * Shared two-argument callback. variant selects the behaviour, and $mainHandler holds the target
 * object, whose type depends on variant.
 */
public final class LambdaDispatcher implements Function2 {
    public final int variant;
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
                    long delayMs = (Long) obj2;
                    dispatcher.mainHandler.postDelayed(runnable, delayMs);
                    return kotlin.Unit.INSTANCE;
                }
                case 1: {
                    NavHostController navHostController = (NavHostController) this.$mainHandler;
                    String url = (String) obj;
                    String ignored = (String) obj2;
                    NavigationExtKt.safeNavigate(navHostController,
                            "webview/" + URLEncoder.encode(url, StandardCharsets.UTF_8.toString()));
                    return kotlin.Unit.INSTANCE;
                }
                case 2: {
                    ConversationViewModel conversationViewModel = (ConversationViewModel) this.$mainHandler;
                    String text = (String) obj;
                    ((Boolean) obj2).getClass();
                    kotlinx.coroutines.CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(conversationViewModel);
                    yj.f0.v(viewModelScope, dk.n_2.a.d, null, new MultiCaseSuspendLambda(conversationViewModel, text, null, 8), 2);
                    return kotlin.Unit.INSTANCE;
                }
                case 3: {
                    MutableState mutableState = (MutableState) this.$mainHandler;
                    String stage = (String) obj;
                    int percent = (Integer) obj2;
                    String message = "正在保存...";
                    // An unknown stage keeps the generic message and ignores percent.
                    switch (stage) {
                        case "saving_image":
                            message = a0.b.f(percent, "正在保存图片... ", "%");
                            break;
                        case "saving_video":
                            message = a0.b.f(percent, "正在保存视频... ", "%");
                            break;
                        case "downloading_video":
                            message = a0.b.f(percent, "正在下载视频... ", "%");
                            break;
                    }
                    mutableState.setValue(message);
                    return kotlin.Unit.INSTANCE;
                }
                case 4: {
                    char[] chars = (char[]) this.$mainHandler;
                    int index = xj.h.l0((CharSequence) obj, chars, (Integer) obj2, false);
                    // A negative index means no match and yields null; otherwise the pair carries
                    // the index and 1.
                    if (index >= 0) {
                        return new kotlin.Pair(index, 1);
                    }
                    return null;
                }
                case 5: {
                    List list = (List) this.$mainHandler;
                    CharSequence text = (CharSequence) obj;
                    int index = (Integer) obj2;
                    Collection candidates = (Collection) list;
                    kotlin.Pair found = null;
                    // A single candidate uses one direct search. Any other count, including zero,
                    // scans position by position, and zero candidates never match.
                    if (candidates.size() == 1) {
                        String single = (String) xg.s_2.O0((Iterable) candidates);
                        int position = xj.h.k0(text, single, index, false, 4);
                        if (position >= 0) {
                            found = new kotlin.Pair(position, single);
                        }
                    } else {
                        // A negative start is treated as 0.
                        index = index < 0 ? 0 : index;
                        ph.d_2 range = new ph.f(index, text.length(), 1);
                        int step = range.c;
                        int last = range.b;
                        if (text instanceof String) {
                            // The scan runs from index up to and including text.length(), so an
                            // empty candidate can match at the end. It is skipped when index
                            // exceeds the length. At each position the first matching candidate in
                            // list order wins.
                            if (step > 0 && index <= last || step < 0 && last <= index) {
                                search:
                                while (true) {
                                    for (Object candidate : candidates) {
                                        String s = (String) candidate;
                                        if (s.regionMatches(0, (String) text, index, s.length())) {
                                            found = new kotlin.Pair(index, s);
                                            break search;
                                        }
                                    }
                                    if (index == last) {
                                        break;
                                    }
                                    index += step;
                                }
                            }
                        } else if (step > 0 && index <= last || step < 0 && last <= index) {
                            search:
                            while (true) {
                                for (Object candidate : candidates) {
                                    String s = (String) candidate;
                                    if (xj.h.r0(s, false, 0, text, index, s.length())) {
                                        found = new kotlin.Pair(index, s);
                                        break search;
                                    }
                                }
                                if (index == last) {
                                    break;
                                }
                                index += step;
                            }
                        }
                    }
                    if (found != null) {
                        // The result is the match position and the length of the matched
                        // candidate, not the candidate itself.
                        return new kotlin.Pair(found.getFirst(), ((String) found.getSecond()).length());
                    }
                    return null;
                }
                case 6: {
                    PlaybackController playbackController = (PlaybackController) this.$mainHandler;
                    long delayMs = (Long) obj;
                    Function0 function0 = (Function0) obj2;
                    ((Handler) playbackController.scheduler.getValue()).postDelayed(new ToastRunnable(function0, 12), delayMs);
                    return kotlin.Unit.INSTANCE;
                }
                case 7: {
                    Context context = (Context) this.$mainHandler;
                    String url = (String) obj;
                    File file = (File) obj2;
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
                        // Space is trimmed before download for the announced size, or for 0 when
                        // the length is unknown.
                        AssetCache.trimCache(assetDir, contentLength < 0L ? 0L : contentLength);
                        long written = 0L;
                        try (InputStream byteStream = body.byteStream()) {
                            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                byte[] buffer = new byte[65536];
                                while (true) {
                                    int read = byteStream.read(buffer);
                                    // read returns -1 at end of stream; the 64 KiB buffer never
                                    // yields a 0-byte read.
                                    if (read <= 0) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                    written += (long) read;
                                }
                                fileOutputStream.flush();
                            }
                        }
                        // With a known length, a short or long body fails with IOException after
                        // the file is written.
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
                default: {
                    WhiteNoiseRecoveryManager whiteNoiseRecoveryManager = (WhiteNoiseRecoveryManager) this.$mainHandler;
                    long startMs = (Long) obj;
                    long endMs = (Long) obj2;
                    VoiceInputSessionStore voiceInputSessionStore = whiteNoiseRecoveryManager.cacheStore;
                    long offsetMs = whiteNoiseRecoveryManager.playedOffsetMs;
                    // Both bounds are shifted by playedOffsetMs. With startMs 1000, endMs 5000 and
                    // an offset of 200, spans are flushed up to 5200 and summed over 1200..5200.
                    long end = endMs + offsetMs;
                    return PlayedTimeUtils.sumPlayedMsPerScene(voiceInputSessionStore.flushSpans(end), startMs + offsetMs, end);
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as IOException from the asset download or the encoder,
            // leave invoke unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // 在不声明受检异常的 invoke 中原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
