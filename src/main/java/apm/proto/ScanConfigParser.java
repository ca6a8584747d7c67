/*
 * ScanConfigParser reads a CapaNotePostBlock from a protobuf stream one tag at a time, storing
 * each known field straight into the message and sending every other tag to an UnknownFieldSet
 * builder. The loop stops at tag 0, or when that builder declines a tag. The collected unknown
 * fields are attached to the message on success and also before any exception leaves the method.
 * Parse errors carry the partly filled message through setUnfinishedMessage.
 */
package apm.proto;

import java.io.IOException;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.CodedInputStream;

public final class ScanConfigParser extends AbstractParser {
    @Override
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Fields are set directly on this message, so a field seen twice keeps the later value.
        CapaNotePostBlock message = new CapaNotePostBlock();
        // rejects a null registry
        extensionRegistry.getClass();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        // Loop flag: 0 keeps reading, 1 stops.
        int i = 0;
        while (i == 0) {
            try {
                try {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag gives 0 at the end of input, which ends the message.
                        case 0:
                            i = 1;
                            break;
                        // A tag is fieldNumber << 3 | wireType: 8 is field 1 as a varint, 21 is
                        // field 2 as fixed32 (2 << 3 | 5), and 26 is field 3, length-delimited.
                        case 8:
                            message.id = ((CodedInputStream) input).m();
                            break;
                        case 21:
                            message.ratio = input.i();
                            break;
                        case 26:
                            message.title = input.n();
                            break;
                        case 34:
                            message.body = input.n();
                            break;
                        case 42:
                            message.url = input.n();
                            break;
                        case 50:
                            message.token = input.n();
                            break;
                        case 56:
                            message.code = ((CodedInputStream) input).m();
                            break;
                        case 64:
                            message.level = ((CodedInputStream) input).m();
                            break;
                        // 73 is field 9 with wire type 1 (9 << 3 | 1, fixed64); fields 9 to 13 and
                        // field 16 share that type.
                        case 73:
                            message.lat = input.h();
                            break;
                        case 81:
                            message.lng = input.h();
                            break;
                        case 89:
                            message.alt = input.h();
                            break;
                        case 97:
                            message.speed = input.h();
                            break;
                        case 105:
                            message.heading = input.h();
                            break;
                        // 114 and 122 are fields 14 and 15, both length-delimited (wire type 2).
                        case 114:
                            message.tag = input.n();
                            break;
                        case 122:
                            message.note = input.n();
                            break;
                        // 129 = 16 << 3 | 1; because it is above 127, this tag takes two bytes as
                        // a varint.
                        case 129:
                            message.extra = input.h();
                            break;
                        default:
                            // Unknown tags are kept for re-encoding; a false return, as for an
                            // end-group tag, ends the loop.
                            if (unknownFieldsBuilder.mergeFieldFrom(tag, input)) {
                                break;
                            } else {
                                i = 1;
                                break;
                            }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly read message rides on the exception, so callers can inspect what
                    // was parsed.
                    throw e.setUnfinishedMessage(message);
                } catch (IOException e2) {
                    // Plain I/O failures are wrapped, so callers see a single exception type.
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(message);
                }
            } catch (Throwable th) {
                // Attaches whatever unknown fields were gathered before rethrowing, so the
                // unfinished message is complete up to the failure.
                message.unknownFields = unknownFieldsBuilder.build();
                throw th;
            }
        }
        message.unknownFields = unknownFieldsBuilder.build();
        return message;
    }
}
