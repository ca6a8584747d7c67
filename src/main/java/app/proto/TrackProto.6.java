/*
 * Defines two protobuf message types with matching Builders: DeviceInfo, holding three strings,
 * and Alert, holding four strings, a double and two ints. A Builder collects values, then build or
 * buildPartial copies them into a new message, and mergeFrom copies in only the non-default values
 * from another message or from a parsed stream. A message writes its fields in ascending
 * field-number order, followed by its unknown fields, and caches its serialized size and hash code
 * in inherited memo fields. Both the message and its Builder look up their descriptor and field
 * accessor table through static fields of TrackProto.
 */
package app.proto;

import com.xiaomi.push.p0_2;

import java.io.IOException;

import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.Descriptors;
import xytrack.com.google.protobuf.GeneratedMessageV3.BuilderParent;
import xytrack.com.google.protobuf.InvalidProtocolBufferException;
import xytrack.com.google.protobuf.Message;
import xytrack.com.google.protobuf.MessageLite;
import xytrack.com.google.protobuf.MessageOrBuilder;
import xytrack.com.google.protobuf.Parser;
import xytrack.com.google.protobuf.UnknownFieldSet;

/**
 * Container for the shared descriptors and accessor tables. The nested message classes read these
 * by static reference on every lookup instead of keeping their own copies.
 */
public final class TrackProto {

    /**
     * DeviceInfo reads TimingInfoDescriptor and TimingInfoFieldTable. Alert reads timeDescriptor
     * and ErrorInfoFieldTable. Changing one of these fields changes the reflection and hashing
     * behaviour of the class that reads it.
     */
    public static final Descriptors.Descriptor SessionInfoDescriptor;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable SessionInfoFieldTable;
    public static final Descriptors.Descriptor CarrierInfoDescriptor;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable CarrierInfoFieldTable;
    public static final Descriptors.Descriptor NetworkInfoDescriptor;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable NetworkInfoFieldTable;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable NetworkDetailsFieldTable;
    public static final Descriptors.Descriptor SessionContextDescriptor;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable SessionContextTable;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable EventInfoContextFieldTable;
    public static final Descriptors.Descriptor ProfileInfoDescriptor;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable AccountInfoFieldTable;
    public static final Descriptors.Descriptor metadataDescriptor;
    public static final Descriptors.Descriptor timeDescriptor;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ErrorInfoFieldTable;
    public static final Descriptors.Descriptor TimingInfoDescriptor;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable TimingInfoFieldTable;
    public static final Descriptors.Descriptor MetaInfoDescriptor;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ClientDetailsFieldTable;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ClientEventFieldTable;
    public static final Descriptors.Descriptor NetworkInfoDetailsDescriptor;
    public static final Descriptors.Descriptor trackDescriptor;
    public static final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable trackFieldTable;

