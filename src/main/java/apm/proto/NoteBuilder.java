package apm.proto;

import xytrack.com.google.protobuf.InvalidProtocolBufferException;
import xytrack.com.google.protobuf.a_2;
import xytrack.com.google.protobuf.c5_2;
import xytrack.com.google.protobuf.j;
import xytrack.com.google.protobuf.k4_2;
import xytrack.com.google.protobuf.l3_2;
import xytrack.com.google.protobuf.l4_2;
import xytrack.com.google.protobuf.m4_2;
import xytrack.com.google.protobuf.p2_2;
import xytrack.com.google.protobuf.p3;
import xytrack.com.google.protobuf.q3_2;
import xytrack.com.google.protobuf.x2_2;
import xytrack.com.google.protobuf.z3_2;

/**
 * Builder for {@link PostNoteBySelfTemplate}.
 */
public final class NoteBuilder extends q3_2 {
    public float ratio;
    public String tag;
    public int count;
    public String note;
    public String label;

    /**
     * label, tag and note start as ""; count and ratio rely on Java's 0 defaults.
     */
    public NoteBuilder() {
        super(null);
        this.label = "";
        this.tag = "";
        this.note = "";
        // Makes sure the message class is initialized.
        PostNoteBySelfTemplate defaultInstance = PostNoteBySelfTemplate.DEFAULT_INSTANCE;
    }

    public NoteBuilder(p3 parent) {
        super(parent);
    }

    @Override
    public final q3_2 B(c5_2 unknownFields) {
        this.d = unknownFields;
        this.z();
        return this;
    }

    @Override
    public final PostNoteBySelfTemplate g() {
        // All five fields are copied into the new message; the builder's fields are not reset
        // here.
        PostNoteBySelfTemplate message = new PostNoteBySelfTemplate(this);
        // -1 marks the message's initialization check as not yet worked out.
        message.memoizedIsInitialized = -1;
        message.count = this.count;
        message.ratio = this.ratio;
        message.label = this.label;
        message.tag = this.tag;
        message.note = this.note;
        this.y();
        return message;
    }

    /**
     * Puts back the same values the no-arg constructor gives, strings included as "".
     */
    public final void clear() {
        this.s();
        this.count = 0;
        this.ratio = 0.0F;
        this.label = "";
        this.tag = "";
        this.note = "";
    }

    @Override
    public final void l(k4_2 other) {
        // A PostNoteBySelfTemplate merges field by field; other message types use the superclass
        // merge.
        if (other instanceof PostNoteBySelfTemplate) {
            this.mergeFrom((PostNoteBySelfTemplate) other);
        } else {
            super.l(other);
        }

    }

    /**
     * A value in other replaces the builder's only when it is non-default. Example: builder count
     * 2 and other count 0 keeps 2; other count 7 gives 7. The default instance is skipped
     * outright.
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
        // -0.0F compares equal to 0.0F and is not copied; NaN is unequal and is.
        if (ratio != 0.0F) {
            this.ratio = ratio;
            this.z();
        }

        // An empty label, tag or note in other leaves the builder's string unchanged.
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

        // Unknown fields from other go last, after the known fields.
        this.x(other.c);
        this.z();
    }

    /**
     * Merges one parsed message from input. A failed parse still merges what was read before it,
     * then raises the error.
     */
    public final void mergeFromStream(j input, l3_2 extensionRegistry) {
        try {
            PostNoteBySelfTemplate partial = null;
            PostNoteBySelfTemplate parsed;
            try {
                try {
                    parsed = (PostNoteBySelfTemplate) PostNoteBySelfTemplate.PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    partial = (PostNoteBySelfTemplate) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
            } catch (Throwable e) {
                // Keeps whatever was read before the failure.
                if (partial != null) {
                    this.mergeFrom(partial);
                }
                throw e;
            }
            // Only reached after a complete parse.
            this.mergeFrom(parsed);
        } catch (Throwable thrown) {
            // Lets checked exceptions out without a throws clause or wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final m4_2 build() {
        // build() throws rather than return a message that fails isInitialized().
        PostNoteBySelfTemplate message = this.g();
        if (!message.isInitialized()) {
            throw a_2.o(message);
        } else {
            return message;
        }
    }

    @Override
    public final l4_2 c(j input, l3_2 extensionRegistry) {
        this.mergeFromStream(input, extensionRegistry);
        return this;
    }

    @Override
    public final Object clone() {
        Object copy = this.t();
        return copy;
    }

    @Override
    public final a_2 e(x2_2 field, Object value) {
        this.r(field, value);
        return this;
    }

    @Override
    public final k4_2 f() {
        // Behaves the same as build().
        PostNoteBySelfTemplate message = this.g();
        if (!message.isInitialized()) {
            throw a_2.o(message);
        } else {
            return message;
        }
    }

    @Override
    public final k4_2 getDefaultInstanceForType() {
        return PostNoteBySelfTemplate.DEFAULT_INSTANCE;
    }

    @Override
    public final p2_2 getDescriptorForType() {
        return DataProto.postNoteBySelfTemplateDescriptor;
    }

    @Override
    public final a_2 j_3(j input, l3_2 extensionRegistry) {
        this.mergeFromStream(input, extensionRegistry);
        return this;
    }

    @Override
    public final a_2 k(k4_2 other) {
        if (other instanceof PostNoteBySelfTemplate) {
            this.mergeFrom((PostNoteBySelfTemplate) other);
            return this;
        } else {
            // Same fallback as l() for message types other than PostNoteBySelfTemplate.
            super.l(other);
            return this;
        }
    }

    @Override
    public final a_2 m(c5_2 unknownFields) {
        NoteBuilder builder = (NoteBuilder) this.x(unknownFields);
        return builder;
    }

    @Override
    public final a_2 p(x2_2 field, Object value) {
        this.A(field, value);
        return this;
    }

    @Override
    public final a_2 q(c5_2 unknownFields) {
        this.d = unknownFields;
        this.z();
        return this;
    }

    @Override
    public final z3_2 w() {
        z3_2 table = DataProto.postNoteBySelfTemplateFieldAccessorTable;
        table.c(PostNoteBySelfTemplate.class, NoteBuilder.class);
        return table;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so nothing is checked here and the throwable keeps its own type.
        throw (T) thrown;
    }
}
