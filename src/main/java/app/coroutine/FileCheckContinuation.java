package app.coroutine;

import kotlin.coroutines.Continuation;

/**
 * Continuation for {@link ImageSafeChecker#checkImageSafe}; re-enters the owner
 * when the suspended call is resumed.
 */
public final class FileCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

  public final ImageSafeChecker owner;
  public Object result;
  public int label;

  public FileCheckContinuation(ImageSafeChecker owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object data) {
    result = data;
    // The high bit of label is set before re-entry. All arguments are null, so checkImageSafe must
    // read its state from this object.
    label |= 0x80000000;
    return owner.checkImageSafe(null, null, null, this);
  }
}