    /**
     * Message with string fields model (1), brand (2) and os_name (3). Instances come from the
     * no-arg constructor, which is used only for the default instance, or from a Builder.
     */
    public static final class DeviceInfo extends
            xytrack.com.google.protobuf.GeneratedMessageV3 implements
            MessageOrBuilder {
        /**
         * toBuilder and the Builder's mergeFrom compare against this instance by identity, so only
         * this exact object takes their shortcut paths.
         */
        public static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
        public static final DeviceInfoParser PARSER = new DeviceInfoParser();
        /**
         * -1 means not yet computed, 0 means false and 1 means true. isInitialized only ever
         * stores 1.
         */
        public byte memoizedIsInitialized = -1;
        /**
         * Each string field holds either a String or a ByteString. The getters swap a ByteString
         * for its decoded String, and volatile makes that write visible to other threads.
         */
        public volatile Object model_;
        public volatile Object brand_;
        public volatile Object osName_;

        /**
         * The fields are left unset here. build and buildPartial assign them from the Builder
         * right after this constructor returns.
         */
        public DeviceInfo(xytrack.com.google.protobuf.GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        /**
         * Setting empty strings lets the getters return "" on a fresh message instead of failing
         * the cast on null.
         */
        public DeviceInfo() {
            model_ = "";
            brand_ = "";
            osName_ = "";
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return unknownFields;
        }

        @Override
        public final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized runs on every call before the table is handed out,
            // so reflective field access works on first use.
            xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.TimingInfoFieldTable;
            table.ensureFieldAccessorsInitialized(DeviceInfo.class, DeviceInfo.Builder.class);
            return table;
        }

        /**
         * <code>string model = 1;</code>
         */
        public final String getModel() {
            // The decode happens at most once per stored ByteString. For example, a ByteString
            // holding the UTF-8 bytes of "abc" is decoded, "abc" is stored back into model_, and
            // later calls return it through the instanceof fast path. A value that is neither type
            // fails the cast.
            Object ref = model_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                xytrack.com.google.protobuf.ByteString bs =
                        (xytrack.com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                model_ = s;
                return s;
            }
        }

        /**
         * <code>string brand = 2;</code>
         */
        public final String getBrand() {
            Object ref = brand_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                xytrack.com.google.protobuf.ByteString bs =
                        (xytrack.com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                brand_ = s;
                return s;
            }
        }

        /**
         * <code>string os_name = 3;</code>
         */
        public final String getOsName() {
            Object ref = osName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                xytrack.com.google.protobuf.ByteString bs =
                        (xytrack.com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                osName_ = s;
                return s;
            }
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields. The first call therefore stores 1, and every later
            // call returns true from the memo.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Each field is written only when p0_2.t returns false for it. Field numbers go 1, 2,
            // 3 in order, and unknown fields always come last.
            if (!p0_2.t(model_)) {
                xytrack.com.google.protobuf.GeneratedMessageV3.writeString(output, 1, model_);
            }
            if (!p0_2.t(brand_)) {
                xytrack.com.google.protobuf.GeneratedMessageV3.writeString(output, 2, brand_);
            }
            if (!p0_2.t(osName_)) {
                xytrack.com.google.protobuf.GeneratedMessageV3.writeString(output, 3, osName_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 marks a size that has not been computed. Once it is set, the cached value is
            // returned without rereading the fields.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // These conditions must match the ones in writeTo, or the reported size would differ
            // from the bytes actually written.
            if (!p0_2.t(model_)) {
                size += xytrack.com.google.protobuf.GeneratedMessageV3.computeStringSize(1, model_);
            }
            if (!p0_2.t(brand_)) {
                size += xytrack.com.google.protobuf.GeneratedMessageV3.computeStringSize(2, brand_);
            }
            if (!p0_2.t(osName_)) {
                size += xytrack.com.google.protobuf.GeneratedMessageV3.computeStringSize(3, osName_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public final boolean equals(Object obj) {
            // A non-DeviceInfo argument is handed to super.equals rather than rejected here.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof DeviceInfo)) {
                return super.equals(obj);
            }
            DeviceInfo other = (DeviceInfo) obj;
            // The comparison goes through the getters, so a String and a ByteString with the same
            // UTF-8 content count as equal. As a side effect, both objects' fields are converted
            // to String.
            if (!getModel()
                    .equals(other.getModel())) return false;
            if (!getBrand()
                    .equals(other.getBrand())) return false;
            if (!getOsName()
                    .equals(other.getOsName())) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // 0 marks a hash that has not been computed, so a hash that really works out to 0 is
            // recomputed on every call.
            int hash = memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            // The seed comes from a_2.b, applied to this class's descriptor with the constants
            // shown.
            hash = androidx.activity.result.a_2.b(TrackProto.TimingInfoDescriptor, 779, 37, 1, 53);
            // Worked example: with seed h and an empty model (hash code 0), this step gives
            // (h*37+2)*53 = 1961h+106. All the arithmetic is int and wraps silently on overflow.
            hash = ((getModel().hashCode() + hash) * 37 + 2) * 53;
            hash = ((getBrand().hashCode() + hash) * 37 + 3) * 53;
            // The last field is multiplied by 29 instead of going through the *37+n pattern, and
            // the unknown-field hash is added after that.
            hash = (getOsName().hashCode() + hash) * 29;
            return memoizedHashCode = unknownFields.hashCode() + hash;
        }

        public static DeviceInfoParser parser() {
            return PARSER;
        }

        @Override
        public final Parser<DeviceInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            // toBuilder on the default instance skips merging, so this returns an empty Builder.
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final Message.Builder newBuilderForType(BuilderParent parent) {
            // The parent-aware constructor lets the new Builder report its changes to the parent
            // builder.
            return new DeviceInfo.Builder(parent);
        }

        @Override
        public final DeviceInfo.Builder toBuilder() {
            // Both branches create a fresh Builder. Only a non-default message needs mergeFrom,
            // which copies its non-empty strings and its unknown fields.
            DeviceInfo.Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new DeviceInfo.Builder();
            } else {
                builder = new DeviceInfo.Builder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        /**
         * Mutable counterpart of DeviceInfo. It accumulates values through direct field writes,
         * the reflective setters or mergeFrom, and then produces a message.
         */
        public static final class Builder extends
                xytrack.com.google.protobuf.GeneratedMessageV3.Builder implements
                MessageOrBuilder {
            /**
             * The fields start as "", so an untouched Builder builds a message whose strings are
             * all empty.
             */
            public Object model_ = "";
            public Object brand_ = "";
            public Object osName_ = "";

            public Builder() {
                // Reading the default instance makes sure the message class is initialized.
                DeviceInfo defaultInstance = DeviceInfo.DEFAULT_INSTANCE;
            }

            public Builder(BuilderParent parent) {
                super(parent);
                DeviceInfo defaultInstance = DeviceInfo.DEFAULT_INSTANCE;
            }

            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.TimingInfoFieldTable;
                table.ensureFieldAccessorsInitialized(DeviceInfo.class, DeviceInfo.Builder.class);
                return table;
            }

            @Override
            public final Descriptors.Descriptor
            getDescriptorForType() {
                return TrackProto.TimingInfoDescriptor;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DeviceInfo.DEFAULT_INSTANCE;
            }

            @Override
            public final Message build() {
                // The field copy repeats buildPartial. The initialization check that follows
                // cannot fail, because isInitialized returns true for a freshly built DeviceInfo.
                DeviceInfo result = new DeviceInfo(this);
                result.model_ = model_;
                result.brand_ = brand_;
                result.osName_ = osName_;
                // onBuilt runs only after every field has been copied into the result.
                onBuilt();
                if (!result.isInitialized()) {
                    throw xytrack.com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public final Message buildPartial() {
                // Same copy as build, but without the initialization check.
                DeviceInfo result = new DeviceInfo(this);
                result.model_ = model_;
                result.brand_ = brand_;
                result.osName_ = osName_;
                onBuilt();
                return result;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                // clone, g_4 and r_3 all delegate to super.r_3 and cast the result back to this
                // Builder type.
                return (DeviceInfo.Builder) super.r_3();
            }

            @Override
            public final xytrack.com.google.protobuf.AbstractMessage.Builder g_4() {
                return (DeviceInfo.Builder) super.r_3();
            }

            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.Builder r_3() {
                return (DeviceInfo.Builder) super.r_3();
            }

            /**
             * D_2 and d both delegate to super.D_2 and return this, so calls can be chained.
             */
            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.Builder D_2(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder d(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.D_2(field, value);
                return this;
            }

            /**
             * q_3 and c both delegate to super.q_3 and return this.
             */
            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.Builder q_3(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.q_3(field, value);
                return this;
            }

            /**
             * R and l_3 send a DeviceInfo to the typed mergeFrom and any other message to
             * super.l_3.
             */
            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof DeviceInfo) {
                    mergeFrom((DeviceInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.AbstractMessage.Builder l_3(Message other) {
                if (other instanceof DeviceInfo) {
                    mergeFrom((DeviceInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            public final void mergeFrom(DeviceInfo other) {
                // The default instance holds only empty strings, so merging it is skipped
                // entirely, including its unknown fields.
                if (other == DeviceInfo.DEFAULT_INSTANCE) return;
                // A non-empty value overwrites the Builder's field. An empty one leaves the
                // current value in place, so merging can never clear a field. Because getModel has
                // just stored the decoded String back into other.model_, the value copied here is
                // a String.
                if (!other.getModel().isEmpty()) {
                    model_ = other.model_;
                    onChanged();
                }
                if (!other.getBrand().isEmpty()) {
                    brand_ = other.brand_;
                    onChanged();
                }
                if (!other.getOsName().isEmpty()) {
                    osName_ = other.osName_;
                    onChanged();
                }
                // The other message's unknown fields go to super.y, and onChanged is then called
                // whether or not any field changed.
                super.y(other.unknownFields);
                onChanged();
            }

            public final void mergeFrom(
                    xytrack.com.google.protobuf.CodedInputStream input,
                    xytrack.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // If parsing fails with InvalidProtocolBufferException, the unfinished message is
                // merged in the finally block before the unwrapped exception propagates. Fields
                // read before the error therefore stay in this Builder. Any other IOException
                // leaves parsedMessage null, and nothing is merged.
                DeviceInfo parsedMessage = null;
                try {
                    parsedMessage = (DeviceInfo) DeviceInfo.PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (DeviceInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
            }

            /**
             * k_3 and u are entry points that parse straight into this Builder through mergeFrom
             * and return this.
             */
            @Override
            public final xytrack.com.google.protobuf.AbstractMessage.Builder k_3(
                    xytrack.com.google.protobuf.CodedInputStream input,
                    xytrack.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final MessageLite.Builder u(
                    xytrack.com.google.protobuf.CodedInputStream input,
                    xytrack.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            /**
             * E_2 and m replace the unknown field set outright. o and y instead pass it to
             * super.y, the same path mergeFrom uses for another message's unknown fields.
             */
            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.Builder E_2(
                    UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final Message.Builder m(
                    UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (DeviceInfo.Builder) super.y(unknownFields);
            }
        }
    }

    /**
     * Message with strings name (1), category (2), source (3) and tag (6), a double score (4), and
     * ints level (5) and priority (7).
     */
    public static final class Alert extends
            xytrack.com.google.protobuf.GeneratedMessageV3 implements
            MessageOrBuilder {
        public static final Alert DEFAULT_INSTANCE = new Alert();
        public static final AlertParser PARSER = new AlertParser();
        /**
         * The numeric fields keep Java's default of zero, because the no-arg constructor sets only
         * the strings.
         */
        public double score_;
        public int level_;
        public int priority_;
        public byte memoizedIsInitialized = -1;
        /**
         * Like DeviceInfo's strings, each of these holds a String or a ByteString until its getter
         * converts it.
         */
        public volatile Object name_;
        public volatile Object category_;
        public volatile Object source_;
        public volatile Object tag_;

        public Alert(xytrack.com.google.protobuf.GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        public Alert() {
            name_ = "";
            category_ = "";
            source_ = "";
            tag_ = "";
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return unknownFields;
        }

        @Override
        public final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Alert's table is ErrorInfoFieldTable, which is a different table from DeviceInfo's.
            xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.ErrorInfoFieldTable;
            table.ensureFieldAccessorsInitialized(Alert.class, Alert.Builder.class);
            return table;
        }

        /**
         * <code>string name = 1;</code>
         */
        public final String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                xytrack.com.google.protobuf.ByteString bs =
                        (xytrack.com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                name_ = s;
                return s;
            }
        }

        /**
         * <code>string category = 2;</code>
         */
        public final String getCategory() {
            Object ref = category_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                xytrack.com.google.protobuf.ByteString bs =
                        (xytrack.com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                category_ = s;
                return s;
            }
        }

        /**
         * <code>string source = 3;</code>
         */
        public final String getSource() {
            Object ref = source_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                xytrack.com.google.protobuf.ByteString bs =
                        (xytrack.com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                source_ = s;
                return s;
            }
        }

        /**
         * <code>string tag = 6;</code>
         */
        public final String getTag() {
            // The getter follows the same lazy-decode pattern as the other string getters. Tag is
            // field 6 even though it is the fourth string.
            Object ref = tag_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                xytrack.com.google.protobuf.ByteString bs =
                        (xytrack.com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                tag_ = s;
                return s;
            }
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // There are no required fields, so this always ends up storing and returning true.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in ascending number order, so tag (6) goes out between level (5)
            // and priority (7).
            if (!p0_2.t(name_)) {
                xytrack.com.google.protobuf.GeneratedMessageV3.writeString(output, 1, name_);
            }
            if (!p0_2.t(category_)) {
                xytrack.com.google.protobuf.GeneratedMessageV3.writeString(output, 2, category_);
            }
            if (!p0_2.t(source_)) {
                xytrack.com.google.protobuf.GeneratedMessageV3.writeString(output, 3, source_);
            }
            // The raw bits are tested, so 0.0 is skipped but -0.0 and NaN are written.
            if (Double.doubleToRawLongBits(score_) != 0L) {
                output.writeDouble(4, score_);
            }
            // Any non-zero level is written through output.F, negative values included.
            if (level_ != 0) {
                output.F(5, level_);
            }
            if (!p0_2.t(tag_)) {
                xytrack.com.google.protobuf.GeneratedMessageV3.writeString(output, 6, tag_);
            }
            if (priority_ != 0) {
                output.F(7, priority_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // The size is cached in memoizedSize after the first call, with -1 meaning not yet
            // computed.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!p0_2.t(name_)) {
                size += xytrack.com.google.protobuf.GeneratedMessageV3.computeStringSize(1, name_);
            }
            if (!p0_2.t(category_)) {
                size += xytrack.com.google.protobuf.GeneratedMessageV3.computeStringSize(2, category_);
            }
            if (!p0_2.t(source_)) {
                size += xytrack.com.google.protobuf.GeneratedMessageV3.computeStringSize(3, source_);
            }
            // d receives only the field number, so the size added for score does not depend on its
            // value.
            if (Double.doubleToRawLongBits(score_) != 0L) {
                size += CodedOutputStream
                        .d(4);
            }
            // level and priority are sized through g with the same zero tests writeTo uses, which
            // keeps the size in step with the output.
            if (level_ != 0) {
                size += CodedOutputStream
                        .g(5, level_);
            }
            if (!p0_2.t(tag_)) {
                size += xytrack.com.google.protobuf.GeneratedMessageV3.computeStringSize(6, tag_);
            }
            if (priority_ != 0) {
                size += CodedOutputStream
                        .g(7, priority_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // A non-Alert argument falls back to super.equals.
            if (!(obj instanceof TrackProto.Alert)) {
                return super.equals(obj);
            }
            TrackProto.Alert other = (TrackProto.Alert) obj;
            if (!getName()
                    .equals(other.getName())) return false;
            if (!getCategory()
                    .equals(other.getCategory())) return false;
            if (!getSource()
                    .equals(other.getSource())) return false;
            // doubleToLongBits makes NaN equal to NaN and makes 0.0 differ from -0.0. This matches
            // writeTo, which also treats the two zeros differently.
            if (Double.doubleToLongBits(score_)
                    != Double.doubleToLongBits(
                    other.score_)) return false;
            if (level_
                    != other.level_) return false;
            if (!getTag()
                    .equals(other.getTag())) return false;
            if (priority_
                    != other.priority_) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // A memoized 0 counts as not computed, the same convention DeviceInfo uses.
            int hash = memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            // The seed comes from a_2.b applied to timeDescriptor with the constants shown.
            hash = androidx.activity.result.a_2.b(TrackProto.timeDescriptor, 779, 37, 1, 53);
            hash = ((getName().hashCode() + hash) * 37 + 2) * 53;
            hash = ((getCategory().hashCode() + hash) * 37 + 3) * 53;
            hash = ((getSource().hashCode() + hash) * 37 + 4) * 53;
            // score_ and level_ are folded in through e_2.d and f.b, with 5 and 6 as the
            // field-number constants.
            hash = androidx.appcompat.widget.f.b(android.support.v4.media.session.e_2.d(score_, hash, 37, 5, 53), level_, 37, 6,
                    53);
            // Worked example: with an empty tag and priority 0, the running hash h becomes
            // ((h*37+7)*53+0)*29, and the unknown-field hash is added to that.
            hash = (((getTag().hashCode() + hash) * 37 + 7) * 53 + priority_) * 29;
            return memoizedHashCode = unknownFields.hashCode() + hash;
        }

        public static AlertParser parser() {
            return PARSER;
        }

        @Override
        public final Parser<TrackProto.Alert> getParserForType() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final Message.Builder newBuilderForType(BuilderParent parent) {
            return new TrackProto.Alert.Builder(parent);
        }

        /**
         * The default instance gets an empty Builder. Any other message is merged in, and only its
         * non-default values carry over.
         */
        @Override
        public final TrackProto.Alert.Builder toBuilder() {
            TrackProto.Alert.Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new TrackProto.Alert.Builder();
            } else {
                builder = new TrackProto.Alert.Builder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        /**
         * Mutable counterpart of Alert. It collects values and copies all seven of them into a new
         * message on build.
         */
        public static final class Builder extends
                xytrack.com.google.protobuf.GeneratedMessageV3.Builder implements
                MessageOrBuilder {
            /**
             * Numeric fields start at 0 and string fields at "", matching the default instance.
             */
            public double score_;
            public int level_;
            public int priority_;
            public Object name_ = "";
            public Object category_ = "";
            public Object source_ = "";
            public Object tag_ = "";

            public Builder() {
                // Reading the default instance makes sure the message class is initialized.
                TrackProto.Alert defaultInstance = TrackProto.Alert.DEFAULT_INSTANCE;
            }

            public Builder(BuilderParent parent) {
                super(parent);
                TrackProto.Alert defaultInstance = TrackProto.Alert.DEFAULT_INSTANCE;
            }

            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                xytrack.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.ErrorInfoFieldTable;
                table.ensureFieldAccessorsInitialized(TrackProto.Alert.class, TrackProto.Alert.Builder.class);
                return table;
            }

            @Override
            public final Descriptors.Descriptor
            getDescriptorForType() {
                return TrackProto.timeDescriptor;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return TrackProto.Alert.DEFAULT_INSTANCE;
            }

            /**
             * Unlike DeviceInfo's build, this delegates to buildPartial and then checks, and the
             * check always passes.
             */
            @Override
            public final Message build() {
                TrackProto.Alert result = buildPartial();
                if (!result.isInitialized()) {
                    throw xytrack.com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public final TrackProto.Alert buildPartial() {
                // All seven fields are copied as they are, so a ByteString stays a ByteString
                // until one of the message's getters decodes it.
                TrackProto.Alert result = new TrackProto.Alert(this);
                result.name_ = name_;
                result.category_ = category_;
                result.source_ = source_;
                result.score_ = score_;
                result.level_ = level_;
                result.tag_ = tag_;
                result.priority_ = priority_;
                onBuilt();
                return result;
            }

            /**
             * clone and g_4 return super.r_3 cast to this Builder type.
             */
            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (TrackProto.Alert.Builder) super.r_3();
            }

            @Override
            public final xytrack.com.google.protobuf.AbstractMessage.Builder g_4() {
                return (TrackProto.Alert.Builder) super.r_3();
            }

            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.Builder r_3() {
                return (TrackProto.Alert.Builder) super.r_3();
            }

            /**
             * The reflective setters delegate to the superclass and return this for chaining.
             */
            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.Builder D_2(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder d(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.Builder q_3(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.q_3(field, value);
                return this;
            }

            /**
             * R and l_3 dispatch an Alert to the typed mergeFrom and any other message to
             * super.l_3.
             */
            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof TrackProto.Alert) {
                    mergeFrom((TrackProto.Alert) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.AbstractMessage.Builder l_3(Message other) {
                if (other instanceof TrackProto.Alert) {
                    mergeFrom((TrackProto.Alert) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            public final void mergeFrom(TrackProto.Alert other) {
                // Merging the default instance is a no-op and does not touch the unknown fields.
                if (other == TrackProto.Alert.DEFAULT_INSTANCE) return;
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    onChanged();
                }
                if (!other.getCategory().isEmpty()) {
                    category_ = other.category_;
                    onChanged();
                }
                if (!other.getSource().isEmpty()) {
                    source_ = other.source_;
                    onChanged();
                }
                // The comparison is numeric, so both 0.0 and -0.0 leave the Builder's score
                // unchanged, while NaN is not equal to 0.0 and is copied.
                if (other.score_ != 0.0) {
                    score_ = other.score_;
                    onChanged();
                }
                // A zero level or priority in the other message never overwrites a non-zero value
                // already in this Builder.
                if (other.level_ != 0) {
                    level_ = other.level_;
                    onChanged();
                }
                if (!other.getTag().isEmpty()) {
                    tag_ = other.tag_;
                    onChanged();
                }
                if (other.priority_ != 0) {
                    priority_ = other.priority_;
                    onChanged();
                }
                // Unknown fields are handed to super.y last, followed by an unconditional
                // onChanged.
                super.y(other.unknownFields);
                onChanged();
            }

            public final void mergeFrom(
                    xytrack.com.google.protobuf.CodedInputStream input,
                    xytrack.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                TrackProto.Alert parsedMessage = null;
                try {
                    // On InvalidProtocolBufferException the partial Alert is kept and merged in
                    // finally, and then the exception is rethrown as an IOException.
                    parsedMessage = (TrackProto.Alert) TrackProto.Alert.PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (TrackProto.Alert) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
            }

            /**
             * The stream entry points k_3 and u both funnel into the mergeFrom above.
             */
            @Override
            public final xytrack.com.google.protobuf.AbstractMessage.Builder k_3(
                    xytrack.com.google.protobuf.CodedInputStream input,
                    xytrack.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final MessageLite.Builder u(
                    xytrack.com.google.protobuf.CodedInputStream input,
                    xytrack.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            /**
             * E_2 and m overwrite the Builder's unknown fields instead of merging them, then call
             * onChanged.
             */
            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.Builder E_2(
                    UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final Message.Builder m(
                    UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            /**
             * o discards super.y's return value. y returns it cast to this Builder type.
             */
            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final xytrack.com.google.protobuf.GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (TrackProto.Alert.Builder) super.y(unknownFields);
            }
        }
    }
}
