/*
 * ScanResultParser fills a ScanResult from a protobuf stream, mapping fields 1 to 11 by tag and
 * keeping every other tag as an unknown field. Reading stops at tag 0, or when the unknown-field
 * builder declines a tag. Any error leaves with the partly built message attached, and the unknown
 * fields are set on the message on every exit.
 */
package apm.proto;

import java.io.IOException;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.CodedInputStream;

public final class ScanResultParser extends AbstractParser {
    @Override
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ScanResult message = new ScanResult();
        // rejects a null registry
        extensionRegistry.getClass();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        // 0 keeps the loop going; a stop sets it to 1.
        int i = 0;
        while (i == 0) {
            try {
                try {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            i = 1;
                            break;
                        // Tags split as field << 3 | type: 8 is field 1 as a varint, 21 is field 2
                        // as fixed32, and 26 is field 3, length-delimited.
                        case 8:
                            message.id = ((CodedInputStream) input).m();
                            break;
                        case 21:
                            message.ratio = input.i();
                            break;
                        case 26:
                            message.title = input.n();
                            break;
                        // Fields 4 to 8 are varints: 32, 40, 48, 56 and 64 are 4 << 3 through 8 <<
                        // 3 with type 0.
                        case 32:
                            message.size = ((CodedInputStream) input).m();
                            break;
                        case 40:
                            message.width = ((CodedInputStream) input).s();
                            break;
                        case 48:
                            message.height = ((CodedInputStream) input).m();
                            break;
                        case 56:
                            message.depth = ((CodedInputStream) input).s();
                            break;
                        case 64:
                            message.kind = ((CodedInputStream) input).s();
                            break;
                        // 74 = 9 << 3 | 2 (length-delimited), 81 = 10 << 3 | 1 (fixed64), and 90 =
                        // 11 << 3 | 2.
                        case 74:
                            message.name = input.n();
                            break;
                        case 81:
                            message.score = input.h();
                            break;
                        case 90:
                            message.details = input.n();
                            break;
                        default:
                            // Tags this class does not model are stored for re-encoding; a false
                            // result ends the message.
                            if (unknownFieldsBuilder.mergeFieldFrom(tag, input)) {
                                break;
                            } else {
                                i = 1;
                                break;
                            }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The exception carries the message as parsed so far.
                    throw e.setUnfinishedMessage(message);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(message);
                }
            } catch (Throwable th) {
                // Sets the gathered unknown fields before rethrowing, so the unfinished message
                // includes them.
                message.unknownFields = unknownFieldsBuilder.build();
                throw th;
            }
        }
        // A normal exit also attaches the unknown fields; a field repeated in the input keeps its
        // last value.
        message.unknownFields = unknownFieldsBuilder.build();
        return message;
    }
}
