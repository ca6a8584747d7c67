/*
 * Keeps the state of MindfulnessLauncher.runLaunchFlow between suspensions: label records where to
 * resume, result holds the value it resumes with, and the other fields give the flow a place to
 * keep its values between steps.
 */
package app.mindfulness.launcher;

import android.app.Activity;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LaunchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MindfulnessLauncher owner;

    public String resultCode;
    public String url;
    public Activity activity;
    public Serializable callbackData;
    public Function2 onResult;
    public long timestamp;
    public Serializable extras;
    public boolean animated;
    public Serializable startParams;

    public LaunchContinuation(final MindfulnessLauncher mindfulnessLauncher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mindfulnessLauncher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as being resumed, so runLaunchFlow reuses
        // it instead of making a new one.
        this.label |= Integer.MIN_VALUE;
        // The null and false arguments are not needed on resume; the flow reads its state from
        // this object.
        return MindfulnessLauncher.runLaunchFlow(this.owner, null, null, null, null, null, false, null, this);
    }
}
