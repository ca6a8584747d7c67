/*
 * Holds the protobuf descriptors and field accessor tables for a set of tracking messages, and
 * implements one of them, DeviceInfo2, with its Builder. DeviceInfo2 carries forty numbered
 * fields. Ten are text, held as either String or ByteString, and the rest are int or double. A
 * Builder collects values by direct assignment, by merging another DeviceInfo2, or by parsing a
 * CodedInputStream through the shared PARSER. buildPartial then copies every field into a new
 * message. The message computes its serialized size and hash once and caches them, so a built
 * message is treated as fixed; later changes belong in a Builder.
 */
package app.proto;

import com.xiaomi.push.p0_2;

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

public final class TrackProto
{
    /**
     * Unlike every other static here this one is not final, so it can be reassigned after the
     * class is loaded.
     */
    public static Descriptors.FileDescriptor descriptor;
    /**
     * Descriptors and accessor tables come in messageN pairs. DeviceInfo2 and its Builder read
     * only the deviceInfo2 pair below.
     */
    public static final Descriptors.Descriptor message1Descriptor;
    public static final xytrack.com.google.protobuf.o.f message1FieldAccessorTable;
    public static final Descriptors.Descriptor message2Descriptor;
    public static final xytrack.com.google.protobuf.o.f message2FieldAccessorTable;
    public static final Descriptors.Descriptor message3Descriptor;
    public static final xytrack.com.google.protobuf.o.f message3FieldAccessorTable;
    public static final xytrack.com.google.protobuf.o.f message4FieldAccessorTable;
    public static final Descriptors.Descriptor message5Descriptor;
    public static final xytrack.com.google.protobuf.o.f message5FieldAccessorTable;
    public static final Descriptors.Descriptor message6Descriptor;
    public static final xytrack.com.google.protobuf.o.f message6FieldAccessorTable;
    public static final Descriptors.Descriptor message7Descriptor;
    public static final Descriptors.Descriptor message8Descriptor;
    public static final xytrack.com.google.protobuf.o.f message8FieldAccessorTable;
    public static final Descriptors.Descriptor message9Descriptor;
    public static final xytrack.com.google.protobuf.o.f message9FieldAccessorTable;
    public static final Descriptors.Descriptor message10Descriptor;
    public static final xytrack.com.google.protobuf.o.f message10FieldAccessorTable;
    public static final Descriptors.Descriptor message11Descriptor;
    public static final xytrack.com.google.protobuf.o.f message11FieldAccessorTable;
    public static final Descriptors.Descriptor message12Descriptor;
    public static final xytrack.com.google.protobuf.o.f message12FieldAccessorTable;
    public static final Descriptors.Descriptor message13Descriptor;
    public static final xytrack.com.google.protobuf.o.f message13FieldAccessorTable;
    public static final Descriptors.Descriptor message14Descriptor;
    public static final xytrack.com.google.protobuf.o.f message14FieldAccessorTable;
    /**
     * Read by DeviceInfo2.hashCode as the seed of every hash and returned by
     * Builder.getDescriptorForType, so it must be set before either runs.
     */
    public static final Descriptors.Descriptor deviceInfo2Descriptor;
    /**
     * Shared by the message's v() and the Builder's w(). Both pass the DeviceInfo2 and Builder
     * classes to c on the same table before returning it.
     */
    public static final xytrack.com.google.protobuf.o.f deviceInfo2FieldAccessorTable;
    public static final Descriptors.Descriptor message15Descriptor;
    public static final xytrack.com.google.protobuf.o.f message15FieldAccessorTable;

