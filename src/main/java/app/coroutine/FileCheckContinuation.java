package app.coroutine;

import app.coroutine2.Continuation;

/**
 * Continuation for {@link ImageSafeChecker#checkImageSafe}; re-enters the owner
 * when the suspended call is resumed.
 */
public final class FileCheckContinuation extends Continuation {

  public final ImageSafeChecker owner;
  public Object result;
  public int label;

  public FileCheckContinuation(ImageSafeChecker owner, app.coroutine2.Continuation completion) {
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
