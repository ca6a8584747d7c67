/*
 * Defines a message type with thirty fields (ten text fields, one double and nineteen ints) that
 * reads and writes itself through the protobuf runtime's GeneratedMessageV3 machinery. Text fields
 * may hold either a String or a ByteString and are decoded to a String the first time they are
 * read, then cached. writeTo and getSerializedSize walk the fields in field-number order from 1 to
 * 30 and skip each field under the same test, so the computed size always matches the bytes
 * written. Size, hash and initialization results are computed once and cached on the instance.
 * Reflection and hashing both go through the CarrierInfo descriptor and accessor table kept as
 * static fields of the outer class.
 */
package app.proto;

import com.xiaomi.push.p0_2;

import java.io.IOException;

import xytrack.com.google.protobuf.ByteString;
import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.Descriptors;
import xytrack.com.google.protobuf.GeneratedMessageV3;
import xytrack.com.google.protobuf.Message;
import xytrack.com.google.protobuf.MessageOrBuilder;
import xytrack.com.google.protobuf.Parser;
import xytrack.com.google.protobuf.UnknownFieldSet;

/**
 * Holds the file descriptor and the per-message descriptors and accessor tables as static fields.
 * Apart from fileDescriptor they are all static final, so each is assigned exactly once while the
 * class initializes, before any message uses them.
 */
public final class TrackProto {
    public static Descriptors.FileDescriptor fileDescriptor;

    // Descriptors and field accessor tables of the messages in this file.
    public static final Descriptors.Descriptor firstDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable firstFieldAccessorTable;
    public static final Descriptors.Descriptor secondDescriptor;
    public static final Descriptors.Descriptor thirdDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable thirdFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable fifthFieldAccessorTable;
    public static final Descriptors.Descriptor seventhDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable seventhFieldAccessorTable;
    public static final Descriptors.Descriptor eighthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable eighthFieldAccessorTable;
    public static final Descriptors.Descriptor ninthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable ninthFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable tenthFieldAccessorTable;
    public static final Descriptors.Descriptor eleventhDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable eleventhFieldAccessorTable;
    public static final Descriptors.Descriptor twelfthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable twelfthFieldAccessorTable;
    public static final Descriptors.Descriptor thirteenthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable thirteenthFieldAccessorTable;
    public static final Descriptors.Descriptor fourteenthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable fourteenthFieldAccessorTable;
    public static final Descriptors.Descriptor fifteenthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable fifteenthFieldAccessorTable;
    public static final Descriptors.Descriptor sixteenthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable sixteenthFieldAccessorTable;
    public static final Descriptors.Descriptor seventeenthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable seventeenthFieldAccessorTable;
    /**
     * Payload takes both its hash seed and its field accessor table from this pair, not from the
     * numbered descriptors above.
     */
    public static final Descriptors.Descriptor CarrierInfoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable CarrierInfoFieldTable;


    public static final class Payload extends GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * One parser is shared by parser() and getParserForType(). Static fields initialize in
         * textual order, so this one exists before defaultInstance is built further down.
         */
        public static final PayloadParser messageParser = new PayloadParser();

        public static PayloadParser parser() {
            return messageParser;
        }

        /**
         * Each text field holds either a String or a ByteString. It is volatile so that the
         * decoded String a getter writes back is seen by other threads that read the field later.
         */
        public volatile Object name;
        
        public volatile Object description;
        
        public volatile Object tag;
        
        /**
         * Every int field uses 0 as its default, and writeTo and getSerializedSize both leave out
         * a field whose value is 0.
         */
        public int priority;
        
        public int interval;
        
        public volatile Object url;
        
        public volatile Object icon;
        
        public volatile Object content;
        
        public volatile Object action;
        
        public volatile Object target;
        
        public int count;
        
        /**
         * writeTo and getSerializedSize compare this against zero by its raw bits rather than with
         * ==, so a negative zero still counts as set.
         */
        public double weight;
        
