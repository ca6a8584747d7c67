/*
 * ScanStatusParser builds a ScanStatus from a protobuf stream, reading fields 1 to 4 by tag and
 * storing any other tag as an unknown field. The loop runs until tag 0 or until the builder
 * declines an unknown tag. Errors carry the unfinished message, and the unknown fields are
 * attached on both normal and exceptional exit.
 */
package apm.proto;

import java.io.IOException;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.CodedInputStream;

public final class ScanStatusParser extends AbstractParser {
    @Override
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ScanStatus message = new ScanStatus();
        // rejects a null registry
        extensionRegistry.getClass();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        int i = 0;
        while (i == 0) {
            try {
                try {
                    int tag = input.readTag();
                    // Matched tags continue to the next read; only tag 0 or a declined unknown tag
                    // falls through to the stop.
                    if (tag != 0) {
                        if (tag == 8) {
                            message.id = ((CodedInputStream) input).m();
                            continue;
                        }
                        if (tag == 21) {
                            message.ratio = input.i();
                            continue;
                        }
                        // 24 and 32 are fields 3 and 4 as varints (3 << 3 and 4 << 3, type 0).
                        if (tag == 24) {
                            message.progress = ((CodedInputStream) input).s();
                            continue;
                        }
                        if (tag == 32) {
                            message.total = ((CodedInputStream) input).s();
                            continue;
                        }
                        if (unknownFieldsBuilder.mergeFieldFrom(tag, input)) {
                            continue;
                        }
                    }
                    i = 1;
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message travels with the exception.
                    throw e.setUnfinishedMessage(message);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(message);
                }
            } catch (Throwable th) {
                // Unknown fields are set before the rethrow, so the unfinished message carries
                // them.
                message.unknownFields = unknownFieldsBuilder.build();
                throw th;
            }
        }
        message.unknownFields = unknownFieldsBuilder.build();
        return message;
    }
}
