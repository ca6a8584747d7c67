/*
 * Defines protocol buffer message classes for tracking data, each pairing a message with a builder
 * and reading static descriptors and field tables held by the outer class. A message is serialized
 * by writing each field only when it differs from its default, then appending its unknown fields.
 * Its size and hash are computed once and cached. Builders collect values in two ways: mergeFrom
 * copies from another message, where default-valued fields leave the builder untouched, and
 * mergeFromStream parses a whole message first and then merges it. build and buildPartial copy
 * builder fields into a fresh message, and build also runs the initialization check. String fields
 * hold either a String or a ByteString and are decoded on first read.
 */
package app.proto;

import com.xiaomi.push.p0_2;

import hashing.HashHelper;

import java.io.IOException;
import java.util.List;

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
 * Holds the descriptors and field tables that the nested messages read: hashCode and
 * getDescriptorForType use a type's descriptor, while v() and w() hand out its field table.
 */
public final class TrackProto {
    public static final Descriptors.b AccountInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f AccountInfoFieldTable;
    public static final Descriptors.b AppInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f AppInfoFieldTable;
    public static final Descriptors.b ClientInfoDescriptor;
    public static final Descriptors.b MixedMessageDescriptor;
    public static final xytrack.com.google.protobuf.o.f MixedMessageFieldTable;
    public static final Descriptors.b LocationDescriptor;
    public static final xytrack.com.google.protobuf.o.f LocationFieldTable;
    public static final Descriptors.b CarrierInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f CarrierInfoFieldTable;
    public static final xytrack.com.google.protobuf.o.f ConfigInfoFieldTable;
    public static final Descriptors.b DeviceInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f DeviceInfoFieldTable;
    public static final Descriptors.b FlagInfoDescriptor;
    public static final Descriptors.b EventInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f EventInfoFieldTable;
    public static final Descriptors.b LocationInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f LocationInfoFieldTable;
    public static final Descriptors.b MetaInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f MetaInfoFieldTable;
    public static final Descriptors.b NetworkInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f NetworkInfoFieldTable;
    public static final Descriptors.b ProfileInfoDescriptor;
    public static final Descriptors.b SessionInfoDescriptor;
    public static final xytrack.com.google.protobuf.o.f SessionInfoFieldTable;

    /**
     * Message with two double fields, numbered 1 and 2, where positive zero is the default and is
     * left out when serializing.
     */
    public static final class Location extends xytrack.com.google.protobuf.o implements MessageOrBuilder {
        /**
         * Shared empty instance that toBuilder and PairBuilder.mergeFrom compare against by
         * identity; if its fields were ever changed, mergeFrom would still skip it as if it were
         * empty.
         */
        public static final Location DEFAULT_INSTANCE = new Location();
        /**
         * One parser shared by parser(), getParserForType() and the builder's mergeFromStream.
         */
        public static final LocationParser PARSER = new LocationParser();
        public double firstValue_;
        public double secondValue_;
        /**
         * Cached result of isInitialized: -1 means not yet computed, 1 means true and 0 means
         * false.
         */
        public byte memoizedIsInitialized = -1;

        public Location(xytrack.com.google.protobuf.o.b builder) {
            super(builder);
        }

        /**
         * Both branches create a fresh builder; only a non-default instance is merged in, because
         * mergeFrom would return at once for the default instance anyway.
         */
        @Override
        public final Location.PairBuilder toBuilder() {
            Location.PairBuilder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Location.PairBuilder();
            } else {
                builder = new Location.PairBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        @Override
        public final void b(CodedOutputStream stream) throws IOException {
            if (Double.doubleToRawLongBits(firstValue_) != 0L) {
                stream.z(1, firstValue_);
            }
            if (Double.doubleToRawLongBits(secondValue_) != 0L) {
                stream.z(2, secondValue_);
            }
            c_3.b(stream);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Location)) {
                return super.equals(obj);
            }
            Location other = (Location) obj;
            if (Double.doubleToLongBits(firstValue_) != Double.doubleToLongBits(other.firstValue_)) {
                return false;
            }
            if (Double.doubleToLongBits(secondValue_) != Double.doubleToLongBits(other.secondValue_)) {
                return false;
            }
            if (!c_3.equals(other.c_3)) {
                return false;
            }
            return true;
        }

