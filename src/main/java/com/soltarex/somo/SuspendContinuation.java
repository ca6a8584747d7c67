package com.soltarex.somo;

public final class SuspendContinuation extends dh.c_2 {

  public Object result;
  public final FollowupSession session;
  public int suspendState;

  public SuspendContinuation(FollowupSession session, dh.c_2 completion) {
    super(completion);
    this.session = session;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit marks this call as a resume, so resolveManifest can tell it from a
    // fresh call.
    this.suspendState |= Integer.MIN_VALUE;
    return this.session.resolveManifest(this);
  }
}
