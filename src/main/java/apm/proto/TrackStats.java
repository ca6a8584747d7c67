/*
 * Holds a record of seventeen fields: fourteen ints, a float ratio, a boolean enabled and a string
 * name. Method b writes them to a CodedOutputStream as field numbers 1 through 17.
 * getSerializedSize adds up the same fields under the same guards, and both it and hashCode store
 * their result in the instance after the first call. equals compares the fields one by one in
 * number order. toBuilder and newBuilderForType produce TrackStatsBuilder instances, and a builder
 * is filled from the message only when the message is not the default instance.
 */
package apm.proto;

import inthash.IntHashStep;
import java.io.IOException;
import valuehash.ValueHashStep;

public final class TrackStats extends com.google.protobuf.GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {
    /**
     * Built by the no-argument constructor, so all ints are 0, enabled is false and name is "".
     * toBuilder and newBuilderForType recognise it by identity.
     */
    public static final TrackStats DEFAULT_INSTANCE = new TrackStats();
    public static final TrackStatsParser PARSER = new TrackStatsParser();
    public int type;
    public float ratio;
    public int width;
    public int height;
    public int depth;
    public int offset;
    public int limit;
    public int size;
    public int index;
    public int level;
    public int score;
    public int rank;
    public boolean enabled;
    public int flags;
    public int priority;
    public int timeout;
    public byte memoizedIsInitialized;
    /**
     * Starts as "" and is returned by getName whenever it is non-null. The field is volatile, so a
     * value getName stores is seen by other threads.
     */
    public volatile String name;

    public TrackStats() {
        // -1 leaves the initialization result undecided until the first isInitialized call.
        memoizedIsInitialized = -1;
        name = "";
    }

