/*
 * Builds ClientWrapper messages that pair a ClientInfo2 with a FetchResult. Both sub-messages
 * start null. mergeFromWrapper fills them either by adopting the incoming message or, when one is
 * already present, by merging old and new through fresh builders so that non-default incoming
 * values win. mergeFromStream parses a ClientWrapper from the wire and feeds it to
 * mergeFromWrapper, keeping partial results on failure, and buildPartial copies the two references
 * into a new message.
 */
package app.telemetry;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ClientWrapperBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
    /**
     * Null means the sub-message is unset; buildPartial passes null through unchanged.
     */
    public ClientInfo2 clientInfo;
    /**
     * Holds the FetchResult that buildPartial stores as the message's fetchResult.
     */
    public FetchResult extraInfo;

    /**
     * Both constructors leave the two sub-messages at Java's default of null.
     */
    public ClientWrapperBuilder() {
        ClientWrapper defaultInstance = ClientWrapper.DEFAULT_INSTANCE;
    }

    @Override
    public final ClientWrapper build() {
        ClientWrapper buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
    }

    @Override
    public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
        return (ClientWrapperBuilder) super.addRepeatedField(fieldDescriptor, obj);
    }

    @Override
    public final ClientWrapper buildPartial() {
        ClientWrapper clientWrapper = new ClientWrapper(this);
        // -1 leaves the message's isInitialized result uncomputed until it is first requested.
        clientWrapper.memoizedIsInitialized = (byte) -1;
        clientWrapper.clientInfo = this.clientInfo;
        clientWrapper.fetchResult = this.extraInfo;
        onBuilt();
        return clientWrapper;
    }

    @Override
    public final GeneratedMessageV3.Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
        return (ClientWrapperBuilder) super.clearField(fieldDescriptor);
    }

    @Override
    public final GeneratedMessageV3.Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
        return (ClientWrapperBuilder) super.clearOneof(oneofDescriptor);
    }

    @Override
    public final GeneratedMessageV3.Builder clone() {
        return (ClientWrapperBuilder) super.clone();
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return ClientWrapper.DEFAULT_INSTANCE;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return ClientInfoProto.clientWrapperDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ClientInfoProto.clientWrapperAccessorTable.ensureFieldAccessorsInitialized(ClientWrapper.class, ClientWrapperBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        // Parsing goes through mergeFromStream, so partial input on failure is handled there.
        mergeFromStream(codedInputStream, extensionRegistryLite);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
        return (ClientWrapperBuilder) super.setField(fieldDescriptor, obj);
    }

    @Override
    public final GeneratedMessageV3.Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
        return (ClientWrapperBuilder) super.setRepeatedField(fieldDescriptor, i, obj);
    }

    @Override
    public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
        return (ClientWrapperBuilder) super.setUnknownFields(unknownFieldSet);
    }

    public final void mergeFromWrapper(ClientWrapper clientWrapper) {
        // The shared default instance has nothing to merge, so the method returns at once.
        if (clientWrapper == ClientWrapper.DEFAULT_INSTANCE) {
            return;
        }
        // An incoming ClientInfo2 is adopted as is when this builder has none. Otherwise both are
        // merged in a throwaway ClientInfoBuilder, existing values first and incoming second, so
        // incoming non-empty and non-zero fields win. For example, an existing appVersion "1.0"
        // merged with an incoming "" gives "1.0", while an incoming "1.1" gives "1.1".
        if (clientWrapper.clientInfo != null) {
            ClientInfo2 b = clientWrapper.getClientInfo();
            ClientInfo2 clientInfo2 = this.clientInfo;
            if (clientInfo2 != null) {
                ClientInfo2 clientInfo22 = ClientInfo2.DEFAULT_INSTANCE;
                ClientInfoBuilder builder = clientInfo22.toBuilder();
                builder.mergeFromInfo(clientInfo2);
                builder.mergeFromInfo(b);
                // buildPartial yields a new ClientInfo2, so the earlier message object is
                // replaced, not modified.
                b = builder.buildPartial();
            }
            this.clientInfo = b;
            onChanged();
        }
        // FetchResult follows the same rule, merged through FetchResultBuilder.mergeFromResult in
        // the same existing-then-incoming order.
        if (clientWrapper.fetchResult != null) {
            FetchResult result = clientWrapper.getFetchResult();
            FetchResult fetchResult = this.extraInfo;
            if (fetchResult != null) {
                FetchResultBuilder builder2 = FetchResult.DEFAULT_INSTANCE.toBuilder();
                builder2.mergeFromResult(fetchResult);
                builder2.mergeFromResult(result);
                result = builder2.buildPartial();
            }
            this.extraInfo = result;
            onChanged();
        }
        // Unknown fields are merged in last, and onChanged runs even when neither sub-message was
        // present.
        super.mergeUnknownFields(ClientWrapper.unknownFieldsOf(clientWrapper));
        onChanged();
    }

    @Override
    public final GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
        return (ClientWrapperBuilder) super.mergeUnknownFields(unknownFieldSet);
    }

    public ClientWrapperBuilder(GeneratedMessageV3.BuilderParent builderParent) {
        super(builderParent);
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message message) {
        // A ClientWrapper gets the sub-message-aware merge; any other message falls back to the
        // inherited descriptor-based merge.
        if (message instanceof ClientWrapper) {
            mergeFromWrapper((ClientWrapper) message);
            return this;
        }
        super.mergeFrom(message);
        return this;
    }

    public final void mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        // As in ClientInfoBuilder, a partially parsed wrapper from an
        // InvalidProtocolBufferException is merged before the exception is rethrown, so
        // sub-messages read before the error are kept.
        ClientWrapper unfinished = null;
        ClientWrapper clientWrapper;
        try {
            try {
                ClientWrapper.PARSER.getClass();
                clientWrapper = new ClientWrapper(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                unfinished = (ClientWrapper) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            }
        } catch (Throwable th) {
            // Keep whatever was parsed before the failure.
            if (unfinished != null) {
                mergeFromWrapper(unfinished);
            }
            throw th;
        }
        mergeFromWrapper(clientWrapper);
    }

    @Override
    public final GeneratedMessageV3.Builder clear() {
        resetFields();
        return this;
    }

    public final void resetFields() {
        // Inherited state such as unknown fields is cleared first, then both sub-messages go back
        // to null.
        super.clear();
        this.clientInfo = null;
        this.extraInfo = null;
    }
}
