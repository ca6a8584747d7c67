/*
 * Holds a message with five fields (count, ratio, name, weight and rank) and writes them in
 * field-number order from 1 to 5, skipping default values, with its unknown fields appended last.
 * getSerializedSize() applies the same skip rules as b(), so the computed size matches the bytes
 * written, and it caches the result; hashCode() caches its result as well. Builders are
 * AdsBrandMaxLiveStateBuilder instances: toBuilder() merges this message into a fresh one, and
 * DEFAULT_INSTANCE acts as the shared empty message.
 */
package apm.proto;

import java.io.IOException;

import hashutil.ErrorLogger;
import mathutil.ComposeNodeHelper;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Message with a count, ratio, name, weight and rank.
 */
public final class Telemetry extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * Shared empty message returned by getDefaultInstanceForType(); toBuilder() compares against
     * it by identity.
     */
    public static final Telemetry DEFAULT_INSTANCE = new Telemetry();
    public static final TelemetryParser PARSER = new TelemetryParser();
    public byte memoizedIsInitialized;
    public float ratio;
    public int count;
    public volatile String name;
    public double weight;
    public int rank;

    public Telemetry(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public Telemetry() {
        // -1 leaves the initialization check unresolved until the first isInitialized() call.
        this.memoizedIsInitialized = -1;
        this.name = "";
    }

    @Override
    public final boolean isInitialized() {
        // A cached 1 or 0 is returned as stored; any other value, such as the -1 set by the
        // constructor, is stored as 1 and reported as true.
        byte memoized = this.memoizedIsInitialized;
        if (memoized == 1) {
            return true;
        } else if (memoized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final AbstractMessage.Builder newBuilderForType() {
        // Goes through the default instance, so the new builder starts with every field at its
        // default.
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.c;
    }

    @Override
    public final void b(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Each field is written only when it is not the default, in field-number order 1 to 5;
        // getSerializedSize() must use the same tests, or the size it reports would not match the
        // bytes written.
        int count = this.count;
        if (count != 0) {
            output.b0(1, count);
        }

        // Tests the raw bits rather than == 0, so +0.0F is skipped but -0.0F, whose sign bit makes
        // the bits nonzero, is written; the weight check below works the same way.
        if (Float.floatToRawIntBits(this.ratio) != 0) {
            output.R(2, this.ratio);
        }

        if (!GeneratedMessageV3.g(this.name)) {
            GeneratedMessageV3.p(output, 3, this.name);
        }

        if (Double.doubleToRawLongBits(this.weight) != 0L) {
            output.M(4, this.weight);
        }

        int rank = this.rank;
        if (rank != 0) {
            output.S(5, rank);
        }

        // Unknown fields are written after all known fields.
        c.b(output);
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable m() {
        GeneratedMessageV3.FieldAccessorTable table = DataProto.telemetryFieldAccessorTable;
        // Passes the message class and its builder class to the shared table's c() on each call
        // before returning it.
        table.c(Telemetry.class, AdsBrandMaxLiveStateBuilder.class);
        return table;
    }

    @Override
    public final AbstractMessage.Builder n(GeneratedMessageV3.BuilderParent parent) {
        AdsBrandMaxLiveStateBuilder builder = new AdsBrandMaxLiveStateBuilder(parent);
        // The name is set to "" right after construction so the new builder never holds a null
        // name.
        builder.name = "";
        return builder;
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size that has not been computed yet; any other value is returned without
        // recomputing.
        int memoizedSize = this.b_3;
        if (memoizedSize != -1) {
            return memoizedSize;
        } else {
            int size = 0;
            int count = this.count;
            if (count != 0) {
                // A plain assignment is enough here because size is still 0 at this point.
                size = com.google.protobuf.CodedOutputStream.A(1, count);
            }

            if (Float.floatToRawIntBits(this.ratio) != 0) {
                // The float and double sizes take only the field number, because these encodings
                // have a fixed width.
                size += com.google.protobuf.CodedOutputStream.t(2);
            }

            if (!GeneratedMessageV3.g(this.name)) {
                size += GeneratedMessageV3.j(3, this.name);
            }

            if (Double.doubleToRawLongBits(this.weight) != 0L) {
                size += com.google.protobuf.CodedOutputStream.r(4);
            }

            int rank = this.rank;
            if (rank != 0) {
                size += com.google.protobuf.CodedOutputStream.u(5, rank);
            }

            size += c.getSerializedSize();
            // Stores the total so later calls, including those made during writing, return it
            // without recomputing.
            this.b_3 = size;
            return size;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Telemetry)) {
            // A non-Telemetry object is left to the superclass comparison.
            return super.equals(obj);
        } else {
            Telemetry other = (Telemetry) obj;
            if (this.count != other.count) {
                return false;
            } else if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(other.ratio)) {
                return false;
            } else if (!this.getName().equals(other.getName())) {
                return false;
            } else if (Double.doubleToLongBits(this.weight) != Double.doubleToLongBits(other.weight)) {
                return false;
            } else if (this.rank != other.rank) {
                return false;
            } else {
                // Known fields are compared first, and unknown fields decide only when all five
                // match.
                return this.c.equals(other.c);
            }
        }
    }

    @Override
    public final int hashCode() {
        // 0 means the hash has not been computed yet, so a hash that happens to come out as 0 is
        // recomputed on each call.
        int memoizedHash = this.a;
        if (memoizedHash != 0) {
            return memoizedHash;
        } else {
            // The hash is built up step by step from the descriptor and then from each field in
            // field-number order, so equal messages under equals() also get equal hashes.
            int hash = ComposeNodeHelper.hashInt(
                    ErrorLogger.hashDescriptor(DataProto.telemetryDescriptor, 779, 37, 1, 53),
                    this.count, 37, 2, 53);
            hash = ErrorLogger.hashFloat(this.ratio, hash, 37, 3, 53);
            hash = ((this.getName().hashCode() + hash) * 37 + 4) * 53;
            hash = (ErrorLogger.hashDouble(this.weight, hash, 37, 5, 53) + this.rank) * 29;
            hash += this.c.a.hashCode();
            this.a = hash;
            return hash;
        }
    }

    public final String getName() {
        // Returns the stored string when it is not null.
        String name = this.name;
        if (name != null) {
            return name;
        } else {
            String decoded = ((ByteString) (Object) name).h();
            this.name = decoded;
            return decoded;
        }
    }

    @Override
    public final AdsBrandMaxLiveStateBuilder toBuilder() {
        // The default instance gets a fresh builder, which already holds the defaults.
        if (this == DEFAULT_INSTANCE) {
            return new AdsBrandMaxLiveStateBuilder();
        }
        // Merging works as a full copy here because the new builder starts at defaults and the
        // merge skips only default values.
        AdsBrandMaxLiveStateBuilder builder = new AdsBrandMaxLiveStateBuilder();
        builder.mergeFrom(this);
        return builder;
    }

}
