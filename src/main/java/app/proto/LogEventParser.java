/*
 * Reads one TelemetryProtos.LogEvent from a CodedInputStream. Fields 1 to 3 are strings, field 4
 * is the level as a varint, and field 5 is a nested ErrorDetail read through ErrorDetail.PARSER.
 * Unrecognised tags collect in an UnknownFieldSet builder, whose result goes into c_3 whether
 * parsing finishes or throws. Any failure carries the partly built LogEvent.
 */
package app.proto;

import java.io.IOException;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.ExtensionRegistryLite;

public final class LogEventParser extends AbstractParser {
    @Override
    public final Object a(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        TelemetryProtos.LogEvent event = new TelemetryProtos.LogEvent();
        // A null registry throws NullPointerException here. Otherwise the same registry is passed
        // on to the nested ErrorDetail read.
        registry.getClass();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.g();
        boolean done = false;

        while (!done) {
            try {
                try {
                    int tag = input.o();
                    if (tag == 0) {
                        done = true;
                    } else {
                        TelemetryProtos.ErrorDetail.ErrorDetailBuilder errorBuilder;
                        if (tag != 10) {
                            if (tag != 18) {
                                if (tag != 26) {
                                    // Tag 32 is field 4 with wire type 0, since 4 * 8 + 0 = 32.
                                    // Tag 42 is field 5, length-delimited: 5 * 8 + 2 = 42.
                                    if (tag != 32) {
                                        if (tag != 42) {
                                            if (!unknownFields.l(tag, input)) {
                                                done = true;
                                            }
                                        } else {
                                            // A second occurrence of field 5 does not replace the
                                            // first. The earlier ErrorDetail becomes a builder and
                                            // the newly read one is merged into it. Its non-empty
                                            // strings win, and its empty ones keep the earlier
                                            // values.
                                            errorBuilder = null;
                                            if (event.error != null) {
                                                errorBuilder = event.error.toBuilder();
                                            }

                                            event.error = (TelemetryProtos.ErrorDetail) input.k(TelemetryProtos.ErrorDetail.PARSER, registry);
                                            if (errorBuilder != null) {
                                                errorBuilder.mergeFrom(event.error);
                                                event.error = errorBuilder.buildPartial();
                                            }
                                        }
                                    } else {
                                        // The int is stored without a LogLevel lookup. A number
                                        // such as 35, which forNumber maps to null, is therefore
                                        // kept as read.
                                        int level = ((CodedInputStream) input).m();
                                        event.level = level;
                                    }
                                } else {
                                    Object context = input.n();
                                    event.context = context;
                                }
                            } else {
                                Object message = input.n();
                                event.message = message;
                            }
                        } else {
                            Object group = input.n();
                            event.group = group;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(event);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(event);
                }
            } catch (Throwable e) {
                event.c_3 = unknownFields.build();
                throw e;
            }
        }

        event.c_3 = unknownFields.build();
        return event;
    }
}
