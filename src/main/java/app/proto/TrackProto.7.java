/*
 * Defines two protobuf message types for tracking data, each with a mutable builder and a static
 * parser: a flag with a name, a boolean and a label, and a location with a name, a label and two
 * doubles. Builders make messages through build or buildPartial, which copy the builder's fields
 * into a new message. toBuilder and mergeFrom copy the other way. parseAndMerge runs bytes through
 * the static parser and into mergeFrom. A message caches its wire size and hash code, so its
 * public fields must not change after either is read, or the cached values go stale.
 */
package app.proto;

import com.xiaomi.push.p0_2;

import compose.ComposeLayoutHelper;
import compose.ComposeLayoutSetup;

import java.io.IOException;

import xytrack.com.google.protobuf.AbstractMessage;
import xytrack.com.google.protobuf.ByteString;
import xytrack.com.google.protobuf.CodedInputStream;
import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.Descriptors;
import xytrack.com.google.protobuf.ExtensionRegistryLite;
import xytrack.com.google.protobuf.GeneratedMessageV3;
import xytrack.com.google.protobuf.InvalidProtocolBufferException;
import xytrack.com.google.protobuf.Message;
import xytrack.com.google.protobuf.MessageLite;
import xytrack.com.google.protobuf.MessageOrBuilder;
import xytrack.com.google.protobuf.Parser;
import xytrack.com.google.protobuf.UnknownFieldSet;

// Protobuf messages of the tracking schema: the FlagInfo and LocationInfo message types with
// their builders, plus the descriptors and field accessor tables of the schema's messages.
public final class TrackProto {
    // Descriptors and field accessor tables, numbered in the order they are declared.
    public static final Descriptors.Descriptor FirstDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable FirstFieldTable;
    public static final Descriptors.Descriptor SecondDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable SecondFieldTable;
    public static final Descriptors.Descriptor ThirdDescriptor;
    public static final Descriptors.Descriptor FourthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable ThirdFieldTable;
    public static final Descriptors.Descriptor FifthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable FourthFieldTable;
    public static final GeneratedMessageV3.FieldAccessorTable FifthFieldTable;
    public static final Descriptors.Descriptor LocationInfoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable LocationInfoFieldTable;
    /**
     * FlagInfo's descriptor; hashCode folds it into its seed and the builder returns it from
     * getDescriptorForType.
     */
    public static final Descriptors.Descriptor FlagInfoDescriptor;
    /**
     * Reflection table for FlagInfo; the message and the builder both bind it to their classes
     * before returning it.
     */
    public static final GeneratedMessageV3.FieldAccessorTable FlagInfoFieldTable;
    public static final Descriptors.Descriptor EighthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable EighthFieldTable;
    public static final Descriptors.Descriptor NinthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable NinthFieldTable;
    public static final Descriptors.Descriptor TenthDescriptor;
    public static final Descriptors.Descriptor EleventhDescriptor;
    public static final Descriptors.Descriptor TwelfthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable TenthFieldTable;

    /**
     * Immutable-by-use flag message with name (field 1), enabled (field 2) and label (field 3);
     * instances come from FlagInfoBuilder or from the parser.
     */
    public static final class FlagInfo extends GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * Shared empty message; toBuilder and mergeFrom compare against it by reference to skip
         * copying, and newBuilderForType starts from it.
         */
        public static final FlagInfo defaultInstance = new FlagInfo();
        public static final FlagInfoParser parser = new FlagInfoParser();
        public boolean enabled_;
        /**
         * -1 means not yet checked, 1 means initialized, 0 means not; the shown code only ever
         * stores 1.
         */
        public byte memoizedIsInitialized = -1;
        /**
         * Holds either a String or a ByteString; volatile so the decoded String cached by getName
         * is seen by other threads.
         */
        public volatile Object name_;
        public volatile Object label_;

        /**
         * Leaves name_ and label_ null, so build and buildPartial must assign them before any
         * getter runs; a null here would fail in the ByteString cast path of getName.
         */
        public FlagInfo(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        /**
         * Decodes lazily: if name_ holds the UTF-8 bytes of "abc", the first call decodes them,
         * stores the String back into name_, and later calls return it without decoding.
         */
        public final String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            name_ = s;
            return s;
        }

