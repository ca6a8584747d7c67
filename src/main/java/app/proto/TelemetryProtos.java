/*
 * Defines three protobuf message classes, each with a builder. Telemetry holds optional nested
 * messages from this file and four other proto classes. LogEvent holds strings, a LogLevel number
 * and an optional ErrorDetail, and ErrorDetail holds eight strings. The static block builds the
 * file descriptor first, and every message descriptor, accessor table and LogLevel.getDescriptor
 * call reads from it. Parsers create messages from input. Builders merge field by field into
 * themselves and hand their fields to a new message in buildPartial. For each message, b and
 * getSerializedSize use the same presence tests, so the cached size matches what is written.
 */
package app.proto;

import com.xiaomi.push.p0_2;

import java.io.IOException;

import compose.ComposeLayoutSetup;
import track.TrackEventProto;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;

/**
 * Holds only static members. These are the descriptor fields set in the static block and four
 * nested types, which read their descriptors from here instead of holding their own.
 */
public final class TelemetryProtos {
    /**
     * This cannot be final because it is assigned from inside the anonymous descriptorAssigner.
     * The static lines that follow, and LogLevel.getDescriptor, read it afterwards.
     */
    public static Descriptors.FileDescriptor fileDescriptor;
    public static final Descriptors.Descriptor telemetryDescriptor;
    /**
     * Each table pairs a descriptor with a list of names. The messages' v methods and their
     * builders' w methods both return these shared tables.
     */
    public static final GeneratedMessageV3.FieldAccessorTable telemetryFieldAccessors;
    public static final Descriptors.Descriptor logEventDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable logEventFieldAccessors;
    public static final Descriptors.Descriptor errorDetailDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable errorDetailFieldAccessors;