    @Override
    public final void b(com.google.protobuf.CodedOutputStream output) throws IOException {
        int type = this.type;
        if (type != 0) {
            output.b0(1, type);
        }
        if (Float.floatToRawIntBits(ratio) != 0) {
            output.R(2, ratio);
        }
        int width = this.width;
        if (width != 0) {
            output.S(3, width);
        }
        int height = this.height;
        if (height != 0) {
            output.S(4, height);
        }
        int depth = this.depth;
        if (depth != 0) {
            output.S(5, depth);
        }
        int offset = this.offset;
        if (offset != 0) {
            output.S(6, offset);
        }
        int limit = this.limit;
        if (limit != 0) {
            output.S(7, limit);
        }
        int size = this.size;
        if (size != 0) {
            output.S(8, size);
        }
        int index = this.index;
        if (index != 0) {
            output.S(9, index);
        }
        int level = this.level;
        if (level != 0) {
            output.S(10, level);
        }
        int score = this.score;
        if (score != 0) {
            output.S(11, score);
        }
        int rank = this.rank;
        if (rank != 0) {
            output.S(12, rank);
        }
        boolean enabled = this.enabled;
        if (enabled) {
            // enabled is field 13, placed between rank and flags so that the number order holds.
            output.I(13, enabled);
        }
        int flags = this.flags;
        if (flags != 0) {
            output.S(14, flags);
        }
        int priority = this.priority;
        if (priority != 0) {
            output.S(15, priority);
        }
        int timeout = this.timeout;
        if (timeout != 0) {
            output.S(16, timeout);
        }
        if (!com.google.protobuf.GeneratedMessageV3.g(name)) {
            com.google.protobuf.GeneratedMessageV3.p(output, 17, name);
        }
        c.b(output);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TrackStats)) {
            return super.equals(o);
        }
        TrackStats other = (TrackStats) o;
        if (type != other.type) {
            return false;
        }
        if (Float.floatToIntBits(ratio) != Float.floatToIntBits(other.ratio)) {
            return false;
        }
        if (width != other.width) {
            return false;
        }
        if (height != other.height) {
            return false;
        }
        if (depth != other.depth) {
            return false;
        }
        if (offset != other.offset) {
            return false;
        }
        if (limit != other.limit) {
            return false;
        }
        if (size != other.size) {
            return false;
        }
        if (index != other.index) {
            return false;
        }
        if (level != other.level) {
            return false;
        }
        if (score != other.score) {
            return false;
        }
        if (rank != other.rank) {
            return false;
        }
        if (enabled != other.enabled) {
            return false;
        }
        if (flags != other.flags) {
            return false;
        }
        if (priority != other.priority) {
            return false;
        }
        if (timeout != other.timeout) {
            return false;
        }
        if (!getName().equals(other.getName())) {
            return false;
        }
        if (!c.equals(other.c)) {
            return false;
        }
        return true;
    }

    @Override
    public final com.google.protobuf.Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.b_3;
        if (memoized != -1) {
            return memoized;
        }
        int type = this.type;
        int result;
        if (type != 0) {
            result = com.google.protobuf.CodedOutputStream.A(1, type);
        } else {
            result = 0;
        }
        if (Float.floatToRawIntBits(ratio) != 0) {
            result += com.google.protobuf.CodedOutputStream.t(2);
        }
        int width = this.width;
        if (width != 0) {
            result += com.google.protobuf.CodedOutputStream.u(3, width);
        }
        int height = this.height;
        if (height != 0) {
            result += com.google.protobuf.CodedOutputStream.u(4, height);
        }
        int depth = this.depth;
        if (depth != 0) {
            result += com.google.protobuf.CodedOutputStream.u(5, depth);
        }
        int offset = this.offset;
        if (offset != 0) {
            result += com.google.protobuf.CodedOutputStream.u(6, offset);
        }
        int limit = this.limit;
        if (limit != 0) {
            result += com.google.protobuf.CodedOutputStream.u(7, limit);
        }
        int size = this.size;
        if (size != 0) {
            result += com.google.protobuf.CodedOutputStream.u(8, size);
        }
        int index = this.index;
        if (index != 0) {
            result += com.google.protobuf.CodedOutputStream.u(9, index);
        }
        int level = this.level;
        if (level != 0) {
            result += com.google.protobuf.CodedOutputStream.u(10, level);
        }
        int score = this.score;
        if (score != 0) {
            result += com.google.protobuf.CodedOutputStream.u(11, score);
        }
        int rank = this.rank;
        if (rank != 0) {
            result += com.google.protobuf.CodedOutputStream.u(12, rank);
        }
        if (enabled) {
            result += com.google.protobuf.CodedOutputStream.q(13);
        }
        int flags = this.flags;
        if (flags != 0) {
            result += com.google.protobuf.CodedOutputStream.u(14, flags);
        }
        int priority = this.priority;
        if (priority != 0) {
            result += com.google.protobuf.CodedOutputStream.u(15, priority);
        }
        int timeout = this.timeout;
        if (timeout != 0) {
            result += com.google.protobuf.CodedOutputStream.u(16, timeout);
        }
        // name is the last field summed; the size of c is added on the return line before the
        // total is stored.
        int total = !com.google.protobuf.GeneratedMessageV3.g(name) ? result + com.google.protobuf.GeneratedMessageV3.j(17, name) : result;
        return this.b_3 = c.getSerializedSize() + total;
    }

    @Override
    public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
        return c;
    }

    @Override
    public final int hashCode() {
        int memoized = this.a;
        if (memoized != 0) {
            return memoized;
        }
        int hash = IntHashStep.combine(ValueHashStep.combineObject(ProtoDescriptors.trackStatsDescriptor, 779, 37, 1, 53), type, 37, 2, 53);
        // Read the nesting from the inside out: ratio comes first, then width, height and so on up
        // to rank. In each call the fourth argument is the number of the field after the one it
        // folds in; for example width, field 3, goes in with 4.
        int intsHash = IntHashStep.combine(IntHashStep.combine(IntHashStep.combine(IntHashStep.combine(IntHashStep.combine(IntHashStep.combine(IntHashStep.combine(IntHashStep.combine(IntHashStep.combine(IntHashStep.combine(ValueHashStep.combineFloat(ratio, hash, 37, 3,
                53), width, 37, 4, 53), height, 37, 5, 53), depth, 37, 6, 53), offset, 37, 7, 53), limit, 37, 8, 53), size, 37, 9, 53), index,
                37, 10, 53), level, 37, 11, 53), score, 37, 12, 53), rank, 37, 13, 53);
        // The chain goes on with enabled, flags, priority and timeout. timeout carries 17, which
        // is the number of name.
        int flagsHash = IntHashStep.combine(IntHashStep.combine(IntHashStep.combine(ValueHashStep.combineBoolean(enabled, intsHash, 37, 14, 53), flags, 37, 15, 53), priority, 37, 16, 53), timeout, 37, 17, 53);
        // name is the last field, so its step multiplies by 29 and adds no field number. Example:
        // with a name hash of 3 and a flagsHash of 2, nameHash = (3 + 2) * 29 = 145.
        // this.c.a.hashCode() is then added and the sum is stored.
        int nameHash = (getName().hashCode() + flagsHash) * 29;
        return this.a = this.c.a.hashCode() + nameHash;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable m() {
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = ProtoDescriptors.trackStatsFieldAccessorTable;
        table.c(TrackStats.class, TrackStatsBuilder.class);
        return table;
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder n(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        TrackStatsBuilder builder = new TrackStatsBuilder(parent);
        builder.name_ = "";
        return builder;
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public final String getName() {
        // Returns the field whenever it is non-null.
        String name = this.name;
        if (name != null) {
            return name;
        }
        return this.name = ((com.google.protobuf.ByteString) (Object) name).h();
    }

    @Override
    public final TrackStatsBuilder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new TrackStatsBuilder();
        }
        TrackStatsBuilder builder = new TrackStatsBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    public TrackStats(com.google.protobuf.GeneratedMessageV3.Builder builder) {
        super(builder);
    }
}
