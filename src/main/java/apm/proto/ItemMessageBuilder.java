/*
 * Collects level, score, label and tag for a CapaPageLaunchProgressDuration and turns them into
 * that message. Values arrive through typed merges from another message, through parsing from a
 * CodedInputStream, or through descriptor-based setters, and g copies the four fields into a fresh
 * message. build and f both call g and throw if the result reports itself uninitialized. Many
 * overrides hand their work to single-letter superclass methods and return this so calls can be
 * chained.
 */
package apm.proto;

import com.google.protobuf.InvalidProtocolBufferException;

public final class ItemMessageBuilder extends com.google.protobuf.GeneratedMessageV3.Builder {
  public int level;
  public float score;
  public String label;
  public String tag;

  public ItemMessageBuilder() {
    // Passes a null parent, unlike the constructor that takes one.
    super(null);
    label = "";
    tag = "";
    // Reading the default instance makes sure the message class is initialized.
    CapaPageLaunchProgressDuration defaultInstance = CapaPageLaunchProgressDuration.DEFAULT_INSTANCE;
  }

  @Override
  public final com.google.protobuf.GeneratedMessageV3.Builder B(com.google.protobuf.UnknownFieldSet unknownFields) {
    // Replaces the unknown fields rather than merging them; q does the same.
    this.d = unknownFields;
    z();
    return this;
  }

  @Override
  public final CapaPageLaunchProgressDuration g() {
    CapaPageLaunchProgressDuration result = new CapaPageLaunchProgressDuration(this);
    result.initState = -1;
    result.level = level;
    result.score = score;
    // Strings are handed over by reference, which is harmless because Java strings are immutable.
    result.label = label;
    result.tag = tag;
    y();
    return result;
  }

  public final void clear() {
    s();
    level = 0;
    score = 0F;
    label = "";
    tag = "";
  }

  public final void mergeFrom(CapaPageLaunchProgressDuration other) {
    // Merging the default instance does nothing, so its unknown fields are skipped as well.
    if (other == CapaPageLaunchProgressDuration.DEFAULT_INSTANCE) {
      return;
    }
    int otherLevel = other.level;
    if (otherLevel != 0) {
      level = otherLevel;
      z();
    }
    float otherScore = other.score;
    // Only nonzero values overwrite: a level of 0 in other leaves ours alone, and since -0.0f ==
    // 0F is true a score of -0.0f is not merged, while NaN is.
    if (otherScore != 0F) {
      score = otherScore;
      z();
    }
    // The getter is used for the emptiness test, but the field itself is what gets copied.
    if (!other.getLabel().isEmpty()) {
      label = other.label;
      z();
    }
    if (!other.getTag().isEmpty()) {
      tag = other.tag;
      z();
    }
    // Combines other's unknown fields into this builder's through x.
    x(other.c);
    z();
  }

  // Parses a message and merges it; on failure a partially parsed message is merged before rethrowing.
  public final void mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    try {
      // Starting at null means a failure other than InvalidProtocolBufferException merges nothing.
      CapaPageLaunchProgressDuration parsedMessage = null;
      try {
        parsedMessage = (CapaPageLaunchProgressDuration)
            CapaPageLaunchProgressDuration.PARSER.a(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // The partial message is captured before the throw so the finally block can still merge
        // it.
        parsedMessage = (CapaPageLaunchProgressDuration) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
    } catch (Throwable thrown) {
      // rethrow passes any Throwable out unchanged, including checked IOExceptions that this
      // method does not declare.
      throw rethrow(thrown);
    }
  }

  @Override
  public final com.google.protobuf.MessageLite build() {
    CapaPageLaunchProgressDuration result = g();
    // build and f are identical: both throw through o when the result is not initialized.
    if (!result.isInitialized()) {
      throw com.google.protobuf.AbstractMessage.Builder.o(result);
    }
    return result;
  }

  @Override
  public final com.google.protobuf.Message.Builder c(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    // c and j_3 are the same parse-and-merge entry point under two signatures.
    mergeFrom(input, extensionRegistry);
    return this;
  }

  @Override
  public final Object clone() {
    return (ItemMessageBuilder) t();
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder e(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    r(field, value);
    return this;
  }

  @Override
  public final com.google.protobuf.Message f() {
    CapaPageLaunchProgressDuration result = g();
    if (!result.isInitialized()) {
      throw com.google.protobuf.AbstractMessage.Builder.o(result);
    }
    return result;
  }

  @Override
  public final com.google.protobuf.Message getDefaultInstanceForType() {
    return CapaPageLaunchProgressDuration.DEFAULT_INSTANCE;
  }

  @Override
  public final com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
    return DataProto.capaPageLaunchProgressDurationDescriptor;
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder j_3(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    mergeFrom(input, extensionRegistry);
    return this;
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder k(com.google.protobuf.Message other) {
    // Messages of the built type take the typed merge; any other Message goes to the superclass l.
    if (other instanceof CapaPageLaunchProgressDuration) {
      mergeFrom((CapaPageLaunchProgressDuration) other);
      return this;
    }
    super.l(other);
    return this;
  }

  @Override
  public final void l(com.google.protobuf.Message other) {
    if (other instanceof CapaPageLaunchProgressDuration) {
      mergeFrom((CapaPageLaunchProgressDuration) other);
      return;
    }
    // l differs from k only in returning nothing.
    super.l(other);
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder m(com.google.protobuf.UnknownFieldSet unknownFields) {
    return (ItemMessageBuilder) x(unknownFields);
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder p(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    A(field, value);
    return this;
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder q(com.google.protobuf.UnknownFieldSet unknownFields) {
    this.d = unknownFields;
    z();
    return this;
  }

  @Override
  public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable w() {
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = DataProto.capaPageLaunchProgressDurationFieldAccessorTable;
    // Pairs CapaPageLaunchProgressDuration with this builder class in the shared DataProto table.
    table.c(CapaPageLaunchProgressDuration.class, ItemMessageBuilder.class);
    return table;
  }

  public ItemMessageBuilder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    label = "";
    tag = "";
  }

  /**
   * The cast to T is erased at run time, so a checked exception escapes unchecked; the
   * RuntimeException return type lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
