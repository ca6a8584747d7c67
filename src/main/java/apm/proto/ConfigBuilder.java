/*
 * Collects the eight fields of a CatalogTextStyles message (a title string, three flags and four
 * ints) in mutable public fields, then copies them all into a new message in g(). Values come in
 * by merging another CatalogTextStyles, by parsing a coded stream with CatalogTextStyles.PARSER
 * and merging the result, or through the generic Message overloads, which send other message types
 * to the superclass. build() and f() both go through g() and throw when the new message is not
 * initialized. Each field change made by a merge is followed by a call to z().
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
 * Builder for {@link CatalogTextStyles}.
 */
public final class ConfigBuilder extends GeneratedMessageV3.Builder {
    /**
     * g() reads all eight of these fields, while mergeFrom overwrites one only when the source
     * holds a non-default value.
     */
    public int count;
    public int interval;
    public boolean visible;
    public String title;
    public int timeout;
    public boolean enabled;
    public boolean locked;
    public int retries;

    /**
     * The title starts as "", so a message built before any merge gets an empty title rather than
     * null.
     */
    public ConfigBuilder() {
        super(null);
        this.title = "";
        // Makes sure the message class is initialized.
        CatalogTextStyles defaultInstance = CatalogTextStyles.DEFAULT_INSTANCE;
    }

    /**
     * Used when the builder has a parent; the title gets the same "" start as in the no-argument
     * constructor.
     */
    public ConfigBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        this.title = "";
    }

    @Override
    public final GeneratedMessageV3.Builder B(UnknownFieldSet unknownFields) {
        // Replaces d outright with the given set, unlike m(), which hands the set to x() instead.
        this.d = unknownFields;
        this.z();
        return this;
    }

    @Override
    public final CatalogTextStyles g() {
        // The message is created from this builder and then receives a copy of every field, so
        // later builder changes do not reach it; y() runs only after all copies are done.
        CatalogTextStyles message = new CatalogTextStyles(this);
        message.memoizedIsInitialized = -1;
        message.title = this.title;
        message.enabled = this.enabled;
        message.count = this.count;
        message.visible = this.visible;
        message.locked = this.locked;
        message.interval = this.interval;
        message.retries = this.retries;
        message.timeout = this.timeout;
        this.y();
        return message;
    }

    /**
     * Copies a field only when other holds a non-default value (non-empty title, true flag,
     * nonzero int), so a 0 or false in other never clears a value already set here: with count 5
     * here, other.count 0 leaves 5, other.count 3 gives 3. The shared default instance returns at
     * once, which also skips the unknown-field merge at the end.
     */
    public final void mergeFrom(CatalogTextStyles other) {
        if (other == CatalogTextStyles.DEFAULT_INSTANCE) {
            return;
        }

        // The emptiness test goes through getTitle(), but the raw title field is what gets copied.
        if (!other.getTitle().isEmpty()) {
            this.title = other.title;
            this.z();
        }

        boolean enabled = other.enabled;
        if (enabled) {
            this.enabled = enabled;
            this.z();
        }

        int count = other.count;
        if (count != 0) {
            this.count = count;
            this.z();
        }

        boolean visible = other.visible;
        if (visible) {
            this.visible = visible;
            this.z();
        }

        boolean locked = other.locked;
        if (locked) {
            this.locked = locked;
            this.z();
        }

        int interval = other.interval;
        if (interval != 0) {
            this.interval = interval;
            this.z();
        }

        int retries = other.retries;
        if (retries != 0) {
            this.retries = retries;
            this.z();
        }

        int timeout = other.timeout;
        if (timeout != 0) {
            this.timeout = timeout;
            this.z();
        }

        // Unknown fields from other are passed to x(), and z() then runs even when no known field
        // changed.
        this.x(other.c);
        this.z();
    }

    /**
     * Parses one whole message from the stream and merges it, so it adds to this builder's values
     * rather than replacing them.
     */
    public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            CatalogTextStyles partial = null;
            CatalogTextStyles parsed;
            try {
                try {
                    parsed = (CatalogTextStyles) CatalogTextStyles.PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // An invalid input still yields the fields read so far; they are kept here,
                    // and the wrapped IOException is rethrown.
                    partial = (CatalogTextStyles) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
            } catch (Throwable e) {
                // Keeps whatever was read before the failure.
                if (partial != null) {
                    // Merges the partial message before the error goes further, so a caller that
                    // catches it still finds the builder holding every field read before the
                    // failure; other Throwables leave partial null and merge nothing.
                    this.mergeFrom(partial);
                }
                throw e;
            }
            // Reached only after a complete parse, so a successful parse merges exactly once.
            this.mergeFrom(parsed);
        } catch (Throwable thrown) {
            // Lets a checked IOException leave this method without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final MessageLite build() {
        // Fails by throwing what AbstractMessage.Builder.o returns for the message instead of
        // returning an uninitialized message; f() below follows the same steps.
        CatalogTextStyles message = this.g();
        if (!message.isInitialized()) {
            throw AbstractMessage.Builder.o(message);
        } else {
            return message;
        }
    }

    @Override
    public final void l(Message other) {
        // A CatalogTextStyles goes through the field-by-field mergeFrom; any other Message type is
        // left to the superclass.
        if (other instanceof CatalogTextStyles) {
            this.mergeFrom((CatalogTextStyles) other);
        } else {
            super.l(other);
        }

    }

    @Override
    public final Message.Builder c(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        // Returns this builder so calls can be chained; j_3 below does the same parse.
        this.mergeFromStream(input, extensionRegistry);
        return this;
    }

    @Override
    public final Object clone() {
        Object copy = this.t();
        return copy;
    }

    @Override
    public final AbstractMessage.Builder e(Descriptors.FieldDescriptor field, Object value) {
        // Delegates to r() and returns this builder for chaining.
        this.r(field, value);
        return this;
    }

    @Override
    public final Message f() {
        CatalogTextStyles message = this.g();
        if (!message.isInitialized()) {
            throw AbstractMessage.Builder.o(message);
        } else {
            return message;
        }
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return CatalogTextStyles.DEFAULT_INSTANCE;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return SettingsProto.catalogTextStylesDescriptor;
    }

    @Override
    public final AbstractMessage.Builder j_3(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.mergeFromStream(input, extensionRegistry);
        return this;
    }

    @Override
    public final AbstractMessage.Builder k(Message other) {
        if (other instanceof CatalogTextStyles) {
            this.mergeFrom((CatalogTextStyles) other);
            return this;
        } else {
            super.l(other);
            return this;
        }
    }

    @Override
    public final AbstractMessage.Builder m(UnknownFieldSet unknownFields) {
        // Hands the set to x() and casts the result back to this builder type.
        ConfigBuilder builder = (ConfigBuilder) this.x(unknownFields);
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
        // Identical to B(): d is replaced and z() runs.
        this.d = unknownFields;
        this.z();
        return this;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable w() {
        // Passes the message class and this builder class to the shared table's c() before
        // returning it, so every call does this step again.
        GeneratedMessageV3.FieldAccessorTable table = SettingsProto.catalogTextStylesFieldAccessorTable;
        table.c(CatalogTextStyles.class, ConfigBuilder.class);
        return table;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
