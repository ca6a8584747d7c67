/*
 * Carries the progress of HomeDataPreloader.deliverFollowups across suspension points, including a
 * Mutex, two flags and several saved objects. When resumed, invokeSuspend stores the result in
 * field_6 and sets label's sign bit, so deliverFollowups continues from this object's state. It
 * then returns whatever that call returns.
 */
package app.greeting;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.sync.Mutex;

public final class DeliverFollowupsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final HomeDataPreloader preloader;
    public Object field;
    public boolean flag;
    public boolean flag_2;
    public Object field_2;
    public Object field_3;
    public Mutex mutex;
    public Object field_4;
    public Object field_5;
    public Object field_6;
    public int label;

    public DeliverFollowupsContinuation(HomeDataPreloader preloader, Continuation completion) {
        super(completion);
        this.preloader = preloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.field_6 = result;
        this.label |= 0x80000000;
        return preloader.deliverFollowups(null, false, null, false, null, this);
    }
}
