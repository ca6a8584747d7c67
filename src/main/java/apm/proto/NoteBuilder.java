/*
 * Collects the fields of a PostNoteBySelfTemplate message (an int count, a float ratio and three
 * strings) and copies them into a new message in g(). Input comes from merging another
 * PostNoteBySelfTemplate, from parsing a coded stream with PostNoteBySelfTemplate.PARSER and
 * merging what was read, or from the generic Message overloads, which send other types to the
 * superclass. clear() returns every field to its starting value, and build() and f() both build
 * through g() and throw when the result is not initialized. Each field that a merge changes is
 * followed by a call to z().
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
 * Builder for {@link PostNoteBySelfTemplate}.
 */
public final class NoteBuilder extends GeneratedMessageV3.Builder {
    public float ratio;
    public String tag;
    public int count;
    public String note;
    public String label;

    /**
     * The three strings start as "" so that g() copies empty strings rather than null when nothing
     * was merged.
     */
    public NoteBuilder() {
        super(null);
        this.label = "";
        this.tag = "";
        this.note = "";
        // Makes sure the message class is initialized.
        PostNoteBySelfTemplate defaultInstance = PostNoteBySelfTemplate.DEFAULT_INSTANCE;
    }

    public NoteBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
    }

    @Override
    public final GeneratedMessageV3.Builder B(UnknownFieldSet unknownFields) {
        // Replaces d with the given set and calls z(); q() below does exactly the same.
        this.d = unknownFields;
        this.z();
        return this;
    }

    @Override
    public final PostNoteBySelfTemplate g() {
        // Builds the message from this builder and then copies all five fields onto it, so later
        // builder changes do not reach it; y() runs after the copies.
        PostNoteBySelfTemplate message = new PostNoteBySelfTemplate(this);
        message.memoizedIsInitialized = -1;
        message.count = this.count;
        message.ratio = this.ratio;
        message.label = this.label;
        message.tag = this.tag;
        message.note = this.note;
        this.y();
        return message;
    }

    public final void clear() {
        // s() runs first, then every field goes back to the value the no-argument constructor
        // gives, zero or "".
        this.s();
        this.count = 0;
        this.ratio = 0.0F;
        this.label = "";
        this.tag = "";
        this.note = "";
    }

    @Override
    public final void l(Message other) {
        // A PostNoteBySelfTemplate is merged field by field; any other Message type goes to
        // super.l.
        if (other instanceof PostNoteBySelfTemplate) {
            this.mergeFrom((PostNoteBySelfTemplate) other);
        } else {
            super.l(other);
        }

    }

    /**
     * Copies only non-default values (nonzero count or ratio, non-empty strings), so a zero or
     * empty field in other never clears a value set here; the shared default instance returns at
     * once and also skips the unknown-field merge.
     */
    public final void mergeFrom(PostNoteBySelfTemplate other) {
        if (other == PostNoteBySelfTemplate.DEFAULT_INSTANCE) {
            return;
        }

        int count = other.count;
        if (count != 0) {
            this.count = count;
            this.z();
        }

        float ratio = other.ratio;
        // In Java, -0.0F == 0.0F, so a negative-zero ratio is not copied, while NaN != 0.0F holds
        // and a NaN ratio is copied.
        if (ratio != 0.0F) {
            this.ratio = ratio;
            this.z();
        }

        // The emptiness test reads through getLabel(), but the raw label field is copied; the tag
        // and note checks below work the same way.
        if (!other.getLabel().isEmpty()) {
            this.label = other.label;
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

        // The unknown fields of other are passed to x(), and z() runs even when no known field
        // changed.
        this.x(other.c);
        this.z();
    }

    /**
     * Parses one complete message from the stream and merges it into the existing values instead
     * of replacing them.
     */
    public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            PostNoteBySelfTemplate partial = null;
            PostNoteBySelfTemplate parsed;
            try {
                try {
                    parsed = (PostNoteBySelfTemplate) PostNoteBySelfTemplate.PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Keeps the fields that were parsed before the input turned out invalid, then
                    // rethrows the wrapped IOException.
                    partial = (PostNoteBySelfTemplate) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
            } catch (Throwable e) {
                // Keeps whatever was read before the failure.
                if (partial != null) {
                    // Merges the partial result before the error propagates, so a caller that
                    // catches it finds the builder holding the fields read before the failure.
                    this.mergeFrom(partial);
                }
                throw e;
            }
            this.mergeFrom(parsed);
        } catch (Throwable thrown) {
            // Lets a checked IOException escape without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final MessageLite build() {
        // Throws what AbstractMessage.Builder.o returns for the message when the built message is
        // not initialized; f() follows the same steps.
        PostNoteBySelfTemplate message = this.g();
        if (!message.isInitialized()) {
            throw AbstractMessage.Builder.o(message);
        } else {
            return message;
        }
    }

    @Override
    public final Message.Builder c(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        // Returns this builder for chaining; j_3 below performs the same parse.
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
        // Delegates to r() and returns this builder so calls can be chained.
        this.r(field, value);
        return this;
    }

    @Override
    public final Message f() {
        PostNoteBySelfTemplate message = this.g();
        if (!message.isInitialized()) {
            throw AbstractMessage.Builder.o(message);
        } else {
            return message;
        }
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return PostNoteBySelfTemplate.DEFAULT_INSTANCE;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return DataProto.postNoteBySelfTemplateDescriptor;
    }

    @Override
    public final AbstractMessage.Builder j_3(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.mergeFromStream(input, extensionRegistry);
        return this;
    }

    @Override
    public final AbstractMessage.Builder k(Message other) {
        // Same dispatch as l(), but returns this builder; a message of another type still goes to
        // super.l.
        if (other instanceof PostNoteBySelfTemplate) {
            this.mergeFrom((PostNoteBySelfTemplate) other);
            return this;
        } else {
            super.l(other);
            return this;
        }
    }

    @Override
    public final AbstractMessage.Builder m(UnknownFieldSet unknownFields) {
        // Hands the set to x() and casts the result back to NoteBuilder.
        NoteBuilder builder = (NoteBuilder) this.x(unknownFields);
        return builder;
    }

    @Override
    public final AbstractMessage.Builder p(Descriptors.FieldDescriptor field, Object value) {
        // Delegates to A() and returns this builder.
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
        // Passes the message class and this builder class to the shared table's c() on every call
        // before returning it.
        GeneratedMessageV3.FieldAccessorTable table = DataProto.postNoteBySelfTemplateFieldAccessorTable;
        table.c(PostNoteBySelfTemplate.class, NoteBuilder.class);
        return table;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
