/*
 * Measurement2 is a protobuf message with seven fields: count (1), scale (2), label (3), unit (4),
 * width (5), height (6) and depth (7). It also keeps the unknown fields carried over from parsing.
 * writeTo and getSerializedSize walk the fields in the same number order under the same checks,
 * and the size is cached in memoizedSize, as the hash is in memoizedHashCode. Builders come from
 * toBuilder or newBuilderForType and copy state through mergeFrom, while the shared
 * DEFAULT_INSTANCE stands for the all-default message.
 */
package apm.proto;

import java.io.IOException;

import hashutil.HashSteps;
import protohash.ProtoHashSteps;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;

public final class Measurement2 extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * Shared all-default instance; getDefaultInstanceForType returns it, and toBuilder tests
     * identity against it to skip the merge.
     */
    public static final Measurement2 DEFAULT_INSTANCE = new Measurement2();
    public static final MeasurementParser PARSER = new MeasurementParser();
    public int count;
    public int depth;
    public int height;
    /**
     * Tri-state cache for isInitialized: -1 not yet checked, 0 false, 1 true.
     */
    public byte initializedFlag;
    /**
     * Volatile, so a decoded value that getLabel or getUnit stores back is seen by other threads.
     */
    public volatile String label;
    public volatile String unit;
    public float scale;
    public int width;

    public Measurement2() {
        // Starts the isInitialized cache at -1, meaning unchecked; label and unit start empty, so
        // the getters on a default-built message return empty text rather than null.
        this.initializedFlag = -1;
        this.label = "";
        this.unit = "";
    }

    public Measurement2(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = DataProto.measurementAccessorTable;
        // Binds reflective accessors for this message and its builder class before the table is
        // handed out; the library does this once, and later calls return at once.
        table.ensureFieldAccessorsInitialized(Measurement2.class, CapaOnekeyOptFailBuilder.class);
        return table;
    }

    @Override
    public final AbstractMessage.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        CapaOnekeyOptFailBuilder builder = new CapaOnekeyOptFailBuilder(parent);
        // The new builder starts with empty label and unit, matching the message defaults.
        builder.unit = "";
        builder.label = "";
        return builder;
    }

    @Override
    public final boolean isInitialized() {
        // Nothing is tested here, so an unchecked flag (-1) becomes 1 and true is cached; a stored
        // 0 is returned as false.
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
        // Fields go out in field-number order; count is left out when zero, so a default value
        // costs no bytes.
        int i = this.count;
        if (i != 0) {
            output.b0(1, i);
        }
        // Tests raw bits, not the value: +0.0f (bits 0) is skipped, while -0.0f (bits 0x80000000)
        // is written.
        if (Float.floatToRawIntBits(this.scale) != 0) {
            output.writeFloat(2, this.scale);
        }
        if (!GeneratedMessageV3.g(this.label)) {
            GeneratedMessageV3.writeString(output, 3, this.label);
        }
        if (!GeneratedMessageV3.g(this.unit)) {
            GeneratedMessageV3.writeString(output, 4, this.unit);
        }
        int i2 = this.width;
        if (i2 != 0) {
            output.S(5, i2);
        }
        int i3 = this.height;
        if (i3 != 0) {
            output.S(6, i3);
        }
        int i4 = this.depth;
        if (i4 != 0) {
            output.S(7, i4);
        }
        // Unknown fields kept from parsing are written last, so tags this class does not model
        // survive a parse and re-write.
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSize;
        // -1 marks the size as not yet computed; once stored, later calls return it even if the
        // public fields change afterwards.
        if (i != -1) {
            return i;
        }
        int i2 = this.count;
        int i3 = 0;
        if (i2 != 0) {
            // Each check here must match its twin in writeTo, or the reported size will differ
            // from the bytes actually written.
            i3 = CodedOutputStream.A(1, i2) + 0;
        }
        if (Float.floatToRawIntBits(this.scale) != 0) {
            i3 += CodedOutputStream.t(2);
        }
        if (!GeneratedMessageV3.g(this.label)) {
            i3 += GeneratedMessageV3.computeStringSize(3, this.label);
        }
        if (!GeneratedMessageV3.g(this.unit)) {
            i3 += GeneratedMessageV3.computeStringSize(4, this.unit);
        }
        int i4 = this.width;
        if (i4 != 0) {
            i3 += CodedOutputStream.u(5, i4);
        }
        int i5 = this.height;
        if (i5 != 0) {
            i3 += CodedOutputStream.u(6, i5);
        }
        int i6 = this.depth;
        if (i6 != 0) {
            i3 += CodedOutputStream.u(7, i6);
        }
        // Unknown fields add their own encoded size, mirroring the last step of writeTo.
        int serializedSize = i3 + this.unknownFields.getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of other types fall back to the superclass comparison.
        if (!(obj instanceof Measurement2)) {
            return super.equals(obj);
        }
        Measurement2 measurement2 = (Measurement2) obj;
        // Floats compare by floatToIntBits, so two NaN scales are equal and 0.0f differs from
        // -0.0f; strings go through the getters, so both sides compare as decoded text.
        if (this.count != measurement2.count || Float.floatToIntBits(this.scale) != Float.floatToIntBits(measurement2.scale) || !getLabel().equals(measurement2.getLabel()) || !getUnit().equals(measurement2.getUnit()) || this.width != measurement2.width || this.height != measurement2.height || this.depth != measurement2.depth || !this.unknownFields.equals(measurement2.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.memoizedHashCode;
        // 0 means not yet computed, so a hash that really comes out as 0 is recomputed on every
        // call.
        if (i != 0) {
            return i;
        }
        // folds the descriptor, then each field by number, then the unknown fields
        int hashCode = HashSteps.intStep(ProtoHashSteps.start(DataProto.measurementDescriptor, 779, 37, 1, 53), this.count, 37, 2, 53);
        hashCode = ProtoHashSteps.floatStep(this.scale, hashCode, 37, 3, 53);
        // Each field number is mixed in as *37 + n then *53 just before that field's value; here
        // label's hash is added, then the key for field 4 (unit) follows.
        hashCode = ((getLabel().hashCode() + hashCode) * 37 + 4) * 53;
        // depth, the last field, is added with no key after it, and the sum is multiplied by 29
        // before the unknown fields' hash is added.
        hashCode = (HashSteps.intStep(HashSteps.intStep(((getUnit().hashCode() + hashCode) * 37 + 5) * 53, this.width, 37, 6, 53), this.height, 37, 7, 53) + this.depth) * 29;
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
    public final CapaOnekeyOptFailBuilder toBuilder() {
        // The default instance has nothing to copy, so it gets a fresh builder without mergeFrom.
        if (this == DEFAULT_INSTANCE) {
            return new CapaOnekeyOptFailBuilder();
        }
        CapaOnekeyOptFailBuilder builder = new CapaOnekeyOptFailBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public final String getUnit() {
        // A String value returns at once; otherwise the value is decoded from a ByteString as
        // UTF-8 and stored back, so decoding happens at most once.
        Object obj = this.unit;
        if (obj instanceof String) {
            return (String) obj;
        }
        String decoded = ((ByteString) obj).toStringUtf8();
        this.unit = decoded;
        return decoded;
    }

    public final String getLabel() {
        // Same lazy decode-and-store scheme as getUnit.
        Object obj = this.label;
        if (obj instanceof String) {
            return (String) obj;
        }
        String decoded = ((ByteString) obj).toStringUtf8();
        this.label = decoded;
        return decoded;
    }
}
