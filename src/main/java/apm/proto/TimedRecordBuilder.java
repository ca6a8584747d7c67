/*
 * Keeps three pending values, code, ratio and stamp, which g() copies into a new
 * AdsSplashWaitTiming. build() and f() add an isInitialized() check on top of g(). Values come
 * from direct assignment, from mergeFrom with another AdsSplashWaitTiming, where only non-zero
 * values overwrite, or from mergeFromStream, which calls AdsSplashWaitTiming.PARSER.a and merges
 * even a partly parsed message. clear() zeroes all three. The other overrides forward to inherited
 * methods and return this.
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

public final class TimedRecordBuilder
        extends GeneratedMessageV3.Builder {
    /**
     * Pending values with Java's zero defaults. g() copies them unchanged, so a field never set
     * reaches the message as 0, 0F or 0L.
     */
    public int code_;
    public float ratio_;
    public long stamp_;

    /**
     * Root builder with a null parent. With no string fields, there is nothing else to set up.
     */
    public TimedRecordBuilder() {
        super(null);
        // Reading the default instance makes sure the message class is initialized.
        AdsSplashWaitTiming defaultInstance = AdsSplashWaitTiming.DEFAULT_INSTANCE;
    }

    /**
     * Parented builder. It does not read AdsSplashWaitTiming.DEFAULT_INSTANCE.
     */
    public TimedRecordBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
    }

    /**
     * Stores the given set in d in place of the current one, then calls z(). q() is identical.
     */
    @Override
    public final GeneratedMessageV3.Builder B(UnknownFieldSet unknownFields) {
        this.d = unknownFields;
        z();
        return this;
    }

    /**
     * Calls the superclass's s(), then zeroes code_, ratio_ and stamp_.
     */
    public final void clear() {
        super.s();
        code_ = 0;

        ratio_ = 0F;

        stamp_ = 0L;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return ProtoDescriptors.TIMED_RECORD_DESCRIPTOR;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return AdsSplashWaitTiming.DEFAULT_INSTANCE;
    }

    /**
     * Throws what AbstractMessage.Builder.o returns when the result of g() fails isInitialized().
     * f() does the same with a Message return type.
     */
    @Override
    public final MessageLite build() {
        AdsSplashWaitTiming result = g();
        if (!result.isInitialized()) {
            throw AbstractMessage.Builder.o(result);
        }
        return result;
    }

    @Override
    public final Message f() {
        AdsSplashWaitTiming result = g();
        if (!result.isInitialized()) {
            throw AbstractMessage.Builder.o(result);
        }
        return result;
    }

    /**
     * Creates the message from this builder, sets bitField0 to -1 and copies the three fields,
     * with no initialization check.
     */
    @Override
    public final AdsSplashWaitTiming g() {
        AdsSplashWaitTiming result = new AdsSplashWaitTiming(this);
        result.bitField0 = -1;
        result.code = code_;
        result.ratio = ratio_;
        result.stamp = stamp_;
        y();
        return result;
    }

    @Override
    public final Object clone() {
        return (TimedRecordBuilder) t();
    }

    /**
     * Hands the field and value to r and returns this. p does the same through A.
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
        return (TimedRecordBuilder) x(unknownFields);
    }

    /**
     * An AdsSplashWaitTiming is merged field by field. Any other message goes to the superclass's
     * l, and this is returned either way.
     */
    @Override
    public final AbstractMessage.Builder k(Message other) {
        if (other instanceof AdsSplashWaitTiming) {
            mergeFrom((AdsSplashWaitTiming) other);
            return this;
        }
        super.l(other);
        return this;
    }

    @Override
    public final void l(Message other) {
        if (other instanceof AdsSplashWaitTiming) {
            mergeFrom((AdsSplashWaitTiming) other);
            return;
        }
        super.l(other);
    }

    /**
     * A zero in other never clears a value already set. For example, merging stamp 0 and code 7
     * into a builder with stamp_ 100 gives code_ 7 and keeps stamp_ at 100. The default instance
     * returns at once by identity, and otherwise other's c is passed to x at the end.
     */
    public final void mergeFrom(AdsSplashWaitTiming other) {
        if (other == AdsSplashWaitTiming.DEFAULT_INSTANCE) return;
        if (other.code != 0) {
            code_ = other.code;
            z();
        }
        // -0.0F equals 0.0F and is ignored. NaN does not, so it is copied.
        if (other.ratio != 0.0F) {
            ratio_ = other.ratio;
            z();
        }
        if (other.stamp != 0L) {
            stamp_ = other.stamp;
            z();
        }
        x(other.c);
        z();
    }

    public final void mergeFromStream(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) {
        // Any throwable leaves through rethrowUnchecked, so no exception is declared.
        try {
            AdsSplashWaitTiming parsedMessage = null;
            try {
                parsedMessage = (AdsSplashWaitTiming) AdsSplashWaitTiming.PARSER.a(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Holds on to the partial message so the finally block merges the fields read
                // before the failure. The underlying IOException, if any, is thrown in place of
                // the wrapper.
                parsedMessage = (AdsSplashWaitTiming) e.getUnfinishedMessage();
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
     * Delegates to mergeFromStream and returns this. j_3 matches it.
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
     * Passes the message and builder classes to TIMED_RECORD_TABLE's c on every call, then returns
     * the table.
     */
    @Override
    public final GeneratedMessageV3.FieldAccessorTable w() {
        GeneratedMessageV3.FieldAccessorTable table = ProtoDescriptors.TIMED_RECORD_TABLE;
        table.c(AdsSplashWaitTiming.class, TimedRecordBuilder.class);
        return table;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because the cast is erased, the original throwable propagates unchanged. The return type
        // only allows the throw form at call sites.
        throw (T) thrown;
    }
}
