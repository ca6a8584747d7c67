/*
 * Handles a two-integer callback from the conversation screen by logging both values and starting
 * a message sync. The first value is only logged. The second is handed, together with the activity
 * and the app component, to the CaseDispatchLambda that is passed to the sync manager.
 */
package app.chat3;

import kotlin.Unit;
import app.chat.sync.MessageSyncManager;

import com.soltarex.somo.AppComponentImpl;
import com.soltarex.somo.basework.common.livephoto.save.CaseDispatchLambda;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import kotlin.jvm.functions.Function2;

public final class PracticeIndexSyncListener implements Function2 {
    public final ConversationActivity activity;
    public final AppComponentImpl helper;

    public PracticeIndexSyncListener(ConversationActivity activity, AppComponentImpl helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public final Object invoke(Object firstNumberParam, Object secondNumberParam) {
        ConversationActivity activity = this.activity;
        AppComponentImpl helper = this.helper;
        Integer pId = (Integer) firstNumberParam;
        Integer fD = (Integer) secondNumberParam;
        boolean fromDeepLink = ConversationActivity.sFromDeepLink;
        // Either value may be null and is then logged as nil.
        SomoLog.INSTANCE.i("MDF/ChatEntry", "组件已写入对话流，触发同步: practiceIndex=" + (((Object) pId) == null ? "nil" : pId) + ", focusedDays=" + (((Object) fD) == null ? "nil" : fD));
        MessageSyncManager syncManager = activity.syncManager;
        if (syncManager == null) {
            syncManager = null;
        }
        MessageSyncManager.runSync(syncManager, null, new CaseDispatchLambda(activity, helper, fD, 17), null, 4);
        return Unit.INSTANCE;
    }
}
