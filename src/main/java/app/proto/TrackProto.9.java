/*
 * Holds two protobuf message types and the shared descriptor and field-accessor-table constants
 * they read: EventInfo, with three long fields, and Metric, with a double, two strings, an int and
 * a boolean. Each type has a nested Builder that holds values while they are being set.
 * buildPartial copies those values into a new message, and toBuilder or mergeFrom copies a message
 * back into a builder. Serialization writes only fields that differ from zero, false or the empty
 * string, then the unknown fields kept from parsing. getSerializedSize and hashCode cache their
 * results in inherited memoized fields, and parsing goes through each type's PARSER, merging any
 * partial result before an error is rethrown.
 */
package app.proto;

import com.xiaomi.push.p0_2;

import common.ComposeLayoutSetup;

import java.io.IOException;

import xytrack.com.google.protobuf.AbstractMessage;
import xytrack.com.google.protobuf.ByteString;
import xytrack.com.google.protobuf.CodedInputStream;
import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.Descriptors;
import xytrack.com.google.protobuf.ExtensionRegistryLite;
import xytrack.com.google.protobuf.InvalidProtocolBufferException;
import xytrack.com.google.protobuf.Message;
import xytrack.com.google.protobuf.MessageLite;
import xytrack.com.google.protobuf.MessageOrBuilder;
import xytrack.com.google.protobuf.Parser;
import xytrack.com.google.protobuf.UnknownFieldSet;
import xytrack.com.google.protobuf.o$a;

/**
 * Groups the two message classes with the descriptor and accessor-table constants they look up; it
 * has no instance state of its own.
 */
public final class TrackProto {
    /**
     * These constants are shared by every instance: EventInfo reads cellularDescriptor and
     * SessionInfoFieldTable, and Metric reads batteryInfoDescriptor and deviceFieldAccessors.
     * Changing which constant a type reads changes both its reflective access and its hash.
     */
    public static final Descriptors.Descriptor AccountInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f AccountInfoFieldTable;
    public static final Descriptors.Descriptor AppInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f AppInfoFieldTable;
    public static final Descriptors.Descriptor CarrierInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f CarrierInfoFieldTable;
    public static final Descriptors.Descriptor ErrorInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f ErrorInfoFieldTable;
    public static final Descriptors.Descriptor protaDescriptor;
    public static final Descriptors.Descriptor cellularDescriptor;
    public static final xytrack.com.google.protobuf.o.f SessionInfoFieldTable;
    public static final Descriptors.Descriptor batteryInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f deviceFieldAccessors;
    public static final xytrack.com.google.protobuf.o.f configFieldsTable;
    public static final Descriptors.Descriptor DeviceInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f DeviceInfoFieldTable;
    public static final Descriptors.Descriptor FlagInfoDescriptor;
    public static final Descriptors.Descriptor LocationInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f LocationInfoFieldTable;
    public static final Descriptors.Descriptor TimingInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f TimingInfoFieldTable;
    public static final Descriptors.Descriptor NetworkInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f NetworkInfoFieldTable;
    public static final Descriptors.Descriptor EntryDescriptor;
    public static final xytrack.com.google.protobuf.o.f EntryFieldTable;

    /**
     * Message with start time, end time and duration as longs, numbered 1, 2 and 3 in writeTo and
     * hashCode; all three default to 0. Duration is stored as given and is not derived from the
     * two times.
     */
    public static final class EventInfo extends xytrack.com.google.protobuf.o implements MessageOrBuilder {
        public static final EventInfo DEFAULT_INSTANCE;
        public static final EventInfoParser PARSER;
        public long duration_;
        public long endTime_;
        /**
         * -1 means not yet checked and 1 means initialized; isInitialized fills it in on the first
         * call.
         */
        public byte memoizedIsInitialized = -1;
        public long startTime_;

        /**
         * Used by buildPartial, which hands its builder to the base constructor and then copies
         * the field values in itself.
         */
        public EventInfo(xytrack.com.google.protobuf.o.b builder) {
            super(builder);
        }

