/*
 * Keeps DorleRaRepository.loadDorleRa's suspended progress in this object. invokeSuspend stores
 * the value it is resumed with in result, then re-enters loadDorleRa.
 */
package feature.history;

import kotlin.coroutines.Continuation;

import core.ResultWrapper;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LoadDorleRaContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final DorleRaRepository repository;
    public Object result;
    public int label;

    public LoadDorleRaContinuation(DorleRaRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int i = label;
        // The sign bit on label marks a resumption, so loadDorleRa continues from the state
        // saved in this object.
        label = i | 0x80000000;
        Object loadDorleRa = repository.loadDorleRa(0L, null, this);
        // COROUTINE_SUSPENDED goes back untouched so the caller suspends too; a finished value is
        // returned wrapped in a ResultWrapper rather than as the raw object.
        if (loadDorleRa == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return loadDorleRa;
        }
        return new ResultWrapper(loadDorleRa);
    }
}
