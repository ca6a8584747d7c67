package app.proto;

import java.io.IOException;

import xytrack.com.google.protobuf.InvalidProtocolBufferException;
import xytrack.com.google.protobuf.c;
import xytrack.com.google.protobuf.h;
import xytrack.com.google.protobuf.j0_2;
import xytrack.com.google.protobuf.m_2;

public final class LogEventParser extends c {
    @Override
    public final Object a(h input, m_2 registry) throws InvalidProtocolBufferException {
        TelemetryProtos.LogEvent event = new TelemetryProtos.LogEvent();
        registry.getClass();
        j0_2.a_2 unknownFields = j0_2.g();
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
                                    if (tag != 32) {
                                        if (tag != 42) {
                                            if (!unknownFields.l(tag, input)) {
                                                done = true;
                                            }
                                        } else {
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
                                        int level = ((h.a_2) input).m();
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