        @Override
        public final Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            Builder builder = new Builder();
            builder.mergeFrom(this);
            return builder;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            long startTime = this.startTime_;
            // Zero is the default and is skipped. For example, startTime 5, endTime 0 and duration
            // 5 pass only numbers 1 and 3 to output, and an all-zero message writes just its
            // unknown fields.
            if (startTime != 0) {
                output.Q(1, startTime);
            }
            long endTime = this.endTime_;
            if (endTime != 0) {
                output.Q(2, endTime);
            }
            long duration = this.duration_;
            if (duration != 0) {
                output.Q(3, duration);
            }
            // Unknown fields go after the known ones, so data carried over from a parse is written
            // back out.
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 marks a size not yet computed. Nothing here clears the cache, so it reflects the
            // fields as they were on the first call.
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            long startTime = this.startTime_;
            int computed = 0;
            // Uses the same nonzero tests and field numbers as writeTo, so the total matches what
            // writeTo emits.
            if (startTime != 0) {
                computed = 0 + CodedOutputStream.i(1, startTime);
            }
            long endTime = this.endTime_;
            if (endTime != 0) {
                computed += CodedOutputStream.i(2, endTime);
            }
            long duration = this.duration_;
            if (duration != 0) {
                computed += CodedOutputStream.i(3, duration);
            }
            int serializedSize = computed + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof EventInfo)) {
                // An argument that is not an EventInfo is handed to the base equals instead of
                // being answered false here.
                return super.equals(obj);
            }
            EventInfo other = (EventInfo) obj;
            // Unknown fields are compared only after all three longs match, so two messages that
            // differ only in unknown data are unequal.
            if (this.startTime_ == other.startTime_ && this.endTime_ == other.endTime_ && this.duration_ == other.duration_) {
                return this.unknownFields.equals(other.unknownFields);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // 0 marks an uncached hash, so a hash that comes out as exactly 0 is recomputed on
            // every call.
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            // The descriptor is mixed in first, then each field in number order together with its
            // number, and finally the unknown fields' hash is added. Equal messages therefore hash
            // alike, in line with equals.
            int descriptorHash = androidx.activity.result.a_2.b(TrackProto.cellularDescriptor, 779, 37, 1, 53);
            int startTimeHash = androidx.appcompat.widget.f.d(this.startTime_, descriptorHash, 37, 2, 53);
            int endTimeHash = androidx.appcompat.widget.f.d(this.endTime_, startTimeHash, 37, 3, 53);
            int durationHash = androidx.activity.a_2.b(this.duration_, endTimeHash, 29);
            return this.memoizedHashCode = this.unknownFields.hashCode() + durationHash;
        }

        @Override
        public final xytrack.com.google.protobuf.o.f internalGetFieldAccessorTable() {
            // The table is readied for EventInfo and its Builder before it is returned, so callers
            // get it already set up for these two classes.
            xytrack.com.google.protobuf.o.f table = TrackProto.SessionInfoFieldTable;
            table.ensureFieldAccessorsInitialized(EventInfo.class, Builder.class);
            return table;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so the first call stores 1 and every call returns true.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        static {
            // The default instance comes from the no-argument constructor with every field 0;
            // toBuilder and mergeFrom compare against it by identity.
            EventInfo eventInfo = new EventInfo();
            DEFAULT_INSTANCE = eventInfo;
            PARSER = new EventInfoParser();
        }

        public EventInfo() {
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<EventInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final Message.Builder newBuilderForType(o$a parent) {
            // The new builder is attached to the given parent through the base constructor.
            return new Builder(parent);
        }

        @Override
        public final Message.Builder newBuilderForType() {
            // Starting from the default instance yields a new, empty Builder.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static EventInfoParser parser() {
            return PARSER;
        }

        /**
         * Mutable counterpart of EventInfo with the same three fields; the merge methods change
         * them and call onChanged after each change.
         */
        public static final class Builder extends xytrack.com.google.protobuf.o.b implements MessageOrBuilder {
            public long duration_;
            public long endTime_;
            public long startTime_;

            public Builder() {
                // Reading DEFAULT_INSTANCE makes sure EventInfo's static initializer has run
                // before the builder is used.
                EventInfo defaultInstance = EventInfo.DEFAULT_INSTANCE;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b E_2(UnknownFieldSet unknownFields) {
                // Replaces the unknown fields outright and reports it through onChanged, whereas y
                // and o pass them to the base y.
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.f internalGetFieldAccessorTable() {
                xytrack.com.google.protobuf.o.f table = TrackProto.SessionInfoFieldTable;
                table.ensureFieldAccessorsInitialized(EventInfo.class, Builder.class);
                return table;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b D_2(Descriptors.FieldDescriptor field, Object value) {
                // Delegates to the base D_2 and returns this builder so calls can chain.
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                // The copy comes from the base r_3 and is cast back to Builder.
                return (Builder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                // Same delegation as D_2.
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                // Same replacement of unknown fields as E_2.
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (Builder) super.r_3();
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                // Must stay the same descriptor that EventInfo.hashCode mixes in.
                return TrackProto.cellularDescriptor;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return EventInfo.DEFAULT_INSTANCE;
            }

            @Override
            public final Message build() {
                // Builds first, then checks isInitialized. An uninitialized result is not
                // returned; the library's uninitialized-message exception is thrown instead.
                EventInfo result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public final EventInfo buildPartial() {
                // Copies the three fields into a new message without any checks, then calls
                // onBuilt.
                EventInfo result = new EventInfo(this);
                result.startTime_ = this.startTime_;
                result.endTime_ = this.endTime_;
                result.duration_ = this.duration_;
                onBuilt();
                return result;
            }

            @Override
            public final Message.Builder R(Message other) {
                // An EventInfo is merged field by field; any other message type falls back to the
                // base l_3.
                if (other instanceof EventInfo) {
                    mergeFrom((EventInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                // Same dispatch as R.
                if (other instanceof EventInfo) {
                    mergeFrom((EventInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            public final void mergeFrom(EventInfo other) {
                // Merging the default instance would change nothing, so the method returns before
                // any onChanged call.
                if (other == EventInfo.DEFAULT_INSTANCE) {
                    return;
                }
                long startTime = other.startTime_;
                // Only nonzero values overwrite. For example, a builder holding 7 keeps 7 when the
                // other value is 0, and becomes 9 when the other value is 9.
                if (startTime != 0L) {
                    this.startTime_ = startTime;
                    onChanged();
                }
                long endTime = other.endTime_;
                if (endTime != 0L) {
                    this.endTime_ = endTime;
                    onChanged();
                }
                long duration = other.duration_;
                if (duration != 0L) {
                    this.duration_ = duration;
                    onChanged();
                }
                // The other message's unknown fields are passed to the base y after the known
                // fields are merged.
                super.y(other.unknownFields);
                onChanged();
            }

            public final void mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // unfinishedMessage stays null unless the parser fails with a partial result.
                EventInfo unfinishedMessage = null;
                EventInfo parsedMessage;
                try {
                    try {
                        parsedMessage = (EventInfo) EventInfo.PARSER.a(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // The partial message is saved before the underlying IOException is
                        // rethrown, so the outer catch can still use it.
                        unfinishedMessage = (EventInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    // Fields read before the failure are merged into this builder and then the
                    // original error is rethrown, so a caller that catches it keeps the partial
                    // data.
                    if (unfinishedMessage != null) {
                        mergeFrom(unfinishedMessage);
                    }
                    throw t;
                }
                // On success the whole parsed message is merged, under the same nonzero-only rule
                // as mergeFrom(EventInfo).
                mergeFrom(parsedMessage);
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                // Both this method and u read from the stream through mergeFrom and return the
                // builder.
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                // Passes the unknown fields to the base y without returning the builder.
                super.y(unknownFields);
            }

            @Override
            public final xytrack.com.google.protobuf.o.b q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b r_3() {
                return (Builder) super.r_3();
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b y(UnknownFieldSet unknownFields) {
                // Casts the base result back to Builder so callers keep the concrete type.
                return (Builder) super.y(unknownFields);
            }

            public Builder(o$a parent) {
                super(parent);
                // Reading DEFAULT_INSTANCE here serves the same purpose as in the no-argument
                // constructor.
                EventInfo defaultInstance = EventInfo.DEFAULT_INSTANCE;
            }
        }
    }

    /**
     * Message with ratio (double), name (string), count (int), enabled (boolean) and label
     * (string), numbered 1 to 5 in writeTo and hashCode. The strings are held as Object, so each
     * can be a String or a ByteString until it is first read.
     */
    public static final class Metric extends xytrack.com.google.protobuf.o implements MessageOrBuilder {

        public static final Metric DEFAULT_INSTANCE;
        public static final MetricParser PARSER;
        public int count_;
        public boolean enabled_;
        /**
         * Marked volatile so that a String cached by getName or getLabel in one thread is seen by
         * others. Before the first read the value may still be a ByteString, which the getters
         * cast to.
         */
        public volatile Object label_;
        public volatile Object name_;
        public byte memoizedIsInitialized = -1;
        public double ratio_;

        public Metric(xytrack.com.google.protobuf.o.b builder) {
            super(builder);
        }

        @Override
        public final Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            Builder builder = new Builder();
            builder.mergeFrom(this);
            return builder;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            double ratio = this.ratio_;
            // Testing the raw bits skips only +0.0. -0.0 has a nonzero bit pattern and is written,
            // and so is NaN.
            if (Double.doubleToRawLongBits(ratio) != 0L) {
                output.writeDouble(1, ratio);
            }
            if (!p0_2.t(this.name_)) {
                xytrack.com.google.protobuf.o.writeString(output, 2, this.name_);
            }
            int count = this.count_;
            if (count != 0) {
                output.F(3, count);
            }
            boolean enabled = this.enabled_;
            // Only true is written, since false is the default.
            if (enabled) {
                output.writeBool(4, enabled);
            }
            if (!p0_2.t(this.label_)) {
                xytrack.com.google.protobuf.o.writeString(output, 5, this.label_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            // The ratio and enabled sizes are taken from their field numbers alone, d(1) and b(4),
            // with no value passed. count and the strings pass their values.
            long ratioBits = Double.doubleToRawLongBits(this.ratio_);
            int computed = 0;
            if (ratioBits != 0L) {
                computed = 0 + CodedOutputStream.d(1);
            }
            if (!p0_2.t(this.name_)) {
                computed += xytrack.com.google.protobuf.o.computeStringSize(2, this.name_);
            }
            int count = this.count_;
            if (count != 0) {
                computed += CodedOutputStream.g(3, count);
            }
            boolean enabled = this.enabled_;
            if (enabled) {
                computed += CodedOutputStream.b(4);
            }
            if (!p0_2.t(this.label_)) {
                computed += xytrack.com.google.protobuf.o.computeStringSize(5, this.label_);
            }
            int serializedSize = computed + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Metric)) {
                return super.equals(obj);
            }
            Metric other = (Metric) obj;
            // doubleToLongBits makes NaN equal to NaN and keeps 0.0 and -0.0 apart. For example,
            // 0.0 against -0.0 returns false here, although 0.0 == -0.0 is true.
            if (Double.doubleToLongBits(this.ratio_) != Double.doubleToLongBits(other.ratio_)) {
                return false;
            }
            // Strings are compared through the getters, so a String on one side matches an equal
            // ByteString on the other, and each getter caches its decoded String.
            if (!getName().equals(other.getName()) || this.count_ != other.count_ || this.enabled_ != other.enabled_ || !getLabel().equals(other.getLabel())) {
                return false;
            }
            return this.unknownFields.equals(other.unknownFields);
        }

        @Override
        public final int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            // Mixes in the descriptor, then ratio, name, count, enabled and label in number order,
            // each with its number, and adds the unknown fields' hash. name and label are hashed
            // through the getters, so their byte and string forms hash the same.
            int descriptorHash = androidx.activity.result.a_2.b(TrackProto.batteryInfoDescriptor, 779, 37, 1, 53);
            int ratioHash = android.support.v4.media.session.e_2.d(this.ratio_, descriptorHash, 37, 2, 53);
            int countHash = androidx.appcompat.widget.f.b(((getName().hashCode() + ratioHash) * 37 + 3) * 53, this.count_, 37, 4, 53);
            int enabledHash = ComposeLayoutSetup.mixBoolean(this.enabled_, countHash, 37, 5, 53);
            int labelHash = (getLabel().hashCode() + enabledHash) * 29;
            return this.memoizedHashCode = this.unknownFields.hashCode() + labelHash;
        }

        @Override
        public final xytrack.com.google.protobuf.o.f internalGetFieldAccessorTable() {
            // Readies the table for Metric and its Builder before returning it, as EventInfo does
            // with its own table.
            xytrack.com.google.protobuf.o.f table = TrackProto.deviceFieldAccessors;
            table.ensureFieldAccessorsInitialized(Metric.class, Builder.class);
            return table;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so the first call stores 1 and every call returns true.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        static {
            // The default instance has empty name and label and zero values for everything else.
            Metric metric = new Metric();
            DEFAULT_INSTANCE = metric;
            PARSER = new MetricParser();
        }

        /**
         * A String is returned directly. A ByteString is decoded as UTF-8 once and the String is
         * stored back, so later calls skip decoding; two threads racing here each decode and store
         * equal strings.
         */
        public final String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.name_ = s;
            return s;
        }

        public Metric() {
            // Empty strings are used rather than null, so the getters on a default message return
            // an empty string instead of failing on a cast.
            this.name_ = "";
            this.label_ = "";
        }

        public final String getLabel() {
            Object ref = this.label_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.label_ = s;
            return s;
        }

        public static MetricParser parser() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<Metric> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final Message.Builder newBuilderForType(o$a parent) {
            return new Builder(parent);
        }

        /**
         * The strings start empty to match the message defaults; the other fields keep Java's zero
         * values.
         */
        public static final class Builder extends xytrack.com.google.protobuf.o.b implements MessageOrBuilder {
            public int count_;
            public boolean enabled_;
            public Object label_ = "";
            public Object name_ = "";
            public double ratio_;

            public Builder() {
                Metric defaultInstance = Metric.DEFAULT_INSTANCE;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b E_2(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.f internalGetFieldAccessorTable() {
                xytrack.com.google.protobuf.o.f table = TrackProto.deviceFieldAccessors;
                table.ensureFieldAccessorsInitialized(Metric.class, Builder.class);
                return table;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (Builder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (Builder) super.r_3();
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                // Must stay the same descriptor that Metric.hashCode mixes in.
                return TrackProto.batteryInfoDescriptor;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return Metric.DEFAULT_INSTANCE;
            }

            @Override
            public final Message build() {
                // Builds first, then throws the library's uninitialized-message exception if
                // isInitialized is false.
                Metric result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public final Metric buildPartial() {
                // name_ and label_ are copied as they are, so a ByteString held by the builder
                // stays undecoded until the message's getter is called.
                Metric result = new Metric(this);
                result.ratio_ = this.ratio_;
                result.name_ = this.name_;
                result.count_ = this.count_;
                result.enabled_ = this.enabled_;
                result.label_ = this.label_;
                onBuilt();
                return result;
            }

            @Override
            public final Message.Builder R(Message other) {
                // A Metric is merged field by field; any other message type falls back to the base
                // l_3.
                if (other instanceof Metric) {
                    mergeFrom((Metric) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof Metric) {
                    mergeFrom((Metric) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            public final void mergeFrom(Metric other) {
                // Merging the default instance would change nothing, so the method returns early.
                if (other == Metric.DEFAULT_INSTANCE) {
                    return;
                }
                double ratio = other.ratio_;
                // ratio != 0.0 is false for both 0.0 and -0.0, so neither replaces the builder's
                // ratio. NaN compares unequal to 0.0 and does replace it.
                if (ratio != 0.0) {
                    this.ratio_ = ratio;
                    onChanged();
                }
                // getName decodes and stores a String in other.name_ before the check, so the
                // reference copied next is that String. An empty name leaves the builder's name
                // unchanged.
                if (!other.getName().isEmpty()) {
                    this.name_ = other.name_;
                    onChanged();
                }
                int count = other.count_;
                if (count != 0) {
                    this.count_ = count;
                    onChanged();
                }
                boolean enabled = other.enabled_;
                // Only true is merged, so a merge can set enabled but never clear it.
                if (enabled) {
                    this.enabled_ = enabled;
                    onChanged();
                }
                // As with name, getLabel caches a String in other.label_ before it is copied, and
                // an empty label leaves the builder's label unchanged.
                if (!other.getLabel().isEmpty()) {
                    this.label_ = other.label_;
                    onChanged();
                }
                // The other message's unknown fields go to the base y after the known fields are
                // merged.
                super.y(other.unknownFields);
                onChanged();
            }

            public final void mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // Uses the same handling as EventInfo.Builder: a partial message from a failed
                // parse is merged before the error is rethrown.
                Metric unfinishedMessage = null;
                Metric parsedMessage;
                try {
                    try {
                        parsedMessage = (Metric) Metric.PARSER.a(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinishedMessage = (Metric) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (unfinishedMessage != null) {
                        mergeFrom(unfinishedMessage);
                    }
                    throw t;
                }
                mergeFrom(parsedMessage);
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                // Both this method and u read from the stream through mergeFrom and return the
                // builder.
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                // Passes the unknown fields to the base y without returning the builder.
                super.y(unknownFields);
            }

            @Override
            public final xytrack.com.google.protobuf.o.b q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b r_3() {
                return (Builder) super.r_3();
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b y(UnknownFieldSet unknownFields) {
                return (Builder) super.y(unknownFields);
            }

            public Builder(o$a parent) {
                super(parent);
                // Reading DEFAULT_INSTANCE makes sure Metric's static initializer has run before
                // the builder is used.
                Metric defaultInstance = Metric.DEFAULT_INSTANCE;
            }
        }
    }
}
