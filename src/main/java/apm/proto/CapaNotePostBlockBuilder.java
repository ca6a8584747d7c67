/*
 * Holds the sixteen number and string values of a CapaNotePostBlock, lets callers fill them by
 * direct assignment, by merging another message or by reading a coded input stream, and turns them
 * into a message. Merging goes through fromUntyped, which copies only the other message's
 * non-default values. Stream input reaches fromUntyped through mergeFrom, and a partly read
 * message is merged before the read error is passed on. g copies the current values into a new
 * message, build and f add the isInitialized check on top of g, and clear puts every value back to
 * its default.
 */
package apm.proto;

import com.google.protobuf.InvalidProtocolBufferException;

public final class CapaNotePostBlockBuilder extends com.google.protobuf.GeneratedMessageV3.Builder {
    /**
     * The public fields are read and written directly by g, clear and fromUntyped. Both
     * constructors set the strings to "", so none of them is null until a caller assigns null.
     */
    public int type_;
    public float ratio_;
    public int width_;
    public int height_;
    public double mean_;
    public double median_;
    public double mode_;
    public double minimum_;
    public double maximum_;
    public double total_;
    public String label_;
    public String caption_;
    public String subtitle_;
    public String tag_;
    public String code_;
    public String note_;

    /**
     * The builder has no parent, since super receives null. The six strings are set to "" here
     * because Java would otherwise leave them null.
     */
    public CapaNotePostBlockBuilder() {
        super(null);
        label_ = "";
        caption_ = "";
        subtitle_ = "";
        tag_ = "";
        code_ = "";
        note_ = "";
        // Reading the default instance makes sure the message class is initialized.
        CapaNotePostBlock defaultInstance = CapaNotePostBlock.DEFAULT_INSTANCE;
    }

    @Override
    public final com.google.protobuf.GeneratedMessageV3.Builder B(com.google.protobuf.UnknownFieldSet unknownFields) {
        this.d = unknownFields;
        z();
        return this;
    }

    @Override
    public final CapaNotePostBlock g() {
        CapaNotePostBlock result = new CapaNotePostBlock(this);
        result.memoizedIsInitialized = -1;
        result.type = type_;
        result.ratio = ratio_;
        result.label = label_;
        result.caption = caption_;
        result.subtitle = subtitle_;
        result.tag = tag_;
        result.width = width_;
        result.height = height_;
        result.mean = mean_;
        result.median = median_;
        result.mode = mode_;
        result.minimum = minimum_;
        result.maximum = maximum_;
        result.code = code_;
        result.note = note_;
        result.total = total_;
        y();
        return result;
    }

    /**
     * Calls s first, then resets each value: 0 for the ints, 0.0 for the float and doubles, and ""
     * for the strings, the same values a new builder starts with.
     */
    public final void clear() {
        s();
        type_ = 0;
        ratio_ = 0.0F;
        label_ = "";
        caption_ = "";
        subtitle_ = "";
        tag_ = "";
        width_ = 0;
        height_ = 0;
        mean_ = 0.0;
        median_ = 0.0;
        mode_ = 0.0;
        minimum_ = 0.0;
        maximum_ = 0.0;
        code_ = "";
        note_ = "";
        total_ = 0.0;
    }

    /**
     * Copies each field of other whose value is not the default; a zero number or an empty string
     * leaves this builder's current value in place, so a merge never clears a field. Example: with
     * width_ at 40, merging a message whose width is 0 and height is 12 keeps width_ at 40 and
     * sets height_ to 12. Merging DEFAULT_INSTANCE itself returns at once, and z is called after
     * each copied field.
     */
    public final void fromUntyped(CapaNotePostBlock other) {
        if (other == CapaNotePostBlock.DEFAULT_INSTANCE) {
            return;
        }
        int type = other.type;
        if (type != 0) {
            this.type_ = type;
            z();
        }
        float ratio = other.ratio;
        // The test uses ==, so a ratio of -0.0F counts as zero and is not copied, while NaN is
        // copied because NaN != 0.0F is true.
        if (ratio != 0.0F) {
            ratio_ = ratio;
            z();
        }
        // Each string is tested through its getter but assigned from the raw field of other.
        if (!other.getLabel().isEmpty()) {
            label_ = other.label;
            z();
        }
        if (!other.getCaption().isEmpty()) {
            caption_ = other.caption;
            z();
        }
        if (!other.getSubtitle().isEmpty()) {
            subtitle_ = other.subtitle;
            z();
        }
        if (!other.getTag().isEmpty()) {
            this.tag_ = other.tag;
            z();
        }
        int width = other.width;
        if (width != 0) {
            this.width_ = width;
            z();
        }
        int height = other.height;
        if (height != 0) {
            this.height_ = height;
            z();
        }
        double mean = other.mean;
        // The doubles follow the same == rule: -0.0 is skipped and NaN is copied.
        if (mean != 0.0) {
            mean_ = mean;
            z();
        }
        double median = other.median;
        if (median != 0.0) {
            this.median_ = median;
            z();
        }
        double mode = other.mode;
        if (mode != 0.0) {
            this.mode_ = mode;
            z();
        }
        double minimum = other.minimum;
        if (minimum != 0.0) {
            this.minimum_ = minimum;
            z();
        }
        double maximum = other.maximum;
        if (maximum != 0.0) {
            maximum_ = maximum;
            z();
        }
        if (!other.getCode().isEmpty()) {
            code_ = other.code;
            z();
        }
        if (!other.getNote().isEmpty()) {
            this.note_ = other.note;
            z();
        }
        double total = other.total;
        if (total != 0.0) {
            total_ = total;
            z();
        }
        CapaNotePostBlockBuilder merged = (CapaNotePostBlockBuilder) x(other.c);
        z();
    }