        public int level;
        
        public int quota;
        
        public int ttl;
        
        public int flags;
        
        public int mode;
        
        public int limit;
        
        public int retries;
        
        public volatile Object extra;
        
        public int rate;
        
        public int delay;
        
        public int offset;
        
        public int batch;
        
        public int window;
        
        public int threshold;
        
        public int score;
        
        public int ratio;
        
        public int lifetime;
        
        public volatile Object note;
        
        /**
         * Built with the no-argument constructor, so every text field is the empty String and
         * every number is zero. toBuilder compares against this exact instance to decide whether a
         * merge is needed.
         */
        public static final Payload defaultInstance = new Payload();
        
        /**
         * Returns the String form of field 1. If the field holds a ByteString, it is decoded as
         * UTF-8 and the String is stored back, so later calls return it without decoding again.
         * The field must be non-null: a null would pass the instanceof test as false and fail at
         * toStringUtf8.
         */
        public final String getName() {
            Object ref = this.name;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.name = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache as getName, for field 2. Calling it changes which form the
         * field holds but not its value.
         */
        public final String getDescription() {
            Object ref = this.description;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.description = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 3.
         */
        public final String getTag() {
            Object ref = this.tag;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.tag = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 6.
         */
        public final String getUrl() {
            Object ref = this.url;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.url = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 7.
         */
        public final String getIcon() {
            Object ref = this.icon;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.icon = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 8.
         */
        public final String getContent() {
            Object ref = this.content;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.content = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 9.
         */
        public final String getAction() {
            Object ref = this.action;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.action = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 10.
         */
        public final String getTarget() {
            Object ref = this.target;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.target = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 20.
         */
        public final String getExtra() {
            Object ref = this.extra;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.extra = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 30, the last field.
         */
        public final String getNote() {
            Object ref = this.note;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.note = ref;
                return (String) ref;
            }
        }

        /**
         * Unlike the no-argument constructor, this one does not default the text fields to empty
         * Strings. They must be given non-null values before any getter, equals, hashCode or
         * writeTo reads them.
         */
        public Payload(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Numeric fields keep Java's zero default. Only the text fields need setting, because a
         * null reference is not a valid value for them.
         */
        public Payload() {
            this.name = "";
            this.description = "";
            this.tag = "";
            this.url = "";
            this.icon = "";
            this.content = "";
            this.action = "";
            this.target = "";
            this.extra = "";
            this.note = "";
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Parser<Payload> getParserForType() {
            return messageParser;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Because the receiver is the default instance, toBuilder skips the merge, so this always
         * yields a builder holding only defaults.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return defaultInstance.toBuilder();
        }

        /**
         * Creates a builder tied to a parent builder, for use when this message is edited as part
         * of an enclosing builder.
         */
        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new PayloadBuilder(parent);
        }

        /**
         * Both branches create a new PayloadBuilder. Only a non-default instance is merged in,
         * because the default instance holds nothing but defaults.
         */
        @Override
        public final PayloadBuilder toBuilder() {
            PayloadBuilder builder;
            if (this == defaultInstance) {
                builder = new PayloadBuilder();
            } else {
                builder = new PayloadBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes fields in ascending field number and then the unknown fields. The skip test for
         * each field must match the one in getSerializedSize, or the memoized size will disagree
         * with the bytes actually written.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!p0_2.t(this.name)) {
                writeString(output, 1, this.name);
            }

            if (!p0_2.t(this.description)) {
                writeString(output, 2, this.description);
            }

            if (!p0_2.t(this.tag)) {
                writeString(output, 3, this.tag);
            }

            if (this.priority != 0) {
                output.F(4, this.priority);
            }

            if (this.interval != 0) {
                output.F(5, this.interval);
            }

            if (!p0_2.t(this.url)) {
                writeString(output, 6, this.url);
            }

            if (!p0_2.t(this.icon)) {
                writeString(output, 7, this.icon);
            }

            if (!p0_2.t(this.content)) {
                writeString(output, 8, this.content);
            }

            if (!p0_2.t(this.action)) {
                writeString(output, 9, this.action);
            }

            if (!p0_2.t(this.target)) {
                writeString(output, 10, this.target);
            }

            if (this.count != 0) {
                output.F(11, this.count);
            }

            // doubleToRawLongBits separates the zeros: 0.0 has bits 0 and is skipped, while -0.0
            // has bits 0x8000000000000000 and is written. Any NaN also has non-zero bits and is
            // written.
            if (Double.doubleToRawLongBits(this.weight) != 0L) {
                output.writeDouble(12, this.weight);
            }

            if (this.level != 0) {
                output.F(13, this.level);
            }

            if (this.quota != 0) {
                output.F(14, this.quota);
            }

            if (this.ttl != 0) {
                output.F(15, this.ttl);
            }

            if (this.flags != 0) {
                output.F(16, this.flags);
            }

            if (this.mode != 0) {
                output.F(17, this.mode);
            }

            if (this.limit != 0) {
                output.F(18, this.limit);
            }

            if (this.retries != 0) {
                output.F(19, this.retries);
            }

            if (!p0_2.t(this.extra)) {
                writeString(output, 20, this.extra);
            }

            if (this.rate != 0) {
                output.F(21, this.rate);
            }

            if (this.delay != 0) {
                output.F(22, this.delay);
            }

            if (this.offset != 0) {
                output.F(23, this.offset);
            }

            if (this.batch != 0) {
                output.F(24, this.batch);
            }

            if (this.window != 0) {
                output.F(25, this.window);
            }

            if (this.threshold != 0) {
                output.F(26, this.threshold);
            }

            if (this.score != 0) {
                output.F(27, this.score);
            }

            if (this.ratio != 0) {
                output.F(28, this.ratio);
            }

            if (this.lifetime != 0) {
                output.F(29, this.lifetime);
            }

            if (!p0_2.t(this.note)) {
                writeString(output, 30, this.note);
            }

            // Unknown fields go last, so fields kept from parsing survive a parse-and-write round
            // trip.
            this.unknownFields.writeTo(output);
        }

        /**
         * The result is cached in memoizedSize, where -1 means not yet computed. The fields are
         * public, so they must not change after the first call, or this cached size will no longer
         * match what writeTo emits.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                // size and total take turns holding the running sum: each step either adds one
                // field's encoded size or carries the previous sum forward unchanged. For example,
                // with only name and tag set, size holds name's size after field 1, total carries
                // that through field 2, and size then adds tag's size at field 3.
                size = 0;
                if (!p0_2.t(this.name)) {
                    size = 0 + computeStringSize(1, this.name);
                }

                int total = size;
                if (!p0_2.t(this.description)) {
                    total = size + computeStringSize(2, this.description);
                }

                size = total;
                if (!p0_2.t(this.tag)) {
                    size = total + computeStringSize(3, this.tag);
                }

                total = size;
                if (this.priority != 0) {
                    total = size + CodedOutputStream.g(4, this.priority);
                }

                size = total;
                if (this.interval != 0) {
                    size = total + CodedOutputStream.g(5, this.interval);
                }

                total = size;
                if (!p0_2.t(this.url)) {
                    total = size + computeStringSize(6, this.url);
                }

                size = total;
                if (!p0_2.t(this.icon)) {
                    size = total + computeStringSize(7, this.icon);
                }

                total = size;
                if (!p0_2.t(this.content)) {
                    total = size + computeStringSize(8, this.content);
                }

                size = total;
                if (!p0_2.t(this.action)) {
                    size = total + computeStringSize(9, this.action);
                }

                total = size;
                if (!p0_2.t(this.target)) {
                    total = size + computeStringSize(10, this.target);
                }

                size = total;
                if (this.count != 0) {
                    size = total + CodedOutputStream.g(11, this.count);
                }

                total = size;
                // Uses the same raw-bits test as writeTo, so a -0.0 weight is counted here exactly
                // when it is written there.
                if (Double.doubleToRawLongBits(this.weight) != 0L) {
                    total = size + CodedOutputStream.d(12);
                }

                size = total;
                if (this.level != 0) {
                    size = total + CodedOutputStream.g(13, this.level);
                }

                total = size;
                if (this.quota != 0) {
                    total = size + CodedOutputStream.g(14, this.quota);
                }

                size = total;
                if (this.ttl != 0) {
                    size = total + CodedOutputStream.g(15, this.ttl);
                }

                total = size;
                if (this.flags != 0) {
                    total = size + CodedOutputStream.g(16, this.flags);
                }

                size = total;
                if (this.mode != 0) {
                    size = total + CodedOutputStream.g(17, this.mode);
                }

                total = size;
                if (this.limit != 0) {
                    total = size + CodedOutputStream.g(18, this.limit);
                }

                size = total;
                if (this.retries != 0) {
                    size = total + CodedOutputStream.g(19, this.retries);
                }

                total = size;
                if (!p0_2.t(this.extra)) {
                    total = size + computeStringSize(20, this.extra);
                }

                size = total;
                if (this.rate != 0) {
                    size = total + CodedOutputStream.g(21, this.rate);
                }

                total = size;
                if (this.delay != 0) {
                    total = size + CodedOutputStream.g(22, this.delay);
                }

                size = total;
                if (this.offset != 0) {
                    size = total + CodedOutputStream.g(23, this.offset);
                }

                total = size;
                if (this.batch != 0) {
                    total = size + CodedOutputStream.g(24, this.batch);
                }

                size = total;
                if (this.window != 0) {
                    size = total + CodedOutputStream.g(25, this.window);
                }

                total = size;
                if (this.threshold != 0) {
                    total = size + CodedOutputStream.g(26, this.threshold);
                }

                size = total;
                if (this.score != 0) {
                    size = total + CodedOutputStream.g(27, this.score);
                }

                total = size;
                if (this.ratio != 0) {
                    total = size + CodedOutputStream.g(28, this.ratio);
                }

                size = total;
                if (this.lifetime != 0) {
                    size = total + CodedOutputStream.g(29, this.lifetime);
                }

                total = size;
                if (!p0_2.t(this.note)) {
                    total = size + computeStringSize(30, this.note);
                }

                // Includes the unknown fields, which writeTo also emits, before storing the total
                // in the cache.
                size = total + this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        /**
         * Compares through the getters, so a field held as a ByteString in one message and as the
         * matching String in the other still compares equal. As a side effect, the text fields of
         * both messages end up cached as Strings.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Payload)) {
                // Any object that is not a Payload is handed to the superclass comparison instead
                // of returning false outright.
                return super.equals(obj);
            } else {
                Payload other = (Payload) obj;
                // weight is compared with doubleToLongBits, which folds every NaN to one bit
                // pattern: two NaN weights are equal here, while 0.0 and -0.0 are not. Unknown
                // fields must match too.
                return this.getName().equals(other.getName())
                        && this.getDescription().equals(other.getDescription())
                        && this.getTag().equals(other.getTag())
                        && this.priority == other.priority
                        && this.interval == other.interval
                        && this.getUrl().equals(other.getUrl())
                        && this.getIcon().equals(other.getIcon())
                        && this.getContent().equals(other.getContent())
                        && this.getAction().equals(other.getAction())
                        && this.getTarget().equals(other.getTarget())
                        && this.count == other.count
                        && Double.doubleToLongBits(this.weight) == Double.doubleToLongBits(other.weight)
                        && this.level == other.level
                        && this.quota == other.quota
                        && this.ttl == other.ttl
                        && this.flags == other.flags
                        && this.mode == other.mode
                        && this.limit == other.limit
                        && this.retries == other.retries
                        && this.getExtra().equals(other.getExtra())
                        && this.rate == other.rate
                        && this.delay == other.delay
                        && this.offset == other.offset
                        && this.batch == other.batch
                        && this.window == other.window
                        && this.threshold == other.threshold
                        && this.score == other.score
                        && this.ratio == other.ratio
                        && this.lifetime == other.lifetime
                        && this.getNote().equals(other.getNote())
                        && this.unknownFields.equals(other.unknownFields);
            }
        }

        /**
         * The result is cached in memoizedHashCode, where 0 means not yet computed, so a hash that
         * really is 0 is recomputed on every call. The same fields that equals compares feed the
         * hash, so equal messages hash alike.
         */
        @Override
        public final int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            } else {
                hash = androidx.activity.result.a_2.b(CarrierInfoDescriptor, 779, 37, 1, 53);
                hash = ((this.getName().hashCode() + hash) * 37 + 2) * 53;
                hash = ((this.getDescription().hashCode() + hash) * 37 + 3) * 53;
                hash = androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        ((this.getTag().hashCode() + hash) * 37 + 4) * 53,
                        this.priority, 37, 5, 53), this.interval, 37, 6, 53);
                hash = ((this.getUrl().hashCode() + hash) * 37 + 7) * 53;
                hash = ((this.getIcon().hashCode() + hash) * 37 + 8) * 53;
                hash = ((this.getContent().hashCode() + hash) * 37 + 9) * 53;
                hash = ((this.getAction().hashCode() + hash) * 37 + 10) * 53;
                hash = androidx.appcompat.widget.f.b(((this.getTarget().hashCode() + hash) * 37 + 11) * 53,
                        this.count, 37, 12, 53);
                // weight, field 12, enters through a separate helper that is passed the double
                // itself; the ints from field 13 to field 19 follow in order.
                hash = androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        androidx.appcompat.widget.f.b(android.support.v4.media.session.e_2.d(this.weight,
                        hash, 37, 13, 53), this.level, 37, 14, 53), this.quota, 37, 15, 53), this.ttl, 37, 16, 53),
                        this.flags, 37, 17, 53), this.mode, 37, 18, 53), this.limit, 37, 19, 53),
                        this.retries, 37, 20, 53);
                hash = androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        ((this.getExtra().hashCode() + hash) * 37 + 21) * 53, this.rate, 37, 22, 53),
                        this.delay, 37, 23, 53), this.offset, 37, 24, 53), this.batch, 37, 25, 53),
                        this.window, 37, 26, 53), this.threshold, 37, 27, 53), this.score, 37, 28, 53),
                        this.ratio, 37, 29, 53), this.lifetime, 37, 30, 53);
                // The last field ends with a multiply by 29 instead of the 37 and 53 step, and the
                // unknown fields' hash is added with no further mixing.
                hash = (this.getNote().hashCode() + hash) * 29;
                hash = this.unknownFields.hashCode() + hash;
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        /**
         * Caches the result of isInitialized: -1 means unknown, 1 true and 0 false. The field is
         * public, so code outside this class can set it.
         */
        public byte memoizedIsInitialized = -1;

        /**
         * No field is checked here, so the first call stores 1 and returns true. false comes back
         * only if the byte was set to 0 from outside.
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
         * Returns the outer class's CarrierInfoFieldTable after binding it to Payload and
         * PayloadBuilder. The binding is requested each time this is called, so reflection finds
         * the accessors ready on first use rather than needing them at class load.
         */
        @Override
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable carrierInfoFieldTable = CarrierInfoFieldTable;
            carrierInfoFieldTable.ensureFieldAccessorsInitialized(Payload.class, PayloadBuilder.class);
            return carrierInfoFieldTable;
        }
    }
}