        @Override
        public final int getSerializedSize() {
            // The size is cached in b_4 with -1 meaning not yet computed; once stored, later calls
            // return it even if a field is changed afterwards.
            int memoized = this.b_4;
            if (memoized != -1) {
                return memoized;
            }
            long firstBits = Double.doubleToRawLongBits(firstValue_);
            int size = 0;
            if (firstBits != 0L) {
                // Each present field adds an amount computed from its field number alone, so with
                // both fields present and no unknown fields the result is d(1) + d(2) whatever the
                // values are.
                size = 0 + CodedOutputStream.d(1);
            }
            int sizeWithSecond = Double.doubleToRawLongBits(secondValue_) != 0L ? size + CodedOutputStream.d(2) : size;
            return this.b_4 = c_3.getSerializedSize() + sizeWithSecond;
        }

        @Override
        public final int hashCode() {
            // A nonzero cached hash is returned directly; 0 counts as not cached, so a message
            // whose hash happens to be 0 recomputes it on every call.
            int memoized = a;
            if (memoized != 0) {
                return memoized;
            }
            // The chain starts from the descriptor, folds in field 1, then field 2, then the
            // unknown-field hash, with each step feeding its result into the next helper.
            int descriptorHash = androidx.activity.result.a_2.b(TrackProto.LocationDescriptor, 779, 37, 1, 53);
            int firstHash = android.support.v4.media.session.e_2.d(firstValue_, descriptorHash, 37, 2, 53);
            int secondHash = HashHelper.combineDouble(secondValue_, firstHash, 29);
            return a = c_3.hashCode() + secondHash;
        }