    /**
     * The parsed message is merged only after the whole read returns. Merging the partial message
     * first, in the catch path, keeps whatever fields were read before the failure.
     */
    public final void mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        try {
            CapaNotePostBlock unfinished = null;
            CapaNotePostBlock parsed;
            try {
                try {
                    parsed = (CapaNotePostBlock) CapaNotePostBlock.PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    unfinished = (CapaNotePostBlock) e.getUnfinishedMessage();
                    // unwrapIOException gives back the underlying IOException when there is one,
                    // and otherwise the InvalidProtocolBufferException itself.
                    throw e.unwrapIOException();
                }
            } catch (Throwable e) {
                // unfinished stays null when the failure was not an InvalidProtocolBufferException
                // or carried no partial message; in that case nothing is merged and the error is
                // rethrown as it is.
                if (unfinished != null) {
                    fromUntyped(unfinished);
                }
                throw e;
            }
            fromUntyped(parsed);
        } catch (Throwable thrown) {
            // The outer catch lets a checked IOException leave a method that declares no
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final com.google.protobuf.MessageLite build() {
        CapaNotePostBlock result = g();
        if (!result.isInitialized()) {
            throw com.google.protobuf.AbstractMessage.Builder.o(result);
        }
        return result;
    }

    @Override
    public final com.google.protobuf.Message.Builder c(com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        mergeFrom(input, extensionRegistry);
        return this;
    }

    @Override
    public final Object clone() {
        return (CapaNotePostBlockBuilder) t();
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder e(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
        r(field, value);
        return this;
    }

    @Override
    public final com.google.protobuf.Message f() {
        CapaNotePostBlock result = g();
        if (!result.isInitialized()) {
            throw com.google.protobuf.AbstractMessage.Builder.o(result);
        }
        return result;
    }

    @Override
    public final com.google.protobuf.Message getDefaultInstanceForType() {
        return CapaNotePostBlock.DEFAULT_INSTANCE;
    }

    @Override
    public final com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
        return ProtoDescriptors.capaNotePostBlockDescriptor;
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder j_3(com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        mergeFrom(input, extensionRegistry);
        return this;
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder k(com.google.protobuf.Message message) {
        if (message instanceof CapaNotePostBlock) {
            fromUntyped((CapaNotePostBlock) message);
            return this;
        }
        super.l(message);
        return this;
    }

    @Override
    public final void l(com.google.protobuf.Message message) {
        if (message instanceof CapaNotePostBlock) {
            fromUntyped((CapaNotePostBlock) message);
            return;
        }
        super.l(message);
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder m(com.google.protobuf.UnknownFieldSet unknownFields) {
        return (CapaNotePostBlockBuilder) x(unknownFields);
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder p(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
        A(field, value);
        return this;
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder q(com.google.protobuf.UnknownFieldSet unknownFields) {
        this.d = unknownFields;
        z();
        return this;
    }

    @Override
    public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable w() {
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = ProtoDescriptors.capaNotePostBlockFieldAccessorTable;
        table.c(CapaNotePostBlock.class, CapaNotePostBlockBuilder.class);
        return table;
    }

    /**
     * Uses the same string defaults as the no-argument constructor, but with the given parent, and
     * does not read CapaNotePostBlock.DEFAULT_INSTANCE.
     */
    public CapaNotePostBlockBuilder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        label_ = "";
        caption_ = "";
        subtitle_ = "";
        tag_ = "";
        code_ = "";
        note_ = "";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so this statement throws thrown itself. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns normally.
        throw (T) thrown;
    }
}
