/*
 * Reads protobuf wire-format input into a new HybridH5PageEvent. It matches each tag against six
 * known fields and hands every other tag to an unknown-field builder. The gathered unknown fields
 * are assigned to the message's c in a finally block, so they are kept on both success and
 * failure. Errors are rethrown as InvalidProtocolBufferException holding the partly filled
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

public final class RecordParser
        extends AbstractParser
{

    @Override
    public final Object a(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        HybridH5PageEvent newInstance = new HybridH5PageEvent();
        // A null registry throws before any input is consumed.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.e();
        try {
            boolean done = false;
            while (!done) {
                // A tag packs (field number << 3) | wire type. Tag 0 signals the end of input.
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
                    // 26 = (3 << 3) | 2: field 3, length-delimited. Tags 34, 42 and 50 are fields
                    // 4, 5 and 6 with the same wire type.
                    case 26: {
                        newInstance.label = input.n();
                        continue;
                    }
                    case 34: {
                        newInstance.note = input.n();
                        continue;
                    }
                    case 42: {
                        newInstance.title = input.n();
                        continue;
                    }
                    case 50: {
                        newInstance.source = input.n();
                        continue;
                    }
                    default: {
                        // A false result from i stops the loop, keeping the fields read so far.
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
            // Runs on every exit path, so c always receives the unknown fields gathered so far.
            newInstance.c = unknownFields.f();
        }
        return newInstance;
    }


}