    // Fields are named after their protobuf field numbers.
    public static final class DeviceInfo2 extends xytrack.com.google.protobuf.o implements MessageOrBuilder {
        /**
         * Every text field is "" and every number is 0. Builder.mergeFrom returns at once when
         * handed this exact object, and newBuilderForType starts from it.
         */
        public static final DeviceInfo2 DEFAULT_INSTANCE = new DeviceInfo2();
        /**
         * One parser instance serves parser(), getParserForType and Builder.mergeFromInput, so all
         * parsing paths behave alike.
         */
        public static final DeviceInfo2Parser PARSER = new DeviceInfo2Parser();
        /**
         * Zero is the unset value for every int field: zero is never counted in the size and never
         * overwrites a builder value during a merge.
         */
        public int field24;
        public int field25;
        public int field26;
        public int field27;
        public int field28;
        public int field30;
        public int field31;
        public int field32;
        public int field33;
        /**
         * A double counts as set for sizing when its raw bits are nonzero, and for merging when it
         * is != 0.0. The two tests disagree on -0.0.
         */
        public double field34;
        public int field35;
        public int field36;
        public double field37;
        public double field38;
        public int field39;
        public int field40;
        public int field4;
        public int field5;
        public int field11;
        public double field12;
        public int field13;
        public int field14;
        public int field15;
        public int field16;
        public int field17;
        public int field18;
        public int field19;
        public int field21;
        public int field22;
        public int field23;
        /**
         * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized. This class only
         * ever stores 1.
         */
        public byte memoizedIsInitialized = -1;
        /**
         * Text fields hold either a String or a ByteString. getField20 replaces a ByteString with
         * its decoded String on first read, and volatile makes that replacement visible to other
         * threads.
         */
        public volatile Object field1;
        public volatile Object field2;
        public volatile Object field3;
        public volatile Object field6;
        public volatile Object field7;
        public volatile Object field8;
        public volatile Object field9;
        public volatile Object field10;
        public volatile Object field20;
        public volatile Object field29;

        /**
         * Any cached value other than -1 is returned as is. Otherwise the sizes of all non-default
         * fields are summed in field-number order, the unknown fields are added, and the total is
         * stored back so later calls return early.
         */
        @Override
        public final int getSerializedSize() {
            int serializedSize = this.b_4;
            if (serializedSize != -1) {
                return serializedSize;
            }
            // A text field contributes only when p0_2.t returns false for its stored object. The
            // same test repeats for fields 2, 3, 6 to 10, 20 and 29.
            boolean field1Empty = p0_2.t(field1);
            int size = 0;
            if (!field1Empty) {
                size = 0 + xytrack.com.google.protobuf.o.p(1, field1);
            }
            if (!p0_2.t(field2)) {
                size += xytrack.com.google.protobuf.o.p(2, field2);
            }
            if (!p0_2.t(field3)) {
                size += xytrack.com.google.protobuf.o.p(3, field3);
            }
            // Int fields use CodedOutputStream.g with both the field number and the value, so the
            // amount added depends on the value.
            if (field4 != 0) {
                size += CodedOutputStream.g(4, field4);
            }
            if (field5 != 0) {
                size += CodedOutputStream.g(5, field5);
            }
            if (!p0_2.t(field6)) {
                size += xytrack.com.google.protobuf.o.p(6, field6);
            }
            if (!p0_2.t(field7)) {
                size += xytrack.com.google.protobuf.o.p(7, field7);
            }
            if (!p0_2.t(field8)) {
                size += xytrack.com.google.protobuf.o.p(8, field8);
            }
            if (!p0_2.t(field9)) {
                size += xytrack.com.google.protobuf.o.p(9, field9);
            }
            if (!p0_2.t(field10)) {
                size += xytrack.com.google.protobuf.o.p(10, field10);
            }
            if (field11 != 0) {
                size += CodedOutputStream.g(11, field11);
            }
            // The double size call receives only the field number, so a set double adds the same
            // amount whatever its value. -0.0 has raw bits 0x8000000000000000, so it counts as
            // set.
            if (Double.doubleToRawLongBits(field12) != 0L) {
                size += CodedOutputStream.d(12);
            }
            if (field13 != 0) {
                size += CodedOutputStream.g(13, field13);
            }
            if (field14 != 0) {
                size += CodedOutputStream.g(14, field14);
            }
            if (field15 != 0) {
                size += CodedOutputStream.g(15, field15);
            }
            if (field16 != 0) {
                size += CodedOutputStream.g(16, field16);
            }
            if (field17 != 0) {
                size += CodedOutputStream.g(17, field17);
            }
            if (field18 != 0) {
                size += CodedOutputStream.g(18, field18);
            }
            if (field19 != 0) {
                size += CodedOutputStream.g(19, field19);
            }
            if (!p0_2.t(field20)) {
                size += xytrack.com.google.protobuf.o.p(20, field20);
            }
            if (field21 != 0) {
                size += CodedOutputStream.g(21, field21);
            }
            if (field22 != 0) {
                size += CodedOutputStream.g(22, field22);
            }
            if (field23 != 0) {
                size += CodedOutputStream.g(23, field23);
            }
            if (field24 != 0) {
                size += CodedOutputStream.g(24, field24);
            }
            if (field25 != 0) {
                size += CodedOutputStream.g(25, field25);
            }
            if (field26 != 0) {
                size += CodedOutputStream.g(26, field26);
            }
            if (field27 != 0) {
                size += CodedOutputStream.g(27, field27);
            }
            if (field28 != 0) {
                size += CodedOutputStream.g(28, field28);
            }
            if (!p0_2.t(field29)) {
                size += xytrack.com.google.protobuf.o.p(29, field29);
            }
            if (field30 != 0) {
                size += CodedOutputStream.g(30, field30);
            }
            if (field31 != 0) {
                size += CodedOutputStream.g(31, field31);
            }
            if (field32 != 0) {
                size += CodedOutputStream.g(32, field32);
            }
            if (field33 != 0) {
                size += CodedOutputStream.g(33, field33);
            }
            if (Double.doubleToRawLongBits(field34) != 0L) {
                size += CodedOutputStream.d(34);
            }
            if (field35 != 0) {
                size += CodedOutputStream.g(35, field35);
            }
            if (field36 != 0) {
                size += CodedOutputStream.g(36, field36);
            }
            if (Double.doubleToRawLongBits(field37) != 0L) {
                size += CodedOutputStream.d(37);
            }
            if (Double.doubleToRawLongBits(field38) != 0L) {
                size += CodedOutputStream.d(38);
            }
            if (field39 != 0) {
                size += CodedOutputStream.g(39, field39);
            }
            // Field 40 follows the same zero-means-absent rule, folded into a conditional.
            int total = field40 != 0 ? size + CodedOutputStream.g(40, field40) : size;
            // Adds the size of the unknown fields (the set getUnknownFields returns) and caches
            // the sum for the next call.
            return this.b_4 = c_3.getSerializedSize() + total;
        }

