/*
 * Decodes one CapaPageLaunchProgressDuration from a coded stream, reading tags until it sees 0 or
 * an unknown tag that is not absorbed, and stores unrecognized fields in the message's c.
 */
package apm.proto;

import java.io.IOException;

import com.google.protobuf.InvalidProtocolBufferException;

public final class PageBatchParser extends com.google.protobuf.AbstractParser {
  @Override
  public final Object a(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    CapaPageLaunchProgressDuration message = new CapaPageLaunchProgressDuration();
    // A null registry fails here, before any input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.e();
    boolean done = false;
    try {
      while (!done) {
        int tag = input.o();
        // Each tag is the field number shifted left by 3, plus the wire type. 8 is field 1 as a
        // varint, 21 = (2 << 3) | 5 is field 2 as fixed32, and 26 and 34 are fields 3 and 4,
        // length-delimited. A repeated tag overwrites the earlier value, so the last one wins.
        switch (tag) {
          case 0: {
            done = true;
            break;
          }
          case 8: {
            message.code_ = ((com.google.protobuf.CodedInputStream) input).m();
            break;
          }
          case 21: {
            message.value_ = input.i();
            break;
          }
          case 26: {
            message.name_ = input.n();
            break;
          }
          case 34: {
            message.detail_ = input.n();
            break;
          }
          default: {
            // A false result from unknownFields.i ends the loop.
            if (!unknownFields.i(tag, input)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The error carries the partly filled message so the caller can recover it.
      throw e.setUnfinishedMessage(message);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(message);
    } finally {
      // Runs on success and failure alike, so even a partial message gets the unknown fields seen
      // so far.
      message.c = unknownFields.f();
    }
    return message;
  }
}
