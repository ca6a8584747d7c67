/*
 * Builds ScoreRecord messages from six public fields. Values arrive by direct assignment, by
 * mergeFrom from another ScoreRecord (copying only set values), or by mergeFrom from a coded
 * stream. The stream version parses with ScoreRecord.PARSER and merges even a partial result. g
 * copies the fields into a new ScoreRecord, and build and f add an initialization check on top of
 * g, while c, j_3, k and l route back into mergeFrom and return this.
 */
package apm.proto;

import com.google.protobuf.InvalidProtocolBufferException;

public final class IosPfRequestPerformanceBuilder extends com.google.protobuf.GeneratedMessageV3.Builder {
  public int pageNumber;

  public float score;

  public int totalCount;

  public int offset;

  public String title;

  public String url;

  public IosPfRequestPerformanceBuilder() {
    // Passes no parent; strings start empty and numbers start at 0.
    super(null);
    title = "";
    url = "";
    // Reading the default instance makes sure the message class is initialized.
    ScoreRecord defaultInstance = ScoreRecord.defaultInstance;
  }

  @Override
  public final com.google.protobuf.GeneratedMessageV3.Builder B(
      com.google.protobuf.UnknownFieldSet unknownFields) {
    this.d = unknownFields;
    z();
    return this;
  }

  @Override
  public final ScoreRecord g() {
    // Copies the fields into a fresh message whose memo is set to -1 (unknown) rather than left at
    // the byte default.
    ScoreRecord result = new ScoreRecord(this);
    result.memoizedIsInitialized = -1;
    result.pageNumber = pageNumber;
    result.score = score;
    result.totalCount = totalCount;
    result.offset = offset;
    result.title = title;
    result.url = url;
    y();
    return result;
  }

  public final void clear() {
    // Clears the superclass state first, then returns each field to its default.
    s();
    pageNumber = 0;

    score = 0F;

    totalCount = 0;

    offset = 0;

    title = "";

    url = "";
  }

  public final void mergeFrom(ScoreRecord other) {
    // Merging the default instance would change nothing, so it returns early.
    if (other == ScoreRecord.defaultInstance) return;
    // Only nonzero numbers are copied, so a 0 in other never clears a value already set here.
    if (other.pageNumber != 0) {
      pageNumber = other.pageNumber;
      z();
    }
    // -0.0f compares equal to 0F and is not copied, while NaN compares unequal and is copied.
    if (other.score != 0F) {
      score = other.score;
      z();
    }
    if (other.totalCount != 0) {
      totalCount = other.totalCount;
      z();
    }
    if (other.offset != 0) {
      offset = other.offset;
      z();
    }
    // Strings are copied only when the guarding getter on other returns a non-empty string.
    if (!other.getName().isEmpty()) {
      title = other.title;
      z();
    }
    if (!other.getLabel().isEmpty()) {
      url = other.url;
      z();
    }
    // other's unknown fields go to x after the declared fields.
    x(other.c);
    z();
  }

  public final void mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    try {
      ScoreRecord parsedMessage = null;
      try {
        parsedMessage = (ScoreRecord) ScoreRecord.PARSER.a(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // A parse error still yields the unfinished message, which the finally block merges before
        // the exception leaves.
        parsedMessage = (ScoreRecord) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
    } catch (Throwable e) {
      // Any throwable, including the IOException unwrapped above, is rethrown unchecked because
      // the method declares none.
      throw sneakyThrow(e);
    }
  }

  @Override
  public final com.google.protobuf.MessageLite build() {
    ScoreRecord result = g();
    // build and f share this check and throw the value of a_2.o(result) when it fails.
    if (!result.isInitialized()) {
      throw com.google.protobuf.AbstractMessage.Builder.o(result);
    }
    return result;
  }

  @Override
  public final com.google.protobuf.Message.Builder c(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    mergeFrom(input, extensionRegistry);
    return this;
  }

  @Override
  public final Object clone() {
    return (IosPfRequestPerformanceBuilder) t();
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
    ScoreRecord result = g();
    if (!result.isInitialized()) {
      throw com.google.protobuf.AbstractMessage.Builder.o(result);
    }
    return result;
  }

  @Override
  public final com.google.protobuf.Message getDefaultInstanceForType() {
    return ScoreRecord.defaultInstance;
  }

  @Override
  public final com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return DataProto.scoreRecordDescriptor;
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
    // Messages of other types fall through to super.l in both k and l.
    if (other instanceof ScoreRecord) {
      mergeFrom((ScoreRecord) other);
      return this;
    }
    super.l(other);
    return this;
  }

  @Override
  public final void l(com.google.protobuf.Message other) {
    if (other instanceof ScoreRecord) {
      mergeFrom((ScoreRecord) other);
      return;
    }
    super.l(other);
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder m(
      com.google.protobuf.UnknownFieldSet unknownFields) {
    return (IosPfRequestPerformanceBuilder) x(unknownFields);
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder p(
      com.google.protobuf.Descriptors.FieldDescriptor field,
      Object value) {
    A(field, value);
    return this;
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder q(
      com.google.protobuf.UnknownFieldSet unknownFields) {
    // Replaces the unknown field set outright, unlike m, which hands it to x.
    this.d = unknownFields;
    z();
    return this;
  }

  @Override
  public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable w() {
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = DataProto.scoreRecordFieldAccessorTable;
    // Makes the same table call as the message class, paired with this builder class.
    table.c(ScoreRecord.class, IosPfRequestPerformanceBuilder.class);
    return table;
  }

  public IosPfRequestPerformanceBuilder(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    super(parent);
    title = "";
    url = "";
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so thrown leaves unchanged; the return type only lets
    // callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