        /**
         * A nonzero cached hash in a is returned directly. A hash that works out to exactly 0 is
         * therefore recomputed on every call. The fields are folded in field-number order, so
         * reordering these lines changes every hash.
         */
        @Override
        public final int hashCode() {
            int memoizedHash = a;
            if (memoizedHash != 0) {
                return memoizedHash;
            }
            // Each field is mixed into the hash in field-number order through the shared helpers.
            int hash = androidx.activity.result.a_2.b(TrackProto.deviceInfo2Descriptor, 779, 37, 1, 53);
            // A text field with string hash s and running hash H gives ((s + H) * 37 + 2) * 53 =
            // 1961 * (s + H) + 106, with normal int wraparound on overflow.
            hash = ((getField1().hashCode() + hash) * 37 + 2) * 53;
            hash = ((getField2().hashCode() + hash) * 37 + 3) * 53;
            // Int fields are passed to androidx.appcompat.widget.f.b together with the running
            // hash, the value and the next field's number. Text fields are inlined in between.
            hash = androidx.appcompat.widget.f.b(((getField3().hashCode() + hash) * 37 + 4) * 53, field4, 37, 5, 53);
            hash = androidx.appcompat.widget.f.b(hash, field5, 37, 6, 53);
            hash = ((getField6().hashCode() + hash) * 37 + 7) * 53;
            hash = ((getField7().hashCode() + hash) * 37 + 8) * 53;
            hash = ((getField8().hashCode() + hash) * 37 + 9) * 53;
            hash = ((getField9().hashCode() + hash) * 37 + 10) * 53;
            hash = androidx.appcompat.widget.f.b(((getField10().hashCode() + hash) * 37 + 11) * 53, field11, 37, 12, 53);
            // Double fields 12, 34, 37 and 38 go through android.support.v4.media.session.e_2.d
            // with the same argument pattern as the int helper.
            hash = android.support.v4.media.session.e_2.d(field12, hash, 37, 13, 53);
            hash = androidx.appcompat.widget.f.b(hash, field13, 37, 14, 53);
            hash = androidx.appcompat.widget.f.b(hash, field14, 37, 15, 53);
            hash = androidx.appcompat.widget.f.b(hash, field15, 37, 16, 53);
            hash = androidx.appcompat.widget.f.b(hash, field16, 37, 17, 53);
            hash = androidx.appcompat.widget.f.b(hash, field17, 37, 18, 53);
            hash = androidx.appcompat.widget.f.b(hash, field18, 37, 19, 53);
            hash = androidx.appcompat.widget.f.b(hash, field19, 37, 20, 53);
            hash = androidx.appcompat.widget.f.b(((getField20().hashCode() + hash) * 37 + 21) * 53, field21, 37, 22, 53);
            hash = androidx.appcompat.widget.f.b(hash, field22, 37, 23, 53);
            hash = androidx.appcompat.widget.f.b(hash, field23, 37, 24, 53);
            hash = androidx.appcompat.widget.f.b(hash, field24, 37, 25, 53);
            hash = androidx.appcompat.widget.f.b(hash, field25, 37, 26, 53);
            hash = androidx.appcompat.widget.f.b(hash, field26, 37, 27, 53);
            hash = androidx.appcompat.widget.f.b(hash, field27, 37, 28, 53);
            hash = androidx.appcompat.widget.f.b(hash, field28, 37, 29, 53);
            hash = androidx.appcompat.widget.f.b(((getField29().hashCode() + hash) * 37 + 30) * 53, field30, 37, 31, 53);
            hash = androidx.appcompat.widget.f.b(hash, field31, 37, 32, 53);
            hash = androidx.appcompat.widget.f.b(hash, field32, 37, 33, 53);
            hash = androidx.appcompat.widget.f.b(hash, field33, 37, 34, 53);
            hash = android.support.v4.media.session.e_2.d(field34, hash, 37, 35, 53);
            hash = androidx.appcompat.widget.f.b(hash, field35, 37, 36, 53);
            hash = androidx.appcompat.widget.f.b(hash, field36, 37, 37, 53);
            hash = android.support.v4.media.session.e_2.d(field37, hash, 37, 38, 53);
            hash = android.support.v4.media.session.e_2.d(field38, hash, 37, 39, 53);
            // Field 40 is added directly, without the field-number step, and the result is
            // multiplied by 29. With a running value P and field40 = 3 this gives 29 * P + 87.
            hash = (androidx.appcompat.widget.f.b(hash, field39, 37, 40, 53) + field40) * 29;
            // The unknown fields' hash is added last and the result is cached in a.
            return a = c_3.hashCode() + hash;
        }

