/*
 * Reads one TelemetryProtos.ErrorDetail from a CodedInputStream. Each pass of the loop handles one
 * tag: a recognised tag stores its value in the matching string field, and any other tag goes to
 * an UnknownFieldSet builder. The builder's result is put into c_3 both when the loop ends and
 * when it throws. Any parse error carries the partly filled ErrorDetail, so
 * ErrorDetailBuilder.mergeFromInputStream can still merge what was read before the failure.
 */
package app.proto;

import java.io.IOException;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.ExtensionRegistryLite;

public final class ErrorDetailParser extends AbstractParser {
    /**
     * Starts from a new ErrorDetail, so any field missing from the input keeps the empty string
     * set by the no-argument constructor. A tag that appears twice overwrites the earlier value,
     * so the last occurrence wins.
     */
    @Override
    public final Object a(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        TelemetryProtos.ErrorDetail detail = new TelemetryProtos.ErrorDetail();
        // A null registry throws NullPointerException here, before any input is read. Nothing else
        // in this method uses the registry.
        registry.getClass();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.g();
        boolean done = false;

        while (!done) {
            try {
                try {
                    int tag = input.o();
                    // No real field produces a tag of 0, because field numbers start at 1, so this
                    // value ends the loop.
                    if (tag == 0) {
                        done = true;
                    } else {
                        Object value;
                        // Each tag is (field number << 3) | 2, which marks a length-delimited
                        // field. Tags 10, 18, 26, 34, 42 and 50 are fields 1 to 6. Tags 802 and
                        // 810 are fields 100 and 101; for example, 100 * 8 + 2 = 802.
                        if (tag != 10) {
                            if (tag != 18) {
                                if (tag != 26) {
                                    if (tag != 34) {
                                        if (tag != 42) {
                                            if (tag != 50) {
                                                if (tag != 802) {
                                                    if (tag != 810) {
                                                        // Any unmatched tag goes to the unknown-field
                                                        // builder. When that call returns false, done is set
                                                        // and the loop stops.
                                                        if (!unknownFields.l(tag, input)) {
                                                            done = true;
                                                        }
                                                    } else {
                                                        value = input.n();
                                                        detail.internal = value;
                                                    }
                                                } else {
                                                    value = input.n();
                                                    detail.code = value;
                                                }
                                            } else {
                                                value = input.n();
                                                detail.stack = value;
                                            }
                                        } else {
                                            value = input.n();
                                            detail.columnNumber = value;
                                        }
                                    } else {
                                        value = input.n();
                                        detail.lineNumber = value;
                                    }
                                } else {
                                    value = input.n();
                                    detail.filename = value;
                                }
                            } else {
                                value = input.n();
                                detail.name = value;
                            }
                        } else {
                            value = input.n();
                            detail.message = value;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(detail);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(detail);
                }
            } catch (Throwable e) {
                detail.c_3 = unknownFields.build();
                throw e;
            }
        }

        detail.c_3 = unknownFields.build();
        return detail;
    }
}
