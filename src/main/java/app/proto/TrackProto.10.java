/*
 * Defines two protocol buffer message types as nested classes: one carrying three int values and
 * one carrying two double values. Each type has a message class, a builder, a shared static parser
 * and a shared default instance. Values move from a builder into a new message in buildPartial,
 * out to bytes in writeTo, and back in through mergeFromInput, which parses with the static parser
 * and merges the result into the builder. Zero values are skipped both when writing and when
 * merging, so a zero field cannot be told apart from an unset one. Each message caches its size,
 * hash code and initialization result after first use, and the descriptors and accessor tables on
 * the outer class are shared by every instance.
 */
package app.proto;

import java.io.IOException;

import hashing.HashOutlines;
import xytrack.com.google.protobuf.AbstractMessage;
import xytrack.com.google.protobuf.CodedInputStream;
import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.Descriptors;
import xytrack.com.google.protobuf.ExtensionRegistryLite;
import xytrack.com.google.protobuf.GeneratedMessageV3;
import xytrack.com.google.protobuf.InvalidProtocolBufferException;
import xytrack.com.google.protobuf.Message;
import xytrack.com.google.protobuf.MessageOrBuilder;
import xytrack.com.google.protobuf.Parser;
import xytrack.com.google.protobuf.UnknownFieldSet;
import xytrack.com.google.protobuf.w;

public final class TrackProto {
    /**
     * Descriptors and field accessor tables are static, so every message and builder of a type
     * shares them. The nested classes read them on each call rather than keeping their own copies.
     */
    public static final Descriptors.Descriptor firstDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable firstFieldAccessorTable;
    public static final Descriptors.Descriptor secondDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable secondFieldAccessorTable;
    public static final Descriptors.Descriptor thirdDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable thirdFieldAccessorTable;
    public static final Descriptors.Descriptor doublePairDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable doublePairFieldAccessorTable;
    /**
     * Used both as the seed of Accelerometer.hashCode and as the builder's getDescriptorForType
     * result, so the hash and the reflective view of the type rest on the same descriptor.
     */
    public static final Descriptors.Descriptor accelerometerDescriptor;
    /**
     * Bound to Accelerometer and its builder by ensureFieldAccessorsInitialized each time
     * internalGetFieldAccessorTable is called on either of them.
     */
    public static final GeneratedMessageV3.FieldAccessorTable accelerometerFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable standaloneFieldAccessorTable;
    public static final Descriptors.Descriptor fourthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable fourthFieldAccessorTable;
    public static final Descriptors.Descriptor fifthDescriptor;
    public static final Descriptors.Descriptor sixthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable sixthFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable secondStandaloneFieldAccessorTable;
    public static final Descriptors.Descriptor seventhDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable seventhFieldAccessorTable;
    public static final Descriptors.Descriptor eighthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable eighthFieldAccessorTable;

    /**
     * Message with three int values carried as field numbers 1, 2 and 3; equals, hashCode,
     * getSerializedSize and writeTo all read the same three fields and the unknown fields, and
     * must stay in step when a field is added.
     */
    public static final class Accelerometer extends GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * Shared empty instance; toBuilder and the builder's mergeFrom recognise it by reference
         * and treat it as having nothing to copy.
         */
        public static final Accelerometer defaultInstance = new Accelerometer();
        /**
         * Parser shared by parser(), getParserForType and the builder's mergeFromInput, so all
         * three read input the same way.
         */
        public static final IntTripleParser parser = new IntTripleParser();
        public int firstValue;
        public int secondValue;
        public int thirdValue;
        /**
         * Tri-state cache for isInitialized: -1 not yet computed, 1 true, 0 false.
         */
        public byte memoizedIsInitialized = -1;

