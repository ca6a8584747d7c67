/*
 * Accumulates the client and device fields of a ClientInfo2 protobuf message and produces
 * ClientInfo2 instances from them. Values come in through mergeFromInfo, either directly from a
 * ClientInfo2 or through mergeFromStream, which parses a message from the wire and then merges it;
 * the generic descriptor-based setters are inherited from GeneratedMessageV3.Builder. buildPartial
 * copies the fields into a new message, and resetFields restores the empty-string and zero
 * defaults. The builder's field names differ from the message fields they feed, so buildPartial
 * and mergeFromInfo together define the mapping and must be changed together.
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
import java.io.Serializable;

public final class ClientInfoBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
    /**
     * Each string field starts as the empty string and each int field as 0, the proto3 defaults;
     * mergeFromInfo treats exactly those values as unset.
     */
    public Serializable appAbi;
    public Serializable appChannel;
    public Serializable appName;
    public Serializable appVersion;
    public Serializable carrierCode;
    public Serializable countryCode;
    public Serializable deviceAbi;
    public Serializable deviceBrand;
    public Serializable deviceId;
    public Object deviceFlags;
    public Serializable deviceLocale;
    public Serializable deviceModel;
    public Object deviceRegion;
    public Object deviceSerial;
    public Object deviceTags;
    /**
     * apiLevel, appBuild, launchType and sessionType feed the message's deviceType, appType,
     * bootCount and userLevel respectively.
     */
    public int apiLevel;
    public int appBuild;
    public Serializable extraInfo;
    public Serializable ispName;
    public int launchType;
    public Serializable launchId;
    public Serializable kernelVersion;
    public Serializable networkExtra;
    public Serializable networkType;
    public Serializable osBuild;
    public Serializable osName;
    public Serializable osVersion;
    public Serializable osVersionCode;
    public Serializable platform;
    public int sessionType;
    public Serializable sessionId;
    public Serializable startId;
    public Object userAgent;
    public Serializable userGroupId;
    public Serializable userId;

    /**
     * Presets each string field to "" so a freshly made builder holds no null strings, and int
     * fields keep Java's default 0. Unlike the parent-aware constructor, this one does not call
     * resetFields.
     */
    public ClientInfoBuilder() {
        this.appName = "";
        this.appVersion = "";
        this.appChannel = "";
        this.appAbi = "";
        this.deviceId = "";
        this.platform = "";
        this.osVersion = "";
        this.osVersionCode = "";
        this.deviceAbi = "";
        this.deviceBrand = "";
        this.deviceModel = "";
        this.deviceLocale = "";
        ClientInfo2 clientInfo2 = ClientInfo2.DEFAULT_INSTANCE;
        this.deviceFlags = "";
        this.deviceTags = "";
        this.deviceSerial = "";
        this.deviceRegion = "";
        this.userAgent = "";
        this.userId = "";
        this.userGroupId = "";
        this.osName = "";
        this.osBuild = "";
        this.kernelVersion = "";
        this.networkType = "";
        this.ispName = "";
        this.carrierCode = "";
        this.networkExtra = "";
        this.countryCode = "";
        this.startId = "";
        this.sessionId = "";
        this.launchId = "";
        this.extraInfo = "";
    }

    /**
     * Copies each builder field into its mapped message field without any initialization check;
     * build adds that check.
     */
    @Override
    public final ClientInfo2 buildPartial() {
        ClientInfo2 clientInfo2 = new ClientInfo2(this);
        // -1 marks the message's isInitialized result as not yet computed, so the first
        // isInitialized call evaluates it.
        clientInfo2.memoizedIsInitialized = (byte) -1;
        clientInfo2.appId = this.appName;
        clientInfo2.appVersion = this.appVersion;
        // An example of the renamed mapping: appBuild becomes appType here, and mergeFromInfo
        // reads appType back into appBuild.
        clientInfo2.appType = this.appBuild;
        clientInfo2.appChannel = this.appChannel;
        clientInfo2.appAbi = this.appAbi;
        clientInfo2.deviceId = this.deviceId;
        clientInfo2.platform = this.platform;
        clientInfo2.osVersion = this.osVersion;
        clientInfo2.osVersionCode = this.osVersionCode;
        clientInfo2.deviceAbi = this.deviceAbi;
        clientInfo2.deviceBrand = this.deviceBrand;
        clientInfo2.deviceModel = this.deviceModel;
        clientInfo2.deviceType = this.apiLevel;
        clientInfo2.language = this.deviceLocale;
        clientInfo2.region = this.deviceFlags;
        clientInfo2.timezone = this.deviceTags;
        clientInfo2.screenSize = this.deviceSerial;
        clientInfo2.sdkVersion = this.deviceRegion;
        clientInfo2.userAgent = this.userAgent;
        clientInfo2.userId = this.userId;
        clientInfo2.userGroupId = this.userGroupId;
        clientInfo2.userLevel = this.sessionType;
        clientInfo2.romVersion = this.osName;
        clientInfo2.buildId = this.osBuild;
        clientInfo2.carrier = this.kernelVersion;
        clientInfo2.networkType = this.networkType;
        clientInfo2.ispName = this.ispName;
        clientInfo2.country = this.carrierCode;
        clientInfo2.city = this.networkExtra;
        clientInfo2.subChannel = this.countryCode;
        clientInfo2.startId = this.startId;
        clientInfo2.sessionId = this.sessionId;
        clientInfo2.launchId = this.launchId;
        clientInfo2.bootCount = this.launchType;
        clientInfo2.pageSource = this.extraInfo;
        // onBuilt tells the GeneratedMessageV3.Builder machinery that a message has been produced
        // from this builder.
        onBuilt();
        return clientInfo2;
    }

    @Override
    public final Message build() {
        // Throws the standard uninitialized-message exception only when the built message reports
        // itself uninitialized.
        ClientInfo2 clientInfo2 = buildPartial();
        if (clientInfo2.isInitialized()) {
            return clientInfo2;
        }
        throw AbstractMessage.Builder.newUninitializedMessageException(clientInfo2);
    }

    @Override
    public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
        // This override and the ones like it only cast the inherited chained result to
        // ClientInfoBuilder; GeneratedMessageV3.Builder does the work.
        return (ClientInfoBuilder) super.addRepeatedField(fieldDescriptor, obj);
    }

    @Override
    public final GeneratedMessageV3.Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
        return (ClientInfoBuilder) super.clearField(fieldDescriptor);
    }

    @Override
    public final GeneratedMessageV3.Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
        return (ClientInfoBuilder) super.clearOneof(oneofDescriptor);
    }

    @Override
    public final GeneratedMessageV3.Builder clone() {
        return (ClientInfoBuilder) super.clone();
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return ClientInfo2.DEFAULT_INSTANCE;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return ClientInfoProto.clientInfoDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the descriptor's field accessors to ClientInfo2
        // and this builder class, and the inherited reflective setField and getField depend on
        // that binding.
        return ClientInfoProto.clientInfoAccessorTable.ensureFieldAccessorsInitialized(ClientInfo2.class, ClientInfoBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The builder itself always reports initialized; build checks the message instead.
        return true;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        // Delegates to mergeFromStream, which parses a full message first and then merges it field
        // by field instead of writing straight into this builder.
        mergeFromStream(codedInputStream, extensionRegistryLite);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
        return (ClientInfoBuilder) super.setField(fieldDescriptor, obj);
    }

    @Override
    public final GeneratedMessageV3.Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
        return (ClientInfoBuilder) super.setRepeatedField(fieldDescriptor, i, obj);
    }

    @Override
    public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
        return (ClientInfoBuilder) super.setUnknownFields(unknownFieldSet);
    }

    public final void mergeFromInfo(ClientInfo2 clientInfo2) {
        // Merging the shared default instance would change nothing, so the identity check returns
        // early. A separate empty message still runs the checks below, but it only contributes its
        // unknown fields.
        if (clientInfo2 == ClientInfo2.DEFAULT_INSTANCE) {
            return;
        }
        // A field is overwritten only when the incoming value is non-empty or non-zero, following
        // proto3 merge rules. For example, a builder holding appVersion "2.1" keeps it when merged
        // with a message whose appVersion is "", but takes "2.2" from a message that carries it. A
        // merge therefore never resets a field to its default; use clear for that.
        if (!clientInfo2.getAppId().isEmpty()) {
            this.appName = clientInfo2.appId;
            onChanged();
        }
        if (!clientInfo2.getAppVersion().isEmpty()) {
            this.appVersion = clientInfo2.appVersion;
            onChanged();
        }
        if (clientInfo2.appType != 0) {
            this.appBuild = clientInfo2.appType;
            onChanged();
        }
        if (!clientInfo2.getAppChannel().isEmpty()) {
            this.appChannel = clientInfo2.appChannel;
            onChanged();
        }
        if (!clientInfo2.getAppAbi().isEmpty()) {
            this.appAbi = clientInfo2.appAbi;
            onChanged();
        }
        if (!clientInfo2.getDeviceId().isEmpty()) {
            this.deviceId = clientInfo2.deviceId;
            onChanged();
        }
        if (!clientInfo2.getPlatform().isEmpty()) {
            this.platform = clientInfo2.platform;
            onChanged();
        }
        if (!clientInfo2.getOsVersion().isEmpty()) {
            this.osVersion = clientInfo2.osVersion;
            onChanged();
        }
        if (!clientInfo2.getOsVersionCode().isEmpty()) {
            this.osVersionCode = clientInfo2.osVersionCode;
            onChanged();
        }
        if (!clientInfo2.getDeviceAbi().isEmpty()) {
            this.deviceAbi = clientInfo2.deviceAbi;
            onChanged();
        }
        if (!clientInfo2.getDeviceBrand().isEmpty()) {
            this.deviceBrand = clientInfo2.deviceBrand;
            onChanged();
        }
        if (!clientInfo2.getDeviceModel().isEmpty()) {
            this.deviceModel = clientInfo2.deviceModel;
            onChanged();
        }
        if (clientInfo2.deviceType != 0) {
            this.apiLevel = clientInfo2.deviceType;
            onChanged();
        }
        if (!clientInfo2.getLanguage().isEmpty()) {
            this.deviceLocale = clientInfo2.language;
            onChanged();
        }
        if (!clientInfo2.getRegion().isEmpty()) {
            this.deviceFlags = clientInfo2.region;
            onChanged();
        }
        if (!clientInfo2.getTimezone().isEmpty()) {
            this.deviceTags = clientInfo2.timezone;
            onChanged();
        }
        if (!clientInfo2.getScreenSize().isEmpty()) {
            this.deviceSerial = clientInfo2.screenSize;
            onChanged();
        }
        if (!clientInfo2.getSdkVersion().isEmpty()) {
            this.deviceRegion = clientInfo2.sdkVersion;
            onChanged();
        }
        if (!clientInfo2.getUserAgent().isEmpty()) {
            this.userAgent = clientInfo2.userAgent;
            onChanged();
        }
        if (!clientInfo2.getUserId().isEmpty()) {
            this.userId = clientInfo2.userId;
            onChanged();
        }
        if (!clientInfo2.getUserGroupId().isEmpty()) {
            this.userGroupId = clientInfo2.userGroupId;
            onChanged();
        }
        if (clientInfo2.userLevel != 0) {
            this.sessionType = clientInfo2.userLevel;
            onChanged();
        }
        if (!clientInfo2.getRomVersion().isEmpty()) {
            this.osName = clientInfo2.romVersion;
            onChanged();
        }
        if (!clientInfo2.getBuildId().isEmpty()) {
            this.osBuild = clientInfo2.buildId;
            onChanged();
        }
        if (!clientInfo2.getCarrier().isEmpty()) {
            this.kernelVersion = clientInfo2.carrier;
            onChanged();
        }
        if (!clientInfo2.getNetworkType().isEmpty()) {
            this.networkType = clientInfo2.networkType;
            onChanged();
        }
        if (!clientInfo2.getIspName().isEmpty()) {
            this.ispName = clientInfo2.ispName;
            onChanged();
        }
        if (!clientInfo2.getCountry().isEmpty()) {
            this.carrierCode = clientInfo2.country;
            onChanged();
        }
        if (!clientInfo2.getCity().isEmpty()) {
            this.networkExtra = clientInfo2.city;
            onChanged();
        }
        if (!clientInfo2.getSubChannel().isEmpty()) {
            this.countryCode = clientInfo2.subChannel;
            onChanged();
        }
        if (!clientInfo2.getStartId().isEmpty()) {
            this.startId = clientInfo2.startId;
            onChanged();
        }
        if (!clientInfo2.getSessionId().isEmpty()) {
            this.sessionId = clientInfo2.sessionId;
            onChanged();
        }
        if (!clientInfo2.getLaunchId().isEmpty()) {
            this.launchId = clientInfo2.launchId;
            onChanged();
        }
        if (clientInfo2.bootCount != 0) {
            this.launchType = clientInfo2.bootCount;
            onChanged();
        }
        if (!clientInfo2.getPageSource().isEmpty()) {
            this.extraInfo = clientInfo2.pageSource;
            onChanged();
        }
        // Unknown fields from the incoming message are merged in, not replaced, so unrecognized
        // wire data survives a round trip through this builder.
        super.mergeUnknownFields(ClientInfo2.unknownFieldsOf(clientInfo2));
        onChanged();
    }

    @Override
    public final GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
        return (ClientInfoBuilder) super.mergeUnknownFields(unknownFieldSet);
    }

    /**
     * Nested-builder constructor: it registers the parent through the superclass, then uses
     * resetFields to set the same defaults as the no-argument constructor.
     */
    public ClientInfoBuilder(GeneratedMessageV3.BuilderParent builderParent) {
        super(builderParent);
        resetFields();
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message message) {
        // A ClientInfo2 gets the field-by-field merge; any other Message goes through the
        // inherited descriptor-driven merge, which expects a message of the same type.
        if (message instanceof ClientInfo2) {
            mergeFromInfo((ClientInfo2) message);
            return this;
        }
        super.mergeFrom(message);
        return this;
    }

    public final void mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        // unfinished is set only when parsing fails with an InvalidProtocolBufferException that
        // carries a partial message. The outer catch merges that partial result before rethrowing,
        // so fields read before the error stay in the builder.
        ClientInfo2 unfinished = null;
        ClientInfo2 clientInfo2;
        try {
            try {
                // getClass on PARSER throws NullPointerException if PARSER is null, before any
                // input is read.
                ClientInfo2.PARSER.getClass();
                clientInfo2 = new ClientInfo2(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                unfinished = (ClientInfo2) e.getUnfinishedMessage();
                // unwrapIOException returns the underlying IOException when the stream itself
                // failed, and otherwise the InvalidProtocolBufferException, so the caller always
                // receives an IOException.
                throw e.unwrapIOException();
            }
        } catch (Throwable th) {
            // Keep whatever was parsed before the failure.
            if (unfinished != null) {
                mergeFromInfo(unfinished);
            }
            // The original throwable is rethrown after the partial merge, so callers still see the
            // failure even though the builder was updated.
            throw th;
        }
        // After a successful parse, the complete message is merged in one pass.
        mergeFromInfo(clientInfo2);
    }

    @Override
    public final GeneratedMessageV3.Builder clear() {
        // clear and the parent-aware constructor share resetFields, so both produce the same
        // default state.
        resetFields();
        return this;
    }

    public final void resetFields() {
        // super.clear resets the inherited state, including unknown fields, before this builder's
        // own fields go back to "" and 0.
        super.clear();
        this.appName = "";
        this.appVersion = "";
        this.appBuild = 0;
        this.appChannel = "";
        this.appAbi = "";
        this.deviceId = "";
        this.platform = "";
        this.osVersion = "";
        this.osVersionCode = "";
        this.deviceAbi = "";
        this.deviceBrand = "";
        this.deviceModel = "";
        this.apiLevel = 0;
        this.deviceLocale = "";
        this.deviceFlags = "";
        this.deviceTags = "";
        this.deviceSerial = "";
        this.deviceRegion = "";
        this.userAgent = "";
        this.userId = "";
        this.userGroupId = "";
        this.sessionType = 0;
        this.osName = "";
        this.osBuild = "";
        this.kernelVersion = "";
        this.networkType = "";
        this.ispName = "";
        this.carrierCode = "";
        this.networkExtra = "";
        this.countryCode = "";
        this.startId = "";
        this.sessionId = "";
        this.launchId = "";
        this.launchType = 0;
        this.extraInfo = "";
    }
}
