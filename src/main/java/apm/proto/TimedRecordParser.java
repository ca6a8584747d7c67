/*
 * Turns protobuf wire-format input into a new PipelineAiDetectTimeEvent. It stores five recognised
 * fields by tag and collects every other tag in an unknown-field builder. That builder's result is
 * assigned to the message's c in a finally block, so it is attached on success and failure alike.
 * Failures surface as InvalidProtocolBufferException carrying the partly filled message.
 */
package apm.proto;

import java.io.IOException;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.CodedInputStream;

public final class TimedRecordParser
        extends AbstractParser
{

    @Override
    public final Object a(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        PipelineAiDetectTimeEvent newInstance = new PipelineAiDetectTimeEvent();
        // A null registry is refused before any input is read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.e();
        try {
            boolean done = false;
            while (!done) {
                // Each tag is (field number << 3) | wire type. Tag 0 ends the loop.
                int tag = input.o();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8: {
                        newInstance.code = ((CodedInputStream) input).m();
                        continue;
                    }
                    // 21 = (2 << 3) | 5: field 2, fixed 32-bit.
                    case 21: {
                        newInstance.ratio = input.i();
                        continue;
                    }
                    // 26 = (3 << 3) | 2 and 34 = (4 << 3) | 2: fields 3 and 4, length-delimited.
                    case 26: {
                        newInstance.label = input.n();
                        continue;
                    }
                    case 34: {
                        newInstance.note = input.n();
                        continue;
                    }
                    // 41 = (5 << 3) | 1: field 5, fixed 64-bit, stored in stamp.
                    case 41: {
                        newInstance.stamp = input.h();
                        continue;
                    }
                    default: {
                        // When i returns false, parsing stops with the fields read so far.
                        if (!unknownFields.i(tag, input)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(newInstance);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(newInstance);
        } finally {
            // Runs on every exit, so c always receives the unknown fields collected up to that
            // point.
            newInstance.c = unknownFields.f();
        }
        return newInstance;
    }


}