        /**
         * Reached from the builder's buildPartial, which copies the field values onto the new
         * message after this call returns.
         */
        public Accelerometer(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        @Override
        public final IntTripleBuilder toBuilder() {
            IntTripleBuilder builder;
            // The default instance holds only zeros, and mergeFrom would ignore it anyway, so an
            // empty builder is returned without attempting the merge.
            if (this == defaultInstance) {
                builder = new IntTripleBuilder();
            } else {
                builder = new IntTripleBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        @Override
        public final void writeTo(CodedOutputStream stream) throws IOException {
            int first = firstValue;
            if (first != 0) {
                stream.F(1, first);
            }
            int second = secondValue;
            if (second != 0) {
                stream.F(2, second);
            }
            int third = this.thirdValue;
            if (third != 0) {
                stream.F(3, third);
            }
            // Unknown fields go last, after the known fields, so data read from input and not
            // recognised here is written back out.
            unknownFields.writeTo(stream);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Accelerometer)) {
                return super.equals(obj);
            }
            Accelerometer other = (Accelerometer) obj;
            if (firstValue != other.firstValue) {
                return false;
            }
            if (secondValue != other.secondValue) {
                return false;
            }
            if (thirdValue != other.thirdValue) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int first = firstValue;
            int size = 0;
            // Adds a term only for nonzero values, using the same tests as writeTo, so the size
            // matches the bytes writeTo emits.
            if (first != 0) {
                size = 0 + CodedOutputStream.g(1, first);
            }
            int second = secondValue;
            if (second != 0) {
                size += CodedOutputStream.g(2, second);
            }
            int third = this.thirdValue;
            int total = third != 0 ? size + CodedOutputStream.g(3, third) : size;
            // The unknown fields' size is added last, to the total from the three known fields.
            return this.memoizedSize = unknownFields.getSerializedSize() + total;
        }

        @Override
        public final int hashCode() {
            int memoized = memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            // Combines the descriptor, each field number and value, then the unknown fields.
            int hash = (androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.activity.result.a_2.b(TrackProto.accelerometerDescriptor,
                    779, 37, 1, 53), firstValue, 37, 2, 53), secondValue, 37, 3, 53) + thirdValue) * 29;
            // Unknown fields are included because equals compares them too; leaving them out would
            // still be valid but would put more unequal messages on the same hash.
            return memoizedHashCode = unknownFields.hashCode() + hash;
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
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = TrackProto.accelerometerFieldAccessorTable;
            table.ensureFieldAccessorsInitialized(Accelerometer.class, IntTripleBuilder.class);
            return table;
        }

        public Accelerometer() {}

        public static IntTripleParser parser() {
            return parser;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Parser<Accelerometer> getParserForType() {
            return parser;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            // A fresh builder comes from the default instance, which toBuilder turns into an empty
            // builder without a merge.
            return defaultInstance.toBuilder();
        }

        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new IntTripleBuilder(parent);
        }

        /**
         * Mutable holder of the three values; buildPartial copies them into a new Accelerometer,
         * and mergeFrom and mergeFromInput fill them.
         */
        public static final class IntTripleBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public int firstValue;
            public int secondValue;
            public int thirdValue;

            public IntTripleBuilder() {
                Accelerometer intTriple = Accelerometer.defaultInstance;
            }

            @Override
            public final GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                C();
                return this;
            }

            @Override
            public final Accelerometer buildPartial() {
                Accelerometer result = new Accelerometer(this);
                result.firstValue = firstValue;
                result.secondValue = secondValue;
                result.thirdValue = thirdValue;
                B();
                return result;
            }

            /**
             * Copies only nonzero values, so a zero in other never clears a value already set.
             * Example: builder firstValue 5 merged with other firstValue 0 and secondValue 7 ends
             * with 5 and 7.
             */
            public final void mergeFrom(Accelerometer other) {
                // The default instance holds only zeros and no unknown fields here, so returning
                // early gives the same result as the full merge.
                if (other == Accelerometer.defaultInstance) {
                    return;
                }
                int first = other.firstValue;
                if (first != 0) {
                    firstValue = first;
                    C();
                }
                int second = other.secondValue;
                if (second != 0) {
                    secondValue = second;
                    C();
                }
                int third = other.thirdValue;
                if (third != 0) {
                    thirdValue = third;
                    C();
                }
                // Unknown fields from other are passed to super.y rather than assigned, unlike E_2
                // and m, which replace them.
                IntTripleBuilder merged = (IntTripleBuilder) super.y(other.unknownFields);
                C();
            }

            /**
             * Parses one whole message with the shared parser, then merges it through mergeFrom,
             * so parsed zeros also leave existing values alone.
             */
            public final void mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Accelerometer unfinished = null;
                Accelerometer parsed;
                try {
                    try {
                        parsed = (Accelerometer) Accelerometer.parser.a(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (Accelerometer) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Values read before the failure are merged into the builder before the error
                    // is rethrown, so the builder can hold a partial result when this method
                    // throws.
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw e;
                }
                mergeFrom(parsed);
            }

            @Override
            public final Message.Builder R(Message message) {
                if (message instanceof Accelerometer) {
                    mergeFrom((Accelerometer) message);
                } else {
                    super.l_3(message);
                }
                return this;
            }

            @Override
            public final Message build() {
                Accelerometer result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message message) {
                if (message instanceof Accelerometer) {
                    mergeFrom((Accelerometer) message);
                } else {
                    super.l_3(message);
                }
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                C();
                return this;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = TrackProto.accelerometerFieldAccessorTable;
                table.ensureFieldAccessorsInitialized(Accelerometer.class, IntTripleBuilder.class);
                return table;
            }

            public IntTripleBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                Accelerometer intTriple = Accelerometer.defaultInstance;
            }

            @Override
            public final GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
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
                return (IntTripleBuilder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (IntTripleBuilder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return Accelerometer.defaultInstance;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.accelerometerDescriptor;
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                IntTripleBuilder merged = (IntTripleBuilder) super.y(unknownFields);
            }

            @Override
            public final GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder r_3() {
                return (IntTripleBuilder) super.r_3();
            }

            @Override
            public final w.a_2 u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (IntTripleBuilder) super.y(unknownFields);
            }
        }
    }

    /**
     * Message with two double values carried as field numbers 1 and 2, built the same way as
     * Accelerometer but with bit-level tests for zero and equality.
     */
    public static final class DoublePairMessage extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final DoublePairMessage defaultInstance = new DoublePairMessage();
        public static final DoublePairParser parser = new DoublePairParser();
        public double firstValue;
        public double secondValue;
        public byte memoizedIsInitialized = -1;

        public DoublePairMessage(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        @Override
        public final DoublePairBuilder toBuilder() {
            DoublePairBuilder builder;
            if (this == defaultInstance) {
                builder = new DoublePairBuilder();
            } else {
                builder = new DoublePairBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        @Override
        public final void writeTo(CodedOutputStream stream) throws IOException {
            // Tests the raw bits instead of comparing to 0.0, so only positive zero is skipped.
            // Negative zero has its sign bit set and is written, and so is NaN.
            if (Double.doubleToRawLongBits(firstValue) != 0L) {
                stream.writeDouble(1, firstValue);
            }
            if (Double.doubleToRawLongBits(secondValue) != 0L) {
                stream.writeDouble(2, secondValue);
            }
            unknownFields.writeTo(stream);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof DoublePairMessage)) {
                return super.equals(obj);
            }
            DoublePairMessage other = (DoublePairMessage) obj;
            // doubleToLongBits folds every NaN to one bit pattern, so NaN equals NaN here; it
            // keeps the sign of zero, so 0.0 and -0.0 are unequal, unlike the == operator.
            if (Double.doubleToLongBits(firstValue) != Double.doubleToLongBits(other.firstValue)) {
                return false;
            }
            if (Double.doubleToLongBits(secondValue) != Double.doubleToLongBits(other.secondValue)) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            // Uses the same raw-bits test as writeTo, so negative zero and NaN are counted exactly
            // when writeTo emits them.
            long firstBits = Double.doubleToRawLongBits(firstValue);
            int size = 0;
            if (firstBits != 0L) {
                size = 0 + CodedOutputStream.d(1);
            }
            // The second value is added under the same rule, and the memoizedSize cache works as
            // in Accelerometer, with -1 meaning not computed.
            int total = Double.doubleToRawLongBits(secondValue) != 0L ? size + CodedOutputStream.d(2) : size;
            return this.memoizedSize = unknownFields.getSerializedSize() + total;
        }

        @Override
        public final int hashCode() {
            int memoized = memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            // Combines the descriptor, each field number and value, then the unknown fields.
            int descriptorHash = androidx.activity.result.a_2.b(TrackProto.doublePairDescriptor, 779, 37, 1, 53);
            int withFirst = android.support.v4.media.session.e_2.d(firstValue, descriptorHash, 37, 2, 53);
            int withSecond = HashOutlines.addDoubleHash(secondValue, withFirst, 29);
            return memoizedHashCode = unknownFields.hashCode() + withSecond;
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
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = TrackProto.doublePairFieldAccessorTable;
            table.ensureFieldAccessorsInitialized(DoublePairMessage.class, DoublePairBuilder.class);
            return table;
        }

        public DoublePairMessage() {}

        public static DoublePairParser parser() {
            return parser;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Parser<DoublePairMessage> getParserForType() {
            return parser;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return defaultInstance.toBuilder();
        }

        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new DoublePairBuilder(parent);
        }

        /**
         * Mutable holder of the two doubles; buildPartial copies them into a new
         * DoublePairMessage.
         */
        public static final class DoublePairBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public double firstValue;
            public double secondValue;

            public DoublePairBuilder() {
                DoublePairMessage doublePair = DoublePairMessage.defaultInstance;
            }

            @Override
            public final GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                C();
                return this;
            }

            @Override
            public final DoublePairMessage buildPartial() {
                DoublePairMessage result = new DoublePairMessage(this);
                result.firstValue = firstValue;
                result.secondValue = secondValue;
                B();
                return result;
            }

            /**
             * Compares with != 0.0, where -0.0 counts as equal to 0.0, so a negative zero in other
             * is not copied, though writeTo would emit it. NaN != 0.0 is true, so NaN is copied.
             */
            public final void mergeFrom(DoublePairMessage other) {
                if (other == DoublePairMessage.defaultInstance) {
                    return;
                }
                double first = other.firstValue;
                if (first != 0.0) {
                    firstValue = first;
                    C();
                }
                double second = other.secondValue;
                if (second != 0.0) {
                    secondValue = second;
                    C();
                }
                // Unknown fields are merged through super.y, then C() is called once more after
                // the merge.
                DoublePairBuilder merged = (DoublePairBuilder) super.y(other.unknownFields);
                C();
            }

            /**
             * Same failure handling as Accelerometer's mergeFromInput: values read before
             * malformed input are merged in, then the underlying IOException is rethrown.
             */
            public final void mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                DoublePairMessage unfinished = null;
                DoublePairMessage parsed;
                try {
                    try {
                        parsed = (DoublePairMessage) DoublePairMessage.parser.a(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (DoublePairMessage) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw e;
                }
                mergeFrom(parsed);
            }

            @Override
            public final Message.Builder R(Message message) {
                if (message instanceof DoublePairMessage) {
                    mergeFrom((DoublePairMessage) message);
                } else {
                    super.l_3(message);
                }
                return this;
            }

            @Override
            public final Message build() {
                DoublePairMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message message) {
                if (message instanceof DoublePairMessage) {
                    mergeFrom((DoublePairMessage) message);
                } else {
                    super.l_3(message);
                }
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                C();
                return this;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = TrackProto.doublePairFieldAccessorTable;
                table.ensureFieldAccessorsInitialized(DoublePairMessage.class, DoublePairBuilder.class);
                return table;
            }

            public DoublePairBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                DoublePairMessage doublePair = DoublePairMessage.defaultInstance;
            }

            @Override
            public final GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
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
                return (DoublePairBuilder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (DoublePairBuilder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DoublePairMessage.defaultInstance;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.doublePairDescriptor;
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                DoublePairBuilder merged = (DoublePairBuilder) super.y(unknownFields);
            }

            @Override
            public final GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder r_3() {
                return (DoublePairBuilder) super.r_3();
            }

            @Override
            public final w.a_2 u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (DoublePairBuilder) super.y(unknownFields);
            }
        }
    }
}
