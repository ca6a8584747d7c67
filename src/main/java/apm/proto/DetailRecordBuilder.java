/*
 * Collects pending values for the nine DetailRecord fields in public fields, and g() copies them
 * into a new DetailRecord. build() and f() both run g() and then reject a result that fails
 * isInitialized(). Values reach the builder in three ways: by direct assignment, by mergeFrom from
 * another DetailRecord, where only non-zero or non-empty values overwrite, or by mergeFromStream,
 * which calls DetailRecord.PARSER.a and merges whatever was read even after a parse error. clear()
 * returns every field to zero or the empty string. The remaining overrides forward to inherited
 * methods and return this so calls chain.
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

public final class DetailRecordBuilder
        extends GeneratedMessageV3.Builder {
    /**
     * One pending value per message field. g() copies these as they stand, so a field never set
     * reaches the message as 0, 0F, 0L or the empty string.
     */
    public int code_;
    public float ratio_;
    public String label_;
    public long stamp_;
    public String note_;
    public String title_;
    public int count_;
    public String source_;
    public int flags_;

    /**
     * Root builder with a null parent. Strings start empty rather than null, the same value
     * mergeFrom treats as unset.
     */
    public DetailRecordBuilder() {
        super(null);
        label_ = "";
        note_ = "";
        title_ = "";
        source_ = "";
        // Reading the default instance makes sure the message class is initialized.
        DetailRecord defaultInstance = DetailRecord.DEFAULT_INSTANCE;
    }

    /**
     * Builder created under a parent. It sets the same empty-string defaults but does not read
     * DetailRecord.DEFAULT_INSTANCE.
     */
    public DetailRecordBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        label_ = "";
        note_ = "";
        title_ = "";
        source_ = "";
    }

    /**
     * Assigns the given set to d outright instead of combining it with the current one, then calls
     * z(). q() has an identical body.
     */
    @Override
    public final GeneratedMessageV3.Builder B(UnknownFieldSet unknownFields) {
        this.d = unknownFields;
        z();
        return this;
    }

    /**
     * Calls the superclass's s() first, then puts each of the nine fields back to zero for numbers
     * or the empty string for text.
     */
    public final void clear() {
        super.s();
        code_ = 0;

        ratio_ = 0F;

        label_ = "";

        stamp_ = 0L;

        note_ = "";

        title_ = "";

        count_ = 0;

        source_ = "";

        flags_ = 0;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return ProtoDescriptors.DETAIL_RECORD_DESCRIPTOR;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DetailRecord.DEFAULT_INSTANCE;
    }

    /**
     * Builds through g() and throws what AbstractMessage.Builder.o returns for a result whose
     * isInitialized() is false. f() repeats the same check with a Message return type.
     */
    @Override
    public final MessageLite build() {
        DetailRecord result = g();
        if (!result.isInitialized()) {
            throw AbstractMessage.Builder.o(result);
        }
        return result;
    }

    @Override
    public final Message f() {
        DetailRecord result = g();
        if (!result.isInitialized()) {
            throw AbstractMessage.Builder.o(result);
        }
        return result;
    }

    /**
     * Creates the message from this builder, sets bitField0 to -1 (every bit on in two's
     * complement) and copies every pending field across. No initialization check is made here,
     * which is the difference from build() and f().
     */
    @Override
    public final DetailRecord g() {
        DetailRecord result = new DetailRecord(this);
        result.bitField0 = -1;
        result.code = code_;
        result.ratio = ratio_;
        result.label = label_;
        result.stamp = stamp_;
        result.note = note_;
        result.title = title_;
        result.count = count_;
        result.source = source_;
        result.flags = flags_;
        y();
        return result;
    }

    @Override
    public final Object clone() {
        return (DetailRecordBuilder) t();
    }

    /**
     * Forwards to the inherited r and returns this for chaining. p does the same with A.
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

    /**
     * Returns the result of x, cast to this builder type.
     */
    @Override
    public final AbstractMessage.Builder m(UnknownFieldSet unknownFields) {
        return (DetailRecordBuilder) x(unknownFields);
    }

    /**
     * A DetailRecord goes field by field through mergeFrom(DetailRecord). Any other message falls
     * back to the superclass's l. Either way this builder is returned.
     */
    @Override
    public final AbstractMessage.Builder k(Message other) {
        if (other instanceof DetailRecord) {
            mergeFrom((DetailRecord) other);
            return this;
        }
        super.l(other);
        return this;
    }

    @Override
    public final void l(Message other) {
        if (other instanceof DetailRecord) {
            mergeFrom((DetailRecord) other);
            return;
        }
        super.l(other);
    }

    /**
     * A field from other replaces the pending value only when it is non-zero or non-empty. For
     * example, merging code 0 and count 5 into a builder holding code 3 keeps code_ at 3 and sets
     * count_ to 5. The default instance is skipped at once by identity. For any other record,
     * other's c is handed to x at the end.
     */
    public final void mergeFrom(DetailRecord other) {
        if (other == DetailRecord.DEFAULT_INSTANCE) return;
        if (other.code != 0) {
            code_ = other.code;
            z();
        }
        // The != 0.0F test treats -0.0F as zero, so it leaves ratio_ alone. NaN is unequal to
        // 0.0F, so it is copied.
        if (other.ratio != 0.0F) {
            ratio_ = other.ratio;
            z();
        }
        if (!other.getLabel().isEmpty()) {
            label_ = other.label;
            z();
        }
        if (other.stamp != 0L) {
            stamp_ = other.stamp;
            z();
        }
        if (!other.getNote().isEmpty()) {
            note_ = other.note;
            z();
        }
        if (!other.getTitle().isEmpty()) {
            title_ = other.title;
            z();
        }
        if (other.count != 0) {
            count_ = other.count;
            z();
        }
        if (!other.getSource().isEmpty()) {
            source_ = other.source;
            z();
        }
        if (other.flags != 0) {
            flags_ = other.flags;
            z();
        }
        x(other.c);
        z();
    }

    public final void mergeFromStream(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) {
        // Any throwable from parsing or merging leaves through rethrowUnchecked, so callers get it
        // without a throws clause.
        try {
            DetailRecord parsedMessage = null;
            try {
                parsedMessage = (DetailRecord) DetailRecord.PARSER.a(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partly read message is kept so the finally block still merges the fields
                // read before the failure. The underlying IOException, if there is one, is thrown
                // in place of the wrapper.
                parsedMessage = (DetailRecord) e.getUnfinishedMessage();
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
     * Hands the stream to mergeFromStream and returns this. j_3 below does exactly the same.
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
     * Fetches the shared table from ProtoDescriptors, passes the message and builder classes to
     * its c on every call, and returns it.
     */
    @Override
    public final GeneratedMessageV3.FieldAccessorTable w() {
        GeneratedMessageV3.FieldAccessorTable table = ProtoDescriptors.DETAIL_RECORD_TABLE;
        table.c(DetailRecord.class, DetailRecordBuilder.class);
        return table;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw rethrowUnchecked(e).
        throw (T) thrown;
    }
}
