/*
 * Continuation object that carries the result and label of a suspended call to owner's R method,
 * and calls back into that method when resumed.
 */
package app.fetch;

import kotlin.coroutines.Continuation;

import com.facebook.imagepipeline.cache.l;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import results.ResultWrapper;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final l owner;

  public FetchContinuation(l owner, Continuation $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull Object $result) {
    this.result = $result;
    // Sets the sign bit of label, keeping its lower bits, before calling back in.
    this.label |= Integer.MIN_VALUE;
    Object outcome = owner.R(null, this);
    // The suspension marker passes through unchanged; any other outcome is wrapped in a
    // ResultWrapper.
    return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultWrapper(outcome);
  }
}