        /**
         * No field of DeviceInfo2 is required. The first call stores 1, and every call returns
         * true unless something outside this class has set the byte to 0.
         */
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

        /**
         * Returns the shared accessor table after handing it both classes. The Builder's w() does
         * the same.
         */
        @Override
        public final xytrack.com.google.protobuf.o.f v() {
            xytrack.com.google.protobuf.o.f table = TrackProto.deviceInfo2FieldAccessorTable;
            table.c(DeviceInfo2.class, DeviceInfo2.Builder.class);
            return table;
        }

        /**
         * On the first read of a ByteString value, the value is decoded with h() and the String is
         * written back. Later reads take the instanceof String branch without decoding again.
         */
        public final String getField20() {
            Object value = field20;
            if (value instanceof String) {
                return (String) value;
            }
            // A value that is neither a String nor a ByteString makes this cast throw
            // ClassCastException. A null value passes the cast and fails on the h() call.
            String text = ((ByteString) value).h();
            field20 = text;
            return text;
        }

        /**
         * Sets every text field to "" so the getters start from a non-null String. Numeric fields
         * keep Java's default of zero.
         */
        public DeviceInfo2() {
            field1 = "";
            field2 = "";
            field3 = "";
            field6 = "";
            field7 = "";
            field8 = "";
            field9 = "";
            field10 = "";
            field20 = "";
            field29 = "";
        }

