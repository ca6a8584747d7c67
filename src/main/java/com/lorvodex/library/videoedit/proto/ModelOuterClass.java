package com.lorvodex.library.videoedit.proto;

import logging.LogMessageBuilder;

import app.util.CommonUtils;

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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import com.lorvodex.library.videoedit.proto.FilterItemOuterClass.FilterItem;
import com.lorvodex.library.videoedit.proto.FilterItemOuterClass.FilterItemOrBuilder;
import com.lorvodex.library.videoedit.proto.StringListOuterClass.StringList;
import com.lorvodex.library.videoedit.proto.TrackOuterClass.Track;
import com.lorvodex.library.videoedit.proto.TrackOuterClass.TrackOrBuilder;
import com.lorvodex.library.videoedit.proto.ValueOuterClass.Value;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ModelOuterClass {
  private static final Descriptors.Descriptor
    internal_static_rem_Model_AttributesEntry_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
    internal_static_rem_Model_AttributesEntry_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_rem_Model_MainPartProtectsEntry_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
    internal_static_rem_Model_MainPartProtectsEntry_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_rem_Model_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
    internal_static_rem_Model_fieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor;

  static {
    String[] descriptorData = {
      "\n\u000bmodel.proto\u0012\u0003rem\u001a\u000btrack.proto\u001a\u0011fil"
      + "ter_item.proto\u001a\u000bvalue.proto\u001a\u0011string_list.proto"
      + "\"\u00f7\u0002\n\u0005Model\u0012\f\n\u0004uuid\u0018\u0001 "
      + "\u0001(\t\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\r\n\u0005widt"
      + "h\u0018\u0003 \u0001(\r\u0012\u000e\n\u0006height\u0018\u0004 \u0001("
      + "\r\u0012\u001a\n\u0006tracks\u0018\u0006 \u0003(\u000b2\n.rem.Trac"
      + "k\u0012 \n\u0007filters\u0018\b \u0003(\u000b2\u000f.rem.Filter"
      + "Item\u0012.\n\nattributes\u0018\t \u0003(\u000b2\u001a.rem.Model."
      + "AttributesEntry\u0012<\n\u0012main_part_protects\u0018\n "
      + "\u0003(\u000b2 .rem.Model.MainPartProtectsEntry\u001a=\n\u000fA"
      + "ttributesEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\u0019"
      + "\n\u0005value\u0018\u0002 \u0001(\u000b2\n.rem.Value:\u00028"
      + "\u0001\u001aH\n\u0015MainPartProtectsEntry\u0012\u000b\n\u0003key"
      + "\u0018\u0001 \u0001(\t\u0012\u001e\n\u0005value\u0018\u0002 \u0001(\u000b"
      + "2\u000f.rem.StringList:\u00028\u0001B*\n\"com.xingin.l"
      + "ibrary.videoedit.proto\u00a2\u0002\u0003REMb\u0006proto"
      + "3"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
      new Descriptors.FileDescriptor[] {
        com.lorvodex.library.videoedit.proto.TrackOuterClass.getDescriptor(),
        com.lorvodex.library.videoedit.proto.FilterItemOuterClass.getDescriptor(),
        com.lorvodex.library.videoedit.proto.ValueOuterClass.getDescriptor(),
        com.lorvodex.library.videoedit.proto.StringListOuterClass.getDescriptor(),
      }, assigner);
    internal_static_rem_Model_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_rem_Model_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
      internal_static_rem_Model_descriptor,
      new String[] { "Uuid", "Name", "Width", "Height", "Tracks", "Filters", "Attributes", "MainPartProtects", });
    internal_static_rem_Model_AttributesEntry_descriptor =
      internal_static_rem_Model_descriptor.getNestedTypes().get(0);
    internal_static_rem_Model_AttributesEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
      internal_static_rem_Model_AttributesEntry_descriptor,
      new String[] { "Key", "Value", });
    internal_static_rem_Model_MainPartProtectsEntry_descriptor =
      internal_static_rem_Model_descriptor.getNestedTypes().get(1);
    internal_static_rem_Model_MainPartProtectsEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
      internal_static_rem_Model_MainPartProtectsEntry_descriptor,
      new String[] { "Key", "Value", });
    com.lorvodex.library.videoedit.proto.TrackOuterClass.getDescriptor();
    com.lorvodex.library.videoedit.proto.FilterItemOuterClass.getDescriptor();
    com.lorvodex.library.videoedit.proto.ValueOuterClass.getDescriptor();
    com.lorvodex.library.videoedit.proto.StringListOuterClass.getDescriptor();
  }

  private ModelOuterClass() {
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  public static final class Model extends GeneratedMessageV3 implements
    ModelOrBuilder
  {
    public static final int ATTRIBUTES_FIELD_NUMBER = 9;

    public static final int FILTERS_FIELD_NUMBER = 8;

    public static final int HEIGHT_FIELD_NUMBER = 4;

    public static final int MAIN_PART_PROTECTS_FIELD_NUMBER = 10;

    public static final int NAME_FIELD_NUMBER = 2;

    public static final int TRACKS_FIELD_NUMBER = 6;

    public static final int UUID_FIELD_NUMBER = 1;

    public static final int WIDTH_FIELD_NUMBER = 3;

    private static final Model DEFAULT_INSTANCE = new Model();

    private static final Parser<Model> PARSER =
      new AbstractParser<Model>() {
        public Model parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException
        {
          return new Model(input, extensionRegistry);
        }
      };

    private static final long serialVersionUID = 0L;

    private int bitField0_;

    private MapField<String, Value> attributes_;

    private List<FilterItem> filters_;

    private int height_;

    private MapField<String, StringList> mainPartProtects_;

    private volatile Object name_;

    private List<Track> tracks_;

    private byte memoizedIsInitialized;

    private volatile Object uuid_;

    private int width_;

    private Model(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
    }

    private Model() {
      this.memoizedIsInitialized = -1;
      this.uuid_ = "";
      this.name_ = "";
      this.tracks_ = Collections.emptyList();
      this.filters_ = Collections.emptyList();
    }

    private Model(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFieldsBuilder =
        UnknownFieldSet.newBuilder();
      boolean done = false;
      // Bits 16, 32, 64 and 128 mark tracks, filters, attributes and main part protects as created during parsing.
      int mutableBits = 0;
      while (!done) {
        try {
          try {
            int tag = input.readTag();
            if (tag != 0) {
              if (tag == 10) {
                this.uuid_ = input.readStringRequireUtf8();
                continue;
              }
              if (tag == 18) {
                this.name_ = input.readStringRequireUtf8();
                continue;
              }
              if (tag == 24) {
                this.width_ = input.readUInt32();
                continue;
              }
              if (tag == 32) {
                this.height_ = input.readUInt32();
                continue;
              }
              if (tag == 50) {
                if ((mutableBits & 16) == 0) {
                  this.tracks_ = new ArrayList<Track>();
                  mutableBits |= 16;
                }
                this.tracks_.add(
                  input.readMessage(Track.parser(), extensionRegistry));
                continue;
              }
              if (tag == 66) {
                if ((mutableBits & 32) == 0) {
                  this.filters_ = new ArrayList<FilterItem>();
                  mutableBits |= 32;
                }
                this.filters_.add(
                  input.readMessage(FilterItem.parser(), extensionRegistry));
                continue;
              }
              if (tag == 74) {
                if ((mutableBits & 64) == 0) {
                  this.attributes_ =
                    MapField.newMapField(AttributesDefaultEntryHolder.defaultEntry);
                  mutableBits |= 64;
                }
                MapEntry<String, Value> attributesEntry =
                  input.readMessage(AttributesDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                this.attributes_.getMutableMap()
                  .put(attributesEntry.getKey(), attributesEntry.getValue());
                continue;
              }
              if (tag == 82) {
                if ((mutableBits & 128) == 0) {
                  this.mainPartProtects_ =
                    MapField.newMapField(MainPartProtectsDefaultEntryHolder.defaultEntry);
                  mutableBits |= 128;
                }
                MapEntry<String, StringList> mainPartProtectsEntry =
                  input.readMessage(MainPartProtectsDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                this.mainPartProtects_.getMutableMap()
                  .put(mainPartProtectsEntry.getKey(), mainPartProtectsEntry.getValue());
                continue;
              }
              if (this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                continue;
              }
            }
            done = true;
          } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
          } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
          }
        } catch (Throwable e) {
          if ((mutableBits & 16) != 0) {
            this.tracks_ = Collections.unmodifiableList(this.tracks_);
          }
          if ((mutableBits & 32) != 0) {
            this.filters_ = Collections.unmodifiableList(this.filters_);
          }
          this.unknownFields = unknownFieldsBuilder.build();
          this.makeExtensionsImmutable();
          throw e;
        }
      }
      if ((mutableBits & 16) != 0) {
        this.tracks_ = Collections.unmodifiableList(this.tracks_);
      }
      if ((mutableBits & 32) != 0) {
        this.filters_ = Collections.unmodifiableList(this.filters_);
      }
      this.unknownFields = unknownFieldsBuilder.build();
      this.makeExtensionsImmutable();
    }

    public static Model getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return internal_static_rem_Model_descriptor;
    }

    private MapField<String, Value> internalGetAttributes() {
      MapField<String, Value> attributes = attributes_;
      return attributes == null
        ? MapField.emptyMapField(AttributesDefaultEntryHolder.defaultEntry)
        : attributes;
    }

    private MapField<String, StringList> internalGetMainPartProtects() {
      MapField<String, StringList> mainPartProtects = mainPartProtects_;
      return mainPartProtects == null
        ? MapField.emptyMapField(MainPartProtectsDefaultEntryHolder.defaultEntry)
        : mainPartProtects;
    }

    public static Model.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Model.Builder newBuilder(Model prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Model parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Model parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Model parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static Model parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Model parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static Model parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Model parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static Model parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Model parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Model parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Model parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Model parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Parser<Model> parser() {
      return PARSER;
    }

    public boolean containsAttributes(String key) {
      if (key != null) {
        return internalGetAttributes().getMap().containsKey(key);
      }
      throw new NullPointerException();
    }

    public boolean containsMainPartProtects(String key) {
      if (key != null) {
        return internalGetMainPartProtects().getMap().containsKey(key);
      }
      throw new NullPointerException();
    }

    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof Model)) {
        return super.equals(obj);
      }
      Model other = (Model) obj;
      if (!this.getUuid().equals(other.getUuid())) {
        return false;
      }
      if (!this.getName().equals(other.getName())) {
        return false;
      }
      if (this.getWidth() != other.getWidth()) {
        return false;
      }
      if (this.getHeight() != other.getHeight()) {
        return false;
      }
      if (!this.getTracksList().equals(other.getTracksList())) {
        return false;
      }
      if (!this.getFiltersList().equals(other.getFiltersList())) {
        return false;
      }
      if (!this.internalGetAttributes().equals(other.internalGetAttributes())) {
        return false;
      }
      if (!this.internalGetMainPartProtects().equals(other.internalGetMainPartProtects())) {
        return false;
      }
      return this.unknownFields.equals(other.unknownFields);
    }

    @Deprecated
    public Map<String, Value> getAttributes() {
      return this.getAttributesMap();
    }

    public int getAttributesCount() {
      return this.internalGetAttributes().getMap().size();
    }

    public Map<String, Value> getAttributesMap() {
      return this.internalGetAttributes().getMap();
    }

    public Value getAttributesOrDefault(String key, Value defaultValue) {
      if (key != null) {
        Map<String, Value> map = this.internalGetAttributes().getMap();
        if (map.containsKey(key)) {
          defaultValue = map.get(key);
        }
        return defaultValue;
      } else {
        throw new NullPointerException();
      }
    }

    public Value getAttributesOrThrow(String key) {
      if (key != null) {
        Map<String, Value> map = this.internalGetAttributes().getMap();
        if (map.containsKey(key)) {
          return map.get(key);
        } else {
          throw new IllegalArgumentException();
        }
      } else {
        throw new NullPointerException();
      }
    }

    public FilterItem getFilters(int index) {
      return this.filters_.get(index);
    }

    public int getFiltersCount() {
      return this.filters_.size();
    }

    public List<FilterItem> getFiltersList() {
      return this.filters_;
    }

    public FilterItemOrBuilder getFiltersOrBuilder(int index) {
      return this.filters_.get(index);
    }

    public List<? extends FilterItemOrBuilder> getFiltersOrBuilderList() {
      return this.filters_;
    }

    public int getHeight() {
      return this.height_;
    }

    public Parser<Model> getParserForType() {
      return PARSER;
    }

    @Deprecated
    public Map<String, StringList> getMainPartProtects() {
      return this.getMainPartProtectsMap();
    }

    public int getMainPartProtectsCount() {
      return this.internalGetMainPartProtects().getMap().size();
    }

    public Map<String, StringList> getMainPartProtectsMap() {
      return this.internalGetMainPartProtects().getMap();
    }

    public StringList getMainPartProtectsOrDefault(String key, StringList defaultValue) {
      if (key != null) {
        Map<String, StringList> map = this.internalGetMainPartProtects().getMap();
        if (map.containsKey(key)) {
          defaultValue = map.get(key);
        }
        return defaultValue;
      } else {
        throw new NullPointerException();
      }
    }

    public StringList getMainPartProtectsOrThrow(String key) {
      if (key != null) {
        Map<String, StringList> map = this.internalGetMainPartProtects().getMap();
        if (map.containsKey(key)) {
          return map.get(key);
        } else {
          throw new IllegalArgumentException();
        }
      } else {
        throw new NullPointerException();
      }
    }

    public String getName() {
      Object name = this.name_;
      if (name instanceof String) {
        return (String) name;
      } else {
        String value = ((ByteString) name).toStringUtf8();
        this.name_ = value;
        return value;
      }
    }

    public ByteString getNameBytes() {
      Object name = this.name_;
      if (name instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String) name);
        this.name_ = bytes;
        return bytes;
      } else {
        return (ByteString) name;
      }
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      }
      size = this.getUuidBytes().isEmpty() ? 0 : GeneratedMessageV3.computeStringSize(1, this.uuid_);
      if (!this.getNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, this.name_);
      }
      int width = this.width_;
      if (width != 0) {
        size += CodedOutputStream.computeUInt32Size(3, width);
      }
      int height = this.height_;
      if (height != 0) {
        size += CodedOutputStream.computeUInt32Size(4, height);
      }
      for (int index = 0; index < this.tracks_.size(); index++) {
        size += CodedOutputStream.computeMessageSize(6, this.tracks_.get(index));
      }
      for (int index = 0; index < this.filters_.size(); index++) {
        size += CodedOutputStream.computeMessageSize(8, this.filters_.get(index));
      }
      Iterator attributesIterator = CommonUtils.mapEntryIterator(this.internalGetAttributes());
      while (attributesIterator.hasNext()) {
        Map.Entry entry = (Map.Entry) attributesIterator.next();
        size += CodedOutputStream.computeMessageSize(9, AttributesDefaultEntryHolder.defaultEntry.newBuilderForType()
          .setKey((String) entry.getKey())
          .setValue((Value) entry.getValue())
          .build());
      }
      Iterator mainPartProtectsIterator = CommonUtils.mapEntryIterator(this.internalGetMainPartProtects());
      while (mainPartProtectsIterator.hasNext()) {
        Map.Entry entry = (Map.Entry) mainPartProtectsIterator.next();
        size += CodedOutputStream.computeMessageSize(10, MainPartProtectsDefaultEntryHolder.defaultEntry.newBuilderForType()
          .setKey((String) entry.getKey())
          .setValue((StringList) entry.getValue())
          .build());
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSize = size;
      return size;
    }

    public Track getTracks(int index) {
      return this.tracks_.get(index);
    }

    public int getTracksCount() {
      return this.tracks_.size();
    }

    public List<Track> getTracksList() {
      return this.tracks_;
    }

    public TrackOrBuilder getTracksOrBuilder(int index) {
      return this.tracks_.get(index);
    }

    public List<? extends TrackOrBuilder> getTracksOrBuilderList() {
      return this.tracks_;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    public String getUuid() {
      Object uuid = this.uuid_;
      if (uuid instanceof String) {
        return (String) uuid;
      } else {
        String value = ((ByteString) uuid).toStringUtf8();
        this.uuid_ = value;
        return value;
      }
    }

    public ByteString getUuidBytes() {
      Object uuid = this.uuid_;
      if (uuid instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String) uuid);
        this.uuid_ = bytes;
        return bytes;
      } else {
        return (ByteString) uuid;
      }
    }

    public int getWidth() {
      return this.width_;
    }

    public int hashCode() {
      int hash = this.memoizedHashCode;
      if (hash != 0) {
        return hash;
      }
      hash = ((getDescriptor().hashCode() + 779) * 37 + 1) * 53;
      hash = ((this.getUuid().hashCode() + hash) * 37 + 2) * 53;
      hash = ((this.getName().hashCode() + hash) * 37 + 3) * 53;
      hash = ((this.getWidth() + hash) * 37 + 4) * 53;
      hash = this.getHeight() + hash;
      if (this.getTracksCount() > 0) {
        hash = LogMessageBuilder.combineHash(
          hash, 37, 6, 53) + this.getTracksList().hashCode();
      }
      if (this.getFiltersCount() > 0) {
        hash = LogMessageBuilder.combineHash(
          hash, 37, 8, 53) + this.getFiltersList().hashCode();
      }
      if (!this.internalGetAttributes().getMap().isEmpty()) {
        hash = LogMessageBuilder.combineHash(
          hash, 37, 9, 53) + this.internalGetAttributes().hashCode();
      }
      if (!this.internalGetMainPartProtects().getMap().isEmpty()) {
        hash = LogMessageBuilder.combineHash(
          hash, 37, 10, 53) + this.internalGetMainPartProtects().hashCode();
      }
      hash = hash * 29 + this.unknownFields.hashCode();
      this.memoizedHashCode = hash;
      return hash;
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return internal_static_rem_Model_fieldAccessorTable.ensureFieldAccessorsInitialized(Model.class, Model.Builder.class);
    }

    public MapField internalGetMapField(int number) {
      if (number != 9) {
        if (number == 10) {
          return this.internalGetMainPartProtects();
        } else {
          throw new RuntimeException(LogMessageBuilder.concat("Invalid map field number: ", number));
        }
      } else {
        return this.internalGetAttributes();
      }
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      } else if (isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public Model.Builder newBuilderForType() {
      return newBuilder();
    }

    public Model.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Model.Builder(parent);
    }

    public Model getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public Model.Builder toBuilder() {
      return DEFAULT_INSTANCE == this
        ? new Model.Builder()
        : (new Model.Builder()).mergeFrom(this);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if (!this.getUuidBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, this.uuid_);
      }
      if (!this.getNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, this.name_);
      }
      int value = this.width_;
      if (value != 0) {
        output.writeUInt32(3, value);
      }
      value = this.height_;
      if (value != 0) {
        output.writeUInt32(4, value);
      }
      for (int index = 0; index < this.tracks_.size(); ++index) {
        output.writeMessage(6, this.tracks_.get(index));
      }
      for (int index = 0; index < this.filters_.size(); ++index) {
        output.writeMessage(8, this.filters_.get(index));
      }
      GeneratedMessageV3.serializeStringMapTo(output, this.internalGetAttributes(), AttributesDefaultEntryHolder.defaultEntry, 9);
      GeneratedMessageV3.serializeStringMapTo(output, this.internalGetMainPartProtects(), MainPartProtectsDefaultEntryHolder.defaultEntry, 10);
      this.unknownFields.writeTo(output);
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Model.Builder> implements
      ModelOrBuilder
    {
      private MapField<String, Value> attributes_;

      private int bitField0_;

      private RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> filtersBuilder_;

      private int height_;

      private MapField<String, StringList> mainPartProtects_;

      private Object name_;

      private Object uuid_;

      private int width_;

      private RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> tracksBuilder_;

      private List<Track> tracks_;

      private List<FilterItem> filters_;

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        this.uuid_ = "";
        this.name_ = "";
        this.tracks_ = Collections.emptyList();
        this.filters_ = Collections.emptyList();
        this.maybeForceBuilderInitialization();
      }

      private void ensureFiltersIsMutable() {
        if ((this.bitField0_ & 32) == 0) {
          this.filters_ = new ArrayList<FilterItem>(this.filters_);
          this.bitField0_ |= 32;
        }
      }

      private void ensureTracksIsMutable() {
        if ((this.bitField0_ & 16) == 0) {
          this.tracks_ = new ArrayList<Track>(this.tracks_);
          this.bitField0_ |= 16;
        }
      }

      public static final Descriptors.Descriptor getDescriptor() {
        return internal_static_rem_Model_descriptor;
      }

      private RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> getFiltersFieldBuilder() {
        if (this.filtersBuilder_ == null) {
          this.filtersBuilder_ =
            new RepeatedFieldBuilderV3<>(this.filters_, (this.bitField0_ & 32) != 0, this.getParentForChildren(), this.isClean());
          this.filters_ = null;
        }
        return this.filtersBuilder_;
      }

      private RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> getTracksFieldBuilder() {
        if (this.tracksBuilder_ == null) {
          this.tracksBuilder_ =
            new RepeatedFieldBuilderV3<>(this.tracks_, (this.bitField0_ & 16) != 0, this.getParentForChildren(), this.isClean());
          this.tracks_ = null;
        }
        return this.tracksBuilder_;
      }

      private MapField<String, Value> internalGetAttributes() {
        MapField<String, Value> attributes = attributes_;
        return attributes == null
          ? MapField.emptyMapField(AttributesDefaultEntryHolder.defaultEntry)
          : attributes;
      }

      private MapField<String, StringList> internalGetMainPartProtects() {
        MapField<String, StringList> mainPartProtects = mainPartProtects_;
        return mainPartProtects == null
          ? MapField.emptyMapField(MainPartProtectsDefaultEntryHolder.defaultEntry) : mainPartProtects;
      }

      private MapField<String, Value> internalGetMutableAttributes() {
        this.onChanged();
        MapField<String, Value> attributes = attributes_;
        if (attributes == null) {
          attributes = MapField.newMapField(AttributesDefaultEntryHolder.defaultEntry);
          attributes_ = attributes;
        }
        MapField<String, Value> mutable = attributes;
        if (!attributes.isMutable()) {
          mutable = attributes.copy();
          attributes_ = mutable;
        }
        return mutable;
      }

      private MapField<String, StringList> internalGetMutableMainPartProtects() {
        this.onChanged();
        MapField<String, StringList> mainPartProtects = mainPartProtects_;
        if (mainPartProtects == null) {
          mainPartProtects = MapField.newMapField(MainPartProtectsDefaultEntryHolder.defaultEntry);
          mainPartProtects_ = mainPartProtects;
        }
        MapField<String, StringList> mutable = mainPartProtects;
        if (!mainPartProtects.isMutable()) {
          mutable = mainPartProtects.copy();
          mainPartProtects_ = mutable;
        }
        return mutable;
      }

      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
          this.getTracksFieldBuilder();
          this.getFiltersFieldBuilder();
        }
      }

      public boolean containsAttributes(String key) {
        if (key != null) {
          return this.internalGetAttributes().getMap().containsKey(key);
        }
        throw new NullPointerException();
      }

      public boolean containsMainPartProtects(String key) {
        if (key != null) {
          return this.internalGetMainPartProtects().getMap().containsKey(key);
        }
        throw new NullPointerException();
      }

      @Deprecated
      public Map<String, Value> getAttributes() {
        return this.getAttributesMap();
      }

      public int getAttributesCount() {
        return this.internalGetAttributes().getMap().size();
      }

      public Map<String, Value> getAttributesMap() {
        return this.internalGetAttributes().getMap();
      }

      public Value getAttributesOrDefault(String key, Value defaultValue) {
        if (key != null) {
          Map<String, Value> map = this.internalGetAttributes().getMap();
          Value result = defaultValue;
          if (map.containsKey(key)) {
            result = map.get(key);
          }
          return result;
        } else {
          throw new NullPointerException();
        }
      }

      public Value getAttributesOrThrow(String key) {
        if (key != null) {
          Map<String, Value> map = this.internalGetAttributes().getMap();
          if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
          }
          return map.get(key);
        } else {
          throw new NullPointerException();
        }
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return internal_static_rem_Model_descriptor;
      }

      public FilterItem getFilters(int index) {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        return repeat == null
          ? this.filters_.get(index)
          : repeat.getMessage(index);
      }

      public FilterItem.Builder getFiltersBuilder(int index) {
        return (FilterItem.Builder) this.getFiltersFieldBuilder()
          .getBuilder(index);
      }

      public List<FilterItem.Builder> getFiltersBuilderList() {
        return this.getFiltersFieldBuilder().getBuilderList();
      }

      public int getFiltersCount() {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        return repeat == null
          ? this.filters_.size()
          : repeat.getCount();
      }

      public List<FilterItem> getFiltersList() {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        return repeat == null
          ? Collections.unmodifiableList(this.filters_)
          : repeat.getMessageList();
      }

      public FilterItemOrBuilder getFiltersOrBuilder(int index) {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        return repeat == null
          ? this.filters_.get(index)
          : repeat.getMessageOrBuilder(index);
      }

      public List<? extends FilterItemOrBuilder> getFiltersOrBuilderList() {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        return repeat == null
          ? Collections.unmodifiableList(this.filters_)
          : repeat.getMessageOrBuilderList();
      }

      public int getHeight() {
        return this.height_;
      }

      @Deprecated
      public Map<String, StringList> getMainPartProtects() {
        return this.getMainPartProtectsMap();
      }

      public int getMainPartProtectsCount() {
        return this.internalGetMainPartProtects().getMap().size();
      }

      public Map<String, StringList> getMainPartProtectsMap() {
        return this.internalGetMainPartProtects().getMap();
      }

      public StringList getMainPartProtectsOrDefault(String key, StringList defaultValue) {
        if (key != null) {
          Map<String, StringList> map = this.internalGetMainPartProtects().getMap();
          StringList result = defaultValue;
          if (map.containsKey(key)) {
            result = map.get(key);
          }
          return result;
        } else {
          throw new NullPointerException();
        }
      }

      public StringList getMainPartProtectsOrThrow(String key) {
        if (key != null) {
          Map<String, StringList> map = this.internalGetMainPartProtects().getMap();
          if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
          }
          return map.get(key);
        } else {
          throw new NullPointerException();
        }
      }

      @Deprecated
      public Map<String, Value> getMutableAttributes() {
        return this.internalGetMutableAttributes().getMutableMap();
      }

      @Deprecated
      public Map<String, StringList> getMutableMainPartProtects() {
        return this.internalGetMutableMainPartProtects().getMutableMap();
      }

      public String getName() {
        Object name = this.name_;
        if (!(name instanceof String)) {
          String value = ((ByteString) name).toStringUtf8();
          this.name_ = value;
          return value;
        } else {
          return (String) name;
        }
      }

      public ByteString getNameBytes() {
        Object name = this.name_;
        if (name instanceof String) {
          ByteString bytes = ByteString.copyFromUtf8((String) name);
          this.name_ = bytes;
          return bytes;
        } else {
          return (ByteString) name;
        }
      }

      public Track getTracks(int index) {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        return repeat == null
          ? this.tracks_.get(index)
          : repeat.getMessage(index);
      }

      public Track.Builder getTracksBuilder(int index) {
        return (Track.Builder) this.getTracksFieldBuilder()
          .getBuilder(index);
      }

      public List<Track.Builder> getTracksBuilderList() {
        return this.getTracksFieldBuilder().getBuilderList();
      }

      public int getTracksCount() {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        return repeat == null
          ? this.tracks_.size()
          : repeat.getCount();
      }

      public List<Track> getTracksList() {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        return repeat == null
          ? Collections.unmodifiableList(this.tracks_)
          : repeat.getMessageList();
      }

      public TrackOrBuilder getTracksOrBuilder(int index) {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        return repeat == null
          ? this.tracks_.get(index)
          : repeat.getMessageOrBuilder(index);
      }

      public List<? extends TrackOrBuilder> getTracksOrBuilderList() {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        return repeat == null
          ? Collections.unmodifiableList(this.tracks_)
          : repeat.getMessageOrBuilderList();
      }

      public String getUuid() {
        Object uuid = this.uuid_;
        if (!(uuid instanceof String)) {
          String value = ((ByteString) uuid).toStringUtf8();
          this.uuid_ = value;
          return value;
        } else {
          return (String) uuid;
        }
      }

      public ByteString getUuidBytes() {
        Object uuid = this.uuid_;
        if (uuid instanceof String) {
          ByteString bytes = ByteString.copyFromUtf8((String) uuid);
          this.uuid_ = bytes;
          return bytes;
        } else {
          return (ByteString) uuid;
        }
      }

      public int getWidth() {
        return this.width_;
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return internal_static_rem_Model_fieldAccessorTable.ensureFieldAccessorsInitialized(Model.class, Model.Builder.class);
      }

      public MapField internalGetMapField(int number) {
        if (number != 9) {
          if (number == 10) {
            return this.internalGetMainPartProtects();
          } else {
            throw new RuntimeException(LogMessageBuilder.concat("Invalid map field number: ", number));
          }
        } else {
          return this.internalGetAttributes();
        }
      }

      public MapField internalGetMutableMapField(int number) {
        if (number != 9) {
          if (number == 10) {
            return this.internalGetMutableMainPartProtects();
          } else {
            throw new RuntimeException(LogMessageBuilder.concat("Invalid map field number: ", number));
          }
        } else {
          return this.internalGetMutableAttributes();
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public Model.Builder addAllFilters(Iterable<? extends FilterItem> values) {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        if (repeat == null) {
          this.ensureFiltersIsMutable();
          AbstractMessageLite.Builder.addAll(values, this.filters_);
          this.onChanged();
        } else {
          repeat.addAllMessages(values);
        }
        return this;
      }

      public Model.Builder addAllTracks(Iterable<? extends Track> values) {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        if (repeat == null) {
          this.ensureTracksIsMutable();
          AbstractMessageLite.Builder.addAll(values, this.tracks_);
          this.onChanged();
        } else {
          repeat.addAllMessages(values);
        }
        return this;
      }

      public Model.Builder addFilters(FilterItem value) {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        if (repeat == null) {
          Objects.requireNonNull(value);
          this.ensureFiltersIsMutable();
          this.filters_.add(value);
          this.onChanged();
        } else {
          repeat.addMessage(value);
        }
        return this;
      }

      public FilterItem.Builder addFiltersBuilder() {
        return (FilterItem.Builder) this.getFiltersFieldBuilder()
          .addBuilder(FilterItem.getDefaultInstance());
      }

      public Model.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return (Model.Builder) super.addRepeatedField(field, value);
      }

      public Model.Builder addTracks(Track value) {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        if (repeat == null) {
          Objects.requireNonNull(value);
          this.ensureTracksIsMutable();
          this.tracks_.add(value);
          this.onChanged();
        } else {
          repeat.addMessage(value);
        }
        return this;
      }

      public Track.Builder addTracksBuilder() {
        return (Track.Builder) this.getTracksFieldBuilder().addBuilder(Track.getDefaultInstance());
      }

      public Model build() {
        Model result = this.buildPartial();
        if (result.isInitialized()) {
          return result;
        } else {
          throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }
      }

      public Model buildPartial() {
        Model result = new Model(this);
        result.uuid_ = this.uuid_;
        result.name_ = this.name_;
        result.width_ = this.width_;
        result.height_ = this.height_;
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> tracksBuilder =
          this.tracksBuilder_;
        if (tracksBuilder == null) {
          if ((this.bitField0_ & 16) != 0) {
            this.tracks_ = Collections.unmodifiableList(this.tracks_);
            this.bitField0_ &= -17;
          }
          result.tracks_ = this.tracks_;
        } else {
          result.tracks_ = tracksBuilder.build();
        }
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> filtersBuilder =
          this.filtersBuilder_;
        if (filtersBuilder == null) {
          if ((this.bitField0_ & 32) != 0) {
            this.filters_ = Collections.unmodifiableList(this.filters_);
            this.bitField0_ &= -33;
          }
          result.filters_ = this.filters_;
        } else {
          result.filters_ = filtersBuilder.build();
        }
        result.attributes_ = this.internalGetAttributes();
        result.attributes_.makeImmutable();
        result.mainPartProtects_ = this.internalGetMainPartProtects();
        result.mainPartProtects_.makeImmutable();
        result.bitField0_ = 0;
        this.onBuilt();
        return result;
      }

      public Model.Builder clear() {
        super.clear();
        this.uuid_ = "";
        this.name_ = "";
        this.width_ = 0;
        this.height_ = 0;
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> tracksBuilder =
          this.tracksBuilder_;
        if (tracksBuilder == null) {
          this.tracks_ = Collections.emptyList();
          this.bitField0_ &= -17;
        } else {
          tracksBuilder.clear();
        }
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> filtersBuilder =
          this.filtersBuilder_;
        if (filtersBuilder == null) {
          this.filters_ = Collections.emptyList();
          this.bitField0_ &= -33;
        } else {
          filtersBuilder.clear();
        }
        this.internalGetMutableAttributes().clear();
        this.internalGetMutableMainPartProtects().clear();
        return this;
      }

      public Model.Builder clearAttributes() {
        this.internalGetMutableAttributes().getMutableMap().clear();
        return this;
      }

      public Model.Builder clearField(Descriptors.FieldDescriptor field) {
        return (Model.Builder) super.clearField(field);
      }

      public Model.Builder clearFilters() {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        if (repeat == null) {
          this.filters_ = Collections.emptyList();
          this.bitField0_ &= -33;
          this.onChanged();
        } else {
          repeat.clear();
        }
        return this;
      }

      public Model.Builder clearHeight() {
        this.height_ = 0;
        this.onChanged();
        return this;
      }

      public Model.Builder clearMainPartProtects() {
        this.internalGetMutableMainPartProtects().getMutableMap().clear();
        return this;
      }

      public Model.Builder clearName() {
        this.name_ = Model.getDefaultInstance().getName();
        this.onChanged();
        return this;
      }

      public Model.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return (Model.Builder) super.clearOneof(oneof);
      }

      public Model.Builder clearTracks() {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        if (repeat == null) {
          this.tracks_ = Collections.emptyList();
          this.bitField0_ &= -17;
          this.onChanged();
        } else {
          repeat.clear();
        }
        return this;
      }

      public Model.Builder clearUuid() {
        this.uuid_ = Model.getDefaultInstance().getUuid();
        this.onChanged();
        return this;
      }

      public Model.Builder clearWidth() {
        this.width_ = 0;
        this.onChanged();
        return this;
      }

      public Model.Builder clone() {
        return (Model.Builder) super.clone();
      }

      public Model getDefaultInstanceForType() {
        return Model.getDefaultInstance();
      }

      public final Model.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return (Model.Builder) super.mergeUnknownFields(unknownFields);
      }

      public Model.Builder mergeFrom(Message other) {
        if (other instanceof Model) {
          return this.mergeFrom((Model) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public com.lorvodex.library.videoedit.proto.ModelOuterClass.Model.Builder mergeFrom(Model other) {
        if (other == Model.getDefaultInstance()) {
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
          if (other.getWidth() != 0) {
            this.setWidth(other.getWidth());
          }
          if (other.getHeight() != 0) {
            this.setHeight(other.getHeight());
          }
          if (this.tracksBuilder_ == null) {
            if (!other.tracks_.isEmpty()) {
              if (this.tracks_.isEmpty()) {
                this.tracks_ = other.tracks_;
                this.bitField0_ &= -17;
              } else {
                this.ensureTracksIsMutable();
                this.tracks_.addAll(other.tracks_);
              }
              this.onChanged();
            }
          } else if (!other.tracks_.isEmpty()) {
            if (this.tracksBuilder_.isEmpty()) {
              this.tracksBuilder_.dispose();
              this.tracksBuilder_ = null;
              this.tracks_ = other.tracks_;
              this.bitField0_ &= -17;
              this.tracksBuilder_ =
                GeneratedMessageV3.alwaysUseFieldBuilders
                ? this.getTracksFieldBuilder()
                : null;
            } else {
              this.tracksBuilder_.addAllMessages(other.tracks_);
            }
          }
          if (this.filtersBuilder_ == null) {
            if (!other.filters_.isEmpty()) {
              if (this.filters_.isEmpty()) {
                this.filters_ = other.filters_;
                this.bitField0_ &= -33;
              } else {
                this.ensureFiltersIsMutable();
                this.filters_.addAll(other.filters_);
              }
              this.onChanged();
            }
          } else if (!other.filters_.isEmpty()) {
            if (this.filtersBuilder_.isEmpty()) {
              this.filtersBuilder_.dispose();
              this.filtersBuilder_ = null;
              this.filters_ = other.filters_;
              this.bitField0_ &= -33;
              this.filtersBuilder_ =
                GeneratedMessageV3.alwaysUseFieldBuilders
                ? this.getFiltersFieldBuilder()
                : null;
            } else {
              this.filtersBuilder_.addAllMessages(other.filters_);
            }
          }
          this.internalGetMutableAttributes().mergeFrom(other.internalGetAttributes());
          this.internalGetMutableMainPartProtects().mergeFrom(other.internalGetMainPartProtects());
          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      public com.lorvodex.library.videoedit.proto.ModelOuterClass.Model.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Model unfinished = null;
        Model parsed;
        try {
          try {
            parsed = Model.PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            unfinished = (Model) e.getUnfinishedMessage();
            throw e.unwrapIOException();
          }
        } catch (Throwable e) {
          if (unfinished != null) {
            this.mergeFrom(unfinished);
          }
          throw e;
        }
        if (parsed != null) {
          this.mergeFrom(parsed);
        }
        return this;
      }

      public Model.Builder putAllAttributes(Map<String, Value> values) {
        this.internalGetMutableAttributes().getMutableMap()
          .putAll(values);
        return this;
      }

      public Model.Builder putAllMainPartProtects(Map<String, StringList> values) {
        this.internalGetMutableMainPartProtects().getMutableMap().putAll(values);
        return this;
      }

      public Model.Builder putAttributes(String key, Value value) {
        if (key != null) {
          if (value != null) {
            this.internalGetMutableAttributes().getMutableMap()
              .put(key, value);
            return this;
          } else {
            throw new NullPointerException();
          }
        } else {
          throw new NullPointerException();
        }
      }

      public Model.Builder putMainPartProtects(String key, StringList value) {
        if (key != null) {
          if (value != null) {
            internalGetMutableMainPartProtects().getMutableMap()
              .put(key, value);
            return this;
          } else {
            throw new NullPointerException();
          }
        } else {
          throw new NullPointerException();
        }
      }

      public Model.Builder removeAttributes(String key) {
        if (key != null) {
          this.internalGetMutableAttributes().getMutableMap().remove(key);
          return this;
        } else {
          throw new NullPointerException();
        }
      }

      public Model.Builder removeFilters(int index) {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        if (repeat == null) {
          this.ensureFiltersIsMutable();
          this.filters_.remove(index);
          this.onChanged();
        } else {
          repeat.remove(index);
        }
        return this;
      }

      public Model.Builder removeMainPartProtects(String key) {
        if (key != null) {
          this.internalGetMutableMainPartProtects().getMutableMap().remove(key);
          return this;
        } else {
          throw new NullPointerException();
        }
      }

      public Model.Builder removeTracks(int index) {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        if (repeat == null) {
          this.ensureTracksIsMutable();
          this.tracks_.remove(index);
          this.onChanged();
        } else {
          repeat.remove(index);
        }
        return this;
      }

      public Model.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return (Model.Builder) super.setField(field, value);
      }

      public Model.Builder setFilters(int index, FilterItem value) {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        if (repeat == null) {
          Objects.requireNonNull(value);
          this.ensureFiltersIsMutable();
          this.filters_.set(index, value);
          this.onChanged();
        } else {
          repeat.setMessage(index, value);
        }
        return this;
      }

      public Model.Builder setFilters(int index, FilterItem.Builder builderForValue) {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        if (repeat == null) {
          this.ensureFiltersIsMutable();
          this.filters_.set(index, builderForValue.build());
          this.onChanged();
        } else {
          repeat.setMessage(index, builderForValue.build());
        }
        return this;
      }

      public Model.Builder setHeight(int value) {
        this.height_ = value;
        this.onChanged();
        return this;
      }

      public Model.Builder setName(String value) {
        Objects.requireNonNull(value);
        this.name_ = value;
        this.onChanged();
        return this;
      }

      public Model.Builder setNameBytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.name_ = value;
        this.onChanged();
        return this;
      }

      public Model.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return (Model.Builder) super.setRepeatedField(field, index, value);
      }

      public Model.Builder setTracks(int index, Track value) {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        if (repeat == null) {
          Objects.requireNonNull(value);
          this.ensureTracksIsMutable();
          this.tracks_.set(index, value);
          this.onChanged();
        } else {
          repeat.setMessage(index, value);
        }
        return this;
      }

      public Model.Builder setTracks(int index, Track.Builder builderForValue) {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        if (repeat == null) {
          this.ensureTracksIsMutable();
          this.tracks_.set(index, builderForValue.build());
          this.onChanged();
        } else {
          repeat.setMessage(index, builderForValue.build());
        }
        return this;
      }

      public final Model.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return (Model.Builder) super.setUnknownFields(unknownFields);
      }

      public Model.Builder setUuid(String value) {
        Objects.requireNonNull(value);
        this.uuid_ = value;
        this.onChanged();
        return this;
      }

      public Model.Builder setUuidBytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.uuid_ = value;
        this.onChanged();
        return this;
      }

      public Model.Builder setWidth(int value) {
        this.width_ = value;
        this.onChanged();
        return this;
      }

      public FilterItem.Builder addFiltersBuilder(int index) {
        return (FilterItem.Builder) this.getFiltersFieldBuilder()
          .addBuilder(index, FilterItem.getDefaultInstance());
      }

      public Track.Builder addTracksBuilder(int index) {
        return (Track.Builder) this.getTracksFieldBuilder()
          .addBuilder(index, Track.getDefaultInstance());
      }

      public Model.Builder addFilters(int index, FilterItem value) {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        if (repeat == null) {
          Objects.requireNonNull(value);
          this.ensureFiltersIsMutable();
          this.filters_.add(index, value);
          this.onChanged();
        } else {
          repeat.addMessage(index, value);
        }
        return this;
      }

      public Model.Builder addTracks(int index, Track value) {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        if (repeat == null) {
          Objects.requireNonNull(value);
          this.ensureTracksIsMutable();
          this.tracks_.add(index, value);
          this.onChanged();
        } else {
          repeat.addMessage(index, value);
        }
        return this;
      }

      public Model.Builder addFilters(FilterItem.Builder builderForValue) {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        if (repeat == null) {
          this.ensureFiltersIsMutable();
          this.filters_.add(builderForValue.build());
          this.onChanged();
        } else {
          repeat.addMessage(builderForValue.build());
        }
        return this;
      }

      public Model.Builder addTracks(Track.Builder builderForValue) {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        if (repeat == null) {
          this.ensureTracksIsMutable();
          this.tracks_.add(builderForValue.build());
          this.onChanged();
        } else {
          repeat.addMessage(builderForValue.build());
        }
        return this;
      }

      public Model.Builder addFilters(int index, FilterItem.Builder builderForValue) {
        RepeatedFieldBuilderV3<FilterItem, FilterItem.Builder, FilterItemOrBuilder> repeat =
          this.filtersBuilder_;
        if (repeat == null) {
          this.ensureFiltersIsMutable();
          this.filters_.add(index, builderForValue.build());
          this.onChanged();
        } else {
          repeat.addMessage(index, builderForValue.build());
        }
        return this;
      }

      public Model.Builder addTracks(int index, Track.Builder builderForValue) {
        RepeatedFieldBuilderV3<Track, Track.Builder, TrackOrBuilder> repeat =
          this.tracksBuilder_;
        if (repeat == null) {
          this.ensureTracksIsMutable();
          this.tracks_.add(index, builderForValue.build());
          this.onChanged();
        } else {
          repeat.addMessage(index, builderForValue.build());
        }
        return this;
      }

      private Builder() {
        String empty = "";
        this.uuid_ = empty;
        this.name_ = empty;
        this.tracks_ = Collections.emptyList();
        this.filters_ = Collections.emptyList();
        this.maybeForceBuilderInitialization();
      }
    }

    public static final class AttributesDefaultEntryHolder {
      static final MapEntry<String, Value> defaultEntry =
        MapEntry.newDefaultInstance(internal_static_rem_Model_AttributesEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Value.getDefaultInstance());

      private AttributesDefaultEntryHolder() {
      }
    }

    public static final class MainPartProtectsDefaultEntryHolder {
      static final MapEntry<String, StringList> defaultEntry =
        MapEntry.newDefaultInstance(internal_static_rem_Model_MainPartProtectsEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, StringList.getDefaultInstance());

      private MainPartProtectsDefaultEntryHolder() {
      }
    }
  }

  public interface ModelOrBuilder
    extends MessageOrBuilder
  {
    boolean containsAttributes(String key);

    boolean containsMainPartProtects(String key);

    @Deprecated
    Map<String, Value> getAttributes();

    int getAttributesCount();

    Map<String, Value> getAttributesMap();

    Value getAttributesOrDefault(String key, Value defaultValue);

    Value getAttributesOrThrow(String key);

    FilterItem getFilters(int index);

    int getFiltersCount();

    List<FilterItem> getFiltersList();

    FilterItemOrBuilder getFiltersOrBuilder(int index);

    List<? extends FilterItemOrBuilder> getFiltersOrBuilderList();

    int getHeight();

    @Deprecated
    Map<String, StringList> getMainPartProtects();

    int getMainPartProtectsCount();

    Map<String, StringList> getMainPartProtectsMap();

    StringList getMainPartProtectsOrDefault(String key, StringList defaultValue);

    StringList getMainPartProtectsOrThrow(String key);

    String getName();

    ByteString getNameBytes();

    Track getTracks(int index);

    int getTracksCount();

    List<Track> getTracksList();

    TrackOrBuilder getTracksOrBuilder(int index);

    List<? extends TrackOrBuilder> getTracksOrBuilderList();

    String getUuid();

    ByteString getUuidBytes();

    int getWidth();
  }
}