        /**
         * The default instance gets a plain empty builder; any other message is copied in through
         * mergeFrom, which itself copies only non-default fields.
         */
        @Override
        public final FlagInfo.FlagInfoBuilder toBuilder() {
            FlagInfo.FlagInfoBuilder builder;
            if (this == defaultInstance) {
                builder = new FlagInfo.FlagInfoBuilder();
            } else {
                builder = new FlagInfo.FlagInfoBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes fields in number order 1, 2, 3 and then appends unknown fields; a fresh default
         * message therefore writes nothing but its unknown fields, which are empty.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Empty strings and default values are not written.
            if (!p0_2.t(name_)) {
                GeneratedMessageV3.writeString(output, 1, name_);
            }
            boolean enabled = enabled_;
            // A false flag is never written, so a reader cannot tell false from absent.
            if (enabled) {
                output.writeBool(2, enabled);
            }
            if (!p0_2.t(label_)) {
                GeneratedMessageV3.writeString(output, 3, label_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Compares decoded strings, so a message holding name bytes equals one holding the same
         * text as a String; objects of other types fall back to super.equals.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FlagInfo)) {
                return super.equals(obj);
            }
            FlagInfo other = (FlagInfo) obj;
            if (!getName().equals(other.getName())) {
                return false;
            }
            if (enabled_ != other.enabled_) {
                return false;
            }
            if (!getLabel().equals(other.getLabel())) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        /**
         * Adds the size of each field that writeTo would write, in the same order, plus the
         * unknown fields, and caches the total in memoizedSize so later calls return it at once.
         */
        @Override
        public final int getSerializedSize() {
            // -1 marks a size not yet computed.
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            boolean nameEmpty = p0_2.t(name_);
            int i1 = 0;
            if (!nameEmpty) {
                i1 = 0 + GeneratedMessageV3.computeStringSize(1, name_);
            }
            if (enabled_) {
                i1 += CodedOutputStream.b(2);
            }
            int i2 = !p0_2.t(label_) ? i1 + GeneratedMessageV3.computeStringSize(3, label_) : i1;
            return this.memoizedSize = unknownFields.getSerializedSize() + i2;
        }

        /**
         * Starts from a seed derived from the descriptor. For each field it multiplies by 37, adds
         * the field number, multiplies by 53 and adds the field's hash. It finishes by multiplying
         * by 29 and adding the unknown fields' hash.
         */
        @Override
        public final int hashCode() {
            int hash = memoizedHashCode;
            // Zero marks "not computed", so a message whose hash really comes out as 0 is rehashed
            // on every call.
            if (hash != 0) {
                return hash;
            }
            int b1 = androidx.activity.result.a_2.b(TrackProto.FlagInfoDescriptor, 779, 37, 1, 53);
            // With seed S and name "" (hash 0), this gives (S * 37 + 2) * 53, ready for field 2.
            int i1 = ((getName().hashCode() + b1) * 37 + 2) * 53;
            int d1 = ComposeLayoutHelper.hashBooleanField(enabled_, i1, 37, 3, 53);
            int i2 = (getLabel().hashCode() + d1) * 29;
            return memoizedHashCode = unknownFields.hashCode() + i2;
        }

        /**
         * No field here is required, so the check always ends with 1; a fresh message passes on
         * its first call and the result is cached.
         */
        @Override
        public final boolean isInitialized() {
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

        /**
         * Binding before returning lets reflective field access find FlagInfo's getters and the
         * builder's setters.
         */
        @Override
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = TrackProto.FlagInfoFieldTable;
            table.ensureFieldAccessorsInitialized(FlagInfo.class, FlagInfo.FlagInfoBuilder.class);
            return table;
        }

        /**
         * Same lazy UTF-8 decode and cache as getName.
         */
        public final String getLabel() {
            Object ref = label_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            label_ = s;
            return s;
        }

        /**
         * Used for the default instance and parser results; empty strings keep the getters from
         * meeting null.
         */
        public FlagInfo() {
            name_ = "";
            label_ = "";
        }

        public static FlagInfoParser parser() {
            return parser;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Parser<FlagInfo> getParserForType() {
            return parser;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Returns an empty builder, since toBuilder on the default instance skips mergeFrom.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return defaultInstance.toBuilder();
        }

        /**
         * The builder is tied to the given parent, so its onChanged calls are passed up to that
         * parent.
         */
        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new FlagInfo.FlagInfoBuilder(parent);
        }

        /**
         * Mutable staging area for a FlagInfo; fields start as "", false and "" to match the
         * default message.
         */
        public static final class FlagInfoBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public boolean enabled_;
            public Object name_ = "";
            public Object label_ = "";

            public FlagInfoBuilder() {
                FlagInfo instance = FlagInfo.defaultInstance;
            }

            /**
             * Replaces the builder's unknown fields outright rather than merging them, then marks
             * the builder changed.
             */
            @Override
            public final GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            /**
             * Overwrites only fields that are non-default in other. For example, a builder holding
             * enabled true merged with a message holding enabled false keeps true, so a merge can
             * never clear a field.
             */
            public final void mergeFrom(FlagInfo other) {
                if (other == FlagInfo.defaultInstance) {
                    return;
                }
                // getName has already decoded other.name_ into a String, so the copied reference
                // is that String.
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    onChanged();
                }
                boolean enabled = other.enabled_;
                if (enabled) {
                    enabled_ = enabled;
                    onChanged();
                }
                if (!other.getLabel().isEmpty()) {
                    label_ = other.label_;
                    onChanged();
                }
                // The other message's unknown fields go to super.y; the returned builder is not
                // used.
                FlagInfo.FlagInfoBuilder builder = (FlagInfo.FlagInfoBuilder) super.y(other.unknownFields);
                onChanged();
            }

            // Merges whatever was read, also when parsing fails part way.
            public final void parseAndMerge(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Stays null unless the parser fails with a partly built message.
                FlagInfo unfinished = null;
                FlagInfo parsed;
                try {
                    try {
                        parsed = (FlagInfo) FlagInfo.parser.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (FlagInfo) e.getUnfinishedMessage();
                        // The partial message is saved before rethrowing; unwrapIOException gives
                        // back the underlying IOException when one caused the failure.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Fields read before the failure are still merged into this builder, then the
                    // error is rethrown to the caller.
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw e;
                }
                // Reached only when parsing finished; the parsed message is merged like any other,
                // so its default fields do not overwrite the builder.
                mergeFrom(parsed);
            }

            /**
             * A FlagInfo is merged field by field; any other message type is handed to super.l_3.
             */
            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof FlagInfo) {
                    mergeFrom((FlagInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Copies field references into a new message. The initialization check cannot fail,
             * because a fresh message has no required fields, so build always returns the message.
             */
            @Override
            public final Message build() {
                FlagInfo result = new FlagInfo(this);
                result.name_ = name_;
                result.enabled_ = enabled_;
                result.label_ = label_;
                onBuilt();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Same copy as build, minus the initialization check.
             */
            @Override
            public final Message buildPartial() {
                FlagInfo result = new FlagInfo(this);
                result.name_ = name_;
                result.enabled_ = enabled_;
                result.label_ = label_;
                onBuilt();
                return result;
            }

            /**
             * Same typed dispatch as R: FlagInfo goes to mergeFrom, anything else to super.l_3.
             */
            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof FlagInfo) {
                    mergeFrom((FlagInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Same as E_2: the unknown fields are replaced, not merged.
             */
            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = TrackProto.FlagInfoFieldTable;
                table.ensureFieldAccessorsInitialized(FlagInfo.class, FlagInfo.FlagInfoBuilder.class);
                return table;
            }

            /**
             * Creates a builder tied to a parent; fields start at their defaults.
             */
            public FlagInfoBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                FlagInfo instance = FlagInfo.defaultInstance;
            }

            /**
             * Delegates to super.D_2 and returns this builder for chaining.
             */
            @Override
            public final GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            /**
             * Delegates to super.q_3, not D_2, and returns this builder.
             */
            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            /**
             * Copies the builder through super.r_3.
             */
            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (FlagInfo.FlagInfoBuilder) super.r_3();
            }

            /**
             * Delegates to super.D_2, the same as the D_2 override.
             */
            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            /**
             * Another copy entry point through super.r_3.
             */
            @Override
            public final AbstractMessage.Builder g_4() {
                return (FlagInfo.FlagInfoBuilder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return FlagInfo.defaultInstance;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.FlagInfoDescriptor;
            }

            /**
             * Reads from the stream through parseAndMerge, so partial data is kept on failure.
             */
            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                parseAndMerge(input, extensionRegistry);
                return this;
            }

            /**
             * Passes the unknown fields to super.y and drops the result.
             */
            @Override
            public final void o(UnknownFieldSet unknownFields) {
                FlagInfo.FlagInfoBuilder builder = (FlagInfo.FlagInfoBuilder) super.y(unknownFields);
            }

            @Override
            public final GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder r_3() {
                return (FlagInfo.FlagInfoBuilder) super.r_3();
            }

            /**
             * Same parsing path as k_3.
             */
            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                parseAndMerge(input, extensionRegistry);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (FlagInfo.FlagInfoBuilder) super.y(unknownFields);
            }
        }
    }

    /**
     * Location message with name (field 1), label (field 2), latitude (field 3) and longitude
     * (field 4); it follows the same builder, parse and caching pattern as FlagInfo.
     */
    public static final class LocationInfo extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final LocationInfo defaultInstance = new LocationInfo();
        public static final LocationInfoParser parser = new LocationInfoParser();
        /**
         * 0.0 counts as unset and is not written.
         */
        public double latitude_;
        public double longitude_;
        public byte memoizedIsInitialized = -1;
        /**
         * Holds either a String or a ByteString; getName caches the decoded String here.
         */
        public volatile Object name_;
        public volatile Object label_;

        public LocationInfo(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        public final String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            name_ = s;
            return s;
        }

        /**
         * The default instance gets a plain empty builder; anything else is copied in through
         * mergeFrom.
         */
        @Override
        public final LocationInfo.Builder toBuilder() {
            LocationInfo.Builder builder;
            if (this == defaultInstance) {
                builder = new LocationInfo.Builder();
            } else {
                builder = new LocationInfo.Builder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes fields in number order and then the unknown fields.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Empty strings and zero values are not written.
            if (!p0_2.t(name_)) {
                GeneratedMessageV3.writeString(output, 1, name_);
            }
            if (!p0_2.t(label_)) {
                GeneratedMessageV3.writeString(output, 2, label_);
            }
            // Tests raw bits, so only positive zero is skipped; -0.0 has its sign bit set and is
            // written.
            if (Double.doubleToRawLongBits(latitude_) != 0L) {
                output.writeDouble(3, latitude_);
            }
            if (Double.doubleToRawLongBits(longitude_) != 0L) {
                output.writeDouble(4, longitude_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Strings are compared decoded; doubles are compared by bit pattern.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LocationInfo)) {
                return super.equals(obj);
            }
            LocationInfo other = (LocationInfo) obj;
            if (!getName().equals(other.getName())) {
                return false;
            }
            if (!getLabel().equals(other.getLabel())) {
                return false;
            }
            // doubleToLongBits makes two NaN latitudes equal but makes 0.0 and -0.0 differ.
            if (Double.doubleToLongBits(latitude_) != Double.doubleToLongBits(other.latitude_)) {
                return false;
            }
            if (Double.doubleToLongBits(longitude_) != Double.doubleToLongBits(other.longitude_)) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        /**
         * Follows the writeTo conditions field by field, so the cached size matches what is
         * written; for example, -0.0 latitude is counted.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            boolean nameEmpty = p0_2.t(name_);
            int i1 = 0;
            if (!nameEmpty) {
                i1 = 0 + GeneratedMessageV3.computeStringSize(1, name_);
            }
            if (!p0_2.t(label_)) {
                i1 += GeneratedMessageV3.computeStringSize(2, label_);
            }
            if (Double.doubleToRawLongBits(latitude_) != 0L) {
                i1 += CodedOutputStream.d(3);
            }
            int i2 = Double.doubleToRawLongBits(longitude_) != 0L ? i1 + CodedOutputStream.d(4) : i1;
            return this.memoizedSize = unknownFields.getSerializedSize() + i2;
        }

        /**
         * The same fold as FlagInfo's hash: 37 and the field number, then 53 and the field hash.
         * Name and label come first, then the two doubles, then a final step by 29 and the unknown
         * fields.
         */
        @Override
        public final int hashCode() {
            int hash = memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            int b1 = androidx.activity.result.a_2.b(TrackProto.LocationInfoDescriptor, 779, 37, 1, 53);
            int i1 = ((getName().hashCode() + b1) * 37 + 2) * 53;
            int i2 = ((getLabel().hashCode() + i1) * 37 + 3) * 53;
            int d1 = android.support.v4.media.session.e_2.d(latitude_, i2, 37, 4, 53);
            int a2 = ComposeLayoutSetup.hashDoubleField(longitude_, d1, 29);
            return memoizedHashCode = unknownFields.hashCode() + a2;
        }

        /**
         * No field is required, so a fresh message passes on its first call and 1 is cached.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Binds the table to LocationInfo and its Builder before reflective use.
         */
        @Override
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = TrackProto.LocationInfoFieldTable;
            table.ensureFieldAccessorsInitialized(LocationInfo.class, LocationInfo.Builder.class);
            return table;
        }

        /**
         * Same lazy UTF-8 decode and cache as getName.
         */
        public final String getLabel() {
            Object ref = label_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            label_ = s;
            return s;
        }

        /**
         * Sets empty strings so the default instance and parser results never hold null text.
         */
        public LocationInfo() {
            name_ = "";
            label_ = "";
        }

        public static LocationInfoParser parser() {
            return parser;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Parser<LocationInfo> getParserForType() {
            return parser;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Returns an empty builder, since toBuilder skips mergeFrom for the default instance.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return defaultInstance.toBuilder();
        }

        /**
         * The new builder passes its changes up to the given parent.
         */
        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new LocationInfo.Builder(parent);
        }

        /**
         * Mutable staging area for a LocationInfo; strings start "" and doubles start at 0.0.
         */
        public static final class Builder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public double latitude_;
            public double longitude_;
            public Object name_ = "";
            public Object label_ = "";

            public Builder() {
                LocationInfo instance = LocationInfo.defaultInstance;
            }

            /**
             * Replaces the builder's unknown fields outright, then marks the builder changed.
             */
            @Override
            public final GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            /**
             * Copies all four field references into a new message without any check; build calls
             * this.
             */
            @Override
            public final LocationInfo buildPartial() {
                LocationInfo result = new LocationInfo(this);
                result.name_ = name_;
                result.label_ = label_;
                result.latitude_ = latitude_;
                result.longitude_ = longitude_;
                onBuilt();
                return result;
            }

            /**
             * Copies only non-default fields of other, so a merge never resets a field to empty or
             * zero.
             */
            public final void mergeFrom(LocationInfo other) {
                if (other == LocationInfo.defaultInstance) {
                    return;
                }
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    onChanged();
                }
                if (!other.getLabel().isEmpty()) {
                    label_ = other.label_;
                    onChanged();
                }
                double latitude = other.latitude_;
                // The test is numeric: -0.0 equals 0.0 and is not copied, while NaN is copied
                // because NaN != 0.0 is true.
                if (latitude != 0.0) {
                    latitude_ = latitude;
                    onChanged();
                }
                double longitude = other.longitude_;
                if (longitude != 0.0) {
                    longitude_ = longitude;
                    onChanged();
                }
                // Unknown fields are handed to super.y, then the builder is marked changed.
                LocationInfo.Builder builder = (LocationInfo.Builder) super.y(other.unknownFields);
                onChanged();
            }

            // Merges whatever was read, also when parsing fails part way.
            public final void parseAndMerge(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Stays null unless parsing fails with a partly built message.
                LocationInfo unfinished = null;
                LocationInfo parsed;
                try {
                    try {
                        parsed = (LocationInfo) LocationInfo.parser.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (LocationInfo) e.getUnfinishedMessage();
                        // unwrapIOException rethrows the underlying IOException when one caused
                        // the parse failure.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Fields read before the failure are merged in before the error is rethrown.
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw e;
                }
                // Reached only when parsing finished.
                mergeFrom(parsed);
            }

            /**
             * LocationInfo is merged typed; other messages go to super.l_3.
             */
            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof LocationInfo) {
                    mergeFrom((LocationInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Builds through buildPartial; the check passes for every fresh message, so this never
             * throws here.
             */
            @Override
            public final Message build() {
                LocationInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof LocationInfo) {
                    mergeFrom((LocationInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Same as E_2: the unknown fields are replaced, not merged.
             */
            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = TrackProto.LocationInfoFieldTable;
                table.ensureFieldAccessorsInitialized(LocationInfo.class, LocationInfo.Builder.class);
                return table;
            }

            /**
             * Creates a builder tied to a parent; fields start at their defaults.
             */
            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                LocationInfo instance = LocationInfo.defaultInstance;
            }

            /**
             * Delegates to super.D_2 and returns this builder.
             */
            @Override
            public final GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            /**
             * Delegates to super.q_3 and returns this builder.
             */
            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            /**
             * Copies the builder through super.r_3.
             */
            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (LocationInfo.Builder) super.r_3();
            }

            /**
             * Delegates to super.D_2, the same as the D_2 override.
             */
            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (LocationInfo.Builder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return LocationInfo.defaultInstance;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.LocationInfoDescriptor;
            }

            /**
             * Stream parsing goes through parseAndMerge, which keeps partial data on failure.
             */
            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                parseAndMerge(input, extensionRegistry);
                return this;
            }

            /**
             * Passes the unknown fields to super.y and discards the result.
             */
            @Override
            public final void o(UnknownFieldSet unknownFields) {
                LocationInfo.Builder builder = (LocationInfo.Builder) super.y(unknownFields);
            }

            @Override
            public final GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder r_3() {
                return (LocationInfo.Builder) super.r_3();
            }

            /**
             * Same parsing path as k_3.
             */
            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                parseAndMerge(input, extensionRegistry);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (LocationInfo.Builder) super.y(unknownFields);
            }
        }
    }
}