        @Override
        public final boolean isInitialized() {
            byte initialized = memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final xytrack.com.google.protobuf.o.f v() {
            xytrack.com.google.protobuf.o.f table = TrackProto.LocationFieldTable;
            table.c(Location.class, Location.PairBuilder.class);
            return table;
        }

        public Location() {}

        public static LocationParser parser() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<Location> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return c_3;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            // Starts from the default instance, so toBuilder takes its no-merge branch and the
            // builder comes back empty.
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final Message.Builder w(o$a parent) {
            return new Location.PairBuilder(parent);
        }

        /**
         * Mutable builder for Location that keeps its own copies of both values, which
         * buildPartial copies into a new message.
         */
        public static final class PairBuilder extends xytrack.com.google.protobuf.o.b implements MessageOrBuilder {
            public double firstValue_;
            public double secondValue_;

            public PairBuilder() {
                // Reading the default instance makes sure the message class is initialized.
                Location defaultInstance = Location.DEFAULT_INSTANCE;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b E_2(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            @Override
            public final Location buildPartial() {
                Location message = new Location(this);
                message.firstValue_ = firstValue_;
                message.secondValue_ = secondValue_;
                B();
                return message;
            }

            public final void mergeFrom(Location other) {
                // Merging the default instance would copy nothing, so the method returns before
                // touching any state.
                if (other == Location.DEFAULT_INSTANCE) {
                    return;
                }
                double first = other.firstValue_;
                // Only nonzero values overwrite, and the comparison with 0.0 treats -0.0 as zero
                // too. For example, a builder holding first 3.0, merged with a message holding 0.0
                // and second 5.0, ends with 3.0 and 5.0.
                if (first != 0.0) {
                    firstValue_ = first;
                    C();
                }
                double second = other.secondValue_;
                if (second != 0.0) {
                    secondValue_ = second;
                    C();
                }
                // The other message's unknown fields are handed to the superclass y rather than
                // assigned over this builder's set as E_2 does.
                super.y(other.c_3);
                C();
            }

            public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                // Parses a complete Location first and only then merges it. If parsing fails with
                // InvalidProtocolBufferException, the partly parsed message it carries is merged
                // before the unwrapped IOException is rethrown, so fields read before the error
                // stay in the builder. Any other failure leaves unfinished null and merges
                // nothing.
                Location unfinished = null;
                Location parsed;
                try {
                    try {
                        parsed = (Location) Location.PARSER.a(input, registry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (Location) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw t;
                }
                mergeFrom(parsed);
            }

            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof Location) {
                    mergeFrom((Location) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final Message build() {
                Location message = buildPartial();
                if (!message.isInitialized()) {
                    throw AbstractMessage.Builder.p(message);
                }
                return message;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof Location) {
                    mergeFrom((Location) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.f w() {
                xytrack.com.google.protobuf.o.f table = TrackProto.LocationFieldTable;
                table.c(Location.class, Location.PairBuilder.class);
                return table;
            }

            /**
             * Builder tied to a parent, as created by Location.w; reading DEFAULT_INSTANCE serves
             * the same purpose as in the no-argument constructor.
             */
            public PairBuilder(o$a parent) {
                super(parent);
                Location defaultInstance = Location.DEFAULT_INSTANCE;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b D_2(Descriptors.f field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.f field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (Location.PairBuilder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.f field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (Location.PairBuilder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return Location.DEFAULT_INSTANCE;
            }

            @Override
            public final Descriptors.b getDescriptorForType() {
                return TrackProto.LocationDescriptor;
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite registry) throws IOException {
                mergeFromStream(input, registry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final xytrack.com.google.protobuf.o.b q_3(Descriptors.f field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b r_3() {
                return (Location.PairBuilder) super.r_3();
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite registry)
                    throws IOException {
                mergeFromStream(input, registry);
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b y(UnknownFieldSet unknownFields) {
                return (Location.PairBuilder) super.y(unknownFields);
            }
        }
    }

    /**
     * Message with a string field 1, a double field 2 and a string field 3. Each string field
     * holds either a String or a ByteString, and the getters store the String form back after the
     * first read.
     */
    public static final class MixedMessage extends xytrack.com.google.protobuf.o implements MessageOrBuilder {
        public static final MixedMessage DEFAULT_INSTANCE = new MixedMessage();
        /**
         * One parser shared by parser(), getParserForType() and MixedBuilder.mergeFromStream.
         */
        public static final MixedParser PARSER = new MixedParser();
        public double ratio_;
        public byte memoizedIsInitialized = -1;
        /**
         * Volatile so that a String stored back by one getter call is seen by other threads.
         */
        public volatile Object name_;
        public volatile Object label_;

        public MixedMessage(xytrack.com.google.protobuf.o.b builder) {
            super(builder);
        }

        public final String getName() {
            // If the field still holds a ByteString, the String returned by its h() replaces it,
            // so later calls return without converting. equals, hashCode and builder merging all
            // read the name through this getter.
            Object value = name_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            name_ = decoded;
            return decoded;
        }

        @Override
        public final MixedMessage.MixedBuilder toBuilder() {
            MixedMessage.MixedBuilder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new MixedMessage.MixedBuilder();
            } else {
                builder = new MixedMessage.MixedBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        @Override
        public final void b(CodedOutputStream stream) throws IOException {
            if (!p0_2.t(name_)) {
                xytrack.com.google.protobuf.o.y(stream, 1, name_);
            }
            if (Double.doubleToRawLongBits(ratio_) != 0L) {
                stream.z(2, ratio_);
            }
            if (!p0_2.t(label_)) {
                xytrack.com.google.protobuf.o.y(stream, 3, label_);
            }
            c_3.b(stream);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MixedMessage)) {
                return super.equals(obj);
            }
            MixedMessage other = (MixedMessage) obj;
            if (!getName().equals(other.getName())) {
                return false;
            }
            if (Double.doubleToLongBits(ratio_) != Double.doubleToLongBits(other.ratio_)) {
                return false;
            }
            if (!getLabel().equals(other.getLabel())) {
                return false;
            }
            if (!c_3.equals(other.c_3)) {
                return false;
            }
            return true;
        }

        @Override
        public final int getSerializedSize() {
            // Same -1 sentinel cache as Location. The string sizes come from o.p given the raw
            // field object, which may still be a ByteString.
            int memoized = this.b_4;
            if (memoized != -1) {
                return memoized;
            }
            boolean nameEmpty = p0_2.t(name_);
            int size = 0;
            if (!nameEmpty) {
                size = 0 + xytrack.com.google.protobuf.o.p(1, name_);
            }
            if (Double.doubleToRawLongBits(ratio_) != 0L) {
                size += CodedOutputStream.d(2);
            }
            int sizeWithLabel = !p0_2.t(label_) ? size + xytrack.com.google.protobuf.o.p(3, label_) : size;
            return this.b_4 = c_3.getSerializedSize() + sizeWithLabel;
        }

        @Override
        public final int hashCode() {
            // Mixes in the same fields equals uses, in field order, taking the name and label
            // hashes from the getters' strings so the stored form does not change the result. As
            // in Location, 0 means not cached.
            int memoized = a;
            if (memoized != 0) {
                return memoized;
            }
            int descriptorHash = androidx.activity.result.a_2.b(TrackProto.MixedMessageDescriptor, 779, 37, 1, 53);
            int nameHash = ((getName().hashCode() + descriptorHash) * 37 + 2) * 53;
            int ratioHash = android.support.v4.media.session.e_2.d(ratio_, nameHash, 37, 3, 53);
            int labelHash = (getLabel().hashCode() + ratioHash) * 29;
            return a = c_3.hashCode() + labelHash;
        }

        @Override
        public final boolean isInitialized() {
            byte initialized = memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final xytrack.com.google.protobuf.o.f v() {
            xytrack.com.google.protobuf.o.f table = TrackProto.MixedMessageFieldTable;
            table.c(MixedMessage.class, MixedMessage.MixedBuilder.class);
            return table;
        }

        public final String getLabel() {
            // Mirrors getName for field 3, storing the String form back in label_.
            Object value = label_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            label_ = decoded;
            return decoded;
        }

        /**
         * Both strings start as "" so the getters never meet null on a default-constructed
         * message; the builder-based constructor leaves them for the builder to fill in.
         */
        public MixedMessage() {
            name_ = "";
            label_ = "";
        }

        public static MixedParser parser() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<MixedMessage> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return c_3;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final Message.Builder w(o$a parent) {
            return new MixedMessage.MixedBuilder(parent);
        }

        /**
         * Builder for MixedMessage; both strings start as "" to match the message defaults.
         */
        public static final class MixedBuilder extends xytrack.com.google.protobuf.o.b implements MessageOrBuilder {
            public double ratio_;
            public Object name_ = "";
            public Object label_ = "";

            public MixedBuilder() {
                // Reading the default instance makes sure the message class is initialized.
                MixedMessage defaultInstance = MixedMessage.DEFAULT_INSTANCE;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b E_2(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            public final void mergeFrom(MixedMessage other) {
                // Returns at once for the default instance. A string is copied only when
                // non-empty; because getName and getLabel run first and store any converted String
                // back, the raw field copied next is already that String. The double is copied
                // only when nonzero, and unknown fields go to the superclass y.
                if (other == MixedMessage.DEFAULT_INSTANCE) {
                    return;
                }
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    C();
                }
                double ratio = other.ratio_;
                if (ratio != 0.0) {
                    ratio_ = ratio;
                    C();
                }
                if (!other.getLabel().isEmpty()) {
                    label_ = other.label_;
                    C();
                }
                super.y(other.c_3);
                C();
            }

            /**
             * Same error handling as in Location: on InvalidProtocolBufferException, the partly
             * read message is merged before the IOException is rethrown.
             */
            public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                MixedMessage unfinished = null;
                MixedMessage parsed;
                try {
                    try {
                        parsed = (MixedMessage) MixedMessage.PARSER.a(input, registry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (MixedMessage) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw t;
                }
                mergeFrom(parsed);
            }

            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof MixedMessage) {
                    mergeFrom((MixedMessage) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final Message build() {
                MixedMessage message = new MixedMessage(this);
                message.name_ = name_;
                message.ratio_ = ratio_;
                message.label_ = label_;
                B();
                if (!message.isInitialized()) {
                    throw AbstractMessage.Builder.p(message);
                }
                return message;
            }

            @Override
            public final Message buildPartial() {
                MixedMessage message = new MixedMessage(this);
                message.name_ = name_;
                message.ratio_ = ratio_;
                message.label_ = label_;
                B();
                return message;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof MixedMessage) {
                    mergeFrom((MixedMessage) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.f w() {
                xytrack.com.google.protobuf.o.f table = TrackProto.MixedMessageFieldTable;
                table.c(MixedMessage.class, MixedMessage.MixedBuilder.class);
                return table;
            }

            public MixedBuilder(o$a parent) {
                super(parent);
                MixedMessage defaultInstance = MixedMessage.DEFAULT_INSTANCE;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b D_2(Descriptors.f field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.f field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (MixedMessage.MixedBuilder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.f field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (MixedMessage.MixedBuilder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return MixedMessage.DEFAULT_INSTANCE;
            }

            @Override
            public final Descriptors.b getDescriptorForType() {
                return TrackProto.MixedMessageDescriptor;
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite registry) throws IOException {
                mergeFromStream(input, registry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final xytrack.com.google.protobuf.o.b q_3(Descriptors.f field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b r_3() {
                return (MixedMessage.MixedBuilder) super.r_3();
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite registry)
                    throws IOException {
                mergeFromStream(input, registry);
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b y(UnknownFieldSet unknownFields) {
                return (MixedMessage.MixedBuilder) super.y(unknownFields);
            }
        }
    }

    /**
     * Message with a count, many double measurements, three long times, several string fields and
     * a list of MixedMessage points; its parser is StatsRecordParser and toBuilder returns a
     * StatsRecordBuilder.
     */
    public static final class Reading extends xytrack.com.google.protobuf.o implements MessageOrBuilder {
        public static final Reading DEFAULT_INSTANCE = new Reading();
        public static final StatsRecordParser PARSER = new StatsRecordParser();
        public long count_;
        public double accuracy_;
        public double altitude_;
        public double latitude_;
        public double longitude_;
        public double heading_;
        public double speed_;
        public double maxLongitude_;
        public double maxLatitude_;
        public double minLongitude_;
        public double minLatitude_;
        public double distance_;
        public double bearing_;
        public double climb_;
        public double minValue_;
        public double maxValue_;
        public long startTime_;
        public long endTime_;
        public long durationTime_;
        public byte memoizedIsInitialized = -1;
        /**
         * Each of these volatile Object fields holds a String or a ByteString, and the matching
         * getter stores the String form back on first read.
         */
        public volatile Object sessionId_;
        public volatile Object description_;
        public volatile Object mode_;
        public volatile Object unit_;
        public volatile Object category_;
        public List<MixedMessage> points_;
        public volatile Object name_;
        public volatile Object driver_;

        public Reading(xytrack.com.google.protobuf.o.b builder) {
            super(builder);
        }

        /**
         * Every getter here follows the MixedMessage pattern: return a stored String directly, or
         * else replace the ByteString with the String from its h() and return that.
         */
        public final String getDescription() {
            Object value = description_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            description_ = decoded;
            return decoded;
        }

        public final String getCategory() {
            Object value = category_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            category_ = decoded;
            return decoded;
        }

        public final String getMode() {
            Object value = mode_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            mode_ = decoded;
            return decoded;
        }

        public final String getSessionId() {
            Object value = sessionId_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            sessionId_ = decoded;
            return decoded;
        }

        public final String getUnit() {
            Object value = unit_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            unit_ = decoded;
            return decoded;
        }

        public final String getName() {
            Object value = name_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            name_ = decoded;
            return decoded;
        }

        @Override
        public final Reading.StatsRecordBuilder toBuilder() {
            Reading.StatsRecordBuilder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Reading.StatsRecordBuilder();
            } else {
                builder = new Reading.StatsRecordBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }
    }
}