    static {
        String[] descriptorData = new String[]{""};
        Descriptors.FileDescriptor.InternalDescriptorAssigner descriptorAssigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public final void a(Descriptors.FileDescriptor descriptor) {
                TelemetryProtos.fileDescriptor = descriptor;
            }
        };
        // Builds the file descriptor from descriptorData and four dependency descriptors. Reading
        // each dependency's fileDescriptor field starts that class's static initialisation if it
        // has not run yet. The result reaches this class only through descriptorAssigner, which
        // stores it in fileDescriptor. If that has not happened by the next statement,
        // fileDescriptor is still null and the i() call throws NullPointerException.
        Descriptors.FileDescriptor.n(descriptorData, new Descriptors.FileDescriptor[]{TrackEventProto.fileDescriptor, TrackProto.fileDescriptor, MessageProto.fileDescriptor, UploaderTrackProto.fileDescriptor}, descriptorAssigner);
        // Message descriptors are taken by index from the list fileDescriptor.i() returns: 0 for
        // Telemetry, 1 for LogEvent and 2 for ErrorDetail. Each is paired right away with its
        // accessor table. Changing these indexes would give a class another message's descriptor.
        telemetryDescriptor = (Descriptors.Descriptor) fileDescriptor.i().get(0);
        telemetryFieldAccessors = new GeneratedMessageV3.FieldAccessorTable(telemetryDescriptor, new String[]{"App", "", "", "User", "Network", "Page", "Event", "Browser", "", "BrowserApmTracker", "", "ApmClientTracker"});
        logEventDescriptor = (Descriptors.Descriptor) fileDescriptor.i().get(1);
        // The five names follow LogEvent's field numbers 1 to 5. This is the same order that
        // LogEventParser and LogEvent.b use.
        logEventFieldAccessors = new GeneratedMessageV3.FieldAccessorTable(logEventDescriptor, new String[]{"Group", "Message", "Context", "Level", "Error"});
        errorDetailDescriptor = (Descriptors.Descriptor) fileDescriptor.i().get(2);
        // There are eight names, one per ErrorDetail string field. They follow the order in which
        // b writes the fields: 1 to 6, then 100 and 101.
        errorDetailFieldAccessors = new GeneratedMessageV3.FieldAccessorTable(errorDetailDescriptor, new String[]{"Message", "Name", "Filename", "LineNumber", "ColumnNumber", "Stack", "Code", "Internal"});
    }

    /**
     * A message of eight string fields. Each field holds either a String or a ByteString. The
     * getters turn a ByteString into a String and write it back, so the class of the stored object
     * can change after the message is built. hashCode and getSerializedSize keep their results in
     * inherited fields after the first call.
     */
    public static final class ErrorDetail extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final TelemetryProtos.ErrorDetail DEFAULT_INSTANCE;
        public static final ErrorDetailParser PARSER;
        /**
         * The constructors set -1, meaning not yet checked. isInitialized sets 1 on its first
         * call.
         */
        public byte memoizedIsInitialized;
        /**
         * These fields are volatile, so the String a getter writes back becomes visible to other
         * threads that read the field afterwards. The same holds for the seven fields below.
         */
        public volatile Object message;
        public volatile Object name;
        public volatile Object filename;
        public volatile Object lineNumber;
        public volatile Object columnNumber;
        public volatile Object stack;
        public volatile Object code;
        public volatile Object internal;

        /**
         * Used by buildPartial. The string fields stay null here and are filled right after, so a
         * new field must also be copied in buildPartial or it will remain null.
         */
        public ErrorDetail(GeneratedMessageV3.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Sets the default state, with all eight strings empty. DEFAULT_INSTANCE is built this
         * way, and so is the starting message in ErrorDetailParser.
         */
        public ErrorDetail() {
            this.memoizedIsInitialized = -1;
            this.message = "";
            this.name = "";
            this.filename = "";
            this.lineNumber = "";
            this.columnNumber = "";
            this.stack = "";
            this.code = "";
            this.internal = "";
        }

        @Override
        public final GeneratedMessageV3.FieldAccessorTable v() {
            GeneratedMessageV3.FieldAccessorTable accessors = TelemetryProtos.errorDetailFieldAccessors;
            accessors.c(TelemetryProtos.ErrorDetail.class, TelemetryProtos.ErrorDetail.ErrorDetailBuilder.class);
            return accessors;
        }

        /**
         * A String is returned as is. Any other value must be a ByteString, or the cast throws
         * ClassCastException. Its h() result replaces the field, so the next call takes the first
         * branch without converting again. The other seven getters follow exactly this pattern for
         * their own fields.
         */
        public final String getMessage() {
            Object value = this.message;
            if (value instanceof String) {
                return (String) value;
            } else {
                ByteString bytes = (ByteString) value;
                String text = bytes.h();
                this.message = text;
                return text;
            }
        }

        public final String getName() {
            Object value = this.name;
            if (value instanceof String) {
                return (String) value;
            } else {
                ByteString bytes = (ByteString) value;
                String text = bytes.h();
                this.name = text;
                return text;
            }
        }

        public final String getFilename() {
            Object value = this.filename;
            if (value instanceof String) {
                return (String) value;
            } else {
                ByteString bytes = (ByteString) value;
                String text = bytes.h();
                this.filename = text;
                return text;
            }
        }

        /**
         * Line and column numbers are stored as text like every other field here, not as ints. A
         * caller needing a number has to parse the returned string, and an empty string means the
         * field was never set.
         */
        public final String getLineNumber() {
            Object value = this.lineNumber;
            if (value instanceof String) {
                return (String) value;
            } else {
                ByteString bytes = (ByteString) value;
                String text = bytes.h();
                this.lineNumber = text;
                return text;
            }
        }

        public final String getColumnNumber() {
            Object value = this.columnNumber;
            if (value instanceof String) {
                return (String) value;
            } else {
                ByteString bytes = (ByteString) value;
                String text = bytes.h();
                this.columnNumber = text;
                return text;
            }
        }

        public final String getStack() {
            Object value = this.stack;
            if (value instanceof String) {
                return (String) value;
            } else {
                ByteString bytes = (ByteString) value;
                String text = bytes.h();
                this.stack = text;
                return text;
            }
        }

        public final String getCode() {
            Object value = this.code;
            if (value instanceof String) {
                return (String) value;
            } else {
                ByteString bytes = (ByteString) value;
                String text = bytes.h();
                this.code = text;
                return text;
            }
        }

        public final String getInternal() {
            Object value = this.internal;
            if (value instanceof String) {
                return (String) value;
            } else {
                ByteString bytes = (ByteString) value;
                String text = bytes.h();
                this.internal = text;
                return text;
            }
        }

        /**
         * Checks no field at all. A message still at -1 stores 1 and returns true on its first
         * call, and later calls read the stored byte directly.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            } else if (initialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes each string under its field number, 1 to 6 and then 100 and 101, skipping any
         * field for which p0_2.t returns true. The unknown fields from c_3 come last.
         * getSerializedSize applies the same tests with the same field numbers, so any change here
         * has to be made there as well.
         */
        @Override
        public final void b(CodedOutputStream output) throws IOException {
            if (!p0_2.t(this.message)) {
                y(output, 1, this.message);
            }

            if (!p0_2.t(this.name)) {
                y(output, 2, this.name);
            }

            if (!p0_2.t(this.filename)) {
                y(output, 3, this.filename);
            }

            if (!p0_2.t(this.lineNumber)) {
                y(output, 4, this.lineNumber);
            }

            if (!p0_2.t(this.columnNumber)) {
                y(output, 5, this.columnNumber);
            }

            if (!p0_2.t(this.stack)) {
                y(output, 6, this.stack);
            }

            if (!p0_2.t(this.code)) {
                y(output, 100, this.code);
            }

            if (!p0_2.t(this.internal)) {
                y(output, 101, this.internal);
            }

            this.c_3.b(output);
        }

        /**
         * A stored value other than -1 is returned without recounting. Otherwise the sizes of the
         * written fields and the unknown fields are summed, and the total is stored for later
         * calls.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.b_4;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!p0_2.t(this.message)) {
                    size = 0 + p(1, this.message);
                }

                if (!p0_2.t(this.name)) {
                    size += p(2, this.name);
                }

                if (!p0_2.t(this.filename)) {
                    size += p(3, this.filename);
                }

                if (!p0_2.t(this.lineNumber)) {
                    size += p(4, this.lineNumber);
                }

                if (!p0_2.t(this.columnNumber)) {
                    size += p(5, this.columnNumber);
                }

                if (!p0_2.t(this.stack)) {
                    size += p(6, this.stack);
                }

                if (!p0_2.t(this.code)) {
                    size += p(100, this.code);
                }

                if (!p0_2.t(this.internal)) {
                    size += p(101, this.internal);
                }

                size += this.c_3.getSerializedSize();
                this.b_4 = size;
                return size;
            }
        }

        /**
         * Objects that are not an ErrorDetail go to super.equals. Fields are compared through the
         * getters, so a ByteString on either side is converted and cached before its text is
         * compared. The first field that differs returns false, and when all eight strings match,
         * the unknown fields decide.
         */
        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            } else if (!(object instanceof TelemetryProtos.ErrorDetail)) {
                return super.equals(object);
            } else {
                TelemetryProtos.ErrorDetail other = (TelemetryProtos.ErrorDetail) object;
                return !this.getMessage().equals(other.getMessage()) ? false : (!this.getName().equals(other.getName()) ? false : (!this.getFilename().equals(other.getFilename()) ? false : (!this.getLineNumber().equals(other.getLineNumber()) ? false : (!this.getColumnNumber().equals(other.getColumnNumber()) ? false : (!this.getStack().equals(other.getStack()) ? false : (!this.getCode().equals(other.getCode()) ? false : (!this.getInternal().equals(other.getInternal()) ? false : this.c_3.equals(other.c_3))))))));
            }
        }

        /**
         * A stored value of 0 means not yet computed, so a hash that really comes out as 0 is
         * recomputed on each call. Each step adds one field's text hash, multiplies by 37, adds
         * the next field's number and multiplies by 53. For example, with a running value of 0 and
         * a message hash of 1, the name step starts from (1 * 37 + 2) * 53 = 2067. Int arithmetic
         * wraps silently on overflow.
         */
        @Override
        public final int hashCode() {
            int hash = this.a;
            if (hash != 0) {
                return hash;
            } else {
                hash = androidx.activity.result.a_2.b(TelemetryProtos.errorDetailDescriptor, 779, 37, 1, 53);
                hash = ((this.getMessage().hashCode() + hash) * 37 + 2) * 53;
                hash = ((this.getName().hashCode() + hash) * 37 + 3) * 53;
                hash = ((this.getFilename().hashCode() + hash) * 37 + 4) * 53;
                hash = ((this.getLineNumber().hashCode() + hash) * 37 + 5) * 53;
                hash = ((this.getColumnNumber().hashCode() + hash) * 37 + 6) * 53;
                hash = ((this.getStack().hashCode() + hash) * 37 + 100) * 53;
                hash = ((this.getCode().hashCode() + hash) * 37 + 101) * 53;
                // The last string skips the 37 and field-number step. It is multiplied by 29
                // before the unknown fields' hash is added.
                hash = (this.getInternal().hashCode() + hash) * 29;
                hash = this.c_3.hashCode() + hash;
                this.a = hash;
                return hash;
            }
        }

        /**
         * Goes through DEFAULT_INSTANCE.toBuilder, which skips the merge for the default instance,
         * so the result is an empty builder.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The comparison is by identity, so only DEFAULT_INSTANCE itself skips mergeFrom. Another
         * message whose eight strings are all empty still goes through the merge, where no string
         * is copied because each is empty.
         */
        @Override
        public final TelemetryProtos.ErrorDetail.ErrorDetailBuilder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new TelemetryProtos.ErrorDetail.ErrorDetailBuilder();
            } else {
                TelemetryProtos.ErrorDetail.ErrorDetailBuilder builder = new TelemetryProtos.ErrorDetail.ErrorDetailBuilder();
                builder.mergeFrom(this);
                return builder;
            }
        }

        /**
         * Creates a builder attached to parent rather than a standalone one. Its fields start
         * empty, just like the no-argument builder.
         */
        @Override
        public final Message.Builder w(GeneratedMessageV3.BuilderParent parent) {
            return new TelemetryProtos.ErrorDetail.ErrorDetailBuilder(parent);
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<TelemetryProtos.ErrorDetail> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.c_3;
        }

        static {
            // DEFAULT_INSTANCE is created before PARSER, and both are set once when ErrorDetail
            // initialises. toBuilder and mergeFrom compare against this instance, and
            // LogEvent.getError returns it for an absent error.
            DEFAULT_INSTANCE = new TelemetryProtos.ErrorDetail();
            PARSER = new ErrorDetailParser();
        }

        /**
         * The mutable form of ErrorDetail, with the same eight fields starting as empty strings.
         * Values come in through mergeFrom, mergeFromInputStream or the forwarding methods below.
         * buildPartial hands the current values to a new message.
         */
        public static final class ErrorDetailBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public Object message;
            public Object name;
            public Object filename;
            public Object lineNumber;
            public Object columnNumber;
            public Object stack;
            public Object code;
            public Object internal;

            public ErrorDetailBuilder() {
                this.message = "";
                this.name = "";
                this.filename = "";
                this.lineNumber = "";
                this.columnNumber = "";
                this.stack = "";
                this.code = "";
                this.internal = "";
                TelemetryProtos.ErrorDetail defaultInstance = TelemetryProtos.ErrorDetail.DEFAULT_INSTANCE;
            }

            /**
             * Starts empty like the no-argument constructor, but hands parent to the superclass
             * constructor.
             */
            public ErrorDetailBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.message = "";
                this.name = "";
                this.filename = "";
                this.lineNumber = "";
                this.columnNumber = "";
                this.stack = "";
                this.code = "";
                this.internal = "";
                TelemetryProtos.ErrorDetail defaultInstance = TelemetryProtos.ErrorDetail.DEFAULT_INSTANCE;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TelemetryProtos.errorDetailDescriptor;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable w() {
                GeneratedMessageV3.FieldAccessorTable accessors = TelemetryProtos.errorDetailFieldAccessors;
                accessors.c(TelemetryProtos.ErrorDetail.class, TelemetryProtos.ErrorDetail.ErrorDetailBuilder.class);
                return accessors;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return TelemetryProtos.ErrorDetail.DEFAULT_INSTANCE;
            }

            @Override
            public final Message build() {
                TelemetryProtos.ErrorDetail detail = this.buildPartial();
                if (!detail.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.p(detail);
                } else {
                    return detail;
                }
            }

            @Override
            public final TelemetryProtos.ErrorDetail buildPartial() {
                TelemetryProtos.ErrorDetail detail = new TelemetryProtos.ErrorDetail(this);
                detail.message = this.message;
                detail.name = this.name;
                detail.filename = this.filename;
                detail.lineNumber = this.lineNumber;
                detail.columnNumber = this.columnNumber;
                detail.stack = this.stack;
                detail.code = this.code;
                detail.internal = this.internal;
                this.B();
                return detail;
            }

            @Override
            public final GeneratedMessageV3.Builder r_3() {
                return (TelemetryProtos.ErrorDetail.ErrorDetailBuilder) super.r_3();
            }

            /**
             * clone and g_4 return the same super.r_3 result as r_3 above, cast to this builder
             * type.
             */
            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (TelemetryProtos.ErrorDetail.ErrorDetailBuilder) super.r_3();
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder g_4() {
                return (TelemetryProtos.ErrorDetail.ErrorDetailBuilder) super.r_3();
            }

            @Override
            public final GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof TelemetryProtos.ErrorDetail) {
                    this.mergeFrom((TelemetryProtos.ErrorDetail) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder l_3(Message other) {
                if (other instanceof TelemetryProtos.ErrorDetail) {
                    this.mergeFrom((TelemetryProtos.ErrorDetail) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Only non-empty strings from other overwrite this builder, so a merge can set a field
             * but never clear it. For example, a builder holding "b" ends with "a" after merging a
             * message holding "a", but keeps "b" when the message holds "". A null other throws
             * NullPointerException at the first getter.
             */
            public final void mergeFrom(TelemetryProtos.ErrorDetail other) {
                // Nothing is merged from DEFAULT_INSTANCE, not even its unknown fields, and no C()
                // call is made.
                if (other == TelemetryProtos.ErrorDetail.DEFAULT_INSTANCE) {
                    return;
                } else {
                    // Calling the getter first replaces a ByteString in other with its String, so
                    // the raw field copied on the next statement is that String.
                    if (!other.getMessage().isEmpty()) {
                        this.message = other.message;
                        this.C();
                    }

                    if (!other.getName().isEmpty()) {
                        this.name = other.name;
                        this.C();
                    }

                    if (!other.getFilename().isEmpty()) {
                        this.filename = other.filename;
                        this.C();
                    }

                    if (!other.getLineNumber().isEmpty()) {
                        this.lineNumber = other.lineNumber;
                        this.C();
                    }

                    if (!other.getColumnNumber().isEmpty()) {
                        this.columnNumber = other.columnNumber;
                        this.C();
                    }

                    if (!other.getStack().isEmpty()) {
                        this.stack = other.stack;
                        this.C();
                    }

                    if (!other.getCode().isEmpty()) {
                        this.code = other.code;
                        this.C();
                    }

                    if (!other.getInternal().isEmpty()) {
                        this.internal = other.internal;
                        this.C();
                    }

                    // other's unknown fields are handed to y after every known field, followed by
                    // one more C() call.
                    this.y(other.c_3);
                    this.C();
                }
            }

            /**
             * Parses a whole ErrorDetail with PARSER, then merges it in, so existing non-empty
             * values stay unless the input carries non-empty ones. If parsing fails, the partly
             * read message attached to the exception is merged first. The error is then rethrown,
             * unwrapped to its IOException cause when it has one.
             */
            public final void mergeFromInputStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                TelemetryProtos.ErrorDetail unfinished = null;

                TelemetryProtos.ErrorDetail parsed;
                try {
                    try {
                        parsed = (TelemetryProtos.ErrorDetail) TelemetryProtos.ErrorDetail.PARSER.a(input, registry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (TelemetryProtos.ErrorDetail) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinished != null) {
                        this.mergeFrom(unfinished);
                    }

                    throw e;
                }

                this.mergeFrom(parsed);
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder k_3(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                this.mergeFromInputStream(input, registry);
                return this;
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                this.mergeFromInputStream(input, registry);
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                this.C();
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                this.C();
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (TelemetryProtos.ErrorDetail.ErrorDetailBuilder) super.y(unknownFields);
            }
        }
    }

    /**
     * A message with three strings, an int level and an optional nested ErrorDetail. An absent
     * error is a null field, while getError substitutes ErrorDetail.DEFAULT_INSTANCE. For that
     * reason, the presence checks in b, getSerializedSize, equals and hashCode read the field
     * directly.
     */
    public static final class LogEvent extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final TelemetryProtos.LogEvent DEFAULT_INSTANCE;
        public static final LogEventParser PARSER;
        public byte memoizedIsInitialized;
        public volatile Object group;
        public volatile Object message;
        public volatile Object context;
        /**
         * A raw int, not a LogLevel. Any number read from input is kept, including ones that
         * forNumber maps to null.
         */
        public int level;
        /**
         * null means the field is absent. Unlike the strings, this field is not volatile, and both
         * constructors leave it null.
         */
        public TelemetryProtos.ErrorDetail error;

        public LogEvent(GeneratedMessageV3.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * The default state: three empty strings, level 0 (DEFAULT_LEVEL's number) and no error.
         */
        public LogEvent() {
            this.memoizedIsInitialized = -1;
            this.group = "";
            this.message = "";
            this.context = "";
            this.level = 0;
        }

        @Override
        public final GeneratedMessageV3.FieldAccessorTable v() {
            GeneratedMessageV3.FieldAccessorTable accessors = TelemetryProtos.logEventFieldAccessors;
            accessors.c(TelemetryProtos.LogEvent.class, TelemetryProtos.LogEvent.LogEventBuilder.class);
            return accessors;
        }

        /**
         * Converts a ByteString value to a String once through h() and writes it back to the
         * volatile field. getMessage and getContext below do the same for their own fields.
         */
        public final String getGroup() {
            Object value = this.group;
            if (value instanceof String) {
                return (String) value;
            } else {
                ByteString bytes = (ByteString) value;
                String text = bytes.h();
                this.group = text;
                return text;
            }
        }

        public final String getMessage() {
            Object value = this.message;
            if (value instanceof String) {
                return (String) value;
            } else {
                ByteString bytes = (ByteString) value;
                String text = bytes.h();
                this.message = text;
                return text;
            }
        }

        public final String getContext() {
            Object value = this.context;
            if (value instanceof String) {
                return (String) value;
            } else {
                ByteString bytes = (ByteString) value;
                String text = bytes.h();
                this.context = text;
                return text;
            }
        }

        /**
         * Never returns null. A caller therefore cannot tell an absent error from one whose fields
         * are all empty without reading the error field itself.
         */
        public final TelemetryProtos.ErrorDetail getError() {
            return this.error == null ? TelemetryProtos.ErrorDetail.DEFAULT_INSTANCE : this.error;
        }

        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            } else if (initialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Fields go out in number order, 1 to 5. Each string is written when p0_2.t returns false
         * for it. The level is written only when it differs from DEFAULT_LEVEL's number 0. The
         * error is written only when the field is non-null, even if that ErrorDetail is all empty.
         * Unknown fields come last.
         */
        @Override
        public final void b(CodedOutputStream output) throws IOException {
            if (!p0_2.t(this.group)) {
                y(output, 1, this.group);
            }

            if (!p0_2.t(this.message)) {
                y(output, 2, this.message);
            }

            if (!p0_2.t(this.context)) {
                y(output, 3, this.context);
            }

            // getNumber on DEFAULT_LEVEL returns 0. getNumber throws only for UNRECOGNIZED, which
            // is never used here.
            if (this.level != TelemetryProtos.LogLevel.DEFAULT_LEVEL.getNumber()) {
                output.F(4, this.level);
            }

            if (this.error != null) {
                output.H(5, this.getError());
            }

            this.c_3.b(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.b_4;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!p0_2.t(this.group)) {
                    size = 0 + p(1, this.group);
                }

                if (!p0_2.t(this.message)) {
                    size += p(2, this.message);
                }

                if (!p0_2.t(this.context)) {
                    size += p(3, this.context);
                }

                if (this.level != TelemetryProtos.LogLevel.DEFAULT_LEVEL.getNumber()) {
                    size += CodedOutputStream.e(4, this.level);
                }

                if (this.error != null) {
                    size += CodedOutputStream.k(5, this.getError());
                }

                size += this.c_3.getSerializedSize();
                this.b_4 = size;
                return size;
            }
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            } else if (!(object instanceof TelemetryProtos.LogEvent)) {
                return super.equals(object);
            } else {
                TelemetryProtos.LogEvent other = (TelemetryProtos.LogEvent) object;
                if (!this.getGroup().equals(other.getGroup())) {
                    return false;
                } else if (!this.getMessage().equals(other.getMessage())) {
                    return false;
                } else if (!this.getContext().equals(other.getContext())) {
                    return false;
                } else if (this.level != other.level) {
                    return false;
                } else {
                    return (this.error != null) != (other.error != null) ? false : (this.error != null && !this.getError().equals(other.getError()) ? false : this.c_3.equals(other.c_3));
                }
            }
        }

        @Override
        public final int hashCode() {
            int hash = this.a;
            if (hash != 0) {
                return hash;
            } else {
                hash = androidx.activity.result.a_2.b(TelemetryProtos.logEventDescriptor, 779, 37, 1, 53);
                hash = ((this.getGroup().hashCode() + hash) * 37 + 2) * 53;
                hash = ((this.getMessage().hashCode() + hash) * 37 + 3) * 53;
                hash = ((this.getContext().hashCode() + hash) * 37 + 4) * 53 + this.level;
                if (this.error != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 5, 53) + this.getError().hashCode();
                }

                hash = hash * 29;
                hash = this.c_3.hashCode() + hash;
                this.a = hash;
                return hash;
            }
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final TelemetryProtos.LogEvent.LogEventBuilder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new TelemetryProtos.LogEvent.LogEventBuilder();
            } else {
                TelemetryProtos.LogEvent.LogEventBuilder builder = new TelemetryProtos.LogEvent.LogEventBuilder();
                builder.mergeFrom(this);
                return builder;
            }
        }

        @Override
        public final Message.Builder w(GeneratedMessageV3.BuilderParent parent) {
            return new TelemetryProtos.LogEvent.LogEventBuilder(parent);
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<TelemetryProtos.LogEvent> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.c_3;
        }

        static {
            // Created when LogEvent initialises. toBuilder, mergeFrom and Telemetry.getLogEvent
            // all use this single instance.
            DEFAULT_INSTANCE = new TelemetryProtos.LogEvent();
            PARSER = new LogEventParser();
        }

        /**
         * The mutable form of LogEvent. The error is held as a finished ErrorDetail, not as a
         * nested builder, so changing it means merging into a new ErrorDetail and building that,
         * as mergeFrom does.
         */
        public static final class LogEventBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public Object group;
            public Object message;
            public Object context;
            public int level;
            public TelemetryProtos.ErrorDetail error;

            public LogEventBuilder() {
                this.group = "";
                this.message = "";
                this.context = "";
                this.level = 0;
                TelemetryProtos.LogEvent defaultInstance = TelemetryProtos.LogEvent.DEFAULT_INSTANCE;
            }

            /**
             * Starts from the same defaults as the no-argument constructor and hands parent to the
             * superclass.
             */
            public LogEventBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.group = "";
                this.message = "";
                this.context = "";
                this.level = 0;
                TelemetryProtos.LogEvent defaultInstance = TelemetryProtos.LogEvent.DEFAULT_INSTANCE;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TelemetryProtos.logEventDescriptor;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable w() {
                GeneratedMessageV3.FieldAccessorTable accessors = TelemetryProtos.logEventFieldAccessors;
                accessors.c(TelemetryProtos.LogEvent.class, TelemetryProtos.LogEvent.LogEventBuilder.class);
                return accessors;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return TelemetryProtos.LogEvent.DEFAULT_INSTANCE;
            }

            @Override
            public final Message build() {
                TelemetryProtos.LogEvent event = this.buildPartial();
                if (!event.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.p(event);
                } else {
                    return event;
                }
            }

            @Override
            public final TelemetryProtos.LogEvent buildPartial() {
                TelemetryProtos.LogEvent event = new TelemetryProtos.LogEvent(this);
                event.group = this.group;
                event.message = this.message;
                event.context = this.context;
                event.level = this.level;

                event.error = this.error;
                this.B();
                return event;
            }

            @Override
            public final GeneratedMessageV3.Builder r_3() {
                return (TelemetryProtos.LogEvent.LogEventBuilder) super.r_3();
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (TelemetryProtos.LogEvent.LogEventBuilder) super.r_3();
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder g_4() {
                return (TelemetryProtos.LogEvent.LogEventBuilder) super.r_3();
            }

            @Override
            public final GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof TelemetryProtos.LogEvent) {
                    this.mergeFrom((TelemetryProtos.LogEvent) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder l_3(Message other) {
                if (other instanceof TelemetryProtos.LogEvent) {
                    this.mergeFrom((TelemetryProtos.LogEvent) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Strings merge as in ErrorDetail: a non-empty value wins. The level is copied only
             * when it is non-zero, so a merge cannot reset it to DEFAULT_LEVEL. For example, a
             * builder at 40 keeps 40 after merging a message at 0, but becomes 50 after merging
             * one at 50.
             */
            public final void mergeFrom(TelemetryProtos.LogEvent other) {
                if (other == TelemetryProtos.LogEvent.DEFAULT_INSTANCE) {
                    return;
                } else {
                    if (!other.getGroup().isEmpty()) {
                        this.group = other.group;
                        this.C();
                    }

                    if (!other.getMessage().isEmpty()) {
                        this.message = other.message;
                        this.C();
                    }

                    if (!other.getContext().isEmpty()) {
                        this.context = other.context;
                        this.C();
                    }

                    int otherLevel = other.level;
                    if (otherLevel != 0) {
                        this.level = otherLevel;
                        this.C();
                    }

                    // When both sides have an error, a fresh builder merges this builder's error
                    // and then other's, so other's non-empty strings win field by field. For
                    // example, message "a" with name "x", merged with message "" and name "y",
                    // gives message "a" and name "y". When this side has no error, other's
                    // instance is taken by reference.
                    if (other.error != null) {
                        TelemetryProtos.ErrorDetail otherError = other.getError();
                        if (this.error != null) {
                            TelemetryProtos.ErrorDetail.ErrorDetailBuilder errorBuilder = TelemetryProtos.ErrorDetail.DEFAULT_INSTANCE.toBuilder();
                            errorBuilder.mergeFrom(this.error);
                            errorBuilder.mergeFrom(otherError);
                            this.error = errorBuilder.buildPartial();
                        } else {
                            this.error = otherError;
                        }

                        this.C();
                    }

                    // other's unknown fields are handed to y after all five known fields, followed
                    // by a final C() call.
                    this.y(other.c_3);
                    this.C();
                }
            }

            /**
             * Parses with LogEvent.PARSER and merges the result. A level of 0 in the input
             * therefore leaves the current level, and an error in the input merges into the
             * current one. If parsing fails, whatever was read before the failure is merged first,
             * and then the exception is rethrown, unwrapped to its IOException cause when it has
             * one.
             */
            public final void mergeFromInputStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                TelemetryProtos.LogEvent unfinished = null;

                TelemetryProtos.LogEvent parsed;
                try {
                    try {
                        parsed = (TelemetryProtos.LogEvent) TelemetryProtos.LogEvent.PARSER.a(input, registry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (TelemetryProtos.LogEvent) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinished != null) {
                        this.mergeFrom(unfinished);
                    }

                    throw e;
                }

                this.mergeFrom(parsed);
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder k_3(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                this.mergeFromInputStream(input, registry);
                return this;
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                this.mergeFromInputStream(input, registry);
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                this.C();
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                this.C();
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (TelemetryProtos.LogEvent.LogEventBuilder) super.y(unknownFields);
            }
        }
    }

    /**
     * The constants are declared from DEFAULT_LEVEL down through FATAL to TRACE, not in numeric
     * order. Their ordinals run 0 to 7, while their numbers are 0, 60, 50, 40, 30, 20, 10 and -1.
     * getValueDescriptor and valueOf(EnumValueDescriptor) index by ordinal, so moving a constant
     * changes the descriptor it maps to.
     */
    public static enum LogLevel implements Internal.EnumLite {
        DEFAULT_LEVEL(0),
        FATAL(60),
        ERROR(50),
        WARN(40),
        INFO(30),
        DEBUG(20),
        TRACE(10),
        UNRECOGNIZED(-1);

        /**
         * These constants repeat each value's number as compile-time ints, which can be used as
         * switch labels. UNRECOGNIZED has none.
         */
        public static final int DEFAULT_LEVEL_VALUE = 0;
        public static final int FATAL_VALUE = 60;
        public static final int ERROR_VALUE = 50;
        public static final int WARN_VALUE = 40;
        public static final int INFO_VALUE = 30;
        public static final int DEBUG_VALUE = 20;
        public static final int TRACE_VALUE = 10;
        private static final Internal.EnumLiteMap<TelemetryProtos.LogLevel> internalValueMap = new Internal.EnumLiteMap<TelemetryProtos.LogLevel>() {
        };
        /**
         * A copy of values() kept in ordinal order, read by valueOf(EnumValueDescriptor).
         */
        private static final TelemetryProtos.LogLevel[] VALUES = values();
        private final int value;

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            } else {
                return this.value;
            }
        }

        @Deprecated
        public static TelemetryProtos.LogLevel valueOf(int number) {
            return forNumber(number);
        }

        /**
         * Maps only the seven declared numbers. Anything else, including -1, returns null rather
         * than UNRECOGNIZED: for example, 35 gives null and 30 gives INFO.
         */
        public static TelemetryProtos.LogLevel forNumber(int number) {
            switch (number) {
                case 0:
                    return DEFAULT_LEVEL;
                case 10:
                    return TRACE;
                case 20:
                    return DEBUG;
                case 30:
                    return INFO;
                case 40:
                    return WARN;
                case 50:
                    return ERROR;
                case 60:
                    return FATAL;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<TelemetryProtos.LogLevel> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * A descriptor from another enum type is rejected with IllegalArgumentException. A
         * descriptor whose a field is -1 maps to UNRECOGNIZED; otherwise its a field is used as an
         * index into VALUES.
         */
        public static TelemetryProtos.LogLevel valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.e != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return valueDescriptor.a == -1 ? UNRECOGNIZED : VALUES[valueDescriptor.a];
            }
        }

        /**
         * Looks up the value descriptor at this constant's ordinal in the enum descriptor's list.
         * For UNRECOGNIZED this uses ordinal 7.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().i().get(this.ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Entry 0 of fileDescriptor.h() is taken as this enum's descriptor. Reading fileDescriptor
         * starts TelemetryProtos' static initialisation if it has not run yet.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) TelemetryProtos.fileDescriptor.h().get(0);
        }

        private LogLevel(int value) {
            this.value = value;
        }
    }

    /**
     * A container for up to twelve optional nested messages, whose types are defined here and in
     * four other proto classes. Each field is null when absent, while the get methods return that
     * type's DEFAULT_INSTANCE instead. On the wire the fields use numbers 1 to 8, 100, 3000, 4000
     * and 5000.
     */
    public static final class Telemetry extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final TelemetryProtos.Telemetry DEFAULT_INSTANCE;
        /**
         * Typed only as AbstractParser, and created as an anonymous class in the static block
         * below. The other two messages use dedicated parser classes instead.
         */
        public static final AbstractParser PARSER;
        public byte memoizedIsInitialized;
        /**
         * The declaration order of the fields differs from their field-number order. b,
         * getSerializedSize, equals, hashCode, the parser and mergeFrom all follow number order,
         * from app at 1 to browserInfo at 5000.
         */
        public TelemetryProtos.LogEvent logEvent;
        public TrackEventProto.AppInfo app;
        public TrackEventProto.UserInfo user;
        public TrackEventProto.ApmClientInfo apmClient;
        public TrackProto.ExtraInfo extra;
        public TrackEventProto.NetworkInfo network;
        public TrackEventProto.BrowserApmDetail browserApm;
        public TrackEventProto.EventInfo event;
        public TrackEventProto.BrowserDetail browser;
        public MessageProto.Config config;
        public TrackEventProto.PageDetail page;
        public UploaderTrackProto.BrowserInfo browserInfo;

        public Telemetry(GeneratedMessageV3.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * All twelve fields stay null, so the default message has every field absent.
         */
        public Telemetry() {
            this.memoizedIsInitialized = -1;
        }

        @Override
        public final GeneratedMessageV3.FieldAccessorTable v() {
            GeneratedMessageV3.FieldAccessorTable accessors = TelemetryProtos.telemetryFieldAccessors;
            accessors.c(TelemetryProtos.Telemetry.class, TelemetryProtos.Telemetry.TelemetryBuilder.class);
            return accessors;
        }

        /**
         * Returns AppInfo.DEFAULT_INSTANCE when app is null. The getters after it do the same for
         * their own types, so none of the twelve returns null, and presence has to be checked on
         * the field itself.
         */
        public final TrackEventProto.AppInfo getApp() {
            return this.app == null ? TrackEventProto.AppInfo.DEFAULT_INSTANCE : this.app;
        }

        public final TrackEventProto.UserInfo getUser() {
            return this.user == null ? TrackEventProto.UserInfo.DEFAULT_INSTANCE : this.user;
        }

        public final TrackEventProto.NetworkInfo getNetwork() {
            return this.network == null ? TrackEventProto.NetworkInfo.DEFAULT_INSTANCE : this.network;
        }

        public final TrackEventProto.PageDetail getPage() {
            return this.page == null ? TrackEventProto.PageDetail.DEFAULT_INSTANCE : this.page;
        }

        public final TrackEventProto.EventInfo getEvent() {
            return this.event == null ? TrackEventProto.EventInfo.DEFAULT_INSTANCE : this.event;
        }

        public final TrackEventProto.BrowserDetail getBrowser() {
            return this.browser == null ? TrackEventProto.BrowserDetail.DEFAULT_INSTANCE : this.browser;
        }

        public final TrackEventProto.BrowserApmDetail getBrowserApm() {
            return this.browserApm == null ? TrackEventProto.BrowserApmDetail.DEFAULT_INSTANCE : this.browserApm;
        }

        public final TrackEventProto.ApmClientInfo getApmClient() {
            return this.apmClient == null ? TrackEventProto.ApmClientInfo.DEFAULT_INSTANCE : this.apmClient;
        }

        public final TelemetryProtos.LogEvent getLogEvent() {
            return this.logEvent == null ? TelemetryProtos.LogEvent.DEFAULT_INSTANCE : this.logEvent;
        }

        public final TrackProto.ExtraInfo getExtra() {
            return this.extra == null ? TrackProto.ExtraInfo.DEFAULT_INSTANCE : this.extra;
        }

        public final MessageProto.Config getConfig() {
            return this.config == null ? MessageProto.Config.DEFAULT_INSTANCE : this.config;
        }

        public final UploaderTrackProto.BrowserInfo getBrowserInfo() {
            return this.browserInfo == null ? UploaderTrackProto.BrowserInfo.DEFAULT_INSTANCE : this.browserInfo;
        }

        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            } else if (initialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public final void b(CodedOutputStream output) throws IOException {
            if (this.app != null) {
                output.H(1, this.getApp());
            }

            if (this.user != null) {
                output.H(2, this.getUser());
            }

            if (this.network != null) {
                output.H(3, this.getNetwork());
            }

            if (this.page != null) {
                output.H(4, this.getPage());
            }

            if (this.event != null) {
                output.H(5, this.getEvent());
            }

            if (this.browser != null) {
                output.H(6, this.getBrowser());
            }

            if (this.browserApm != null) {
                output.H(7, this.getBrowserApm());
            }

            if (this.apmClient != null) {
                output.H(8, this.getApmClient());
            }

            if (this.logEvent != null) {
                output.H(100, this.getLogEvent());
            }

            if (this.extra != null) {
                output.H(3000, this.getExtra());
            }

            if (this.config != null) {
                output.H(4000, this.getConfig());
            }

            if (this.browserInfo != null) {
                output.H(5000, this.getBrowserInfo());
            }

            this.c_3.b(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.b_4;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.app != null) {
                    size = 0 + CodedOutputStream.k(1, this.getApp());
                }

                if (this.user != null) {
                    size += CodedOutputStream.k(2, this.getUser());
                }

                if (this.network != null) {
                    size += CodedOutputStream.k(3, this.getNetwork());
                }

                if (this.page != null) {
                    size += CodedOutputStream.k(4, this.getPage());
                }

                if (this.event != null) {
                    size += CodedOutputStream.k(5, this.getEvent());
                }

                if (this.browser != null) {
                    size += CodedOutputStream.k(6, this.getBrowser());
                }

                if (this.browserApm != null) {
                    size += CodedOutputStream.k(7, this.getBrowserApm());
                }

                if (this.apmClient != null) {
                    size += CodedOutputStream.k(8, this.getApmClient());
                }

                if (this.logEvent != null) {
                    size += CodedOutputStream.k(100, this.getLogEvent());
                }

                if (this.extra != null) {
                    size += CodedOutputStream.k(3000, this.getExtra());
                }

                if (this.config != null) {
                    size += CodedOutputStream.k(4000, this.getConfig());
                }

                if (this.browserInfo != null) {
                    size += CodedOutputStream.k(5000, this.getBrowserInfo());
                }

                size += this.c_3.getSerializedSize();
                this.b_4 = size;
                return size;
            }
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            } else if (!(object instanceof TelemetryProtos.Telemetry)) {
                return super.equals(object);
            } else {
                TelemetryProtos.Telemetry other = (TelemetryProtos.Telemetry) object;
                if (this.app != null != (other.app != null)) {
                    return false;
                } else if (this.app != null && !this.getApp().equals(other.getApp())) {
                    return false;
                } else if (this.user != null != (other.user != null)) {
                    return false;
                } else if (this.user != null && !this.getUser().equals(other.getUser())) {
                    return false;
                } else if (this.network != null != (other.network != null)) {
                    return false;
                } else if (this.network != null && !this.getNetwork().equals(other.getNetwork())) {
                    return false;
                } else if (this.page != null != (other.page != null)) {
                    return false;
                } else if (this.page != null && !this.getPage().equals(other.getPage())) {
                    return false;
                } else if (this.event != null != (other.event != null)) {
                    return false;
                } else if (this.event != null && !this.getEvent().equals(other.getEvent())) {
                    return false;
                } else if (this.browser != null != (other.browser != null)) {
                    return false;
                } else if (this.browser != null && !this.getBrowser().equals(other.getBrowser())) {
                    return false;
                } else if (this.browserApm != null != (other.browserApm != null)) {
                    return false;
                } else if (this.browserApm != null && !this.getBrowserApm().equals(other.getBrowserApm())) {
                    return false;
                } else if (this.apmClient != null != (other.apmClient != null)) {
                    return false;
                } else if (this.apmClient != null && !this.getApmClient().equals(other.getApmClient())) {
                    return false;
                } else if (this.logEvent != null != (other.logEvent != null)) {
                    return false;
                } else if (this.logEvent != null && !this.getLogEvent().equals(other.getLogEvent())) {
                    return false;
                } else if (this.extra != null != (other.extra != null)) {
                    return false;
                } else if (this.extra != null && !this.getExtra().equals(other.getExtra())) {
                    return false;
                } else if (this.config != null != (other.config != null)) {
                    return false;
                } else if (this.config != null && !this.getConfig().equals(other.getConfig())) {
                    return false;
                } else if (this.browserInfo != null != (other.browserInfo != null)) {
                    return false;
                } else {
                    return this.browserInfo != null && !this.getBrowserInfo().equals(other.getBrowserInfo()) ? false : this.c_3.equals(other.c_3);
                }
            }
        }

        @Override
        public final int hashCode() {
            int hash = this.a;
            if (hash != 0) {
                return hash;
            } else {
                hash = TelemetryProtos.telemetryDescriptor.hashCode() + 779;
                if (this.app != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 1, 53) + this.getApp().hashCode();
                }

                if (this.user != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 2, 53) + this.getUser().hashCode();
                }

                if (this.network != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 3, 53) + this.getNetwork().hashCode();
                }

                if (this.page != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 4, 53) + this.getPage().hashCode();
                }

                if (this.event != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 5, 53) + this.getEvent().hashCode();
                }

                if (this.browser != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 6, 53) + this.getBrowser().hashCode();
                }

                if (this.browserApm != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 7, 53) + this.getBrowserApm().hashCode();
                }

                if (this.apmClient != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 8, 53) + this.getApmClient().hashCode();
                }

                if (this.logEvent != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 100, 53) + this.getLogEvent().hashCode();
                }

                if (this.extra != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 3000, 53) + this.getExtra().hashCode();
                }

                if (this.config != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 4000, 53) + this.getConfig().hashCode();
                }

                if (this.browserInfo != null) {
                    hash = ComposeLayoutSetup.mixHash(hash, 37, 5000, 53) + this.getBrowserInfo().hashCode();
                }

                hash = hash * 29;
                hash = this.c_3.hashCode() + hash;
                this.a = hash;
                return hash;
            }
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final TelemetryProtos.Telemetry.TelemetryBuilder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new TelemetryProtos.Telemetry.TelemetryBuilder();
            } else {
                TelemetryProtos.Telemetry.TelemetryBuilder builder = new TelemetryProtos.Telemetry.TelemetryBuilder();
                builder.mergeFrom(this);
                return builder;
            }
        }

        @Override
        public final Message.Builder w(GeneratedMessageV3.BuilderParent parent) {
            return new TelemetryProtos.Telemetry.TelemetryBuilder(parent);
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<TelemetryProtos.Telemetry> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.c_3;
        }

        static {
            // DEFAULT_INSTANCE is created first and PARSER second, both once when Telemetry
            // initialises.
            DEFAULT_INSTANCE = new TelemetryProtos.Telemetry();
            // This anonymous parser's a method reads one Telemetry. Its switch has a case for each
            // of the twelve fields, so a new field needs a case here as well as changes to b,
            // getSerializedSize, equals, hashCode, buildPartial and mergeFrom.
            PARSER = new AbstractParser() {
                @Override
                public final Object a(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
                    TelemetryProtos.Telemetry telemetry = new TelemetryProtos.Telemetry();
                    // A null registry throws NullPointerException here. Otherwise the registry is
                    // passed to every nested read.
                    registry.getClass();
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.g();
                    boolean done = false;

                    while (!done) {
                        try {
                            try {
                                int tag = input.o();
                                TrackEventProto.AppInfo.Builder appBuilder;
                                TrackEventProto.UserInfo.Builder userBuilder;
                                TrackEventProto.NetworkInfo.Builder networkBuilder;
                                TrackEventProto.PageDetail.Builder pageBuilder;
                                TrackEventProto.EventInfo.Builder eventBuilder;
                                TrackEventProto.BrowserDetail.Builder browserBuilder;
                                TrackEventProto.BrowserApmDetail.Builder browserApmBuilder;
                                TrackEventProto.ApmClientInfo.Builder apmClientBuilder;
                                TelemetryProtos.LogEvent.LogEventBuilder logEventBuilder;
                                TrackProto.ExtraInfo.TrackBuilder extraBuilder;
                                MessageProto.Config.Builder configBuilder;
                                UploaderTrackProto.BrowserInfo.Builder browserInfoBuilder;
                                // Each tag is the field number * 8 + 2, marking a length-delimited
                                // message. Tags 10 to 66 in steps of 8 cover fields 1 to 8, and
                                // 802 is field 100. Tag 24002 is 3000 * 8 + 2, 32002 is field 4000
                                // and 40002 is field 5000.
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Every message case follows the same pattern. If the field
                                    // already holds a message, it is turned into a builder, the
                                    // newly read message is merged into it, and the result is
                                    // rebuilt. Repeated occurrences therefore merge rather than
                                    // the last one replacing the earlier ones.
                                    case 10:
                                        appBuilder = null;
                                        if (telemetry.app != null) {
                                            appBuilder = telemetry.app.toBuilder();
                                        }

                                        telemetry.app = (TrackEventProto.AppInfo) input.k(TrackEventProto.AppInfo.PARSER, registry);
                                        if (appBuilder != null) {
                                            appBuilder.mergeFrom(telemetry.app);
                                            telemetry.app = appBuilder.buildPartial();
                                        }
                                        break;
                                    case 18:
                                        userBuilder = null;
                                        if (telemetry.user != null) {
                                            userBuilder = telemetry.user.toBuilder();
                                        }

                                        telemetry.user = (TrackEventProto.UserInfo) input.k(TrackEventProto.UserInfo.PARSER, registry);
                                        if (userBuilder != null) {
                                            userBuilder.mergeFrom(telemetry.user);
                                            telemetry.user = userBuilder.buildPartial();
                                        }
                                        break;
                                    case 26:
                                        networkBuilder = null;
                                        if (telemetry.network != null) {
                                            networkBuilder = telemetry.network.toBuilder();
                                        }

                                        telemetry.network = (TrackEventProto.NetworkInfo) input.k(TrackEventProto.NetworkInfo.PARSER, registry);
                                        if (networkBuilder != null) {
                                            networkBuilder.mergeFrom(telemetry.network);
                                            telemetry.network = networkBuilder.buildPartial();
                                        }
                                        break;
                                    case 34:
                                        pageBuilder = null;
                                        if (telemetry.page != null) {
                                            pageBuilder = telemetry.page.toBuilder();
                                        }

                                        telemetry.page = (TrackEventProto.PageDetail) input.k(TrackEventProto.PageDetail.PARSER, registry);
                                        if (pageBuilder != null) {
                                            pageBuilder.mergeFrom(telemetry.page);
                                            telemetry.page = pageBuilder.buildPartial();
                                        }
                                        break;
                                    case 42:
                                        eventBuilder = null;
                                        if (telemetry.event != null) {
                                            eventBuilder = telemetry.event.toBuilder();
                                        }

                                        telemetry.event = (TrackEventProto.EventInfo) input.k(TrackEventProto.EventInfo.PARSER, registry);
                                        if (eventBuilder != null) {
                                            eventBuilder.mergeFrom(telemetry.event);
                                            telemetry.event = eventBuilder.buildPartial();
                                        }
                                        break;
                                    case 50:
                                        browserBuilder = null;
                                        if (telemetry.browser != null) {
                                            browserBuilder = telemetry.browser.toBuilder();
                                        }

                                        telemetry.browser = (TrackEventProto.BrowserDetail) input.k(TrackEventProto.BrowserDetail.PARSER, registry);
                                        if (browserBuilder != null) {
                                            browserBuilder.mergeFrom(telemetry.browser);
                                            telemetry.browser = browserBuilder.buildPartial();
                                        }
                                        break;
                                    case 58:
                                        browserApmBuilder = null;
                                        if (telemetry.browserApm != null) {
                                            browserApmBuilder = telemetry.browserApm.toBuilder();
                                        }

                                        telemetry.browserApm = (TrackEventProto.BrowserApmDetail) input.k(TrackEventProto.BrowserApmDetail.PARSER, registry);
                                        if (browserApmBuilder != null) {
                                            browserApmBuilder.mergeFrom(telemetry.browserApm);
                                            telemetry.browserApm = browserApmBuilder.buildPartial();
                                        }
                                        break;
                                    case 66:
                                        apmClientBuilder = null;
                                        if (telemetry.apmClient != null) {
                                            apmClientBuilder = telemetry.apmClient.toBuilder();
                                        }

                                        telemetry.apmClient = (TrackEventProto.ApmClientInfo) input.k(TrackEventProto.ApmClientInfo.PARSER, registry);
                                        if (apmClientBuilder != null) {
                                            apmClientBuilder.mergeFrom(telemetry.apmClient);
                                            telemetry.apmClient = apmClientBuilder.buildPartial();
                                        }
                                        break;
                                    case 802:
                                        logEventBuilder = null;
                                        if (telemetry.logEvent != null) {
                                            logEventBuilder = telemetry.logEvent.toBuilder();
                                        }

                                        telemetry.logEvent = (TelemetryProtos.LogEvent) input.k(TelemetryProtos.LogEvent.PARSER, registry);
                                        if (logEventBuilder != null) {
                                            logEventBuilder.mergeFrom(telemetry.logEvent);
                                            telemetry.logEvent = logEventBuilder.buildPartial();
                                        }
                                        break;
                                    case 24002:
                                        extraBuilder = null;
                                        if (telemetry.extra != null) {
                                            extraBuilder = telemetry.extra.toBuilder();
                                        }

                                        telemetry.extra = (TrackProto.ExtraInfo) input.k(TrackProto.ExtraInfo.PARSER, registry);
                                        if (extraBuilder != null) {
                                            // ExtraInfo's builder merges through mergeTrack, and
                                            // Config's below through mergeFromRoute, rather than
                                            // through a method named mergeFrom.
                                            extraBuilder.mergeTrack(telemetry.extra);
                                            telemetry.extra = extraBuilder.buildPartial();
                                        }
                                        break;
                                    case 32002:
                                        configBuilder = null;
                                        if (telemetry.config != null) {
                                            configBuilder = telemetry.config.toBuilder();
                                        }

                                        // Config's parser comes from a field named parser in lower
                                        // case, unlike the PARSER fields of the other types.
                                        telemetry.config = (MessageProto.Config) input.k(MessageProto.Config.parser, registry);
                                        if (configBuilder != null) {
                                            configBuilder.mergeFromRoute(telemetry.config);
                                            telemetry.config = configBuilder.buildPartial();
                                        }
                                        break;
                                    case 40002:
                                        browserInfoBuilder = null;
                                        if (telemetry.browserInfo != null) {
                                            browserInfoBuilder = telemetry.browserInfo.toBuilder();
                                        }

                                        telemetry.browserInfo = (UploaderTrackProto.BrowserInfo) input.k(UploaderTrackProto.BrowserInfo.PARSER, registry);
                                        if (browserInfoBuilder != null) {
                                            browserInfoBuilder.mergeFrom(telemetry.browserInfo);
                                            telemetry.browserInfo = browserInfoBuilder.buildPartial();
                                        }
                                        break;
                                    default:
                                        // Any other tag goes to the unknown-field builder. When
                                        // that call returns false, the loop stops.
                                        if (!unknownFields.l(tag, input)) {
                                            done = true;
                                        }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                throw e.setUnfinishedMessage(telemetry);
                            } catch (IOException e) {
                                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(telemetry);
                            }
                        } catch (Throwable e) {
                            telemetry.c_3 = unknownFields.build();
                            throw e;
                        }
                    }

                    telemetry.c_3 = unknownFields.build();
                    return telemetry;
                }
            };
        }

        /**
         * Holds each nested field as a finished message or null, like Telemetry itself, and keeps
         * no nested builders. Changing one nested field means merging a message into it through
         * mergeFrom, which rebuilds that field's message.
         */
        public static final class TelemetryBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public TelemetryProtos.LogEvent logEvent;
            public TrackEventProto.AppInfo app;
            public TrackEventProto.UserInfo user;
            public TrackEventProto.ApmClientInfo apmClient;
            public TrackProto.ExtraInfo extra;
            public TrackEventProto.NetworkInfo network;
            public TrackEventProto.BrowserApmDetail browserApm;
            public TrackEventProto.EventInfo event;
            public TrackEventProto.BrowserDetail browser;
            public MessageProto.Config config;
            public TrackEventProto.PageDetail page;
            public UploaderTrackProto.BrowserInfo browserInfo;

            /**
             * All twelve fields start null.
             */
            public TelemetryBuilder() {
                TelemetryProtos.Telemetry defaultInstance = TelemetryProtos.Telemetry.DEFAULT_INSTANCE;
            }

            /**
             * Starts with all fields null, like the no-argument constructor, and hands parent to
             * the superclass.
             */
            public TelemetryBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                TelemetryProtos.Telemetry defaultInstance = TelemetryProtos.Telemetry.DEFAULT_INSTANCE;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TelemetryProtos.telemetryDescriptor;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable w() {
                GeneratedMessageV3.FieldAccessorTable accessors = TelemetryProtos.telemetryFieldAccessors;
                accessors.c(TelemetryProtos.Telemetry.class, TelemetryProtos.Telemetry.TelemetryBuilder.class);
                return accessors;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return TelemetryProtos.Telemetry.DEFAULT_INSTANCE;
            }

            @Override
            public final Message build() {
                TelemetryProtos.Telemetry telemetry = this.buildPartial();
                if (!telemetry.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.p(telemetry);
                } else {
                    return telemetry;
                }
            }

            @Override
            public final TelemetryProtos.Telemetry buildPartial() {
                TelemetryProtos.Telemetry telemetry = new TelemetryProtos.Telemetry(this);
                telemetry.app = this.app;
                telemetry.user = this.user;
                telemetry.network = this.network;
                telemetry.page = this.page;
                telemetry.event = this.event;
                telemetry.browser = this.browser;
                telemetry.browserApm = this.browserApm;
                telemetry.apmClient = this.apmClient;
                telemetry.logEvent = this.logEvent;
                telemetry.extra = this.extra;
                telemetry.config = this.config;
                telemetry.browserInfo = this.browserInfo;
                this.B();
                return telemetry;
            }

            @Override
            public final GeneratedMessageV3.Builder r_3() {
                return (TelemetryProtos.Telemetry.TelemetryBuilder) super.r_3();
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (TelemetryProtos.Telemetry.TelemetryBuilder) super.r_3();
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder g_4() {
                return (TelemetryProtos.Telemetry.TelemetryBuilder) super.r_3();
            }

            @Override
            public final GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof TelemetryProtos.Telemetry) {
                    this.mergeFrom((TelemetryProtos.Telemetry) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder l_3(Message other) {
                if (other instanceof TelemetryProtos.Telemetry) {
                    this.mergeFrom((TelemetryProtos.Telemetry) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Merges field by field in number order, and fields absent in other are left alone. A
             * field present only in other is taken by reference. A field present on both sides is
             * rebuilt: a fresh builder from the type's DEFAULT_INSTANCE merges this side's message
             * and then other's, so other's values win wherever that type's merge lets them.
             */
            public final void mergeFrom(TelemetryProtos.Telemetry other) {
                // Returning here also skips merging DEFAULT_INSTANCE's unknown fields and makes no
                // C() call.
                if (other == TelemetryProtos.Telemetry.DEFAULT_INSTANCE) {
                    return;
                } else {
                    TrackEventProto.AppInfo.Builder appBuilder;
                    if (other.app != null) {
                        if (this.app != null) {
                            appBuilder = TrackEventProto.AppInfo.DEFAULT_INSTANCE.toBuilder();
                            appBuilder.mergeFrom(this.app);
                            appBuilder.mergeFrom(other.getApp());
                            this.app = appBuilder.buildPartial();
                        } else {
                            this.app = other.getApp();
                        }

                        this.C();
                    }

                    TrackEventProto.UserInfo.Builder userBuilder;
                    if (other.user != null) {
                        if (this.user != null) {
                            userBuilder = TrackEventProto.UserInfo.DEFAULT_INSTANCE.toBuilder();
                            userBuilder.mergeFrom(this.user);
                            userBuilder.mergeFrom(other.getUser());
                            this.user = userBuilder.buildPartial();
                        } else {
                            this.user = other.getUser();
                        }

                        this.C();
                    }

                    TrackEventProto.NetworkInfo.Builder networkBuilder;
                    if (other.network != null) {
                        if (this.network != null) {
                            networkBuilder = TrackEventProto.NetworkInfo.DEFAULT_INSTANCE.toBuilder();
                            networkBuilder.mergeFrom(this.network);
                            networkBuilder.mergeFrom(other.getNetwork());
                            this.network = networkBuilder.buildPartial();
                        } else {
                            this.network = other.getNetwork();
                        }

                        this.C();
                    }

                    TrackEventProto.PageDetail.Builder pageBuilder;
                    if (other.page != null) {
                        if (this.page != null) {
                            pageBuilder = TrackEventProto.PageDetail.DEFAULT_INSTANCE.toBuilder();
                            pageBuilder.mergeFrom(this.page);
                            pageBuilder.mergeFrom(other.getPage());
                            this.page = pageBuilder.buildPartial();
                        } else {
                            this.page = other.getPage();
                        }

                        this.C();
                    }

                    TrackEventProto.EventInfo.Builder eventBuilder;
                    if (other.event != null) {
                        if (this.event != null) {
                            eventBuilder = TrackEventProto.EventInfo.DEFAULT_INSTANCE.toBuilder();
                            eventBuilder.mergeFrom(this.event);
                            eventBuilder.mergeFrom(other.getEvent());
                            this.event = eventBuilder.buildPartial();
                        } else {
                            this.event = other.getEvent();
                        }

                        this.C();
                    }

                    TrackEventProto.BrowserDetail.Builder browserBuilder;
                    if (other.browser != null) {
                        if (this.browser != null) {
                            browserBuilder = TrackEventProto.BrowserDetail.DEFAULT_INSTANCE.toBuilder();
                            browserBuilder.mergeFrom(this.browser);
                            browserBuilder.mergeFrom(other.getBrowser());
                            this.browser = browserBuilder.buildPartial();
                        } else {
                            this.browser = other.getBrowser();
                        }

                        this.C();
                    }

                    TrackEventProto.BrowserApmDetail.Builder browserApmBuilder;
                    if (other.browserApm != null) {
                        if (this.browserApm != null) {
                            browserApmBuilder = TrackEventProto.BrowserApmDetail.DEFAULT_INSTANCE.toBuilder();
                            browserApmBuilder.mergeFrom(this.browserApm);
                            browserApmBuilder.mergeFrom(other.getBrowserApm());
                            this.browserApm = browserApmBuilder.buildPartial();
                        } else {
                            this.browserApm = other.getBrowserApm();
                        }

                        this.C();
                    }

                    TrackEventProto.ApmClientInfo.Builder apmClientBuilder;
                    if (other.apmClient != null) {
                        if (this.apmClient != null) {
                            apmClientBuilder = TrackEventProto.ApmClientInfo.DEFAULT_INSTANCE.toBuilder();
                            apmClientBuilder.mergeFrom(this.apmClient);
                            apmClientBuilder.mergeFrom(other.getApmClient());
                            this.apmClient = apmClientBuilder.buildPartial();
                        } else {
                            this.apmClient = other.getApmClient();
                        }

                        this.C();
                    }

                    TelemetryProtos.LogEvent.LogEventBuilder logEventBuilder;
                    if (other.logEvent != null) {
                        if (this.logEvent != null) {
                            logEventBuilder = TelemetryProtos.LogEvent.DEFAULT_INSTANCE.toBuilder();
                            logEventBuilder.mergeFrom(this.logEvent);
                            logEventBuilder.mergeFrom(other.getLogEvent());
                            this.logEvent = logEventBuilder.buildPartial();
                        } else {
                            this.logEvent = other.getLogEvent();
                        }

                        this.C();
                    }

                    TrackProto.ExtraInfo.TrackBuilder extraBuilder;
                    if (other.extra != null) {
                        if (this.extra != null) {
                            extraBuilder = TrackProto.ExtraInfo.DEFAULT_INSTANCE.toBuilder();
                            extraBuilder.mergeTrack(this.extra);
                            extraBuilder.mergeTrack(other.getExtra());
                            this.extra = extraBuilder.buildPartial();
                        } else {
                            this.extra = other.getExtra();
                        }

                        this.C();
                    }

                    MessageProto.Config.Builder configBuilder;
                    if (other.config != null) {
                        if (this.config != null) {
                            configBuilder = MessageProto.Config.DEFAULT_INSTANCE.toBuilder();
                            configBuilder.mergeFromRoute(this.config);
                            configBuilder.mergeFromRoute(other.getConfig());
                            this.config = configBuilder.buildPartial();
                        } else {
                            this.config = other.getConfig();
                        }

                        this.C();
                    }

                    UploaderTrackProto.BrowserInfo.Builder browserInfoBuilder;
                    if (other.browserInfo != null) {
                        if (this.browserInfo != null) {
                            browserInfoBuilder = UploaderTrackProto.BrowserInfo.DEFAULT_INSTANCE.toBuilder();
                            browserInfoBuilder.mergeFrom(this.browserInfo);
                            browserInfoBuilder.mergeFrom(other.getBrowserInfo());
                            this.browserInfo = browserInfoBuilder.buildPartial();
                        } else {
                            this.browserInfo = other.getBrowserInfo();
                        }

                        this.C();
                    }

                    // other's unknown fields are handed to y after all twelve known fields,
                    // followed by one more C() call.
                    this.y(other.c_3);
                    this.C();
                }
            }

            /**
             * Parses one Telemetry with PARSER and merges it into this builder, so nested messages
             * from the input merge into the ones already held. If parsing fails, the partial
             * Telemetry attached to the InvalidProtocolBufferException is merged first. The
             * exception is then rethrown, unwrapped to its IOException cause when it has one.
             */
            public final void mergeFromInputStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                TelemetryProtos.Telemetry unfinished = null;

                TelemetryProtos.Telemetry parsed;
                try {
                    try {
                        parsed = (TelemetryProtos.Telemetry) TelemetryProtos.Telemetry.PARSER.a(input, registry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (TelemetryProtos.Telemetry) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinished != null) {
                        this.mergeFrom(unfinished);
                    }

                    throw e;
                }

                this.mergeFrom(parsed);
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder k_3(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                this.mergeFromInputStream(input, registry);
                return this;
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                this.mergeFromInputStream(input, registry);
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                this.C();
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                this.C();
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (TelemetryProtos.Telemetry.TelemetryBuilder) super.y(unknownFields);
            }
        }
    }
}