        /**
         * Returns the same PARSER that getParserForType returns.
         */
        public static DeviceInfo2Parser parser() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<DeviceInfo2> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return c_3;
        }

        /**
         * Starts a builder from the all-default instance rather than from this message's values.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Creates a Builder attached to the given parent, through the Builder(o$a) constructor.
         */
        @Override
        public final Message.Builder w(o$a parent) {
            return new DeviceInfo2.Builder(parent);
        }

        /**
         * Mirrors the message's forty fields with mutable copies. Values come in through
         * assignment, mergeFrom or mergeFromInput, and leave through buildPartial or build.
         * Several overrides exist only to narrow the return type to this Builder.
         */
        public static final class Builder extends xytrack.com.google.protobuf.o.b implements MessageOrBuilder {
            /**
             * Numeric fields start at zero, matching the default instance.
             */
            public int field23;
            public int field24;
            public int field25;
            public int field26;
            public int field27;
            public int field28;
            public int field30;
            public int field31;
            public int field32;
            public int field33;
            public double field34;
            public int field35;
            public int field36;
            public double field37;
            public double field38;
            public int field39;
            public int field40;
            public int field4;
            public int field5;
            public int field11;
            public double field12;
            public int field13;
            public int field14;
            public int field15;
            public int field16;
            public int field17;
            public int field18;
            public int field19;
            public int field21;
            public int field22;
            /**
             * Text fields start as "" and may later hold a ByteString taken from a merged message.
             * buildPartial passes either kind through unchanged.
             */
            public Object field1 = "";
            public Object field2 = "";
            public Object field3 = "";
            public Object field6 = "";
            public Object field7 = "";
            public Object field8 = "";
            public Object field9 = "";
            public Object field10 = "";
            public Object field20 = "";
            public Object field29 = "";

            public Builder() {
                DeviceInfo2 defaultInstance = DeviceInfo2.DEFAULT_INSTANCE;
            }

