package com.lorvodex.library.videoedit.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
import com.lorvodex.library.videoedit.proto.PropertiesSetOuterClass.PropertiesSet;
import com.lorvodex.library.videoedit.proto.ValueOuterClass.Value;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;

public final class StickerFilterOuterClass {
    private static final Descriptors.Descriptor internal_static_rem_StickerFilter_ExtraInfoByTypeEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_rem_StickerFilter_ExtraInfoByTypeEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_rem_StickerFilter_ParametersEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_rem_StickerFilter_ParametersEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_rem_StickerFilter_PropertiesByIndexEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_rem_StickerFilter_PropertiesByIndexEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_rem_StickerFilter_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_rem_StickerFilter_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u0014sticker_filter.proto\u0012\u0003rem\u001a\u0014properties_set.proto\u001a\u000bvalue.proto\"\u0097\u0004\n\rStickerFilter\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\t\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u0012\n\nstart_time\u0018\u0003 \u0001(\u0005\u0012\u0011\n\tlast_time\u0018\u0004 \u0001(\u0005\u0012\u0014\n\fresource_dir\u0018\u0005 \u0001(\t\u0012\u0013\n\u000bresource_id\u0018\u0006 \u0001(\t\u0012F\n\u0013properties_by_index\u0018\u0007 \u0003(\u000b2).rem.StickerFilter.PropertiesByIndexEntry\u00126\n\nparameters\u0018\b \u0003(\u000b2\".rem.StickerFilter.ParametersEntry\u0012C\n\u0012extra_info_by_type\u0018\t \u0003(\u000b2'.rem.StickerFilter.ExtraInfoByTypeEntry\u0012\u000e\n\u0006zorder\u0018\n \u0001(\u0005\u001aL\n\u0016PropertiesByIndexEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\u0005\u0012!\n\u0005value\u0018\u0002 \u0001(\u000b2\u0012.rem.PropertiesSet:\u00028\u0001\u001a=\n\u000fParametersEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\u0019\n\u0005value\u0018\u0002 \u0001(\u000b2\n.rem.Value:\u00028\u0001\u001a6\n\u0014ExtraInfoByTypeEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001B*\n\"com.xingin.library.videoedit.proto\u00a2\u0002\u0003REMb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                StickerFilterOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{PropertiesSetOuterClass.getDescriptor(), ValueOuterClass.getDescriptor()}, assigner);
        internal_static_rem_StickerFilter_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_rem_StickerFilter_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_rem_StickerFilter_descriptor, new String[]{"Uuid", "Name", "StartTime", "LastTime", "ResourceDir", "ResourceId", "PropertiesByIndex", "Parameters", "ExtraInfoByType", "Zorder"});
        internal_static_rem_StickerFilter_PropertiesByIndexEntry_descriptor = internal_static_rem_StickerFilter_descriptor.getNestedTypes().get(0);
        internal_static_rem_StickerFilter_PropertiesByIndexEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_rem_StickerFilter_PropertiesByIndexEntry_descriptor, new String[]{"Key", "Value"});
        internal_static_rem_StickerFilter_ParametersEntry_descriptor = internal_static_rem_StickerFilter_descriptor.getNestedTypes().get(1);
        internal_static_rem_StickerFilter_ParametersEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_rem_StickerFilter_ParametersEntry_descriptor, new String[]{"Key", "Value"});
        internal_static_rem_StickerFilter_ExtraInfoByTypeEntry_descriptor = internal_static_rem_StickerFilter_descriptor.getNestedTypes().get(2);
        internal_static_rem_StickerFilter_ExtraInfoByTypeEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_rem_StickerFilter_ExtraInfoByTypeEntry_descriptor, new String[]{"Key", "Value"});
        PropertiesSetOuterClass.getDescriptor();
        ValueOuterClass.getDescriptor();
    }

    private StickerFilterOuterClass() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public interface StickerFilterOrBuilder extends MessageOrBuilder {
        boolean containsExtraInfoByType(int i);

        boolean containsParameters(String str);

        boolean containsPropertiesByIndex(int i);

        @Deprecated
        Map<Integer, String> getExtraInfoByType();

        int getExtraInfoByTypeCount();

        Map<Integer, String> getExtraInfoByTypeMap();

        String getExtraInfoByTypeOrDefault(int i, String str);

        String getExtraInfoByTypeOrThrow(int i);

        int getLastTime();

        String getName();

        ByteString getNameBytes();

        @Deprecated
        Map<String, Value> getParameters();

        int getParametersCount();

        Map<String, Value> getParametersMap();

        Value getParametersOrDefault(String str, Value value);

        Value getParametersOrThrow(String str);

        @Deprecated
        Map<Integer, PropertiesSet> getPropertiesByIndex();

        int getPropertiesByIndexCount();

        Map<Integer, PropertiesSet> getPropertiesByIndexMap();

        PropertiesSet getPropertiesByIndexOrDefault(int i, PropertiesSet propertiesSet);

        PropertiesSet getPropertiesByIndexOrThrow(int i);

        String getResourceDir();

        ByteString getResourceDirBytes();

        String getResourceId();

        ByteString getResourceIdBytes();

        int getStartTime();

        String getUuid();

        ByteString getUuidBytes();

        int getZorder();
    }

    public static final class StickerFilter extends GeneratedMessageV3 implements StickerFilterOrBuilder {
        public static final int EXTRA_INFO_BY_TYPE_FIELD_NUMBER = 9;
        public static final int LAST_TIME_FIELD_NUMBER = 4;
        public static final int NAME_FIELD_NUMBER = 2;
        public static final int PARAMETERS_FIELD_NUMBER = 8;
        public static final int PROPERTIES_BY_INDEX_FIELD_NUMBER = 7;
        public static final int RESOURCE_DIR_FIELD_NUMBER = 5;
        public static final int RESOURCE_ID_FIELD_NUMBER = 6;
        public static final int START_TIME_FIELD_NUMBER = 3;
        public static final int UUID_FIELD_NUMBER = 1;
        public static final int ZORDER_FIELD_NUMBER = 10;
        private static final long serialVersionUID = 0;
        private static final StickerFilter DEFAULT_INSTANCE = new StickerFilter();
        private static final Parser<StickerFilter> PARSER = new AbstractParser<StickerFilter>() {
            public StickerFilter parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new StickerFilter(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private MapField<Integer, String> extraInfoByType_;
        private int lastTime_;
        private byte memoizedIsInitialized;
        private volatile Object name_;
        private MapField<String, Value> parameters_;
        private MapField<Integer, PropertiesSet> propertiesByIndex_;
        private volatile Object resourceDir_;
        private volatile Object resourceId_;
        private int startTime_;
        private volatile Object uuid_;
        private int zorder_;

        private StickerFilter(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private StickerFilter() {
            this.memoizedIsInitialized = -1;
            this.uuid_ = "";
            this.name_ = "";
            this.resourceDir_ = "";
            this.resourceId_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private StickerFilter(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry != null) {
                UnknownFieldSet.Builder unknownFields2 = UnknownFieldSet.newBuilder();
                boolean done = false;
                int mutable_bitField0_ = 0;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                this.uuid_ = input.readStringRequireUtf8();
                            } else if (tag == 18) {
                                this.name_ = input.readStringRequireUtf8();
                            } else if (tag == 24) {
                                this.startTime_ = input.readInt32();
                            } else if (tag == 32) {
                                this.lastTime_ = input.readInt32();
                            } else if (tag == 42) {
                                this.resourceDir_ = input.readStringRequireUtf8();
                            } else if (tag == 50) {
                                this.resourceId_ = input.readStringRequireUtf8();
                            } else if (tag == 58) {
                                if ((mutable_bitField0_ & 64) == 0) {
                                    this.propertiesByIndex_ = MapField.newMapField(PropertiesByIndexDefaultEntryHolder.defaultEntry);
                                    mutable_bitField0_ |= 64;
                                }
                                MapEntry<Integer, PropertiesSet> propertiesByIndex = input.readMessage(PropertiesByIndexDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                this.propertiesByIndex_.getMutableMap().put(propertiesByIndex.getKey(), propertiesByIndex.getValue());
                            } else if (tag == 66) {
                                if ((mutable_bitField0_ & 128) == 0) {
                                    this.parameters_ = MapField.newMapField(ParametersDefaultEntryHolder.defaultEntry);
                                    mutable_bitField0_ |= 128;
                                }
                                MapEntry<String, Value> parameters = input.readMessage(ParametersDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                this.parameters_.getMutableMap().put(parameters.getKey(), parameters.getValue());
                            } else if (tag == 74) {
                                if ((mutable_bitField0_ & 256) == 0) {
                                    this.extraInfoByType_ = MapField.newMapField(ExtraInfoByTypeDefaultEntryHolder.defaultEntry);
                                    mutable_bitField0_ |= 256;
                                }
                                MapEntry<Integer, String> extraInfoByType = input.readMessage(ExtraInfoByTypeDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                this.extraInfoByType_.getMutableMap().put(extraInfoByType.getKey(), extraInfoByType.getValue());
                            } else if (tag == 80) {
                                this.zorder_ = input.readInt32();
                            } else if (!parseUnknownField(input, unknownFields2, extensionRegistry, tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        this.unknownFields = unknownFields2.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                this.unknownFields = unknownFields2.build();
                makeExtensionsImmutable();
                return;
            }
            throw null;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return StickerFilterOuterClass.internal_static_rem_StickerFilter_descriptor;
        }

        public MapField internalGetMapField(int number) {
            if (number == 7) {
                return internalGetPropertiesByIndex();
            }
            if (number == 8) {
                return internalGetParameters();
            }
            if (number == 9) {
                return internalGetExtraInfoByType();
            }
            throw new RuntimeException("Invalid map field number: " + number);
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return StickerFilterOuterClass.internal_static_rem_StickerFilter_fieldAccessorTable.ensureFieldAccessorsInitialized(StickerFilter.class, Builder.class);
        }

        public String getUuid() {
            Object ref = this.uuid_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.uuid_ = s;
            return s;
        }

        public ByteString getUuidBytes() {
            Object ref = this.uuid_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.uuid_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.name_ = s;
            return s;
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.name_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public int getStartTime() {
            return this.startTime_;
        }

        public int getLastTime() {
            return this.lastTime_;
        }

        public String getResourceDir() {
            Object ref = this.resourceDir_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.resourceDir_ = s;
            return s;
        }

        public ByteString getResourceDirBytes() {
            Object ref = this.resourceDir_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.resourceDir_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getResourceId() {
            Object ref = this.resourceId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.resourceId_ = s;
            return s;
        }

        public ByteString getResourceIdBytes() {
            Object ref = this.resourceId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.resourceId_ = copyFromUtf8;
            return copyFromUtf8;
        }

        private MapField<Integer, PropertiesSet> internalGetPropertiesByIndex() {
            MapField<Integer, PropertiesSet> mapField = this.propertiesByIndex_;
            return mapField == null ? MapField.emptyMapField(PropertiesByIndexDefaultEntryHolder.defaultEntry) : mapField;
        }

        public int getPropertiesByIndexCount() {
            return internalGetPropertiesByIndex().getMap().size();
        }

        public boolean containsPropertiesByIndex(int key) {
            return internalGetPropertiesByIndex().getMap().containsKey(Integer.valueOf(key));
        }

        @Deprecated
        public Map<Integer, PropertiesSet> getPropertiesByIndex() {
            return getPropertiesByIndexMap();
        }

        public Map<Integer, PropertiesSet> getPropertiesByIndexMap() {
            return internalGetPropertiesByIndex().getMap();
        }

        public PropertiesSet getPropertiesByIndexOrDefault(int key, PropertiesSet defaultValue) {
            Map<Integer, PropertiesSet> map = internalGetPropertiesByIndex().getMap();
            return map.containsKey(Integer.valueOf(key)) ? map.get(Integer.valueOf(key)) : defaultValue;
        }

        public PropertiesSet getPropertiesByIndexOrThrow(int key) {
            Map<Integer, PropertiesSet> map = internalGetPropertiesByIndex().getMap();
            if (map.containsKey(Integer.valueOf(key))) {
                return map.get(Integer.valueOf(key));
            }
            throw new IllegalArgumentException();
        }

        private MapField<String, Value> internalGetParameters() {
            MapField<String, Value> mapField = this.parameters_;
            return mapField == null ? MapField.emptyMapField(ParametersDefaultEntryHolder.defaultEntry) : mapField;
        }

        public int getParametersCount() {
            return internalGetParameters().getMap().size();
        }

        public boolean containsParameters(String key) {
            if (key != null) {
                return internalGetParameters().getMap().containsKey(key);
            }
            throw new NullPointerException();
        }

        @Deprecated
        public Map<String, Value> getParameters() {
            return getParametersMap();
        }

        public Map<String, Value> getParametersMap() {
            return internalGetParameters().getMap();
        }

        public Value getParametersOrDefault(String key, Value defaultValue) {
            if (key != null) {
                Map<String, Value> map = internalGetParameters().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }
            throw new NullPointerException();
        }

        public Value getParametersOrThrow(String key) {
            if (key != null) {
                Map<String, Value> map = internalGetParameters().getMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        private MapField<Integer, String> internalGetExtraInfoByType() {
            MapField<Integer, String> mapField = this.extraInfoByType_;
            return mapField == null ? MapField.emptyMapField(ExtraInfoByTypeDefaultEntryHolder.defaultEntry) : mapField;
        }

        public int getExtraInfoByTypeCount() {
            return internalGetExtraInfoByType().getMap().size();
        }

        public boolean containsExtraInfoByType(int key) {
            return internalGetExtraInfoByType().getMap().containsKey(Integer.valueOf(key));
        }

        @Deprecated
        public Map<Integer, String> getExtraInfoByType() {
            return getExtraInfoByTypeMap();
        }

        public Map<Integer, String> getExtraInfoByTypeMap() {
            return internalGetExtraInfoByType().getMap();
        }

        public String getExtraInfoByTypeOrDefault(int key, String defaultValue) {
            Map<Integer, String> map = internalGetExtraInfoByType().getMap();
            return map.containsKey(Integer.valueOf(key)) ? map.get(Integer.valueOf(key)) : defaultValue;
        }

        public String getExtraInfoByTypeOrThrow(int key) {
            Map<Integer, String> map = internalGetExtraInfoByType().getMap();
            if (map.containsKey(Integer.valueOf(key))) {
                return map.get(Integer.valueOf(key));
            }
            throw new IllegalArgumentException();
        }

        public int getZorder() {
            return this.zorder_;
        }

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

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getUuidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.uuid_);
            }
            if (!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.name_);
            }
            int i = this.startTime_;
            if (i != 0) {
                output.writeInt32(3, i);
            }
            int i2 = this.lastTime_;
            if (i2 != 0) {
                output.writeInt32(4, i2);
            }
            if (!getResourceDirBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.resourceDir_);
            }
            if (!getResourceIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.resourceId_);
            }
            GeneratedMessageV3.serializeIntegerMapTo(output, internalGetPropertiesByIndex(), PropertiesByIndexDefaultEntryHolder.defaultEntry, 7);
            GeneratedMessageV3.serializeStringMapTo(output, internalGetParameters(), ParametersDefaultEntryHolder.defaultEntry, 8);
            GeneratedMessageV3.serializeIntegerMapTo(output, internalGetExtraInfoByType(), ExtraInfoByTypeDefaultEntryHolder.defaultEntry, 9);
            int i3 = this.zorder_;
            if (i3 != 0) {
                output.writeInt32(10, i3);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (!getUuidBytes().isEmpty()) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.uuid_);
            }
            if (!getNameBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.name_);
            }
            int i = this.startTime_;
            if (i != 0) {
                size2 += CodedOutputStream.computeInt32Size(3, i);
            }
            int i2 = this.lastTime_;
            if (i2 != 0) {
                size2 += CodedOutputStream.computeInt32Size(4, i2);
            }
            if (!getResourceDirBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(5, this.resourceDir_);
            }
            if (!getResourceIdBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(6, this.resourceId_);
            }
            Iterator<Map.Entry<Integer, PropertiesSet>> it = internalGetPropertiesByIndex().getMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, PropertiesSet> entry = it.next();
                size2 += CodedOutputStream.computeMessageSize(7, PropertiesByIndexDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            Iterator<Map.Entry<String, Value>> it2 = internalGetParameters().getMap().entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry<String, Value> entry2 = it2.next();
                size2 += CodedOutputStream.computeMessageSize(8, ParametersDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry2.getKey()).setValue(entry2.getValue()).build());
            }
            Iterator<Map.Entry<Integer, String>> it3 = internalGetExtraInfoByType().getMap().entrySet().iterator();
            while (it3.hasNext()) {
                Map.Entry<Integer, String> entry3 = it3.next();
                size2 += CodedOutputStream.computeMessageSize(9, ExtraInfoByTypeDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry3.getKey()).setValue(entry3.getValue()).build());
            }
            int i3 = this.zorder_;
            if (i3 != 0) {
                size2 += CodedOutputStream.computeInt32Size(10, i3);
            }
            int serializedSize = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof StickerFilter)) {
                return super.equals(obj);
            }
            StickerFilter other = (StickerFilter) obj;
            if (!getUuid().equals(other.getUuid()) || !getName().equals(other.getName()) || getStartTime() != other.getStartTime() || getLastTime() != other.getLastTime() || !getResourceDir().equals(other.getResourceDir()) || !getResourceId().equals(other.getResourceId()) || !internalGetPropertiesByIndex().equals(other.internalGetPropertiesByIndex()) || !internalGetParameters().equals(other.internalGetParameters()) || !internalGetExtraInfoByType().equals(other.internalGetExtraInfoByType()) || getZorder() != other.getZorder() || !this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash2 = ((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getUuid().hashCode()) * 37) + 2) * 53) + getName().hashCode()) * 37) + 3) * 53) + getStartTime()) * 37) + 4) * 53) + getLastTime()) * 37) + 5) * 53) + getResourceDir().hashCode()) * 37) + 6) * 53) + getResourceId().hashCode();
            if (!internalGetPropertiesByIndex().getMap().isEmpty()) {
                hash2 = (((hash2 * 37) + 7) * 53) + internalGetPropertiesByIndex().hashCode();
            }
            if (!internalGetParameters().getMap().isEmpty()) {
                hash2 = (((hash2 * 37) + 8) * 53) + internalGetParameters().hashCode();
            }
            if (!internalGetExtraInfoByType().getMap().isEmpty()) {
                hash2 = (((hash2 * 37) + 9) * 53) + internalGetExtraInfoByType().hashCode();
            }
            int hash3 = (((((hash2 * 37) + 10) * 53) + getZorder()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static StickerFilter parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (StickerFilter) PARSER.parseFrom(data);
        }

        public static StickerFilter parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (StickerFilter) PARSER.parseFrom(data, extensionRegistry);
        }

        public static StickerFilter parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (StickerFilter) PARSER.parseFrom(data);
        }

        public static StickerFilter parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (StickerFilter) PARSER.parseFrom(data, extensionRegistry);
        }

        public static StickerFilter parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (StickerFilter) PARSER.parseFrom(data);
        }

        public static StickerFilter parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (StickerFilter) PARSER.parseFrom(data, extensionRegistry);
        }

        public static StickerFilter parseFrom(InputStream input) throws IOException {
            return (StickerFilter) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static StickerFilter parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (StickerFilter) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static StickerFilter parseDelimitedFrom(InputStream input) throws IOException {
            return (StickerFilter) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static StickerFilter parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (StickerFilter) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static StickerFilter parseFrom(CodedInputStream input) throws IOException {
            return (StickerFilter) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static StickerFilter parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (StickerFilter) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(StickerFilter prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static StickerFilter getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<StickerFilter> parser() {
            return PARSER;
        }

        public Parser<StickerFilter> getParserForType() {
            return PARSER;
        }

        public StickerFilter getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements StickerFilterOrBuilder {
            private int bitField0_;
            private MapField<Integer, String> extraInfoByType_;
            private int lastTime_;
            private Object name_;
            private MapField<String, Value> parameters_;
            private MapField<Integer, PropertiesSet> propertiesByIndex_;
            private Object resourceDir_;
            private Object resourceId_;
            private int startTime_;
            private Object uuid_;
            private int zorder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return StickerFilterOuterClass.internal_static_rem_StickerFilter_descriptor;
            }

            public MapField internalGetMapField(int number) {
                if (number == 7) {
                    return internalGetPropertiesByIndex();
                }
                if (number == 8) {
                    return internalGetParameters();
                }
                if (number == 9) {
                    return internalGetExtraInfoByType();
                }
                throw new RuntimeException("Invalid map field number: " + number);
            }

            public MapField internalGetMutableMapField(int number) {
                if (number == 7) {
                    return internalGetMutablePropertiesByIndex();
                }
                if (number == 8) {
                    return internalGetMutableParameters();
                }
                if (number == 9) {
                    return internalGetMutableExtraInfoByType();
                }
                throw new RuntimeException("Invalid map field number: " + number);
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return StickerFilterOuterClass.internal_static_rem_StickerFilter_fieldAccessorTable.ensureFieldAccessorsInitialized(StickerFilter.class, Builder.class);
            }

            private Builder() {
                this.uuid_ = "";
                this.name_ = "";
                this.resourceDir_ = "";
                this.resourceId_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.uuid_ = "";
                this.name_ = "";
                this.resourceDir_ = "";
                this.resourceId_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.uuid_ = "";
                this.name_ = "";
                this.startTime_ = 0;
                this.lastTime_ = 0;
                this.resourceDir_ = "";
                this.resourceId_ = "";
                internalGetMutablePropertiesByIndex().clear();
                internalGetMutableParameters().clear();
                internalGetMutableExtraInfoByType().clear();
                this.zorder_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return StickerFilterOuterClass.internal_static_rem_StickerFilter_descriptor;
            }

            public StickerFilter getDefaultInstanceForType() {
                return StickerFilter.getDefaultInstance();
            }

            public StickerFilter build() {
                StickerFilter result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public StickerFilter buildPartial() {
                StickerFilter result = new StickerFilter(this);
                result.uuid_ = this.uuid_;
                result.name_ = this.name_;
                result.startTime_ = this.startTime_;
                result.lastTime_ = this.lastTime_;
                result.resourceDir_ = this.resourceDir_;
                result.resourceId_ = this.resourceId_;
                result.propertiesByIndex_ = internalGetPropertiesByIndex();
                result.propertiesByIndex_.makeImmutable();
                result.parameters_ = internalGetParameters();
                result.parameters_.makeImmutable();
                result.extraInfoByType_ = internalGetExtraInfoByType();
                result.extraInfoByType_.makeImmutable();
                result.zorder_ = this.zorder_;
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof StickerFilter) {
                    return mergeFrom((StickerFilter) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(StickerFilter other) {
                if (other == StickerFilter.getDefaultInstance()) {
                    return this;
                }
                if (!other.getUuid().isEmpty()) {
                    this.uuid_ = other.uuid_;
                    onChanged();
                }
                if (!other.getName().isEmpty()) {
                    this.name_ = other.name_;
                    onChanged();
                }
                if (other.getStartTime() != 0) {
                    setStartTime(other.getStartTime());
                }
                if (other.getLastTime() != 0) {
                    setLastTime(other.getLastTime());
                }
                if (!other.getResourceDir().isEmpty()) {
                    this.resourceDir_ = other.resourceDir_;
                    onChanged();
                }
                if (!other.getResourceId().isEmpty()) {
                    this.resourceId_ = other.resourceId_;
                    onChanged();
                }
                internalGetMutablePropertiesByIndex().mergeFrom(other.internalGetPropertiesByIndex());
                internalGetMutableParameters().mergeFrom(other.internalGetParameters());
                internalGetMutableExtraInfoByType().mergeFrom(other.internalGetExtraInfoByType());
                if (other.getZorder() != 0) {
                    setZorder(other.getZorder());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                StickerFilter parsedMessage = null;
                try {
                    try {
                        StickerFilter parsedMessage2 = (StickerFilter) StickerFilter.PARSER.parsePartialFrom(input, extensionRegistry);
                        if (parsedMessage2 != null) {
                            mergeFrom(parsedMessage2);
                        }
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (StickerFilter) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
            }

            public String getUuid() {
                Object ref = this.uuid_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.uuid_ = s;
                return s;
            }

            public ByteString getUuidBytes() {
                Object ref = this.uuid_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.uuid_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setUuid(String value) {
                if (value != null) {
                    this.uuid_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setUuidBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.uuid_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getName() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.name_ = s;
                return s;
            }

            public ByteString getNameBytes() {
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.name_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setName(String value) {
                if (value != null) {
                    this.name_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setNameBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.name_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public int getStartTime() {
                return this.startTime_;
            }

            public Builder setStartTime(int value) {
                this.startTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearStartTime() {
                this.startTime_ = 0;
                onChanged();
                return this;
            }

            public int getLastTime() {
                return this.lastTime_;
            }

            public Builder setLastTime(int value) {
                this.lastTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearLastTime() {
                this.lastTime_ = 0;
                onChanged();
                return this;
            }

            public Builder clearUuid() {
                this.uuid_ = StickerFilter.getDefaultInstance().getUuid();
                onChanged();
                return this;
            }

            public Builder clearName() {
                this.name_ = StickerFilter.getDefaultInstance().getName();
                onChanged();
                return this;
            }

            public String getResourceDir() {
                Object ref = this.resourceDir_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.resourceDir_ = s;
                return s;
            }

            public ByteString getResourceDirBytes() {
                Object ref = this.resourceDir_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.resourceDir_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setResourceDir(String value) {
                if (value != null) {
                    this.resourceDir_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearResourceDir() {
                this.resourceDir_ = StickerFilter.getDefaultInstance().getResourceDir();
                onChanged();
                return this;
            }

            public Builder setResourceDirBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.resourceDir_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getResourceId() {
                Object ref = this.resourceId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.resourceId_ = s;
                return s;
            }

            public ByteString getResourceIdBytes() {
                Object ref = this.resourceId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.resourceId_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setResourceId(String value) {
                if (value != null) {
                    this.resourceId_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearResourceId() {
                this.resourceId_ = StickerFilter.getDefaultInstance().getResourceId();
                onChanged();
                return this;
            }

            public Builder setResourceIdBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.resourceId_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            private MapField<Integer, PropertiesSet> internalGetPropertiesByIndex() {
                MapField<Integer, PropertiesSet> mapField = this.propertiesByIndex_;
                return mapField == null ? MapField.emptyMapField(PropertiesByIndexDefaultEntryHolder.defaultEntry) : mapField;
            }

            private MapField<Integer, PropertiesSet> internalGetMutablePropertiesByIndex() {
                onChanged();
                if (this.propertiesByIndex_ == null) {
                    this.propertiesByIndex_ = MapField.newMapField(PropertiesByIndexDefaultEntryHolder.defaultEntry);
                }
                if (!this.propertiesByIndex_.isMutable()) {
                    this.propertiesByIndex_ = this.propertiesByIndex_.copy();
                }
                return this.propertiesByIndex_;
            }

            public int getPropertiesByIndexCount() {
                return internalGetPropertiesByIndex().getMap().size();
            }

            public boolean containsPropertiesByIndex(int key) {
                return internalGetPropertiesByIndex().getMap().containsKey(Integer.valueOf(key));
            }

            @Deprecated
            public Map<Integer, PropertiesSet> getPropertiesByIndex() {
                return getPropertiesByIndexMap();
            }

            public Map<Integer, PropertiesSet> getPropertiesByIndexMap() {
                return internalGetPropertiesByIndex().getMap();
            }

            public PropertiesSet getPropertiesByIndexOrDefault(int key, PropertiesSet defaultValue) {
                Map<Integer, PropertiesSet> map = internalGetPropertiesByIndex().getMap();
                return map.containsKey(Integer.valueOf(key)) ? map.get(Integer.valueOf(key)) : defaultValue;
            }

            public PropertiesSet getPropertiesByIndexOrThrow(int key) {
                Map<Integer, PropertiesSet> map = internalGetPropertiesByIndex().getMap();
                if (map.containsKey(Integer.valueOf(key))) {
                    return map.get(Integer.valueOf(key));
                }
                throw new IllegalArgumentException();
            }

            public Builder clearPropertiesByIndex() {
                internalGetMutablePropertiesByIndex().getMutableMap().clear();
                return this;
            }

            public Builder removePropertiesByIndex(int key) {
                internalGetMutablePropertiesByIndex().getMutableMap().remove(Integer.valueOf(key));
                return this;
            }

            @Deprecated
            public Map<Integer, PropertiesSet> getMutablePropertiesByIndex() {
                return internalGetMutablePropertiesByIndex().getMutableMap();
            }

            public Builder putPropertiesByIndex(int key, PropertiesSet value) {
                if (value != null) {
                    internalGetMutablePropertiesByIndex().getMutableMap().put(Integer.valueOf(key), value);
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder putAllPropertiesByIndex(Map<Integer, PropertiesSet> values) {
                internalGetMutablePropertiesByIndex().getMutableMap().putAll(values);
                return this;
            }

            private MapField<String, Value> internalGetParameters() {
                MapField<String, Value> mapField = this.parameters_;
                return mapField == null ? MapField.emptyMapField(ParametersDefaultEntryHolder.defaultEntry) : mapField;
            }

            private MapField<String, Value> internalGetMutableParameters() {
                onChanged();
                if (this.parameters_ == null) {
                    this.parameters_ = MapField.newMapField(ParametersDefaultEntryHolder.defaultEntry);
                }
                if (!this.parameters_.isMutable()) {
                    this.parameters_ = this.parameters_.copy();
                }
                return this.parameters_;
            }

            public int getParametersCount() {
                return internalGetParameters().getMap().size();
            }

            public boolean containsParameters(String key) {
                if (key != null) {
                    return internalGetParameters().getMap().containsKey(key);
                }
                throw new NullPointerException();
            }

            @Deprecated
            public Map<String, Value> getParameters() {
                return getParametersMap();
            }

            public Map<String, Value> getParametersMap() {
                return internalGetParameters().getMap();
            }

            public Value getParametersOrDefault(String key, Value defaultValue) {
                if (key != null) {
                    Map<String, Value> map = internalGetParameters().getMap();
                    return map.containsKey(key) ? map.get(key) : defaultValue;
                }
                throw new NullPointerException();
            }

            public Value getParametersOrThrow(String key) {
                if (key != null) {
                    Map<String, Value> map = internalGetParameters().getMap();
                    if (map.containsKey(key)) {
                        return map.get(key);
                    }
                    throw new IllegalArgumentException();
                }
                throw new NullPointerException();
            }

            public Builder clearParameters() {
                internalGetMutableParameters().getMutableMap().clear();
                return this;
            }

            public Builder removeParameters(String key) {
                if (key != null) {
                    internalGetMutableParameters().getMutableMap().remove(key);
                    return this;
                }
                throw new NullPointerException();
            }

            @Deprecated
            public Map<String, Value> getMutableParameters() {
                return internalGetMutableParameters().getMutableMap();
            }

            public Builder putParameters(String key, Value value) {
                if (key == null) {
                    throw new NullPointerException();
                } else if (value != null) {
                    internalGetMutableParameters().getMutableMap().put(key, value);
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            public Builder putAllParameters(Map<String, Value> values) {
                internalGetMutableParameters().getMutableMap().putAll(values);
                return this;
            }

            private MapField<Integer, String> internalGetExtraInfoByType() {
                MapField<Integer, String> mapField = this.extraInfoByType_;
                return mapField == null ? MapField.emptyMapField(ExtraInfoByTypeDefaultEntryHolder.defaultEntry) : mapField;
            }

            private MapField<Integer, String> internalGetMutableExtraInfoByType() {
                onChanged();
                if (this.extraInfoByType_ == null) {
                    this.extraInfoByType_ = MapField.newMapField(ExtraInfoByTypeDefaultEntryHolder.defaultEntry);
                }
                if (!this.extraInfoByType_.isMutable()) {
                    this.extraInfoByType_ = this.extraInfoByType_.copy();
                }
                return this.extraInfoByType_;
            }

            public int getExtraInfoByTypeCount() {
                return internalGetExtraInfoByType().getMap().size();
            }

            public boolean containsExtraInfoByType(int key) {
                return internalGetExtraInfoByType().getMap().containsKey(Integer.valueOf(key));
            }

            @Deprecated
            public Map<Integer, String> getExtraInfoByType() {
                return getExtraInfoByTypeMap();
            }

            public Map<Integer, String> getExtraInfoByTypeMap() {
                return internalGetExtraInfoByType().getMap();
            }

            public String getExtraInfoByTypeOrDefault(int key, String defaultValue) {
                Map<Integer, String> map = internalGetExtraInfoByType().getMap();
                return map.containsKey(Integer.valueOf(key)) ? map.get(Integer.valueOf(key)) : defaultValue;
            }

            public String getExtraInfoByTypeOrThrow(int key) {
                Map<Integer, String> map = internalGetExtraInfoByType().getMap();
                if (map.containsKey(Integer.valueOf(key))) {
                    return map.get(Integer.valueOf(key));
                }
                throw new IllegalArgumentException();
            }

            public Builder clearExtraInfoByType() {
                internalGetMutableExtraInfoByType().getMutableMap().clear();
                return this;
            }

            public Builder removeExtraInfoByType(int key) {
                internalGetMutableExtraInfoByType().getMutableMap().remove(Integer.valueOf(key));
                return this;
            }

            @Deprecated
            public Map<Integer, String> getMutableExtraInfoByType() {
                return internalGetMutableExtraInfoByType().getMutableMap();
            }

            public Builder putExtraInfoByType(int key, String value) {
                if (value != null) {
                    internalGetMutableExtraInfoByType().getMutableMap().put(Integer.valueOf(key), value);
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder putAllExtraInfoByType(Map<Integer, String> values) {
                internalGetMutableExtraInfoByType().getMutableMap().putAll(values);
                return this;
            }

            public int getZorder() {
                return this.zorder_;
            }

            public Builder setZorder(int value) {
                this.zorder_ = value;
                onChanged();
                return this;
            }

            public Builder clearZorder() {
                this.zorder_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static final class PropertiesByIndexDefaultEntryHolder {
            static final MapEntry<Integer, PropertiesSet> defaultEntry = MapEntry.newDefaultInstance(StickerFilterOuterClass.internal_static_rem_StickerFilter_PropertiesByIndexEntry_descriptor, WireFormat.FieldType.INT32, 0, WireFormat.FieldType.MESSAGE, PropertiesSet.getDefaultInstance());

            private PropertiesByIndexDefaultEntryHolder() {
            }
        }

        public static final class ParametersDefaultEntryHolder {
            static final MapEntry<String, Value> defaultEntry = MapEntry.newDefaultInstance(StickerFilterOuterClass.internal_static_rem_StickerFilter_ParametersEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Value.getDefaultInstance());

            private ParametersDefaultEntryHolder() {
            }
        }

        public static final class ExtraInfoByTypeDefaultEntryHolder {
            static final MapEntry<Integer, String> defaultEntry = MapEntry.newDefaultInstance(StickerFilterOuterClass.internal_static_rem_StickerFilter_ExtraInfoByTypeEntry_descriptor, WireFormat.FieldType.INT32, 0, WireFormat.FieldType.STRING, "");

            private ExtraInfoByTypeDefaultEntryHolder() {
            }
        }
    }
}
