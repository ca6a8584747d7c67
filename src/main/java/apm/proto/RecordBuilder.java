/*
 * Holds pending values for the five Record fields, and g() copies them into a new Record. build()
 * and f() add an isInitialized() check on top of g(). Values arrive by direct assignment, by
 * mergeFrom from another Record, where only non-zero or non-empty values overwrite, or by
 * mergeFromStream, which calls Record.PARSER.a and merges what was read even when parsing fails.
 * clear() restores zero and empty defaults. Other overrides forward to inherited methods and
 * return this for chaining.
 */
package apm.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3;

public final class RecordBuilder
        extends GeneratedMessageV3.Builder {
    /**
     * Pending values, copied as they stand by g(). Unset numbers reach the message as 0 and unset
     * strings as the empty string.
     */
    public int code_;
    public float ratio_;
    public String label_;
    public int level_;
    public String note_;

    /**
     * Root builder with a null parent. label_ and note_ start empty rather than null, matching
     * what mergeFrom treats as unset.
     */
    public RecordBuilder() {
        super(null);
        label_ = "";
        note_ = "";
        // Reading the default instance makes sure the message class is initialized.
        Record defaultInstance = Record.DEFAULT_INSTANCE;
    }

    /**
     * Parented builder with the same string defaults. It does not touch Record.DEFAULT_INSTANCE.
     */
    public RecordBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        label_ = "";
        note_ = "";
    }

    /**
     * Assigns the argument to d, replacing rather than combining, then calls z(). q() has the same
     * body.
     */
    @Override
    public final GeneratedMessageV3.Builder B(UnknownFieldSet unknownFields) {
        this.d = unknownFields;
        z();
        return this;
    }

    /**
     * Runs the superclass's s() before zeroing the five fields and emptying the two strings.
     */
    public final void clear() {
        super.s();
        code_ = 0;

        ratio_ = 0F;

        label_ = "";

        level_ = 0;

        note_ = "";
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return ProtoDescriptors.RECORD_DESCRIPTOR;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return Record.DEFAULT_INSTANCE;
    }

    /**
     * Calls g() and throws what AbstractMessage.Builder.o gives for a result whose isInitialized()
     * is false. f() repeats this with a Message return type.
     */
    @Override
    public final MessageLite build() {
        Record result = g();
        if (!result.isInitialized()) {
            throw AbstractMessage.Builder.o(result);
        }
        return result;
    }

    @Override
    public final Message f() {
        Record result = g();
        if (!result.isInitialized()) {
            throw AbstractMessage.Builder.o(result);
        }
        return result;
    }

    /**
     * Creates the Record, sets bitField0 to -1 and copies the five pending values. Unlike build()
     * and f(), it skips the initialization check.
     */
    @Override
    public final Record g() {
        Record result = new Record(this);
        result.bitField0 = -1;
        result.code = code_;
        result.ratio = ratio_;
        result.label = label_;
        result.level = level_;
        result.note = note_;
        y();
        return result;
    }

    @Override
    public final Object clone() {
        return (RecordBuilder) t();
    }

    /**
     * Passes field and value to the inherited r and returns this. p does the same through A.
     */
    @Override
    public final AbstractMessage.Builder e(
            Descriptors.FieldDescriptor field,
            Object value) {
        r(field, value);
        return this;
    }

    @Override
    public final AbstractMessage.Builder p(
            Descriptors.FieldDescriptor field,
            Object value) {
        A(field, value);
        return this;
    }

    @Override
    public final AbstractMessage.Builder q(
            UnknownFieldSet unknownFields) {
        this.d = unknownFields;
        z();
        return this;
    }

    @Override
    public final AbstractMessage.Builder m(UnknownFieldSet unknownFields) {
        return (RecordBuilder) x(unknownFields);
    }

    /**
     * Record instances take the typed mergeFrom path. Anything else goes to the superclass's l,
     * and the builder is returned in both cases.
     */
    @Override
    public final AbstractMessage.Builder k(Message other) {
        if (other instanceof Record) {
            mergeFrom((Record) other);
            return this;
        }
        super.l(other);
        return this;
    }

    @Override
    public final void l(Message other) {
        if (other instanceof Record) {
            mergeFrom((Record) other);
            return;
        }
        super.l(other);
    }

    /**
     * Only non-default values overwrite. For example, merging level 2 with an empty label into a
     * builder holding label "x" sets level_ to 2 and keeps label_ as "x". The default instance
     * returns early by identity, and otherwise other's c goes to x last.
     */
    public final void mergeFrom(Record other) {
        if (other == Record.DEFAULT_INSTANCE) return;
        if (other.code != 0) {
            code_ = other.code;
            z();
        }
        // -0.0F compares equal to 0.0F and is not copied. NaN compares unequal and is copied.
        if (other.ratio != 0.0F) {
            ratio_ = other.ratio;
            z();
        }
        if (!other.getLabel().isEmpty()) {
            label_ = other.label;
            z();
        }
        if (other.level != 0) {
            level_ = other.level;
            z();
        }
        if (!other.getNote().isEmpty()) {
            note_ = other.note;
            z();
        }
        x(other.c);
        z();
    }

    public final void mergeFromStream(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) {
        // Every throwable is rethrown through rethrowUnchecked, so nothing is declared.
        try {
            Record parsedMessage = null;
            try {
                parsedMessage = (Record) Record.PARSER.a(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keeps the partial message for the finally block to merge, so fields read before
                // the error survive. The cause IOException, when present, is thrown instead of the
                // wrapper.
                parsedMessage = (Record) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Delegates to mergeFromStream and returns this. j_3 is the same.
     */
    @Override
    public final Message.Builder c(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) {
        mergeFromStream(input, extensionRegistry);
        return this;
    }

    @Override
    public final AbstractMessage.Builder j_3(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) {
        mergeFromStream(input, extensionRegistry);
        return this;
    }

    /**
     * Takes RECORD_TABLE from ProtoDescriptors and calls its c with the Record and builder classes
     * each time before returning it.
     */
    @Override
    public final GeneratedMessageV3.FieldAccessorTable w() {
        GeneratedMessageV3.FieldAccessorTable table = ProtoDescriptors.RECORD_TABLE;
        table.c(Record.class, RecordBuilder.class);
        return table;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original throwable is thrown as is. The
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
