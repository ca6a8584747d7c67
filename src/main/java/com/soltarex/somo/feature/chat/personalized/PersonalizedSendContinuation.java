/*
 * Suspension state for WidgetRefreshScheduler.send, the widest in this package. Across suspensions
 * it holds the push message, a String, a DeletionLease, a Function0, a ContentSnapshot, a
 * MessageDao, a second String, a BubbleDeletionSnapshot, a SendAttempt and two ints. Keeping the
 * lease, DAO and snapshots here ties their lifetime to the whole send rather than to a single
 * step.
 */
package com.soltarex.somo.feature.chat.personalized;

import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot;
import com.soltarex.somo.feature.push.personalized.PersonalizedPushMessage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.db.insert.MessageDao;
import app.chat.deletion.DeletionLease;
import kotlin.jvm.functions.Function0;
import sync.ContentSnapshot;

public final class PersonalizedSendContinuation extends ContinuationImpl {
    public PersonalizedPushMessage L$0;
    public String L$1;
    public DeletionLease L$2;
    public Function0 L$3;
    public ContentSnapshot L$4;
    public MessageDao L$5;
    public String L$6;
    public BubbleDeletionSnapshot L$7;
    public SendAttempt L$8;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final WidgetRefreshScheduler this$0;

    public PersonalizedSendContinuation(WidgetRefreshScheduler widgetRefreshScheduler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = widgetRefreshScheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE marks the object as resuming while label keeps its step. Label
        // 4 becomes 0x80000004. send is then re-entered with all four leading arguments null and
        // this object last.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.send(null, null, null, null, this);
    }
}
