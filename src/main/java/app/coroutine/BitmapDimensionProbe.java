/*
 * Runs a one-shot suspend block over a stored file, with the mode fixed at construction. Mode 0
 * decodes only the image header and returns Boolean true when both dimensions are positive. It
 * returns false when they are not, or when decoding throws. Mode 1 deletes the file if it exists
 * and returns a ResultWrapper holding Unit or the caught failure. invoke always builds a fresh
 * copy through create, stores the scope on it and runs its invokeSuspend; neither branch suspends.
 */
package app.coroutine;

import android.graphics.BitmapFactory;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import com.facebook.imagepipeline.nativecode.ResultHelpers;

import java.io.File;

import kotlin.jvm.functions.Function2;

import kotlin.Result.Failure;
import app.core.ResultWrapper;
import kotlin.Unit;

/**
 * Suspend block on a file: mode 0 checks whether the file decodes with positive
 * bounds (via {@link android.graphics.BitmapFactory.Options#inJustDecodeBounds}),
 * mode 1 deletes the file.
 */
public final class BitmapDimensionProbe extends SuspendLambda implements Function2 {

  public final File file;
  /**
   * Filled by create with the value passed as the scope to invoke.
   */
  public Object scope;
  public final int mode;

  public BitmapDimensionProbe(File file, Continuation completion, int mode) {
    super(2, completion);
    this.mode = mode;
    this.file = file;
  }

  @Override
  public Continuation create(Object value, Continuation completion) {
    switch (mode) {
      case 0: {
        BitmapDimensionProbe created = new BitmapDimensionProbe(file, completion,0);
        created.scope = value;
        return created;
      }
      default: {
        BitmapDimensionProbe created = new BitmapDimensionProbe(file, completion,1);
        created.scope = value;
        return created;
      }
    }
  }

  @Override
  public Object invoke(Object scope, Object completion) {
    switch (mode) {
      case 0: {
        return ((BitmapDimensionProbe) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
      }
      default: {
        return ((BitmapDimensionProbe) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
      }
    }
  }

  @Override
  public Object invokeSuspend(Object raw) {
    switch (mode) {
      case 0: {
        Object terminal;
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, before any file work starts.
        ResultHelpers.throwIfFailed(raw);
        CoroutineScope scope = (CoroutineScope) this.scope;
        try {
          BitmapFactory.Options options = new BitmapFactory.Options();
          // With this flag, decodeFile fills outWidth and outHeight without allocating pixels; a
          // file it cannot read does not yield positive sizes, so the check gives false.
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(file.getAbsolutePath(), options);
          terminal = Boolean.valueOf(options.outWidth > 0 && options.outHeight > 0);
        } catch (Throwable t) {
          terminal = new Failure(t);
        }
        // A caught exception becomes Failure and is then reported as false, so callers always get
        // a Boolean from this mode.
        Object result = Boolean.valueOf(false);
        if (terminal instanceof Failure) {
          return result;
        }
        return terminal;
      }
      default: {
        Object value;
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelpers.throwIfFailed(raw);
        CoroutineScope scope = (CoroutineScope) this.scope;
        try {
          // A missing file is not an error; the result is still Unit.
          if (file.exists()) {
            file.delete();
          }
          value = Unit.INSTANCE;
        } catch (Throwable t) {
          value = new Failure(t);
        }
        // Wrapping lets the caller tell a thrown exception from success.
        return new ResultWrapper(value);
      }
    }
  }
}
