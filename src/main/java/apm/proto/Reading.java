/*
 * Reading is a protobuf message with four fields: sampleCount (1), scale (2), minValue (3) and
 * maxValue (4), plus the unknown fields kept from parsing. writeTo and getSerializedSize visit
 * them in that order under matching zero checks, with the size cached in memoizedSize and the hash
 * in memoizedHashCode. toBuilder and newBuilderForType hand out builders that copy state through
 * mergeFrom, and DEFAULT_INSTANCE stands for the all-zero message.
 */
package apm.proto;

import java.io.IOException;

import hashutil.HashSteps;
import protohash.ProtoHashSteps;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;

public final class Reading extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * Shared all-zero instance; toBuilder compares against it by identity.
     */
    public static final Reading DEFAULT_INSTANCE = new Reading();
    public static final ReadingParser PARSER = new ReadingParser();
    public int maxValue;
    public int minValue;
    public int sampleCount;
    /**
     * Cache for isInitialized: -1 not yet checked, 1 true, 0 false.
     */
    public byte initializedFlag;
    public float scale;

    public Reading() {
        // Only the initialized cache needs setting, since the numeric fields already default to
        // zero.
        this.initializedFlag = -1;
    }

    public Reading(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = DataProto.readingAccessorTable;
        // Binds reflective accessors for this class and its builder; the library initializes the
        // table once.
        table.ensureFieldAccessorsInitialized(Reading.class, IosMessageTaskidBuilder.class);
        return table;
    }

    @Override
    public final AbstractMessage.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new IosMessageTaskidBuilder(parent);
    }

    @Override
    public final boolean isInitialized() {
        // With nothing to test, an unchecked flag becomes 1 and true is cached; a stored 0 still
        // yields false.
        byte b = this.initializedFlag;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.initializedFlag = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Written in field-number order, with each numeric field left out when it is zero, the
        // protobuf default.
        int i = this.sampleCount;
        if (i != 0) {
            output.b0(1, i);
        }
        // Raw bits decide: 0.0f is skipped, while -0.0f is written because its sign bit is set.
        if (Float.floatToRawIntBits(this.scale) != 0) {
            output.writeFloat(2, this.scale);
        }
        int i2 = this.minValue;
        if (i2 != 0) {
            output.S(3, i2);
        }
        int i3 = this.maxValue;
        if (i3 != 0) {
            output.S(4, i3);
        }
        // Unknown fields go last, so data this class does not model is kept on re-encode.
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSize;
        // -1 means not computed; the first result is kept even if the fields change later.
        if (i != -1) {
            return i;
        }
        int i2 = this.sampleCount;
        int i3 = 0;
        if (i2 != 0) {
            // These checks must mirror writeTo one for one, or the size will not match the bytes
            // written.
            i3 = CodedOutputStream.A(1, i2) + 0;
        }
        if (Float.floatToRawIntBits(this.scale) != 0) {
            i3 += CodedOutputStream.t(2);
        }
        int i4 = this.minValue;
        if (i4 != 0) {
            i3 += CodedOutputStream.u(3, i4);
        }
        int i5 = this.maxValue;
        if (i5 != 0) {
            i3 += CodedOutputStream.u(4, i5);
        }
        int serializedSize = i3 + this.unknownFields.getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Reading)) {
            // Objects that are not a Reading are left to the superclass comparison.
            return super.equals(obj);
        }
        Reading reading = (Reading) obj;
        // floatToIntBits makes NaN equal to NaN and keeps 0.0f apart from -0.0f.
        if (this.sampleCount != reading.sampleCount || Float.floatToIntBits(this.scale) != Float.floatToIntBits(reading.scale) || this.minValue != reading.minValue || this.maxValue != reading.maxValue || !this.unknownFields.equals(reading.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.memoizedHashCode;
        // 0 doubles as "not computed", so a true hash of 0 is rebuilt on each call.
        if (i != 0) {
            return i;
        }
        // folds the descriptor, then each field by number, then the unknown fields
        int hashCode = HashSteps.intStep(ProtoHashSteps.start(DataProto.readingDescriptor, 779, 37, 1, 53), this.sampleCount, 37, 2, 53);
        // Folds scale and then the key for field 3, then minValue and the key for field 4, and
        // finally maxValue with no key; the sum is multiplied by 29 before the unknown fields'
        // hash is added.
        hashCode = (HashSteps.intStep(ProtoHashSteps.floatStep(this.scale, hashCode, 37, 3, 53), this.minValue, 37, 4, 53) + this.maxValue) * 29;
        int hashCode2 = this.unknownFields.fields.hashCode() + hashCode;
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final AbstractMessage.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final IosMessageTaskidBuilder toBuilder() {
        // There is nothing to copy from the default instance, so a fresh builder is returned
        // without mergeFrom.
        if (this == DEFAULT_INSTANCE) {
            return new IosMessageTaskidBuilder();
        }
        IosMessageTaskidBuilder builder = new IosMessageTaskidBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }
}
