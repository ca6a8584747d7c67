package com.lorvodex.library.videoedit.proto;

import common.LogMessageBuilder;

import app.util.CommonUtils;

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

public final class TextFilterOuterClass {
   private static Descriptors.FileDescriptor descriptor;
   private static final Descriptors.Descriptor internal_static_rem_TextFilter_ExtraInfoByTypeEntry_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_rem_TextFilter_ExtraInfoByTypeEntry_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_rem_TextFilter_ParametersEntry_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_rem_TextFilter_ParametersEntry_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_rem_TextFilter_PropertiesByIndexEntry_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_rem_TextFilter_PropertiesByIndexEntry_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_rem_TextFilter_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_rem_TextFilter_fieldAccessorTable;

   private TextFilterOuterClass() {
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   static {
      String[] descriptorData = new String[]{"\n\u0011text_filter.proto\u0012\u0003rem\u001a\u0014properties_set.proto\u001a\u000bvalue.proto\"\u00a3\u0004\n\nTextFilter\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\t\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u0012\n\nstart_time\u0018\u0003 \u0001(\u0005\u0012\u0011\n\tlast_time\u0018\u0004 \u0001(\u0005\u0012\u0014\n\fresource_dir\u0018\u0005 \u0001(\t\u0012\u0016\n\u000efont_file_path\u0018\u0006 \u0001(\t\u0012\u0013\n\u000bresource_id\u0018\u0007 \u0001(\t\u0012C\n\u0013properties_by_index\u0018\b \u0003(\u000b2&.rem.TextFilter.PropertiesByIndexEntry\u00123\n\nparameters\u0018\t \u0003(\u000b2\u001f.rem.TextFilter.ParametersEntry\u0012@\n\u0012extra_info_by_type\u0018\f \u0003(\u000b2$.rem.TextFilter.ExtraInfoByTypeEntry\u0012\u000e\n\u0006zorder\u0018\r \u0001(\u0005\u001aL\n\u0016PropertiesByIndexEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\u0005\u0012!\n\u0005value\u0018\u0002 \u0001(\u000b2\u0012.rem.PropertiesSet:\u00028\u0001\u001a=\n\u000fParametersEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\u0019\n\u0005value\u0018\u0002 \u0001(\u000b2\n.rem.Value:\u00028\u0001\u001a6\n\u0014ExtraInfoByTypeEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001B*\n\"com.xingin.library.videoedit.proto\u00a2\u0002\u0003REMb\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         @Override
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
            TextFilterOuterClass.descriptor = fileDescriptor;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{PropertiesSetOuterClass.getDescriptor(), ValueOuterClass.getDescriptor()}, assigner);
      internal_static_rem_TextFilter_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      String[] fieldNames = new String[]{"Uuid", "Name", "StartTime", "LastTime", "ResourceDir", "FontFilePath", "ResourceId", "PropertiesByIndex", "Parameters", "ExtraInfoByType", "Zorder"};
      internal_static_rem_TextFilter_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_rem_TextFilter_descriptor, fieldNames);
      internal_static_rem_TextFilter_PropertiesByIndexEntry_descriptor = (Descriptors.Descriptor)internal_static_rem_TextFilter_descriptor.getNestedTypes().get(0);
      String[] entryFieldNames = new String[]{"Key", "Value"};
      internal_static_rem_TextFilter_PropertiesByIndexEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_rem_TextFilter_PropertiesByIndexEntry_descriptor, entryFieldNames);
      internal_static_rem_TextFilter_ParametersEntry_descriptor = (Descriptors.Descriptor)internal_static_rem_TextFilter_descriptor.getNestedTypes().get(1);
      fieldNames = new String[]{"Key", "Value"};
      internal_static_rem_TextFilter_ParametersEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_rem_TextFilter_ParametersEntry_descriptor, fieldNames);
      internal_static_rem_TextFilter_ExtraInfoByTypeEntry_descriptor = (Descriptors.Descriptor)internal_static_rem_TextFilter_descriptor.getNestedTypes().get(2);
      entryFieldNames = new String[]{"Key", "Value"};
      internal_static_rem_TextFilter_ExtraInfoByTypeEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_rem_TextFilter_ExtraInfoByTypeEntry_descriptor, entryFieldNames);
      PropertiesSetOuterClass.getDescriptor();
      ValueOuterClass.getDescriptor();
   }

    public interface TextFilterOrBuilder extends MessageOrBuilder {
      boolean containsExtraInfoByType(int key);

      boolean containsParameters(String key);

      boolean containsPropertiesByIndex(int key);

      int getLastTime();

      String getUuid();

      ByteString getUuidBytes();

      String getName();

      @Deprecated
      Map<Integer, String> getExtraInfoByType();

      int getExtraInfoByTypeCount();

      Map<Integer, String> getExtraInfoByTypeMap();

      String getExtraInfoByTypeOrDefault(int key, String defaultValue);

      String getExtraInfoByTypeOrThrow(int key);

      int getZorder();

      String getFontFilePath();

      ByteString getFontFilePathBytes();

      @Deprecated
      Map<String, Value> getParameters();

      int getParametersCount();

      Map<String, Value> getParametersMap();

      Value getParametersOrDefault(String key, Value defaultValue);

      Value getParametersOrThrow(String key);

      @Deprecated
      Map<Integer, PropertiesSet> getPropertiesByIndex();

      int getPropertiesByIndexCount();

      Map<Integer, PropertiesSet> getPropertiesByIndexMap();

      PropertiesSet getPropertiesByIndexOrDefault(int key, PropertiesSet defaultValue);

      PropertiesSet getPropertiesByIndexOrThrow(int key);

      String getResourceDir();

      ByteString getResourceDirBytes();

      String getResourceId();

      ByteString getResourceIdBytes();

      int getStartTime();

      ByteString getNameBytes();
   }

   public static final class TextFilter extends GeneratedMessageV3 implements TextFilterOrBuilder {
      public static final int EXTRA_INFO_BY_TYPE_FIELD_NUMBER = 12;
      public static final int FONT_FILE_PATH_FIELD_NUMBER = 6;
      public static final int LAST_TIME_FIELD_NUMBER = 4;
      public static final int NAME_FIELD_NUMBER = 2;
      public static final int PARAMETERS_FIELD_NUMBER = 9;
      public static final int PROPERTIES_BY_INDEX_FIELD_NUMBER = 8;
      public static final int RESOURCE_DIR_FIELD_NUMBER = 5;
      public static final int RESOURCE_ID_FIELD_NUMBER = 7;
      public static final int START_TIME_FIELD_NUMBER = 3;
      public static final int UUID_FIELD_NUMBER = 1;
      public static final int ZORDER_FIELD_NUMBER = 13;
      private static final long serialVersionUID = 0L;
      private static final TextFilter DEFAULT_INSTANCE = new TextFilter();
      private static final Parser<TextFilter> PARSER = new AbstractParser<TextFilter>() {
         @Override
         public TextFilter parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new TextFilter(input, extensionRegistry);
         }
      };
      private int bitField0_;
      private MapField<Integer, String> extraInfoByType_;
      private byte memoizedIsInitialized = -1;
      private volatile Object uuid_;
      private volatile Object name_;
      private volatile Object resourceDir_;
      private volatile Object resourceId_;
      private MapField<String, Value> parameters_;
      private MapField<Integer, PropertiesSet> propertiesByIndex_;
      private int lastTime_;
      private int startTime_;
      private volatile Object fontFilePath_;
      private int zorder_;

      private TextFilter(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private TextFilter() {
         this.uuid_ = "";
         this.name_ = "";
         this.resourceDir_ = "";
         this.fontFilePath_ = "";
         this.resourceId_ = "";
      }

      private TextFilter(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         // bits mark which map fields were already created while parsing
         int mutableBitField = 0;
         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  this.uuid_ = input.readStringRequireUtf8();
                  break;
               case 18:
                  this.name_ = input.readStringRequireUtf8();
                  break;
               case 24:
                  this.startTime_ = input.readInt32();
                  break;
               case 32:
                  this.lastTime_ = input.readInt32();
                  break;
               case 42:
                  this.resourceDir_ = input.readStringRequireUtf8();
                  break;
               case 50:
                  this.fontFilePath_ = input.readStringRequireUtf8();
                  break;
               case 58:
                  this.resourceId_ = input.readStringRequireUtf8();
                  break;
               case 66: {
                  if ((mutableBitField & 0x80) == 0) {
                     this.propertiesByIndex_ = MapField.newMapField(PropertiesByIndexDefaultEntryHolder.defaultEntry);
                     mutableBitField |= 0x80;
                  }
                  MapEntry<Integer, PropertiesSet> entry = input.readMessage(PropertiesByIndexDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                  this.propertiesByIndex_.getMutableMap().put(entry.getKey(), entry.getValue());
                  break;
               }
               case 74: {
                  if ((mutableBitField & 0x100) == 0) {
                     this.parameters_ = MapField.newMapField(ParametersDefaultEntryHolder.defaultEntry);
                     mutableBitField |= 0x100;
                  }
                  MapEntry<String, Value> entry = input.readMessage(ParametersDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                  this.parameters_.getMutableMap().put(entry.getKey(), entry.getValue());
                  break;
               }
               case 98: {
                  if ((mutableBitField & 0x200) == 0) {
                     this.extraInfoByType_ = MapField.newMapField(ExtraInfoByTypeDefaultEntryHolder.defaultEntry);
                     mutableBitField |= 0x200;
                  }
                  MapEntry<Integer, String> entry = input.readMessage(ExtraInfoByTypeDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                  this.extraInfoByType_.getMutableMap().put(entry.getKey(), entry.getValue());
                  break;
               }
               case 104:
                  this.zorder_ = input.readInt32();
                  break;
               default:
                  if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                     done = true;
                  }
                  break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }
      }

      public static TextFilter getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return TextFilterOuterClass.internal_static_rem_TextFilter_descriptor;
      }

      public static TextFilterOuterClass.TextFilter.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static TextFilterOuterClass.TextFilter.Builder newBuilder(TextFilterOuterClass.TextFilter prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      private MapField<Integer, String> internalGetExtraInfoByType() {
         return this.extraInfoByType_ == null ? MapField.emptyMapField(TextFilterOuterClass.TextFilter.ExtraInfoByTypeDefaultEntryHolder.defaultEntry) : this.extraInfoByType_;
      }

      private MapField<String, Value> internalGetParameters() {
         return this.parameters_ == null ? MapField.emptyMapField(TextFilterOuterClass.TextFilter.ParametersDefaultEntryHolder.defaultEntry) : this.parameters_;
      }

      private MapField<Integer, PropertiesSet> internalGetPropertiesByIndex() {
         return this.propertiesByIndex_ == null ? MapField.emptyMapField(TextFilterOuterClass.TextFilter.PropertiesByIndexDefaultEntryHolder.defaultEntry) : this.propertiesByIndex_;
      }

      public static TextFilterOuterClass.TextFilter parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static TextFilterOuterClass.TextFilter parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static TextFilterOuterClass.TextFilter parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data);
      }

      public static TextFilterOuterClass.TextFilter parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data, extensionRegistry);
      }

      public static TextFilterOuterClass.TextFilter parseFrom(ByteString data) throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data);
      }

      public static TextFilterOuterClass.TextFilter parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data, extensionRegistry);
      }

      public static TextFilterOuterClass.TextFilter parseFrom(byte[] data) throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data);
      }

      public static TextFilterOuterClass.TextFilter parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return PARSER.parseFrom(data, extensionRegistry);
      }

      public static TextFilterOuterClass.TextFilter parseFrom(InputStream input) throws IOException {
          return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static TextFilterOuterClass.TextFilter parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static TextFilterOuterClass.TextFilter parseFrom(CodedInputStream input) throws IOException {
          return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static TextFilterOuterClass.TextFilter parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static Parser<TextFilterOuterClass.TextFilter> parser() {
          return PARSER;
      }

      @Override
      public boolean containsExtraInfoByType(int key) {
          return this.internalGetExtraInfoByType().getMap().containsKey(key);
      }

      @Override
      public boolean containsParameters(String key) {
          if (key != null) {
              return this.internalGetParameters().getMap().containsKey(key);
          } else {
              throw new NullPointerException();
          }
      }

      @Override
      public boolean containsPropertiesByIndex(int key) {
          return this.internalGetPropertiesByIndex().getMap().containsKey(key);
      }

      @Override
      public boolean equals(Object obj) {
          if (obj == this) {
              return true;
          } else if (!(obj instanceof TextFilterOuterClass.TextFilter)) {
              return super.equals(obj);
          } else {
              TextFilterOuterClass.TextFilter other = (TextFilterOuterClass.TextFilter)obj;
              if (!this.getUuid().equals(other.getUuid())) {
                  return false;
              } else if (!this.getName().equals(other.getName())) {
                  return false;
              } else if (this.getStartTime() != other.getStartTime()) {
                  return false;
              } else if (this.getLastTime() != other.getLastTime()) {
                  return false;
              } else if (!this.getResourceDir().equals(other.getResourceDir())) {
                  return false;
              } else if (!this.getFontFilePath().equals(other.getFontFilePath())) {
                  return false;
              } else if (!this.getResourceId().equals(other.getResourceId())) {
                  return false;
              } else if (!this.internalGetPropertiesByIndex().equals(other.internalGetPropertiesByIndex())) {
                  return false;
              } else if (!this.internalGetParameters().equals(other.internalGetParameters())) {
                  return false;
              } else if (!this.internalGetExtraInfoByType().equals(other.internalGetExtraInfoByType())) {
                  return false;
              } else if (this.getZorder() != other.getZorder()) {
                  return false;
              } else {
                  return this.unknownFields.equals(other.unknownFields);
              }
          }
      }

      @Override
      @Deprecated
      public Map<Integer, String> getExtraInfoByType() {
          return this.getExtraInfoByTypeMap();
      }

      @Override
      public int getExtraInfoByTypeCount() {
          return this.internalGetExtraInfoByType().getMap().size();
      }

      @Override
      public Map<Integer, String> getExtraInfoByTypeMap() {
          return this.internalGetExtraInfoByType().getMap();
      }

      @Override
      public String getExtraInfoByTypeOrDefault(int key, String defaultValue) {
          Map<Integer, String> map = this.internalGetExtraInfoByType().getMap();
          return map.containsKey(key) ? map.get(key) : defaultValue;
      }

      @Override
      public String getExtraInfoByTypeOrThrow(int key) {
          Map<Integer, String> map = this.internalGetExtraInfoByType().getMap();
          if (!map.containsKey(key)) {
              throw new IllegalArgumentException();
          } else {
              return map.get(key);
          }
      }

      @Override
      public String getFontFilePath() {
          Object ref = this.fontFilePath_;
          if (ref instanceof String) {
              return (String)ref;
          } else {
              String value = ((ByteString)ref).toStringUtf8();
              this.fontFilePath_ = value;
              return value;
          }
      }

      @Override
      public ByteString getFontFilePathBytes() {
          Object ref = this.fontFilePath_;
          if (ref instanceof String) {
              ByteString bytes = ByteString.copyFromUtf8((String)ref);
              this.fontFilePath_ = bytes;
              return bytes;
          } else {
              return (ByteString)ref;
          }
      }

      @Override
      public int getLastTime() {
          return this.lastTime_;
      }

      @Override
      public String getName() {
          Object ref = this.name_;
          if (ref instanceof String) {
              return (String)ref;
          } else {
              String value = ((ByteString)ref).toStringUtf8();
              this.name_ = value;
              return value;
          }
      }

      @Override
      public ByteString getNameBytes() {
          Object ref = this.name_;
          if (ref instanceof String) {
              ByteString bytes = ByteString.copyFromUtf8((String)ref);
              this.name_ = bytes;
              return bytes;
          } else {
              return (ByteString)ref;
          }
      }

      @Override
      @Deprecated
      public Map<String, Value> getParameters() {
          return this.getParametersMap();
      }

      @Override
      public int getParametersCount() {
          return this.internalGetParameters().getMap().size();
      }

      @Override
      public Map<String, Value> getParametersMap() {
          return this.internalGetParameters().getMap();
      }

      @Override
      public Value getParametersOrDefault(String key, Value defaultValue) {
          if (key != null) {
             Map<String, Value> map = this.internalGetParameters().getMap();
             return map.containsKey(key) ? map.get(key) : defaultValue;
          } else {
              throw new NullPointerException();
          }
      }

      @Override
      public Value getParametersOrThrow(String key) {
          if (key != null) {
              Map<String, Value> map = this.internalGetParameters().getMap();
              if (!map.containsKey(key)) {
                  throw new IllegalArgumentException();
              } else {
                  return map.get(key);
              }
          } else {
              throw new NullPointerException();
          }
      }

      @Override
      public Parser<TextFilterOuterClass.TextFilter> getParserForType() {
          return PARSER;
      }

      @Override
      @Deprecated
      public Map<Integer, PropertiesSet> getPropertiesByIndex() {
          return this.getPropertiesByIndexMap();
      }

      @Override
      public int getPropertiesByIndexCount() {
          return this.internalGetPropertiesByIndex().getMap().size();
      }

      @Override
      public Map<Integer, PropertiesSet> getPropertiesByIndexMap() {
          return this.internalGetPropertiesByIndex().getMap();
      }

      @Override
      public PropertiesSet getPropertiesByIndexOrDefault(int key, PropertiesSet defaultValue) {
          Map<Integer, PropertiesSet> map = this.internalGetPropertiesByIndex().getMap();
          return map.containsKey(key) ? map.get(key) : defaultValue;
      }

      @Override
      public PropertiesSet getPropertiesByIndexOrThrow(int key) {
          Map<Integer, PropertiesSet> map = this.internalGetPropertiesByIndex().getMap();
          if (!map.containsKey(key)) {
              throw new IllegalArgumentException();
          } else {
              return map.get(key);
          }
      }

      @Override
      public String getResourceDir() {
          Object ref = this.resourceDir_;
          if (ref instanceof String) {
              return (String)ref;
          } else {
              String value = ((ByteString)ref).toStringUtf8();
              this.resourceDir_ = value;
              return value;
          }
      }

      @Override
      public ByteString getResourceDirBytes() {
          Object ref = this.resourceDir_;
          if (ref instanceof String) {
              ByteString bytes = ByteString.copyFromUtf8((String)ref);
              this.resourceDir_ = bytes;
              return bytes;
          } else {
              return (ByteString)ref;
          }
      }

      @Override
      public String getResourceId() {
          Object ref = this.resourceId_;
          if (ref instanceof String) {
              return (String)ref;
          } else {
              String value = ((ByteString)ref).toStringUtf8();
              this.resourceId_ = value;
              return value;
          }
      }

      @Override
      public ByteString getResourceIdBytes() {
          Object ref = this.resourceId_;
          if (ref instanceof String) {
              ByteString bytes = ByteString.copyFromUtf8((String)ref);
              this.resourceId_ = bytes;
              return bytes;
          } else {
              return (ByteString)ref;
          }
      }

      @Override
      public int getSerializedSize() {
          int size = this.memoizedSize;
          if (size != -1) {
              return size;
          }
          size = 0;
          if (!this.getUuidBytes().isEmpty()) {
              size += GeneratedMessageV3.computeStringSize(1, this.uuid_);
          }

          if (!this.getNameBytes().isEmpty()) {
              size += GeneratedMessageV3.computeStringSize(2, this.name_);
          }

          if (this.startTime_ != 0) {
              size += CodedOutputStream.computeInt32Size(3, this.startTime_);
          }

          if (this.lastTime_ != 0) {
              size += CodedOutputStream.computeInt32Size(4, this.lastTime_);
          }

          if (!this.getResourceDirBytes().isEmpty()) {
              size += GeneratedMessageV3.computeStringSize(5, this.resourceDir_);
          }

          if (!this.getFontFilePathBytes().isEmpty()) {
              size += GeneratedMessageV3.computeStringSize(6, this.fontFilePath_);
          }

          if (!this.getResourceIdBytes().isEmpty()) {
              size += GeneratedMessageV3.computeStringSize(7, this.resourceId_);
          }

          Iterator iterator = CommonUtils.mapEntryIterator(this.internalGetPropertiesByIndex());
          while (iterator.hasNext()) {
              Map.Entry entry = (Map.Entry)iterator.next();
              size += CodedOutputStream.computeMessageSize(8, TextFilterOuterClass.TextFilter.PropertiesByIndexDefaultEntryHolder.defaultEntry.newBuilderForType().setKey((Integer)entry.getKey()).setValue((PropertiesSet)entry.getValue()).build());
          }

          iterator = CommonUtils.mapEntryIterator(this.internalGetParameters());
          while (iterator.hasNext()) {
              Map.Entry entry = (Map.Entry)iterator.next();
              size += CodedOutputStream.computeMessageSize(9, TextFilterOuterClass.TextFilter.ParametersDefaultEntryHolder.defaultEntry.newBuilderForType().setKey((String)entry.getKey()).setValue((Value)entry.getValue()).build());
          }

          iterator = CommonUtils.mapEntryIterator(this.internalGetExtraInfoByType());
          while (iterator.hasNext()) {
              Map.Entry entry = (Map.Entry)iterator.next();
              size += CodedOutputStream.computeMessageSize(12, TextFilterOuterClass.TextFilter.ExtraInfoByTypeDefaultEntryHolder.defaultEntry.newBuilderForType().setKey((Integer)entry.getKey()).setValue((String)entry.getValue()).build());
          }

          if (this.zorder_ != 0) {
              size += CodedOutputStream.computeInt32Size(13, this.zorder_);
          }

          size += this.unknownFields.getSerializedSize();
          this.memoizedSize = size;
          return size;
      }

      @Override
      public int getStartTime() {
          return this.startTime_;
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
          return this.unknownFields;
      }

      @Override
      public String getUuid() {
          Object ref = this.uuid_;
          if (ref instanceof String) {
              return (String)ref;
          } else {
              String value = ((ByteString)ref).toStringUtf8();
              this.uuid_ = value;
              return value;
          }
      }

      @Override
      public ByteString getUuidBytes() {
          Object ref = this.uuid_;
          if (ref instanceof String) {
              ByteString bytes = ByteString.copyFromUtf8((String)ref);
              this.uuid_ = bytes;
              return bytes;
          } else {
              return (ByteString)ref;
          }
      }

      @Override
      public int getZorder() {
          return this.zorder_;
      }

      @Override
      public int hashCode() {
          int hash = this.memoizedHashCode;
          if (hash != 0) {
              return hash;
          }
          hash = ((getDescriptor().hashCode() + 779) * 37 + 1) * 53;
          hash = ((this.getUuid().hashCode() + hash) * 37 + 2) * 53;
          hash = ((this.getName().hashCode() + hash) * 37 + 3) * 53;
          hash = ((this.getStartTime() + hash) * 37 + 4) * 53;
          hash = ((this.getLastTime() + hash) * 37 + 5) * 53;
          hash = ((this.getResourceDir().hashCode() + hash) * 37 + 6) * 53;
          hash = ((this.getFontFilePath().hashCode() + hash) * 37 + 7) * 53;
          hash = this.getResourceId().hashCode() + hash;
          if (!this.internalGetPropertiesByIndex().getMap().isEmpty()) {
              hash = this.internalGetPropertiesByIndex().hashCode() + LogMessageBuilder.combineHash(hash, 37, 8, 53);
          }

          if (!this.internalGetParameters().getMap().isEmpty()) {
              hash = this.internalGetParameters().hashCode() + LogMessageBuilder.combineHash(hash, 37, 9, 53);
          }

          if (!this.internalGetExtraInfoByType().getMap().isEmpty()) {
              hash = this.internalGetExtraInfoByType().hashCode() + LogMessageBuilder.combineHash(hash, 37, 12, 53);
          }

          hash = (this.getZorder() + LogMessageBuilder.combineHash(hash, 37, 13, 53)) * 29;
          hash = this.unknownFields.hashCode() + hash;
          this.memoizedHashCode = hash;
          return hash;
      }

      @Override
      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
          return TextFilterOuterClass.internal_static_rem_TextFilter_fieldAccessorTable.ensureFieldAccessorsInitialized(TextFilterOuterClass.TextFilter.class, TextFilterOuterClass.TextFilter.Builder.class);
      }

      @Override
      public MapField internalGetMapField(int number) {
          switch(number) {
          case 8:
              return this.internalGetPropertiesByIndex();
          case 9:
              return this.internalGetParameters();
          case 12:
              return this.internalGetExtraInfoByType();
          default:
              throw new RuntimeException(LogMessageBuilder.buildMessage("Invalid map field number: ", number));
          }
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
      public TextFilterOuterClass.TextFilter getDefaultInstanceForType() {
          return DEFAULT_INSTANCE;
      }

      @Override
      public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
          return new Builder(parent);
      }

      @Override
      public TextFilterOuterClass.TextFilter.Builder newBuilderForType() {
          return newBuilder();
      }

      @Override
      public TextFilterOuterClass.TextFilter.Builder toBuilder() {
          TextFilterOuterClass.TextFilter.Builder builder;
          if (this == DEFAULT_INSTANCE) {
              builder = new TextFilterOuterClass.TextFilter.Builder();
          } else {
              builder = new TextFilterOuterClass.TextFilter.Builder();
              builder.mergeFrom(this);
          }

          return builder;
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
          if (!this.getUuidBytes().isEmpty()) {
              GeneratedMessageV3.writeString(output, 1, this.uuid_);
          }

          if (!this.getNameBytes().isEmpty()) {
              GeneratedMessageV3.writeString(output, 2, this.name_);
          }

          if (this.startTime_ != 0) {
              output.writeInt32(3, this.startTime_);
          }

          if (this.lastTime_ != 0) {
              output.writeInt32(4, this.lastTime_);
          }

          if (!this.getResourceDirBytes().isEmpty()) {
              GeneratedMessageV3.writeString(output, 5, this.resourceDir_);
          }

          if (!this.getFontFilePathBytes().isEmpty()) {
              GeneratedMessageV3.writeString(output, 6, this.fontFilePath_);
          }

          if (!this.getResourceIdBytes().isEmpty()) {
              GeneratedMessageV3.writeString(output, 7, this.resourceId_);
          }

          GeneratedMessageV3.serializeIntegerMapTo(output, this.internalGetPropertiesByIndex(), TextFilterOuterClass.TextFilter.PropertiesByIndexDefaultEntryHolder.defaultEntry, 8);
          GeneratedMessageV3.serializeStringMapTo(output, this.internalGetParameters(), TextFilterOuterClass.TextFilter.ParametersDefaultEntryHolder.defaultEntry, 9);
          GeneratedMessageV3.serializeIntegerMapTo(output, this.internalGetExtraInfoByType(), TextFilterOuterClass.TextFilter.ExtraInfoByTypeDefaultEntryHolder.defaultEntry, 12);
          if (this.zorder_ != 0) {
              output.writeInt32(13, this.zorder_);
          }

          this.unknownFields.writeTo(output);
      }

      public static final class Builder extends GeneratedMessageV3.Builder<TextFilterOuterClass.TextFilter.Builder> implements TextFilterOuterClass.TextFilterOrBuilder {
         private MapField<Integer, String> extraInfoByType_;
         private int lastTime_;
         private MapField<String, Value> parameters_;
         private MapField<Integer, PropertiesSet> propertiesByIndex_;
         private int startTime_;
         private int zorder_;
         private Object uuid_;
         private Object name_;
         private Object resourceDir_;
         private Object fontFilePath_;
         private Object resourceId_;
         private int bitField0_;

         public static final Descriptors.Descriptor getDescriptor() {
            return TextFilterOuterClass.internal_static_rem_TextFilter_descriptor;
         }

         private MapField<Integer, String> internalGetExtraInfoByType() {
            return this.extraInfoByType_ == null ? MapField.emptyMapField(TextFilterOuterClass.TextFilter.ExtraInfoByTypeDefaultEntryHolder.defaultEntry) : this.extraInfoByType_;
         }

         private MapField<Integer, String> internalGetMutableExtraInfoByType() {
            this.onChanged();
            if (this.extraInfoByType_ == null) {
               this.extraInfoByType_ = MapField.newMapField(TextFilterOuterClass.TextFilter.ExtraInfoByTypeDefaultEntryHolder.defaultEntry);
            }

            if (!this.extraInfoByType_.isMutable()) {
               this.extraInfoByType_ = this.extraInfoByType_.copy();
            }

            return this.extraInfoByType_;
         }

         private MapField<String, Value> internalGetMutableParameters() {
            this.onChanged();
            if (this.parameters_ == null) {
               this.parameters_ = MapField.newMapField(TextFilterOuterClass.TextFilter.ParametersDefaultEntryHolder.defaultEntry);
            }

            if (!this.parameters_.isMutable()) {
               this.parameters_ = this.parameters_.copy();
            }

            return this.parameters_;
         }

         private MapField<Integer, PropertiesSet> internalGetMutablePropertiesByIndex() {
            this.onChanged();
            if (this.propertiesByIndex_ == null) {
               this.propertiesByIndex_ = MapField.newMapField(TextFilterOuterClass.TextFilter.PropertiesByIndexDefaultEntryHolder.defaultEntry);
            }

            if (!this.propertiesByIndex_.isMutable()) {
               this.propertiesByIndex_ = this.propertiesByIndex_.copy();
            }

            return this.propertiesByIndex_;
         }

         private MapField<String, Value> internalGetParameters() {
            return this.parameters_ == null ? MapField.emptyMapField(TextFilterOuterClass.TextFilter.ParametersDefaultEntryHolder.defaultEntry) : this.parameters_;
         }

         private MapField<Integer, PropertiesSet> internalGetPropertiesByIndex() {
            return this.propertiesByIndex_ == null ? MapField.emptyMapField(TextFilterOuterClass.TextFilter.PropertiesByIndexDefaultEntryHolder.defaultEntry) : this.propertiesByIndex_;
         }

         private void maybeForceBuilderInitialization() {
            if (TextFilterOuterClass.TextFilter.alwaysUseFieldBuilders) {
            }

         }

         @Override
         public TextFilterOuterClass.TextFilter.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         @Override
         public TextFilterOuterClass.TextFilter build() {
            TextFilterOuterClass.TextFilter result = this.buildPartial();
            if (result.isInitialized()) {
               return result;
            } else {
               throw newUninitializedMessageException(result);
            }
         }

         @Override
         public TextFilterOuterClass.TextFilter buildPartial() {
            TextFilterOuterClass.TextFilter result = new TextFilterOuterClass.TextFilter(this);
            result.uuid_ = this.uuid_;
            result.name_ = this.name_;
            result.startTime_ = this.startTime_;
            result.lastTime_ = this.lastTime_;
            result.resourceDir_ = this.resourceDir_;
            result.fontFilePath_ = this.fontFilePath_;
            result.resourceId_ = this.resourceId_;
            result.propertiesByIndex_ = this.internalGetPropertiesByIndex();
            result.propertiesByIndex_.makeImmutable();
            result.parameters_ = this.internalGetParameters();
            result.parameters_.makeImmutable();
            result.extraInfoByType_ = this.internalGetExtraInfoByType();
            result.extraInfoByType_.makeImmutable();
            result.zorder_ = this.zorder_;
            result.bitField0_ = 0;
            this.onBuilt();
            return result;
         }

         @Override
         public TextFilterOuterClass.TextFilter.Builder clear() {
            super.clear();
            this.uuid_ = "";
            this.name_ = "";
            this.startTime_ = 0;
            this.lastTime_ = 0;
            this.resourceDir_ = "";
            this.fontFilePath_ = "";
            this.resourceId_ = "";
            this.internalGetMutablePropertiesByIndex().clear();
            this.internalGetMutableParameters().clear();
            this.internalGetMutableExtraInfoByType().clear();
            this.zorder_ = 0;
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder clearExtraInfoByType() {
            this.internalGetMutableExtraInfoByType().getMutableMap().clear();
            return this;
         }

         @Override
         public TextFilterOuterClass.TextFilter.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public TextFilterOuterClass.TextFilter.Builder clearFontFilePath() {
            this.fontFilePath_ = TextFilter.getDefaultInstance().getFontFilePath();
            this.onChanged();
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder clearLastTime() {
            this.lastTime_ = 0;
            this.onChanged();
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder clearName() {
            this.name_ = TextFilter.getDefaultInstance().getName();
            this.onChanged();
            return this;
         }

         @Override
         public TextFilterOuterClass.TextFilter.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public TextFilterOuterClass.TextFilter.Builder clearParameters() {
            this.internalGetMutableParameters().getMutableMap().clear();
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder clearPropertiesByIndex() {
            this.internalGetMutablePropertiesByIndex().getMutableMap().clear();
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder clearResourceDir() {
            this.resourceDir_ = TextFilter.getDefaultInstance().getResourceDir();
            this.onChanged();
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder clearResourceId() {
            this.resourceId_ = TextFilter.getDefaultInstance().getResourceId();
            this.onChanged();
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder clearStartTime() {
            this.startTime_ = 0;
            this.onChanged();
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder clearUuid() {
            this.uuid_ = TextFilter.getDefaultInstance().getUuid();
            this.onChanged();
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder clearZorder() {
            this.zorder_ = 0;
            this.onChanged();
            return this;
         }

         @Override
         public TextFilterOuterClass.TextFilter.Builder clone() {
            return super.clone();
         }

         @Override
         public boolean containsExtraInfoByType(int key) {
            return this.internalGetExtraInfoByType().getMap().containsKey(key);
         }

         @Override
         public boolean containsParameters(String key) {
            if (key != null) {
               return this.internalGetParameters().getMap().containsKey(key);
            } else {
               throw new NullPointerException();
            }
         }

         @Override
         public boolean containsPropertiesByIndex(int key) {
            return this.internalGetPropertiesByIndex().getMap().containsKey(key);
         }

         @Override
         public TextFilterOuterClass.TextFilter getDefaultInstanceForType() {
            return TextFilterOuterClass.TextFilter.getDefaultInstance();
         }

         @Override
         public Descriptors.Descriptor getDescriptorForType() {
            return TextFilterOuterClass.internal_static_rem_TextFilter_descriptor;
         }

         @Override
         @Deprecated
         public Map<Integer, String> getExtraInfoByType() {
            return this.getExtraInfoByTypeMap();
         }

         @Override
         public int getExtraInfoByTypeCount() {
            return this.internalGetExtraInfoByType().getMap().size();
         }

         @Override
         public Map<Integer, String> getExtraInfoByTypeMap() {
            return this.internalGetExtraInfoByType().getMap();
         }

         @Override
         public String getExtraInfoByTypeOrDefault(int key, String defaultValue) {
            Map<Integer, String> map = this.internalGetExtraInfoByType().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
         }

         @Override
         public String getExtraInfoByTypeOrThrow(int key) {
            Map<Integer, String> map = this.internalGetExtraInfoByType().getMap();
            if (!map.containsKey(key)) {
               throw new IllegalArgumentException();
            } else {
               return map.get(key);
            }
         }

         @Override
         public String getFontFilePath() {
            Object ref = this.fontFilePath_;
            if (ref instanceof String) {
               return (String)ref;
            } else {
               String value = ((ByteString)ref).toStringUtf8();
               this.fontFilePath_ = value;
               return value;
            }
         }

         @Override
         public ByteString getFontFilePathBytes() {
            Object ref = this.fontFilePath_;
            if (ref instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)ref);
               this.fontFilePath_ = bytes;
               return bytes;
            } else {
               return (ByteString)ref;
            }
         }

         @Override
         public int getLastTime() {
            return this.lastTime_;
         }

         @Deprecated
         public Map<Integer, String> getMutableExtraInfoByType() {
            return this.internalGetMutableExtraInfoByType().getMutableMap();
         }

         @Deprecated
         public Map<String, Value> getMutableParameters() {
            return this.internalGetMutableParameters().getMutableMap();
         }

         @Deprecated
         public Map<Integer, PropertiesSet> getMutablePropertiesByIndex() {
            return this.internalGetMutablePropertiesByIndex().getMutableMap();
         }

         @Override
         public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
               return (String)ref;
            } else {
               String value = ((ByteString)ref).toStringUtf8();
               this.name_ = value;
               return value;
            }
         }

         @Override
         public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)ref);
               this.name_ = bytes;
               return bytes;
            } else {
               return (ByteString)ref;
            }
         }

         @Override
         @Deprecated
         public Map<String, Value> getParameters() {
            return this.getParametersMap();
         }

         @Override
         public int getParametersCount() {
            return this.internalGetParameters().getMap().size();
         }

         @Override
         public Map<String, Value> getParametersMap() {
            return this.internalGetParameters().getMap();
         }

         @Override
         public Value getParametersOrDefault(String key, Value defaultValue) {
            if (key != null) {
               Map<String, Value> map = this.internalGetParameters().getMap();
               return map.containsKey(key) ? map.get(key) : defaultValue;
            } else {
               throw new NullPointerException();
            }
         }

         @Override
         public Value getParametersOrThrow(String key) {
            if (key != null) {
               Map<String, Value> map = this.internalGetParameters().getMap();
               if (!map.containsKey(key)) {
                  throw new IllegalArgumentException();
               } else {
                  return map.get(key);
               }
            } else {
               throw new NullPointerException();
            }
         }

         @Override
         @Deprecated
         public Map<Integer, PropertiesSet> getPropertiesByIndex() {
            return this.getPropertiesByIndexMap();
         }

         @Override
         public int getPropertiesByIndexCount() {
            return this.internalGetPropertiesByIndex().getMap().size();
         }

         @Override
         public Map<Integer, PropertiesSet> getPropertiesByIndexMap() {
            return this.internalGetPropertiesByIndex().getMap();
         }

         @Override
         public PropertiesSet getPropertiesByIndexOrDefault(int key, PropertiesSet defaultValue) {
            Map<Integer, PropertiesSet> map = this.internalGetPropertiesByIndex().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
         }

         @Override
         public PropertiesSet getPropertiesByIndexOrThrow(int key) {
            Map<Integer, PropertiesSet> map = this.internalGetPropertiesByIndex().getMap();
            if (!map.containsKey(key)) {
               throw new IllegalArgumentException();
            } else {
               return map.get(key);
            }
         }

         @Override
         public String getResourceDir() {
            Object ref = this.resourceDir_;
            if (ref instanceof String) {
               return (String)ref;
            } else {
               String value = ((ByteString)ref).toStringUtf8();
               this.resourceDir_ = value;
               return value;
            }
         }

         @Override
         public ByteString getResourceDirBytes() {
            Object ref = this.resourceDir_;
            if (ref instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)ref);
               this.resourceDir_ = bytes;
               return bytes;
            } else {
               return (ByteString)ref;
            }
         }

         @Override
         public String getResourceId() {
            Object ref = this.resourceId_;
            if (ref instanceof String) {
               return (String)ref;
            } else {
               String value = ((ByteString)ref).toStringUtf8();
               this.resourceId_ = value;
               return value;
            }
         }

         @Override
         public ByteString getResourceIdBytes() {
            Object ref = this.resourceId_;
            if (ref instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)ref);
               this.resourceId_ = bytes;
               return bytes;
            } else {
               return (ByteString)ref;
            }
         }

         @Override
         public int getStartTime() {
            return this.startTime_;
         }

         @Override
         public String getUuid() {
            Object ref = this.uuid_;
            if (ref instanceof String) {
               return (String)ref;
            } else {
               String value = ((ByteString)ref).toStringUtf8();
               this.uuid_ = value;
               return value;
            }
         }

         @Override
         public ByteString getUuidBytes() {
            Object ref = this.uuid_;
            if (ref instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)ref);
               this.uuid_ = bytes;
               return bytes;
            } else {
               return (ByteString)ref;
            }
         }

         @Override
         public int getZorder() {
            return this.zorder_;
         }

         @Override
         public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TextFilterOuterClass.internal_static_rem_TextFilter_fieldAccessorTable.ensureFieldAccessorsInitialized(TextFilterOuterClass.TextFilter.class, TextFilterOuterClass.TextFilter.Builder.class);
         }

         @Override
         public MapField internalGetMapField(int number) {
            switch(number) {
            case 8:
               return this.internalGetPropertiesByIndex();
            case 9:
               return this.internalGetParameters();
            case 12:
               return this.internalGetExtraInfoByType();
            default:
               throw new RuntimeException(LogMessageBuilder.buildMessage("Invalid map field number: ", number));
            }
         }

         @Override
         public MapField internalGetMutableMapField(int number) {
            switch(number) {
            case 8:
               return this.internalGetMutablePropertiesByIndex();
            case 9:
               return this.internalGetMutableParameters();
            case 12:
               return this.internalGetMutableExtraInfoByType();
            default:
               throw new RuntimeException(LogMessageBuilder.buildMessage("Invalid map field number: ", number));
            }
         }

         @Override
         public final boolean isInitialized() {
            return true;
         }

         @Override
         public TextFilterOuterClass.TextFilter.Builder mergeFrom(Message other) {
            if (other instanceof TextFilterOuterClass.TextFilter) {
               return this.mergeFrom((TextFilterOuterClass.TextFilter)other);
            }
            super.mergeFrom(other);
            return this;
         }

         @Override
         public TextFilterOuterClass.TextFilter.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            TextFilterOuterClass.TextFilter partial = null;
            TextFilterOuterClass.TextFilter parsed;
            try {
               try {
                  parsed = TextFilterOuterClass.TextFilter.PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  partial = (TextFilterOuterClass.TextFilter)e.getUnfinishedMessage();
                  throw e.unwrapIOException();
               }
            } catch (Throwable e) {
               if (partial != null) {
                  this.mergeFrom(partial);
               }

               throw e;
            }

            if (parsed != null) {
               this.mergeFrom(parsed);
            }

            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder mergeFrom(TextFilterOuterClass.TextFilter other) {
            TextFilterOuterClass.TextFilter defaultInstance = TextFilterOuterClass.TextFilter.getDefaultInstance();
            if (other == defaultInstance) {
               return this;
            } else {
               if (!other.getUuid().isEmpty()) {
                  this.uuid_ = other.uuid_;
                  this.onChanged();
               }

               if (!other.getName().isEmpty()) {
                  this.name_ = other.name_;
                  this.onChanged();
               }

               if (other.getStartTime() != 0) {
                  this.setStartTime(other.getStartTime());
               }

               if (other.getLastTime() != 0) {
                  this.setLastTime(other.getLastTime());
               }

               if (!other.getResourceDir().isEmpty()) {
                  this.resourceDir_ = other.resourceDir_;
                  this.onChanged();
               }

               if (!other.getFontFilePath().isEmpty()) {
                  this.fontFilePath_ = other.fontFilePath_;
                  this.onChanged();
               }

               if (!other.getResourceId().isEmpty()) {
                  this.resourceId_ = other.resourceId_;
                  this.onChanged();
               }

               this.internalGetMutablePropertiesByIndex().mergeFrom(other.internalGetPropertiesByIndex());
               this.internalGetMutableParameters().mergeFrom(other.internalGetParameters());
               this.internalGetMutableExtraInfoByType().mergeFrom(other.internalGetExtraInfoByType());
               if (other.getZorder() != 0) {
                  this.setZorder(other.getZorder());
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         @Override
         public final TextFilterOuterClass.TextFilter.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }

         public TextFilterOuterClass.TextFilter.Builder putAllExtraInfoByType(Map<Integer, String> values) {
            this.internalGetMutableExtraInfoByType().getMutableMap().putAll(values);
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder putAllParameters(Map<String, Value> values) {
            this.internalGetMutableParameters().getMutableMap().putAll(values);
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder putAllPropertiesByIndex(Map<Integer, PropertiesSet> values) {
            this.internalGetMutablePropertiesByIndex().getMutableMap().putAll(values);
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder putExtraInfoByType(int key, String value) {
            if (value != null) {
               this.internalGetMutableExtraInfoByType().getMutableMap().put(key, value);
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder putParameters(String key, Value value) {
            if (key != null) {
               if (value != null) {
                  this.internalGetMutableParameters().getMutableMap().put(key, value);
                  return this;
               } else {
                  throw new NullPointerException();
               }
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder putPropertiesByIndex(int key, PropertiesSet value) {
            if (value != null) {
               this.internalGetMutablePropertiesByIndex().getMutableMap().put(key, value);
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder removeExtraInfoByType(int key) {
            this.internalGetMutableExtraInfoByType().getMutableMap().remove(key);
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder removeParameters(String key) {
            if (key != null) {
               this.internalGetMutableParameters().getMutableMap().remove(key);
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder removePropertiesByIndex(int key) {
            this.internalGetMutablePropertiesByIndex().getMutableMap().remove(key);
            return this;
         }

         @Override
         public final TextFilterOuterClass.TextFilter.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         @Override
         public TextFilterOuterClass.TextFilter.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public TextFilterOuterClass.TextFilter.Builder setFontFilePath(String value) {
            if (value != null) {
               this.fontFilePath_ = value;
               this.onChanged();
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder setFontFilePathBytes(ByteString value) {
            if (value != null) {
               checkByteStringIsUtf8(value);
               this.fontFilePath_ = value;
               this.onChanged();
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder setLastTime(int value) {
            this.lastTime_ = value;
            this.onChanged();
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder setName(String value) {
            if (value != null) {
               this.name_ = value;
               this.onChanged();
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder setNameBytes(ByteString value) {
            if (value != null) {
               checkByteStringIsUtf8(value);
               this.name_ = value;
               this.onChanged();
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         @Override
         public TextFilterOuterClass.TextFilter.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public TextFilterOuterClass.TextFilter.Builder setResourceDir(String value) {
            if (value != null) {
               this.resourceDir_ = value;
               this.onChanged();
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder setResourceDirBytes(ByteString value) {
            if (value != null) {
               checkByteStringIsUtf8(value);
               this.resourceDir_ = value;
               this.onChanged();
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder setResourceId(String value) {
            if (value != null) {
               this.resourceId_ = value;
               this.onChanged();
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder setResourceIdBytes(ByteString value) {
            if (value != null) {
               checkByteStringIsUtf8(value);
               this.resourceId_ = value;
               this.onChanged();
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder setStartTime(int value) {
            this.startTime_ = value;
            this.onChanged();
            return this;
         }

         public TextFilterOuterClass.TextFilter.Builder setUuid(String value) {
            if (value != null) {
               this.uuid_ = value;
               this.onChanged();
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder setUuidBytes(ByteString value) {
            if (value != null) {
               checkByteStringIsUtf8(value);
               this.uuid_ = value;
               this.onChanged();
               return this;
            } else {
               throw new NullPointerException();
            }
         }

         public TextFilterOuterClass.TextFilter.Builder setZorder(int value) {
            this.zorder_ = value;
            this.onChanged();
            return this;
         }

         private Builder() {
            this.uuid_ = "";
            this.name_ = "";
            this.resourceDir_ = "";
            this.fontFilePath_ = "";
            this.resourceId_ = "";
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.uuid_ = "";
            this.name_ = "";
            this.resourceDir_ = "";
            this.fontFilePath_ = "";
            this.resourceId_ = "";
            this.maybeForceBuilderInitialization();
         }
      }

      public static final class ExtraInfoByTypeDefaultEntryHolder {
         static final MapEntry<Integer, String> defaultEntry = MapEntry.newDefaultInstance(TextFilterOuterClass.internal_static_rem_TextFilter_ExtraInfoByTypeEntry_descriptor, WireFormat.FieldType.INT32, 0, WireFormat.FieldType.STRING, "");

         private ExtraInfoByTypeDefaultEntryHolder() {
         }
      }

      public static final class ParametersDefaultEntryHolder {
         static final MapEntry<String, Value> defaultEntry = MapEntry.newDefaultInstance(TextFilterOuterClass.internal_static_rem_TextFilter_ParametersEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Value.getDefaultInstance());

         private ParametersDefaultEntryHolder() {
         }
      }

      public static final class PropertiesByIndexDefaultEntryHolder {
         static final MapEntry<Integer, PropertiesSet> defaultEntry = MapEntry.newDefaultInstance(TextFilterOuterClass.internal_static_rem_TextFilter_PropertiesByIndexEntry_descriptor, WireFormat.FieldType.INT32, 0, WireFormat.FieldType.MESSAGE, PropertiesSet.getDefaultInstance());

         private PropertiesByIndexDefaultEntryHolder() {
         }
      }
   }
}
