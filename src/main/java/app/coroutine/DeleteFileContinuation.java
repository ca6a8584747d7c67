package app.coroutine;

import kotlin.coroutines.Continuation;

/**
 * Continuation for {@link UploaderInitializer#uploadFile}; re-enters the owner
 * when the suspended call is resumed.
 */
public final class DeleteFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

  public final UploaderInitializer owner;
  public Object result;
  public int label;

  public DeleteFileContinuation(UploaderInitializer owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object data) {
    result = data;
    // The high bit of label is set before re-entry. Both arguments are null, so uploadFile must
    // read its state from this object.
    label |= 0x80000000;
    return owner.uploadFile(null, null, this);
  }
}
