/*
 * Runs one action on a string value, chosen by an integer type fixed at construction, as a
 * Runnable for a thread or executor. Type 0 resolves the value as a host name and logs every
 * address found, or logs the failure. Types 1 through 8 each pass the value to a different
 * handler, and every other type discards a ticket in NicknameChatHandoffStore. The mapping from
 * number to action lives only in this switch, so creators must pass the matching number.
 */
package com.soltarex.somo.feature.mindfulness.h5;

import collection.ArrayUtils;
import com.soltarex.somo.basework.common.onboarding.NicknameChatHandoffStore;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.lorvodex.library.videoedit.asr.RealtimeASRMessageManager;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.longlink.remote.SendMessageManager;
import com.lorvodex.longlink.service.LongLinkServiceStub;
import com.lorvodex.thread_lib.utils.XYThreadHelper;
import com.lorvodex.xhs.xylog.XyLog;
import app.reminder.LambdaDispatcher;

import java.net.InetAddress;

public final class H5Warmer implements Runnable {
    public final int type;
    public final String value;

    public H5Warmer(String value, int type) {
        this.type = type;
        this.value = value;
    }

    // Type 0 pre-resolves DNS for the host; the other types forward the value to their handler
    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        String value = this.value;
        switch (i) {
            case 0:
                try {
                    // getAllByName blocks until the lookup finishes or fails, so run can take as
                    // long as DNS does; the addresses are joined into one string for the log.
                    SomoLog.INSTANCE.i("MDF/H5Warmer", "DNS 预解析成功 host=" + value + ", addrs=" + ArrayUtils.joinToString(InetAddress.getAllByName(value), null, null, null, new LambdaDispatcher(25), 31));
                    return;
                } catch (Throwable th) {
                    // Catching Throwable keeps a failed lookup, such as UnknownHostException, from
                    // escaping run and ending the thread that runs it.
                    SomoLog.INSTANCE.w("MDF/H5Warmer", "DNS 预解析失败 host=" + value + ": " + th);
                    return;
                }
            case 1:
                RealtimeASRMessageManager.a(value);
                return;
            case 2:
                LongLinkGlobal.n(value);
                return;
            case 3:
                LongLinkGlobal.h(value);
                return;
            case 4:
                SendMessageManager.e(value);
                return;
            case 5:
                LongLinkServiceStub.Q(value);
                return;
            case 6:
                LongLinkServiceStub.X(value);
                return;
            case 7:
                XYThreadHelper.a(value);
                return;
            case 8:
                XyLog.Companion.b(value);
                return;
            default:
                // Types 9 and above, and negative types, all end here.
                NicknameChatHandoffStore.discardTicket(value);
                return;
        }
    }
}
