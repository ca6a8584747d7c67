/*
 * Keeps the state of MindfulnessLauncher.resolveCachedAsset between suspensions: label records
 * where to resume, result holds the value it resumes with, and scope and sessionId hold values the
 * method carries across steps.
 */
package app.mindfulness.launcher;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.dispatch4.DeferredJob;

public final class ReviewLauncherContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MindfulnessLauncher owner;

    public DeferredJob scope;

    public String sessionId;

    public ReviewLauncherContinuation(final MindfulnessLauncher mindfulnessLauncher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mindfulnessLauncher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so resolveCachedAsset reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are not needed on resume; the method reads its state from this
        // object.
        return MindfulnessLauncher.resolveCachedAsset(this.owner, null, null, null, null, this);
    }
}
