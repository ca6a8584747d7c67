/*
 * ScanHeaderParser builds an IosMatrixLastvc from a protobuf stream, reading fields 1 to 3 by tag
 * and keeping all other tags as unknown fields. It follows the same flow as the other parsers
 * here: a loop that ends at tag 0 or at a declined unknown tag, errors that carry the unfinished
 * message, and unknown fields attached on every exit.
 */
package apm.proto;

import java.io.IOException;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.CodedInputStream;

public final class ScanHeaderParser extends AbstractParser {
    @Override
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        IosMatrixLastvc message = new IosMatrixLastvc();
        // rejects a null registry
        extensionRegistry.getClass();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        int i = 0;
        while (i == 0) {
            try {
                try {
                    int tag = input.readTag();
                    // Each matched tag uses continue to read the next one; control reaches the
                    // stop below only for tag 0 or for an unknown tag that mergeFieldFrom
                    // declines.
                    if (tag != 0) {
                        // 8, 21 and 26 are fields 1, 2 and 3 with wire types 0, 5 and 2 (tag =
                        // field << 3 | type).
                        if (tag == 8) {
                            message.id = ((CodedInputStream) input).m();
                            continue;
                        }
                        if (tag == 21) {
                            message.ratio = input.i();
                            continue;
                        }
                        if (tag == 26) {
                            message.title = input.n();
                            continue;
                        }
                        if (unknownFieldsBuilder.mergeFieldFrom(tag, input)) {
                            continue;
                        }
                    }
                    i = 1;
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(message);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(message);
                }
            } catch (Throwable th) {
                // Unknown fields are attached before any exception escapes, so the unfinished
                // message includes them.
                message.unknownFields = unknownFieldsBuilder.build();
                throw th;
            }
        }
        message.unknownFields = unknownFieldsBuilder.build();
        return message;
    }
}