            /**
             * Replaces the builder's unknown fields outright, unlike o and y, which go through
             * super.y. C() is called after the replacement.
             */
            @Override
            public final xytrack.com.google.protobuf.o.b E_2(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            /**
             * Copies every field reference into a new message without validating it. Text objects
             * are shared, not copied, and a ByteString is left for the message's getters to
             * decode. B() runs only after all forty fields are set.
             */
            @Override
            public final DeviceInfo2 buildPartial() {
                DeviceInfo2 result = new DeviceInfo2(this);
                result.field1 = field1;
                result.field2 = field2;
                result.field3 = field3;
                result.field4 = field4;
                result.field5 = field5;
                result.field6 = field6;
                result.field7 = field7;
                result.field8 = field8;
                result.field9 = field9;
                result.field10 = field10;
                result.field11 = field11;
                result.field12 = field12;
                result.field13 = field13;
                result.field14 = field14;
                result.field15 = field15;
                result.field16 = field16;
                result.field17 = field17;
                result.field18 = field18;
                result.field19 = field19;
                result.field20 = field20;
                result.field21 = field21;
                result.field22 = field22;
                result.field23 = field23;
                result.field24 = field24;
                result.field25 = field25;
                result.field26 = field26;
                result.field27 = field27;
                result.field28 = field28;
                result.field29 = field29;
                result.field30 = field30;
                result.field31 = field31;
                result.field32 = field32;
                result.field33 = field33;
                result.field34 = field34;
                result.field35 = field35;
                result.field36 = field36;
                result.field37 = field37;
                result.field38 = field38;
                result.field39 = field39;
                result.field40 = field40;
                B();
                return result;
            }

            /**
             * Only non-default values in other overwrite this builder. For example, if the
             * builder's field4 is 5, merging a message whose field4 is 0 leaves 5, while field4 =
             * 9 replaces it. A merge therefore never clears a field.
             */
            public final void mergeFrom(DeviceInfo2 other) {
                if (other == DeviceInfo2.DEFAULT_INSTANCE) {
                    return;
                }
                // Emptiness is tested through the getter, but the raw object is copied. For
                // field20, getField20 has already written the decoded String back into
                // other.field20, so a String is copied.
                if (!other.getField1().isEmpty()) {
                    field1 = other.field1;
                    C();
                }
                if (!other.getField2().isEmpty()) {
                    field2 = other.field2;
                    C();
                }
                if (!other.getField3().isEmpty()) {
                    field3 = other.field3;
                    C();
                }
                if (other.field4 != 0) {
                    field4 = other.field4;
                    C();
                }
                if (other.field5 != 0) {
                    field5 = other.field5;
                    C();
                }
                if (!other.getField6().isEmpty()) {
                    field6 = other.field6;
                    C();
                }
                if (!other.getField7().isEmpty()) {
                    field7 = other.field7;
                    C();
                }
                if (!other.getField8().isEmpty()) {
                    field8 = other.field8;
                    C();
                }
                if (!other.getField9().isEmpty()) {
                    field9 = other.field9;
                    C();
                }
                if (!other.getField10().isEmpty()) {
                    field10 = other.field10;
                    C();
                }
                if (other.field11 != 0) {
                    field11 = other.field11;
                    C();
                }
                // A double is merged when it compares != 0.0. NaN passes this test, and -0.0 does
                // not.
                if (other.field12 != 0.0) {
                    field12 = other.field12;
                    C();
                }
                if (other.field13 != 0) {
                    field13 = other.field13;
                    C();
                }
                if (other.field14 != 0) {
                    field14 = other.field14;
                    C();
                }
                if (other.field15 != 0) {
                    field15 = other.field15;
                    C();
                }
                if (other.field16 != 0) {
                    field16 = other.field16;
                    C();
                }
                if (other.field17 != 0) {
                    field17 = other.field17;
                    C();
                }
                if (other.field18 != 0) {
                    field18 = other.field18;
                    C();
                }
                if (other.field19 != 0) {
                    field19 = other.field19;
                    C();
                }
                if (!other.getField20().isEmpty()) {
                    field20 = other.field20;
                    C();
                }
                if (other.field21 != 0) {
                    field21 = other.field21;
                    C();
                }
                if (other.field22 != 0) {
                    field22 = other.field22;
                    C();
                }
                if (other.field23 != 0) {
                    field23 = other.field23;
                    C();
                }
                if (other.field24 != 0) {
                    field24 = other.field24;
                    C();
                }
                if (other.field25 != 0) {
                    field25 = other.field25;
                    C();
                }
                if (other.field26 != 0) {
                    field26 = other.field26;
                    C();
                }
                if (other.field27 != 0) {
                    field27 = other.field27;
                    C();
                }
                if (other.field28 != 0) {
                    field28 = other.field28;
                    C();
                }
                if (!other.getField29().isEmpty()) {
                    field29 = other.field29;
                    C();
                }
                if (other.field30 != 0) {
                    field30 = other.field30;
                    C();
                }
                if (other.field31 != 0) {
                    field31 = other.field31;
                    C();
                }
                if (other.field32 != 0) {
                    field32 = other.field32;
                    C();
                }
                if (other.field33 != 0) {
                    field33 = other.field33;
                    C();
                }
                if (other.field34 != 0.0) {
                    field34 = other.field34;
                    C();
                }
                if (other.field35 != 0) {
                    field35 = other.field35;
                    C();
                }
                if (other.field36 != 0) {
                    field36 = other.field36;
                    C();
                }
                if (other.field37 != 0.0) {
                    field37 = other.field37;
                    C();
                }
                if (other.field38 != 0.0) {
                    field38 = other.field38;
                    C();
                }
                if (other.field39 != 0) {
                    field39 = other.field39;
                    C();
                }
                if (other.field40 != 0) {
                    field40 = other.field40;
                    C();
                }
                // Unknown fields are merged after all known fields, then C() runs once more.
                super.y(other.c_3);
                C();
            }

            /**
             * Parses a whole DeviceInfo2 with the shared PARSER and then merges it. The builder is
             * touched only after parsing ends, unless parsing fails partway.
             */
            public final void mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                DeviceInfo2 unfinished = null;
                DeviceInfo2 parsed;
                try {
                    try {
                        // Reads from input until the parser stops. Any exception escapes before
                        // the successful merge below runs.
                        parsed = (DeviceInfo2) DeviceInfo2.PARSER.a(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // The exception may carry the part of the message read before the error.
                        // unwrapIOException rethrows an underlying IOException if there is one,
                        // otherwise the exception itself.
                        unfinished = (DeviceInfo2) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    // Keep whatever was read before the failure.
                    if (unfinished != null) {
                        // On failure, the fields already read are merged in before the exception
                        // is rethrown. A failure that is not an InvalidProtocolBufferException
                        // leaves unfinished null, and nothing is merged.
                        mergeFrom(unfinished);
                    }
                    throw t;
                }
                // Reached only when parsing completed. The merge follows mergeFrom's rule that
                // default values do not overwrite.
                mergeFrom(parsed);
            }

            /**
             * A DeviceInfo2 takes the field-by-field path. Any other Message is passed to the
             * generic super.l_3.
             */
            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof DeviceInfo2) {
                    mergeFrom((DeviceInfo2) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Differs from buildPartial only by the isInitialized check. The exception is created
             * by AbstractMessage.Builder.p and thrown here.
             */
            @Override
            public final Message build() {
                DeviceInfo2 result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.p(result);
                }
                return result;
            }

            /**
             * Same dispatch as R, returning the builder typed as AbstractMessage.Builder.
             */
            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof DeviceInfo2) {
                    mergeFrom((DeviceInfo2) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Same behaviour as E_2: the unknown fields are replaced, not merged, and then C() is
             * called.
             */
            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            /**
             * Returns the same shared table as the message's v(), after handing it both classes.
             */
            @Override
            public final xytrack.com.google.protobuf.o.f w() {
                xytrack.com.google.protobuf.o.f table = TrackProto.deviceInfo2FieldAccessorTable;
                table.c(DeviceInfo2.class, DeviceInfo2.Builder.class);
                return table;
            }

            /**
             * Used by the message's w(o$a). The parent goes to the superclass, and the fields
             * start at their defaults.
             */
            public Builder(o$a parent) {
                super(parent);
                DeviceInfo2 defaultInstance = DeviceInfo2.DEFAULT_INSTANCE;
            }

            /**
             * Passes the field and value to super.D_2 and returns this builder for chaining. d
             * below does the same.
             */
            @Override
            public final xytrack.com.google.protobuf.o.b D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            /**
             * Passes the field and value to super.q_3 and returns this builder typed as
             * Message.Builder.
             */
            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            /**
             * Copies through super.r_3. clone, g_4 and r_3 all share that path and differ only in
             * declared type.
             */
            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (DeviceInfo2.Builder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (DeviceInfo2.Builder) super.r_3();
            }

            /**
             * The builder reports the message's all-default instance, not its own current values.
             */
            @Override
            public final Message getDefaultInstanceForType() {
                return DeviceInfo2.DEFAULT_INSTANCE;
            }

            /**
             * The same descriptor that seeds DeviceInfo2.hashCode.
             */
            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.deviceInfo2Descriptor;
            }

            /**
             * Delegates to mergeFromInput, so a parse failure still merges whatever was read
             * before the exception propagates.
             */
            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            /**
             * Merges the unknown fields through super.y and discards the returned builder.
             */
            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final xytrack.com.google.protobuf.o.b q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final xytrack.com.google.protobuf.o.b r_3() {
                return (DeviceInfo2.Builder) super.r_3();
            }

            /**
             * Another input-parsing entry point that routes through mergeFromInput, typed as
             * MessageLite.Builder.
             */
            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            /**
             * Merges rather than replaces unknown fields, and casts the result back to this
             * Builder.
             */
            @Override
            public final xytrack.com.google.protobuf.o.b y(UnknownFieldSet unknownFields) {
                return (DeviceInfo2.Builder) super.y(unknownFields);
            }
        }
    }
}
