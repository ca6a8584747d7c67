/*
 * Holds a protobuf message with an int code, a float ratio, two int counters and two strings, and
 * writes, sizes, compares and hashes it in field-number order. b writes fields 1 to 6 under guards
 * that getSerializedSize repeats, and the size is cached in b_3. Like equals, the hash covers the
 * unknown fields c, and it is cached in a. Its builder type is IosPfRequestPerformanceBuilder,
 * which toBuilder, n and the accessor table all use.
 */
package apm.proto;

import java.io.IOException;
import compose.ComposeNodeHelper;
import logging.ErrorLogger;

public final class ScoreRecord extends com.google.protobuf.GeneratedMessageV3
    implements com.google.protobuf.MessageOrBuilder {
  public static final ScoreRecord DEFAULT_INSTANCE = new ScoreRecord();
  public static final ScoreRecordParser PARSER = new ScoreRecordParser();
  public int code;
  public float ratio;
  public int size;
  public int count;
  /**
   * -1 means unchecked, 1 means initialized and 0 means not; isInitialized fills it in.
   */
  public byte initState;
  public volatile String name;
  public volatile String label;

  public ScoreRecord() {
    initState = -1;
    name = "";
    label = "";
  }

  @Override
  public final void b(com.google.protobuf.CodedOutputStream output)
      throws IOException {
    if (code != 0) {
      output.b0(1, code);
    }
    if (Float.floatToRawIntBits(ratio) != 0) {
      output.R(2, ratio);
    }
    if (size != 0) {
      output.S(3, size);
    }
    if (count != 0) {
      output.S(4, count);
    }
    // The strings, fields 5 and 6, come after every numeric field, as their field numbers require.
    if (!com.google.protobuf.GeneratedMessageV3.g(name)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 5, name);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(label)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 6, label);
    }
    // Unknown fields are written after every known field.
    c.b(output);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ScoreRecord)) {
      return super.equals(obj);
    }
    ScoreRecord other = (ScoreRecord) obj;

    if (code
        != other.code) return false;
    // Under floatToIntBits two NaN ratios compare equal, and 0.0f differs from -0.0f.
    if (Float.floatToIntBits(ratio)
        != Float.floatToIntBits(
            other.ratio)) return false;
    if (size
        != other.size) return false;
    if (count
        != other.count) return false;
    if (!getName()
        .equals(other.getName())) return false;
    if (!getLabel()
        .equals(other.getLabel())) return false;
    if (!c.equals(other.c)) return false;
    return true;
  }

  @Override
  public final com.google.protobuf.Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final int getSerializedSize() {
    int size = b_3;
    // b_3 is -1 until the first call; the total is stored back at the end.
    if (size != -1) return size;
    size = 0;
    if (code != 0) {
      size += com.google.protobuf.CodedOutputStream
          .A(1, code);
    }
    if (Float.floatToRawIntBits(ratio) != 0) {
      size += com.google.protobuf.CodedOutputStream
          .t(2);
    }
    // The local size shadows the field, so the field is read as this.size; without this. the test
    // would read the running total instead.
    if (this.size != 0) {
      size += com.google.protobuf.CodedOutputStream
          .u(3, this.size);
    }
    if (count != 0) {
      size += com.google.protobuf.CodedOutputStream
          .u(4, count);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(name)) {
      size += com.google.protobuf.GeneratedMessageV3.j(5, name);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(label)) {
      size += com.google.protobuf.GeneratedMessageV3.j(6, label);
    }
    size += c.getSerializedSize();
    b_3 = size;
    return size;
  }

  @Override
  public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
    return this.c;
  }

  @Override
  public final int hashCode() {
    int hash = this.a;
    // A computed hash of exactly 0 cannot be cached, since 0 means not yet computed.
    if (hash != 0) {
      return hash;
    }
    hash = ComposeNodeHelper.hashInt(
        ErrorLogger.hashDescriptor(DataProto.scoreRecordDescriptor, 779, 37, 1, 53), code, 37, 2, 53);
    hash = ComposeNodeHelper.hashInt(
        ComposeNodeHelper.hashInt(ErrorLogger.hashFloat(ratio, hash, 37, 3, 53), size, 37, 4, 53),
        count, 37, 5, 53);
    // An empty name, whose hash is 0, turns a running hash h into (h*37+6)*53.
    hash = ((getName().hashCode() + hash) * 37 + 6) * 53;
    // label closes the chain with a single multiply by 29; unknown fields are then added and the
    // result cached in a.
    hash = (getLabel().hashCode() + hash) * 29;
    return this.a = this.c.a.hashCode() + hash;
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = initState;
    if (isInitialized == 1) return true;
    // No field is checked, so the -1 state moves to 1 and the call returns true.
    if (isInitialized == 0) return false;
    initState = 1;
    return true;
  }

  @Override
  public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable m() {
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = DataProto.scoreRecordFieldAccessorTable;
    table.c(ScoreRecord.class, IosPfRequestPerformanceBuilder.class);
    return table;
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder n(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    IosPfRequestPerformanceBuilder builder = new IosPfRequestPerformanceBuilder(parent);
    // Builders made for a parent start with empty strings.
    builder.name = "";
    builder.label = "";
    return builder;
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder newBuilderForType() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public final String getLabel() {
    String label = this.label;
    if (label != null) {
      return label;
    }
    return this.label = ((com.google.protobuf.ByteString) (Object) label).h();
  }

  public final String getName() {
    String name = this.name;
    if (name != null) {
      return name;
    }
    return this.name = ((com.google.protobuf.ByteString) (Object) name).h();
  }

  @Override
  public final IosPfRequestPerformanceBuilder toBuilder() {
    // The default instance has nothing to copy, so a fresh builder is returned directly.
    if (this == DEFAULT_INSTANCE) {
      return new IosPfRequestPerformanceBuilder();
    }
    IosPfRequestPerformanceBuilder builder = new IosPfRequestPerformanceBuilder();
    builder.mergeFrom(this);
    return builder;
  }

  public ScoreRecord(com.google.protobuf.GeneratedMessageV3.Builder builder) {
    super(builder);
  }
}
