package com.lorvodex.library.videoedit.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

public final class PropertiesSetOuterClass {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_rem_PropertiesSet_PropertiesEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_rem_PropertiesSet_PropertiesEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_rem_PropertiesSet_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_rem_PropertiesSet_fieldAccessorTable;

    private PropertiesSetOuterClass() {
    }

    public static final class PropertiesSet extends GeneratedMessageV3 implements PropertiesSetOrBuilder {
        public static final int PROPERTIES_FIELD_NUMBER = 1;
        private static final PropertiesSet DEFAULT_INSTANCE = new PropertiesSet();
        private static final Parser<PropertiesSet> PARSER = new AbstractParser<PropertiesSet>() {
            @Override
            public PropertiesSet parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PropertiesSet(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized = -1;
        private MapField<String, String> properties_;

        private PropertiesSet(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private PropertiesSet() {
        }

        private MapField<String, String> internalGetProperties() {
            MapField<String, String> mapField = this.properties_;
            return mapField == null ? MapField.emptyMapField(PropertiesDefaultEntryHolder.defaultEntry) : mapField;
        }

        @Override
        public MapField internalGetMapField(int number) {
            if (number == 1) {
                return internalGetProperties();
            }
            throw new RuntimeException("Invalid map field number: " + number);
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PropertiesSetOuterClass.internal_static_rem_PropertiesSet_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PropertiesSetOuterClass.internal_static_rem_PropertiesSet_fieldAccessorTable.ensureFieldAccessorsInitialized(PropertiesSet.class, Builder.class);
        }

        @Override
        public int getPropertiesCount() {
            return internalGetProperties().getMap().size();
        }

        @Override
        public boolean containsProperties(String key) {
            if (key != null) {
                return internalGetProperties().getMap().containsKey(key);
            }
            throw new NullPointerException();
        }

        @Override
        @Deprecated
        public Map<String, String> getProperties() {
            return getPropertiesMap();
        }

        @Override
        public Map<String, String> getPropertiesMap() {
            return internalGetProperties().getMap();
        }

        @Override
        public String getPropertiesOrDefault(String key, String defaultValue) {
            if (key != null) {
                Map<String, String> map = internalGetProperties().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }
            throw new NullPointerException();
        }

        @Override
        public String getPropertiesOrThrow(String key) {
            if (key != null) {
                Map<String, String> map = internalGetProperties().getMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        public static final class PropertiesDefaultEntryHolder {
            static final MapEntry<String, String> defaultEntry = MapEntry.newDefaultInstance(PropertiesSetOuterClass.internal_static_rem_PropertiesSet_PropertiesEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");

            private PropertiesDefaultEntryHolder() {
            }
        }

        private PropertiesSet(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistryLite != null) {
                UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                boolean propertiesCreated = false;
                while (!done) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    if (!propertiesCreated) {
                                        this.properties_ = MapField.newMapField(PropertiesDefaultEntryHolder.defaultEntry);
                                        propertiesCreated = true;
                                    }
                                    MapEntry<String, String> parseMessage = codedInputStream.readMessage(PropertiesDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistryLite);
                                    this.properties_.getMutableMap().put(parseMessage.getKey(), parseMessage.getValue());
                                    continue;
                                }
                                if (parseUnknownField(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                        }
                    } catch (Throwable t) {
                        this.unknownFields = newBuilder.build();
                        makeExtensionsImmutable();
                        throw t;
                    }
                }
                this.unknownFields = newBuilder.build();
                makeExtensionsImmutable();
                return;
            }
            throw new NullPointerException();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(PropertiesSet propertiesSet) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(propertiesSet);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PropertiesSetOrBuilder {
            private int bitField0_;
            private MapField<String, String> properties_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PropertiesSetOuterClass.internal_static_rem_PropertiesSet_descriptor;
            }

            private MapField<String, String> internalGetProperties() {
                MapField<String, String> mapField = this.properties_;
                return mapField == null ? MapField.emptyMapField(PropertiesDefaultEntryHolder.defaultEntry) : mapField;
            }

            private MapField<String, String> internalGetMutableProperties() {
                onChanged();
                MapField<String, String> mapField = this.properties_;
                if (mapField == null) {
                    this.properties_ = MapField.newMapField(PropertiesDefaultEntryHolder.defaultEntry);
                } else if (!mapField.isMutable()) {
                    this.properties_ = this.properties_.copy();
                }
                return this.properties_;
            }

            @Override
            public MapField internalGetMapField(int number) {
                if (number == 1) {
                    return internalGetProperties();
                }
                throw new RuntimeException("Invalid map field number: " + number);
            }

            @Override
            public MapField internalGetMutableMapField(int number) {
                if (number == 1) {
                    return internalGetMutableProperties();
                }
                throw new RuntimeException("Invalid map field number: " + number);
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PropertiesSetOuterClass.internal_static_rem_PropertiesSet_fieldAccessorTable.ensureFieldAccessorsInitialized(PropertiesSet.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = PropertiesSet.alwaysUseFieldBuilders;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return PropertiesSetOuterClass.internal_static_rem_PropertiesSet_descriptor;
            }

            @Override
            public int getPropertiesCount() {
                return internalGetProperties().getMap().size();
            }

            @Override
            public boolean containsProperties(String key) {
                if (key != null) {
                    return internalGetProperties().getMap().containsKey(key);
                }
                throw new NullPointerException();
            }

            @Override
            @Deprecated
            public Map<String, String> getProperties() {
                return getPropertiesMap();
            }

            @Override
            public Map<String, String> getPropertiesMap() {
                return internalGetProperties().getMap();
            }

            @Override
            public String getPropertiesOrDefault(String key, String defaultValue) {
                if (key != null) {
                    Map<String, String> map = internalGetProperties().getMap();
                    return map.containsKey(key) ? map.get(key) : defaultValue;
                }
                throw new NullPointerException();
            }

            @Override
            public String getPropertiesOrThrow(String key) {
                if (key != null) {
                    Map<String, String> map = internalGetProperties().getMap();
                    if (map.containsKey(key)) {
                        return map.get(key);
                    }
                    throw new IllegalArgumentException();
                }
                throw new NullPointerException();
            }

            public Builder clearProperties() {
                internalGetMutableProperties().getMutableMap().clear();
                return this;
            }

            public Builder removeProperties(String key) {
                if (key != null) {
                    internalGetMutableProperties().getMutableMap().remove(key);
                    return this;
                }
                throw new NullPointerException();
            }

            @Deprecated
            public Map<String, String> getMutableProperties() {
                return internalGetMutableProperties().getMutableMap();
            }

            public Builder putProperties(String key, String value) {
                if (key == null) {
                    throw new NullPointerException();
                } else if (value != null) {
                    internalGetMutableProperties().getMutableMap().put(key, value);
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            public Builder putAllProperties(Map<String, String> map) {
                internalGetMutableProperties().getMutableMap().putAll(map);
                return this;
            }

            @Override
            public Builder clear() {
                super.clear();
                internalGetMutableProperties().clear();
                return this;
            }

            @Override
            public PropertiesSet getDefaultInstanceForType() {
                return PropertiesSet.getDefaultInstance();
            }

            @Override
            public PropertiesSet build() {
                PropertiesSet result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public PropertiesSet buildPartial() {
                PropertiesSet propertiesSet = new PropertiesSet(this);
                propertiesSet.properties_ = internalGetProperties();
                propertiesSet.properties_.makeImmutable();
                onBuilt();
                return propertiesSet;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, index, obj);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof PropertiesSet) {
                    return mergeFrom((PropertiesSet) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(PropertiesSet propertiesSet) {
                if (propertiesSet == PropertiesSet.getDefaultInstance()) {
                    return this;
                }
                internalGetMutableProperties().mergeFrom(propertiesSet.internalGetProperties());
                mergeUnknownFields(propertiesSet.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                PropertiesSet propertiesSet = null;
                PropertiesSet parsed;
                try {
                    try {
                        parsed = (PropertiesSet) PropertiesSet.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        propertiesSet = (PropertiesSet) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    // Keep whatever was parsed before the failure.
                    if (propertiesSet != null) {
                        mergeFrom(propertiesSet);
                    }
                    throw t;
                }
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static PropertiesSet getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PropertiesSet> parser() {
            return PARSER;
        }

        @Override
        public Parser<PropertiesSet> getParserForType() {
            return PARSER;
        }

        @Override
        public PropertiesSet getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            GeneratedMessageV3.serializeStringMapTo(codedOutputStream, internalGetProperties(), PropertiesDefaultEntryHolder.defaultEntry, 1);
            this.unknownFields.writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            for (Map.Entry entry : internalGetProperties().getMap().entrySet()) {
                size += CodedOutputStream.computeMessageSize(1, PropertiesDefaultEntryHolder.defaultEntry.newBuilderForType().setKey((String) entry.getKey()).setValue((String) entry.getValue()).build());
            }
            int serializedSize = size + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PropertiesSet)) {
                return super.equals(obj);
            }
            PropertiesSet propertiesSet = (PropertiesSet) obj;
            return internalGetProperties().equals(propertiesSet.internalGetProperties()) && this.unknownFields.equals(propertiesSet.unknownFields);
        }

        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hashCode = getDescriptor().hashCode() + 779;
            if (!internalGetProperties().getMap().isEmpty()) {
                hashCode = (((hashCode * 37) + 1) * 53) + internalGetProperties().hashCode();
            }
            int result = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public static PropertiesSet parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static PropertiesSet parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PropertiesSet) PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static PropertiesSet parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static PropertiesSet parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static PropertiesSet parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static PropertiesSet parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static PropertiesSet parseFrom(InputStream inputStream) throws IOException {
            return (PropertiesSet) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static PropertiesSet parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PropertiesSet) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static PropertiesSet parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (PropertiesSet) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static PropertiesSet parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PropertiesSet) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static PropertiesSet parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (PropertiesSet) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static PropertiesSet parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PropertiesSet) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }
    }

    public interface PropertiesSetOrBuilder extends MessageOrBuilder {
        boolean containsProperties(String key);

        @Deprecated
        Map<String, String> getProperties();

        int getPropertiesCount();

        Map<String, String> getPropertiesMap();

        String getPropertiesOrDefault(String key, String defaultValue);

        String getPropertiesOrThrow(String key);
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"\n\u0014properties_set.proto\u0012\u0003rem\"z\n\rPropertiesSet\u00126\n\nproperties\u0018\u0001 \u0003(\u000b2\".rem.PropertiesSet.PropertiesEntry\u001a1\n\u000fPropertiesEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001B*\n\"com.xingin.library.videoedit.proto\u00a2\u0002\u0003REMb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                PropertiesSetOuterClass.descriptor = fileDescriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        Descriptors.Descriptor setDescriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_rem_PropertiesSet_descriptor = setDescriptor;
        internal_static_rem_PropertiesSet_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(setDescriptor, new String[]{"Properties"});
        Descriptors.Descriptor entryDescriptor = (Descriptors.Descriptor) internal_static_rem_PropertiesSet_descriptor.getNestedTypes().get(0);
        internal_static_rem_PropertiesSet_PropertiesEntry_descriptor = entryDescriptor;
        internal_static_rem_PropertiesSet_PropertiesEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(entryDescriptor, new String[]{"Key", "Value"});
    }
}
