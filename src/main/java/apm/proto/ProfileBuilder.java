/*
 * Collects the fields of a HybridH5ReceivedError message (three strings, a float ratio and three
 * ints) and copies them into a new message in g(). Values come in by merging another
 * HybridH5ReceivedError, by parsing a coded stream with HybridH5ReceivedError.PARSER and merging
 * the result, or through the generic Message overloads, which pass other types to the superclass.
 * clear() restores every field to its starting value, and build() and f() both build through g()
 * and throw when the result is not initialized. Each field a merge changes is followed by a call
 * to z(), and the unknown fields of the merged message are passed to x().
 */
package apm.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Message;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Builder for {@link HybridH5ReceivedError}.
 */
public final class ProfileBuilder extends GeneratedMessageV3.Builder {
    /**
     * g() copies all seven of these fields into the message, and mergeFrom overwrites one only
     * when the source value is not the default.
     */
    public String label;
    public float ratio;
    public String tag;
    public int weight;
    public int count;
    public int rank;
    public String note;

    /**
     * The strings start as "" so that a message built without any merge gets empty strings rather
     * than null.
     */
    public ProfileBuilder() {
        super(null);
        this.label = "";
        this.tag = "";
        this.note = "";
        // Makes sure the message class is initialized.
        HybridH5ReceivedError defaultInstance = HybridH5ReceivedError.DEFAULT_INSTANCE;
    }

