/*
 * Runs one of several unrelated jobs, picked by taskId, when executed. Id 0 moves long-link
 * traffic back into the main process once the subprocess is marked broken: it restarts each
 * started client and re-sends that client's tags and room join. Id 1 marks the app as background,
 * id 2 builds the network info provider from the telephony and wifi managers, and id 3 runs
 * TinyTasks. Every other id drains XyLog's pending tasks. Case 0 reads and clears state shared
 * through LongLinkManager and LongLinkClientManager.
 */
package com.lorvodex.longlink;

import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import collections.CollectionHelper;
import com.lorvodex.longlink.message.JoinOrLeaveMessage;
import com.lorvodex.longlink.message.TagMessage;
import com.lorvodex.longlink.remote.LongLinkClientManager;
import com.lorvodex.longlink.remote.LongLinkClientManager$subprocessBroken$1$1$1;
import com.lorvodex.longlink.remote.LongLinkClientManager$subprocessBroken$1$2$1;
import com.lorvodex.tiny.internal.TinyTasks;
import com.lorvodex.xhs.xylog.XyLog;
import logging.Logger;
import net.weldeza.TelephonyWifiHolder;
import networkinfo.NetworkInfoProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class DispatchTask implements Runnable {
    /**
     * Fixed at construction and selects the branch in run; any value other than 0 to 3 takes the
     * queue-draining branch.
     */
    public final int taskId;

    public DispatchTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // compareAndSet clears the flag atomically, so only one run handles a given broken
                // state and later runs do nothing. Clearing it first also matters for the next
                // step: with the flag false, dispatchAppStatus sends the status to the in-process
                // LongLink rather than to the remote service.
                if (LongLinkManager.subprocessBroken.compareAndSet(true, false)) {
                    Logger.info("LongLink/".concat(LongLinkManager.TAG), "subprocess broken, change to main process");
                    boolean isForeground = LongLinkManager.foreground.get();
                    LongLinkManager.dispatchAppStatus(isForeground);
                    // restart every started client in the main process and restore its tags and room
                    for (Map.Entry entry : LongLinkClientManager.clients.entrySet()) {
                        String clientTag = LongLinkClientManager.TAG;
                        Logger.info("LongLink/".concat(clientTag), "client " + (String) entry.getKey() + " start again.");
                        LongLinkClient client = ((LongLinkClientManager.ClientEntry) entry.getValue()).client;
                        // Clients that are not started are skipped whole, so their tags and room
                        // are not restored either.
                        if (!client.started.get()) {
                            continue;
                        }
                        // When restartWithClientParams is off, the restart passes null for
                        // callback and extras, so only the name and info provider carry over.
                        boolean withParams = GlobalContext.INSTANCE.getLongLinkConfig().restartWithClientParams;
                        LongLinkOptions options = client.options;
                        if (withParams) {
                            LongLink.INSTANCE.start(options.name, client.clientInfoProvider, null, client.callback, client.extras);
                        } else {
                            LongLink.INSTANCE.start(options.name, client.clientInfoProvider, null, null, null);
                        }
                        // Tags are re-added in one TagMessage with add set to true and the client
                        // key as bizId; a missing or empty set sends nothing.
                        Set set = LongLinkClientManager.clientTags.get(entry.getKey());
                        if (set != null) {
                            Collection collection = (Collection) set;
                            if (!collection.isEmpty()) {
                                String tagsLog = "client " + (String) entry.getKey() + " add tags: "
                                        + CollectionHelper.joinToString((Iterable) set, ",", null, null, null, 62);
                                Logger.info("LongLink/".concat(clientTag), tagsLog);
                                TagMessage message = new TagMessage();
                                message.setBizId((String) entry.getKey());
                                message.setTags(new ArrayList<>(collection));
                                message.setAdd$longlink_android_release(true);
                                LongLink.INSTANCE.send(message, new LongLinkClientManager$subprocessBroken$1$1$1(entry));
                            }
                        }
                        // A saved room is rejoined with its id and type, and the send callback is
                        // given both the entry and the room.
                        LongLinkClientManager.RoomInfo room = LongLinkClientManager.rooms.get(entry.getKey());
                        if (room != null) {
                            JoinOrLeaveMessage message = new JoinOrLeaveMessage();
                            message.setRoomId(room.roomId);
                            message.setRoomType(room.roomType);
                            message.setBizId((String) entry.getKey());
                            message.setJoin$longlink_android_release(true);
                            LongLink.INSTANCE.send(message, new LongLinkClientManager$subprocessBroken$1$2$1(entry, room));
                        }
                    }
                }
                return;
            case 1:
                LongLinkManager.updateAppStatus(LongLinkManager.INSTANCE, false);
                return;
            case 2:
                TelephonyManager telephonyManager = (TelephonyManager) TelephonyWifiHolder.telephonyManager.getValue();
                WifiManager wifiManager = (WifiManager) TelephonyWifiHolder.wifiManager.getValue();
                TelephonyWifiHolder.networkInfoProvider = new NetworkInfoProvider(telephonyManager, wifiManager);
                return;
            case 3:
                TinyTasks.runTask();
                return;
            default:
                // Polls pending tasks and runs them one by one on this thread until poll returns
                // null, then resets drainScheduled to 0 and returns.
                while (true) {
                    Runnable poll = XyLog.pendingTasks.poll();
                    if (poll != null) {
                        poll.run();
                    }
                    if (poll == null) {
                        XyLog.drainScheduled.set(0);
                        return;
                    }
                }
        }
    }
}
