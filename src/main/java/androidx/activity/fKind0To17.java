/*
 * A Runnable that holds one target object and an int kind, and on run() casts the target to what
 * the kind's case needs and performs one action on it. Most cases hand the target to a static
 * method; others update static state, close a stream, invalidate a drawable, parse a response body
 * or log a slow task. Kinds without a case, here 6, 8 and any value outside 0..17, reach the
 * default branch, which treats the target as a Function0. Every throwable from a case, checked or
 * not, leaves run() unchanged through rethrow$.
 */
package androidx.activity;

import android.graphics.drawable.Drawable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.QueryInterceptorStatement;
import cache.ApmInfo;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.n_2;
import com.soltarex.somo.feature.chat.databinding.DialogTryAgainInputBinding;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder;
import com.lorvodex.library.videoedit.RECompiler;
import com.lorvodex.library.videoedit.audiorecord.REAudioRecorder3;
import com.lorvodex.longlink.LongLinkManager;
import com.lorvodex.longlink.remote.ServiceStateListener;
import com.lorvodex.spi.service.SPIUtil;
import com.lorvodex.spi.service.data.ServiceResult;
import kotlin.Unit;
import defaults.TaskDefaults;
import task.executor.BaseTask;
import task.executor.PriorityTask;
import flow.FlowKt;
import app.chat.imagepreview.ActionRunnable;
import app.chat.imagepreview.TryAgainInputView;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipInputStream;
import kotlin.jvm.functions.Function0;
import app.longlink.CallbackExecutor;
import app.longlink.LongLinkDns;
import app.longlink.ReportListener;
import app.longlink.ReportMonitor;
import okhttp3.ResponseBody;
import pool.PoolRegistry;
import streams.StreamUtils;
import app.timing.MessageSink;

// The kinds of f that no file in the build constructs (all but 8), moved here verbatim (out of the build).
final class fKind0To17 implements Runnable {
    /**
     * Target of the action; its real type must match the case chosen by a, otherwise run() throws
     * ClassCastException.
     */
    public final Object b_4;
    public final int a;

    /**
     * Nothing is checked here, so a wrong kind or target shows only when run() is called.
     */
    fKind0To17(Object target, int type) {
        this.a = type;
        this.b_4 = target;
    }

    @Override
    public final void run() {
        try {
            switch (a) {
                case 0:
                    // Cases 0 to 3, 9, 10 and 15 just pass the cast target to a static method.
                    ComponentDialog.a((ComponentDialog) b_4);
                    break;
                case 1:
                    ContentLoadingProgressBar.b((ContentLoadingProgressBar) b_4);
                    break;
                case 2:
                    MultiInstanceInvalidationClient.a((MultiInstanceInvalidationClient) b_4);
                    break;
                case 3:
                    QueryInterceptorStatement.c((QueryInterceptorStatement) b_4);
                    break;
                case 4:
                    ZipInputStream zipInputStream = (ZipInputStream) b_4;
                    // Reading n_2.a forces n_2's class initialization before the stream is closed.
                    HashMap hashMap = n_2.a;
                    StreamUtils.close(zipInputStream);
                    break;
                case 5:
                    LottieDrawable drawable = (LottieDrawable) b_4;
                    boolean staticFlag = LottieDrawable.Q;
                    Drawable.Callback callback = drawable.getCallback();
                    // The callback is null when the drawable is not attached to a view; nothing is
                    // invalidated then.
                    if (callback != null) {
                        callback.invalidateDrawable(drawable);
                    }
                    break;
                case 7:
                    int defaultFlag = UserInputViewHolder.DEFAULT_FLAG;
                    break;
                case 9:
                    RECompiler.runCompile((RECompiler) b_4);
                    break;
                case 10:
                    REAudioRecorder3.runRecordingThread((REAudioRecorder3) b_4);
                    break;
                case 11:
                    ReportListener reportListener = (ReportListener) b_4;
                    LongLinkManager longLinkManager = LongLinkManager.instance;
                    // Replaces the static reporter, so the target of the last such task to run is
                    // the one kept.
                    ReportMonitor.reporter = reportListener;
                    break;
                case 12:
                    // The target is used as a key and removed from the shared clientCallbacks.
                    String str = (String) b_4;
                    ServiceStateListener.clientCallbacks.remove(str);
                    break;
                case 13:
                    Runnable runnable = (Runnable) b_4;
                    CallbackExecutor callbackExecutor = CallbackExecutor.INSTANCE;
                    // Runs on the current thread, not through the executor.
                    runnable.run();
                    break;
                case 14:
                    ResponseBody responseBody = (ResponseBody) b_4;
                    ConcurrentHashMap<String, LongLinkDns.IpConfig> ipConfigs = LongLinkDns.ipConfigs;
                    // string() reads the whole body, and an OkHttp body can be read only once.
                    LongLinkDns.parseConfigResponse(responseBody.string(), false);
                    boolean useV2 = LongLinkDns.useV2Config;
                    // The server address is refreshed only when the v2 config is not in use.
                    if (!useV2) {
                        LongLinkDns.updateServerAddress();
                    }
                    // dnsTtl is multiplied by 1000, so a TTL of 60 schedules the next task after
                    // 60000.
                    LongLinkDns.scheduleDnsTask(LongLinkDns.dnsTtl * 1000, false);
                    break;
                case 15:
                    SPIUtil.handleResult((ServiceResult) b_4);
                    break;
                case 16:
                    Unit unit = BaseTask.unitValue;
                    break;
                case 17:
                    // The target must be a PriorityTask; only its BaseTask fields are read.
                    BaseTask baseTask = (PriorityTask) b_4;
                    PoolRegistry poolRegistry = PoolRegistry.instance;
                    String currentPoolName = baseTask.currentPoolName;
                    // The info is looked up by currentPoolName, while the message below reports
                    // poolName; the two fields are read separately.
                    ApmInfo apmInfo = PoolRegistry.getApmInfo(currentPoolName);
                    FlowKt.log("printLongExeTask, taskName = " + baseTask.taskName + " execute too long, threadPoolName = " + baseTask.poolName + ", threadPoolApmInfo = " + apmInfo);
                    break;
                default:
                    // Kinds 6, 8 and every value outside 0..17 land here; the function's result is
                    // discarded, and a target that is not a Function0 fails the cast.
                    Function0 function0 = (Function0) b_4;
                    MessageSink messageSink = TaskDefaults.instance;
                    function0.invoke();
                    break;
            }
        } catch (Throwable undeclared$) {
            // run() cannot declare checked exceptions, yet an IOException from
            // responseBody.string() in case 14 passes out as is rather than wrapped. The throw
            // keyword only satisfies the compiler, since rethrow$ never returns.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T is inferred as RuntimeException at the call, so no checked exception must be declared; the
     * cast to T is erased at run time, so the original throwable is thrown unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
