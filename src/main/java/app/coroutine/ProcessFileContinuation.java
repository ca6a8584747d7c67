package app.coroutine;

import kotlin.coroutines.Continuation;

/**
 * Continuation for {@link UploaderInitializer#uploadImage}; re-enters the owner
 * when the suspended call is resumed.
 */
public final class ProcessFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

  public final UploaderInitializer owner;
  public Object firstArg;
  public Object result;
  public int label;

  public ProcessFileContinuation(UploaderInitializer owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object data) {
    result = data;
    // The high bit of label is set before re-entry. All arguments are null, so uploadImage must
    // read its state from this object.
    label |= 0x80000000;
    return owner.uploadImage(null, null, null, this);
  }
}