    /**
     * Used when the builder has a parent; the strings get the same "" start as in the no-argument
     * constructor.
     */
    public ProfileBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        this.label = "";
        this.tag = "";
        this.note = "";
    }

    @Override
    public final GeneratedMessageV3.Builder B(UnknownFieldSet unknownFields) {
        // Replaces d with the given set and calls z(); q() does the same.
        this.d = unknownFields;
        this.z();
        return this;
    }

    @Override
    public final HybridH5ReceivedError g() {
        // The new message gets a copy of every field, so later builder changes leave it untouched;
        // y() runs only after the last copy.
        HybridH5ReceivedError message = new HybridH5ReceivedError(this);
        message.memoizedIsInitialized = -1;
        message.count = this.count;
        message.ratio = this.ratio;
        message.label = this.label;
        message.rank = this.rank;
        message.tag = this.tag;
        message.note = this.note;
        message.weight = this.weight;
        this.y();
        return message;
    }

    public final void clear() {
        // s() runs before the reset; each field then returns to zero or "", the same values the
        // constructors give.
        this.s();
        this.count = 0;
        this.ratio = 0.0F;
        this.label = "";
        this.rank = 0;
        this.tag = "";
        this.note = "";
        this.weight = 0;
    }

    @Override
    public final void l(Message other) {
        // A HybridH5ReceivedError is merged field by field; other Message types go to super.l.
        if (other instanceof HybridH5ReceivedError) {
            this.mergeFrom((HybridH5ReceivedError) other);
        } else {
            super.l(other);
        }

    }

    /**
     * Parses one whole message and merges it, so the result adds to what this builder already
     * holds.
     */
    public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            HybridH5ReceivedError partial = null;
            HybridH5ReceivedError parsed;
            try {
                try {
                    parsed = (HybridH5ReceivedError) HybridH5ReceivedError.PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Holds on to the fields parsed before the input proved invalid, then rethrows
                    // the wrapped IOException.
                    partial = (HybridH5ReceivedError) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
            } catch (Throwable e) {
                // Keeps whatever was read before the failure.
                if (partial != null) {
                    // Merges the partial message before rethrowing, so a caller that catches the
                    // error still finds the fields read before the failure.
                    this.mergeFrom(partial);
                }
                throw e;
            }
            this.mergeFrom(parsed);
        } catch (Throwable thrown) {
            // Lets a checked IOException leave this method without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final MessageLite build() {
        // Throws what AbstractMessage.Builder.o returns for the message when it is not
        // initialized; f() follows the same steps.
        HybridH5ReceivedError message = this.g();
        if (!message.isInitialized()) {
            throw AbstractMessage.Builder.o(message);
        } else {
            return message;
        }
    }

    @Override
    public final Message.Builder c(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        // Returns this builder for chaining; j_3 performs the same parse.
        this.mergeFromStream(input, extensionRegistry);
        return this;
    }

    @Override
    public final Object clone() {
        // Returns the result of t() as the copy.
        Object copy = this.t();
        return copy;
    }

    @Override
    public final AbstractMessage.Builder e(Descriptors.FieldDescriptor field, Object value) {
        // Delegates to r() and returns this builder.
        this.r(field, value);
        return this;
    }

    @Override
    public final Message f() {
        HybridH5ReceivedError message = this.g();
        if (!message.isInitialized()) {
            throw AbstractMessage.Builder.o(message);
        } else {
            return message;
        }
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return HybridH5ReceivedError.DEFAULT_INSTANCE;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return DataProto.hybridH5ReceivedErrorDescriptor;
    }

    @Override
    public final AbstractMessage.Builder j_3(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.mergeFromStream(input, extensionRegistry);
        return this;
    }

    @Override
    public final AbstractMessage.Builder k(Message other) {
        // Same dispatch as l(), but returns this builder; a message of another type still falls
        // back to super.l.
        if (other instanceof HybridH5ReceivedError) {
            this.mergeFrom((HybridH5ReceivedError) other);
            return this;
        } else {
            super.l(other);
            return this;
        }
    }

    @Override
    public final AbstractMessage.Builder m(UnknownFieldSet unknownFields) {
        // Hands the set to x() and casts the result back to ProfileBuilder.
        ProfileBuilder builder = (ProfileBuilder) this.x(unknownFields);
        return builder;
    }

    @Override
    public final AbstractMessage.Builder p(Descriptors.FieldDescriptor field, Object value) {
        // Delegates to A() and returns this builder for chaining.
        this.A(field, value);
        return this;
    }

    @Override
    public final AbstractMessage.Builder q(UnknownFieldSet unknownFields) {
        this.d = unknownFields;
        this.z();
        return this;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable w() {
        // Passes the message class and this builder class to the shared table's c() on each call
        // before returning it.
        GeneratedMessageV3.FieldAccessorTable table = DataProto.hybridH5ReceivedErrorFieldAccessorTable;
        table.c(HybridH5ReceivedError.class, ProfileBuilder.class);
        return table;
    }

    /**
     * Copies a value only when it differs from the default, so zero or empty fields in other never
     * clear what is set here: with rank 4 here, other.rank 0 keeps 4 and other.rank 9 gives 9. The
     * shared default instance returns at once and also skips the unknown-field merge.
     */
    public final void mergeFrom(HybridH5ReceivedError other) {
        if (other == HybridH5ReceivedError.DEFAULT_INSTANCE) {
            return;
        }

        int count = other.count;
        if (count != 0) {
            this.count = count;
            this.z();
        }

        float ratio = other.ratio;
        // In Java, -0.0F == 0.0F, so a negative-zero ratio is skipped, while NaN != 0.0F holds and
        // a NaN ratio is copied.
        if (ratio != 0.0F) {
            this.ratio = ratio;
            this.z();
        }

        // The test reads through getLabel(), but the raw label field is what gets copied; the tag
        // and note checks work the same way.
        if (!other.getLabel().isEmpty()) {
            this.label = other.label;
            this.z();
        }

        int rank = other.rank;
        if (rank != 0) {
            this.rank = rank;
            this.z();
        }

        if (!other.getTag().isEmpty()) {
            this.tag = other.tag;
            this.z();
        }

        if (!other.getNote().isEmpty()) {
            this.note = other.note;
            this.z();
        }

        int weight = other.weight;
        if (weight != 0) {
            this.weight = weight;
            this.z();
        }

        // Unknown fields from other go to x(), and z() runs even when no known field changed.
        this.x(other.c);
        this.z();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
