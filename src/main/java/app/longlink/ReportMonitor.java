/*
 * Enriches long-link monitoring reports, forwards them to an optional ReportListener and, in the
 * main process, logs them as JSON. With the monitor option on, a report carrying a "mid" takes its
 * elapsed time and timing fields from the matching entry in pendingProfiles. In that mode
 * reportAsync runs reports on one background thread; otherwise they run on the caller's thread.
 */
package app.longlink;

import com.lorvodex.longlink.GlobalContext;
import com.lorvodex.longlink.message.RecvMessageProfile;
import com.lorvodex.longlink.message.SendMessageProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import android.util.Pair;
import logging.LogCategory;
import logging.LogLevel;
import logging.Logger2;

import org.json.JSONObject;

public final class ReportMonitor {

    public static ReportListener reporter;

    /**
     * A plain HashMap. Through reportAsync it is read and written only on the single executor
     * thread, because report touches it only when the monitor option is on.
     */
    public static final HashMap<String, Pair<SendMessageProfile, RecvMessageProfile>>
            pendingProfiles = new HashMap<>();

    public static final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor();

    /**
     * extra must be mutable: keys are put into it, and the same map is then passed to the
     * listener.
     */
    public static void report(
            String name,
            int code,
            int elapsed,
            int reqSize,
            Map<String, String> extra
    ) {
        GlobalContext context = GlobalContext.INSTANCE;
        extra.put("subprocess_broken", String.valueOf(context.getSubprocessBroken()));
        String mid;
        int reportedElapsed;
        if (context.getMonitorOpt() && (mid = extra.get("mid")) != null) {
            Pair<SendMessageProfile, RecvMessageProfile> pair = pendingProfiles.get(mid);
            Pair<SendMessageProfile, RecvMessageProfile> removed;
            if (pair != null) {
                SendMessageProfile sendProfile = pair.first;
                long startTime = sendProfile.getStartTime();
                long endTime = sendProfile.getEndTime();
                // The listener gets the send profile's span instead of the caller's value; for
                // example, a start of 1000 and an end of 1250 give 250.
                reportedElapsed = (int) (endTime - startTime);
                extra.put("start_time", String.valueOf(startTime));
                extra.put("end_time", String.valueOf(endTime));
                extra.put("is_sub_process", String.valueOf(sendProfile.isSubProcess()));
                RecvMessageProfile recvProfile = pair.second;
                if (recvProfile != null) {
                    extra.put("aidl_service_send_time", String.valueOf(recvProfile.getAidlServiceSendTime()));
                    extra.put("aidl_service_recv_time", String.valueOf(recvProfile.getAidlServiceRecvTime()));
                }
                removed = pendingProfiles.remove(mid);
            } else {
                reportedElapsed = elapsed;
                removed = null;
            }
            // A matched entry is removed; when none was found, mid is stored with a null value.
            if (removed == null) {
                pendingProfiles.put(mid, null);
            }
        } else {
            reportedElapsed = elapsed;
        }
        ReportListener reporter = ReportMonitor.reporter;
        if (reporter != null) {
            reporter.report(name, code, reportedElapsed, reqSize, extra);
        }

        // The JSON keeps the caller's elapsed, so it can differ from the value the listener
        // received.
        if (context.isMainProcess()) {
            try {
                JSONObject json = new JSONObject();
                json.put("name", name);
                json.put("code", code);
                json.put("elapsed", elapsed);
                json.put("size", reqSize);
                json.put("info", new JSONObject(extra));
                String jsonString = json.toString();
                Logger2.log("LongLink/"+"LongLinkMonitor", jsonString);
            } catch (Exception e) {
                Logger2.logException(LogCategory.APP_LOG, "LongLink/"+"LongLinkMonitor", "trace error", e, LogLevel.INFO);
            }
        }
    }

    public static void reportAsync(
            String name,
            int code,
            int elapsed,
            int reqSize,
            Map<String, String> extra
    ) {
        boolean monitorEnabled = GlobalContext.INSTANCE.getMonitorOpt();
        Runnable task = () -> report(name, code, elapsed, reqSize, extra);
        // Submitting to the single-thread executor keeps reports in submission order.
        if (monitorEnabled) {
            executor.submit(task);
        } else {
            task.run();
        }
    }
}
