/*
 * Holds a protobuf message with an int at field 1, a float at 2, strings at 3 to 5, and unknown
 * fields in c. b writes the set fields in field-number order, and getSerializedSize counts the
 * same bytes behind the same guards and caches the total in b_3. hashCode caches its result in a.
 * Builders are VideoStartToPlayInfoBuilder instances, and defaultInstance, built at class load by
 * the no-argument constructor, marks when toBuilder has nothing to merge.
 */
package apm.proto;

import java.io.IOException;

import helpers.ComposeNodeHelper;
import utils.ErrorLogger;

public final class PageSummary extends com.google.protobuf.GeneratedMessageV3
    implements com.google.protobuf.MessageOrBuilder {

  /**
   * Produces the all-default state: version_ and ratio_ stay 0, the strings become empty, and the
   * initialization memo starts at -1.
   */
  public PageSummary() {
    memoizedIsInitialized = -1;
    name_ = "";
    description_ = "";
    label_ = "";
  }

  @Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return c;
  }

  @Override
  public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      m() {
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = DataProto.pageSummaryFieldAccessorTable;
    // Passes this class and VideoStartToPlayInfoBuilder to the c method of the shared DataProto
    // table on every call.
    table.c(PageSummary.class, VideoStartToPlayInfoBuilder.class);
    return table;
  }

  public int version_;

  public float ratio_;

  public volatile String name_;

  /**
   * equals and hashCode read the three strings through getters like this one.
   */
  public final String getName() {
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString s2 =
          (com.google.protobuf.ByteString) ref;
      String s_1 = s2.h();
      name_ = s_1;
      return s_1;
    }
  }

  public volatile String description_;

  public final String getDescription() {
    Object ref = description_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString s2 =
          (com.google.protobuf.ByteString) ref;
      String s_1 = s2.h();
      description_ = s_1;
      return s_1;
    }
  }

  public volatile String label_;

  public final String getLabel() {
    Object ref = label_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString s2 =
          (com.google.protobuf.ByteString) ref;
      String s_1 = s2.h();
      label_ = s_1;
      return s_1;
    }
  }

  public byte memoizedIsInitialized;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is checked, so the first call always caches and returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void b(com.google.protobuf.CodedOutputStream output)
                      throws IOException {

    if (version_ != 0) {
      output.b0(1, version_);
    }
    // Only +0.0 is skipped; -0.0f (raw bits 0x80000000) and NaN are both written.
    if (Float.floatToRawIntBits(ratio_) != 0) {
      output.R(2, ratio_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(name_)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 3, name_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(description_)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 4, description_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(label_)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 5, label_);
    }
    c.b(output);
  }

  @Override
  public final int getSerializedSize() {
    // -1 means not computed; after the first call, the stored total is returned as is.
    int size = b_3;
    if (size != -1) return size;

    size = 0;
    if (version_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .A(1, version_);
    }
    if (Float.floatToRawIntBits(ratio_) != 0) {
      // The float costs a fixed t(2) regardless of its value.
      size += com.google.protobuf.CodedOutputStream
        .t(2);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(name_)) {
      size += com.google.protobuf.GeneratedMessageV3.j(3, name_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(description_)) {
      size += com.google.protobuf.GeneratedMessageV3.j(4, description_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(label_)) {
      size += com.google.protobuf.GeneratedMessageV3.j(5, label_);
    }
    size += c.getSerializedSize();
    b_3 = size;
    return size;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of other types are handed to the superclass's equals.
    if (!(obj instanceof PageSummary)) {
      return super.equals(obj);
    }
    PageSummary other = (PageSummary) obj;

    if (version_
        != other.version_) return false;
    // The bit comparison treats NaN as equal to itself and 0.0 as different from -0.0.
    if (Float.floatToIntBits(ratio_)
        != Float.floatToIntBits(
            other.ratio_)) return false;
    if (!getName()
        .equals(other.getName())) return false;
    if (!getDescription()
        .equals(other.getDescription())) return false;
    if (!getLabel()
        .equals(other.getLabel())) return false;
    if (!c
        .equals(other.c)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Zero means not yet computed, so a hash of exactly 0 is rebuilt on each call.
    if (a != 0) {
      return a;
    }
    // Starts from the descriptor with seed 779, then folds in each field with steps 2 to 5; the
    // last string uses 29, and the unknown fields' hash is added at the end.
    int hash = ErrorLogger.hashObject(DataProto.pageSummaryDescriptor, 779, 37, 1, 53);
    hash = ComposeNodeHelper.hashInt(hash, version_, 37, 2, 53);
    hash = ErrorLogger.hashFloat(ratio_, hash, 37, 3, 53);
    hash = ((getName().hashCode() + hash) * 37 + 4) * 53;
    hash = ((getDescription().hashCode() + hash) * 37 + 5) * 53;
    hash = (getLabel().hashCode() + hash) * 29;
    a = c.a.hashCode() + hash;
    return a;
  }

  @Override
  public final VideoStartToPlayInfoBuilder toBuilder() {
    // The default instance has nothing to copy, so a fresh builder is returned.
    if (this == defaultInstance) {
      return new VideoStartToPlayInfoBuilder();
    }
    VideoStartToPlayInfoBuilder builder = new VideoStartToPlayInfoBuilder();
    builder.mergeFrom(this);
    return builder;
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder newBuilderForType() { return defaultInstance.toBuilder(); }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder n(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    // Creates a builder linked to parent, with its three strings preset to empty.
    VideoStartToPlayInfoBuilder builder = new VideoStartToPlayInfoBuilder(parent);
    builder.name = "";
    builder.description = "";
    builder.label = "";
    return builder;
  }

  @Override
  public final com.google.protobuf.Message getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final PageSummary defaultInstance;
  static {
    // Created once at class load with all defaults.
    defaultInstance = new PageSummary();
  }

  public static final PageSummaryType PARSER;
  static {
    PARSER = new PageSummaryType();
  }

  /**
   * The builder constructor leaves memoizedIsInitialized at the byte default 0, which
   * isInitialized reads as false, so whoever builds through it must set the memo to -1.
   */
  public PageSummary(com.google.protobuf.GeneratedMessageV3.Builder builder) {
    super(builder);
  }
}
