/*
 * Decodes protobuf wire-format input into a new DetailRecordMessage. It loops over tags, stores
 * each recognised field and sends any other tag to an unknown-field builder. The gathered unknown
 * fields are assigned to the message's c in a finally block, so they are attached whether parsing
 * succeeds or fails. Errors leave as InvalidProtocolBufferException carrying the partly filled
 * message.
 */
package apm.proto;

import java.io.IOException;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.CodedInputStream;

public final class DetailRecordParser
        extends AbstractParser
{

    @Override
    public final Object a(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        DetailRecordMessage newInstance = new DetailRecordMessage();
        // A null registry is rejected before any input is read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.e();
        try {
            boolean done = false;
            while (!done) {
                // Each tag is (field number << 3) | wire type. Tag 0 marks the end of input and
                // ends the loop.
                int tag = input.o();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // 8 = (1 << 3) | 0: field 1, varint. Inside the switch, continue jumps
                    // straight to the next tag.
                    case 8: {
                        newInstance.code = ((CodedInputStream) input).m();
                        continue;
                    }
                    // 21 = (2 << 3) | 5: field 2 as a fixed 32-bit value.
                    case 21: {
                        newInstance.ratio = input.i();
                        continue;
                    }
                    case 24: {
                        newInstance.level = ((CodedInputStream) input).m();
                        continue;
                    }
                    case 32: {
                        newInstance.flags = ((CodedInputStream) input).m();
                        continue;
                    }
                    // 42 = (5 << 3) | 2: field 5, length-delimited. Tags 24, 32, 48, 56 and 64 are
                    // fields 3, 4, 6, 7 and 8 with wire type 0.
                    case 42: {
                        newInstance.note = input.n();
                        continue;
                    }
                    case 48: {
                        newInstance.count = ((CodedInputStream) input).m();
                        continue;
                    }
                    case 56: {
                        newInstance.stamp = ((CodedInputStream) input).m();
                        continue;
                    }
                    case 64: {
                        newInstance.source = ((CodedInputStream) input).s();
                        continue;
                    }
                    default: {
                        // When i returns false the loop stops and the message is returned with the
                        // fields read so far.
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
            // A plain IOException is wrapped first so that it too carries the unfinished message.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(newInstance);
        } finally {
            newInstance.c = unknownFields.f();
        }
        return newInstance;
    }


}
