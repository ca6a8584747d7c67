/*
 * Resumes FollowupSession.resolveManifest: on resumption it stores the result, sets the top bit of
 * suspendState, and calls resolveManifest again with itself as the continuation.
 */
package com.soltarex.somo;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

  public Object result;
  public final FollowupSession session;
  public int suspendState;

  public SuspendContinuation(FollowupSession session, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.session = session;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    this.suspendState |= Integer.MIN_VALUE;
    return this.session.resolveManifest(this);
  }
}
