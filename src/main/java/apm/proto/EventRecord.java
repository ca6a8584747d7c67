/*
 * Holds one protobuf message with an int code, a float ratio, four strings and twelve long
 * counters and timestamps, and writes it to a CodedOutputStream field by field. Writing and size
 * calculation walk the same eighteen fields in field-number order under matching guards, with the
 * unknown-field set c handled last, and the size is cached in b_3. Equality and hashing cover the
 * same fields plus the unknown fields, and the hash is cached in a. Builders come from toBuilder
 * and n, and both builders and the accessor table pair this class with EventRecordBuilder.
 */
package apm.proto;

import java.io.IOException;
import compose.ComposeNodeHelper;
import logging.ErrorLogger;

public final class EventRecord extends com.google.protobuf.GeneratedMessageV3
    implements com.google.protobuf.MessageOrBuilder {
  /**
   * Shared empty instance: toBuilder compares against it by identity to skip copying, and
   * getDefaultInstanceForType and newBuilderForType go through it.
   */
  public static final EventRecord DEFAULT_INSTANCE = new EventRecord();
  public static final EventRecordParser PARSER = new EventRecordParser();
  public int code;
  public float ratio;
  public long startMillis;
  public long endMillis;
  public long createdAt;
  public long updatedAt;
  public long retryCount;
  public long flags;
  public long limit;
  public long offset;
  public long sequence;
  public long bytesSent;
  public long bytesReceived;
  public long totalCount;
  /**
   * -1 means not yet checked, 1 means initialized and 0 means not initialized; isInitialized reads
   * it and fills it in.
   */
  public byte initState;
  /**
   * The four strings are volatile, so a value a getter stores on one thread is visible to other
   * threads; both constructors start them as empty strings rather than null.
   */
  public volatile String title;
  public volatile String summary;
  public volatile String author;
  public volatile String category;

  public EventRecord() {
    initState = -1;
    title = "";
    summary = "";
    author = "";
    category = "";
  }

  @Override
  public final void b(com.google.protobuf.CodedOutputStream output)
          throws IOException {
    // Writes go in ascending field number, so startMillis (6) is written before category (7)
    // although the two are declared apart; scalars equal to zero are left out.
    if (code != 0) {
      output.b0(1, code);
    }
    // The raw-bit test skips 0.0f but writes -0.0f, whose bits are 0x80000000.
    if (Float.floatToRawIntBits(ratio) != 0) {
      output.R(2, ratio);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(title)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 3, title);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(summary)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 4, summary);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(author)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 5, author);
    }
    if (startMillis != 0L) {
      output.d0(6, startMillis);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(category)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 7, category);
    }
    if (endMillis != 0L) {
      output.d0(8, endMillis);
    }
    if (createdAt != 0L) {
      output.d0(9, createdAt);
    }
    if (updatedAt != 0L) {
      output.d0(10, updatedAt);
    }
    if (retryCount != 0L) {
      output.d0(11, retryCount);
    }
    if (flags != 0L) {
      output.d0(12, flags);
    }
    if (limit != 0L) {
      output.d0(13, limit);
    }
    if (offset != 0L) {
      output.d0(14, offset);
    }
    if (sequence != 0L) {
      output.d0(15, sequence);
    }
    if (bytesSent != 0L) {
      output.d0(16, bytesSent);
    }
    if (bytesReceived != 0L) {
      output.d0(17, bytesReceived);
    }
    if (totalCount != 0L) {
      output.d0(18, totalCount);
    }
    // Unknown fields, the set getUnknownFields returns, go after every known field.
    c.b(output);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof EventRecord)) {
      // An argument that is not an EventRecord falls back to the superclass comparison instead of
      // returning false outright.
      return super.equals(obj);
    }
    EventRecord other = (EventRecord) obj;

    if (code
            != other.code) return false;
    // floatToIntBits makes two NaN ratios equal while keeping 0.0f and -0.0f apart.
    if (Float.floatToIntBits(ratio)
            != Float.floatToIntBits(
            other.ratio)) return false;
    if (!getTitle()
            .equals(other.getTitle())) return false;
    if (!getSummary()
            .equals(other.getSummary())) return false;
    if (!getAuthor()
            .equals(other.getAuthor())) return false;
    if (startMillis
            != other.startMillis) return false;
    if (!getCategory()
            .equals(other.getCategory())) return false;
    if (endMillis
            != other.endMillis) return false;
    if (createdAt
            != other.createdAt) return false;
    if (updatedAt
            != other.updatedAt) return false;
    if (retryCount
            != other.retryCount) return false;
    if (flags
            != other.flags) return false;
    if (limit
            != other.limit) return false;
    if (offset
            != other.offset) return false;
    if (sequence
            != other.sequence) return false;
    if (bytesSent
            != other.bytesSent) return false;
    if (bytesReceived
            != other.bytesReceived) return false;
    if (totalCount
            != other.totalCount) return false;
    // Records that differ only in their unknown fields are unequal.
    if (!c.equals(other.c)) return false;
    return true;
  }

  @Override
  public final com.google.protobuf.Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final int getSerializedSize() {
    // b_3 holds the cached size and is -1 until the first call; the total is stored back below, so
    // later calls return at once.
    int size = b_3;
    if (size != -1) return size;
    size = 0;
    // Each guard here must match the one in b, or the size reported will differ from the bytes
    // actually written.
    if (code != 0) {
      size += com.google.protobuf.CodedOutputStream
              .A(1, code);
    }
    if (Float.floatToRawIntBits(ratio) != 0) {
      // The float's size is asked for by field number alone, so it does not depend on the value.
      size += com.google.protobuf.CodedOutputStream
              .t(2);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(title)) {
      size += com.google.protobuf.GeneratedMessageV3.j(3, title);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(summary)) {
      size += com.google.protobuf.GeneratedMessageV3.j(4, summary);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(author)) {
      size += com.google.protobuf.GeneratedMessageV3.j(5, author);
    }
    if (startMillis != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(6, startMillis);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(category)) {
      size += com.google.protobuf.GeneratedMessageV3.j(7, category);
    }
    if (endMillis != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(8, endMillis);
    }
    if (createdAt != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(9, createdAt);
    }
    if (updatedAt != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(10, updatedAt);
    }
    if (retryCount != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(11, retryCount);
    }
    if (flags != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(12, flags);
    }
    if (limit != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(13, limit);
    }
    if (offset != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(14, offset);
    }
    if (sequence != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(15, sequence);
    }
    if (bytesSent != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(16, bytesSent);
    }
    if (bytesReceived != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(17, bytesReceived);
    }
    if (totalCount != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .w(18, totalCount);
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
    // A stored hash of 0 means not yet computed, so a record whose hash really comes out as 0 is
    // recomputed on every call.
    int hash = this.a;
    if (hash != 0) {
      return hash;
    }
    hash = ComposeNodeHelper.hashInt(
            ErrorLogger.hashDescriptor(DataProto.eventRecordDescriptor, 779, 37, 1, 53), this.code, 37, 2, 53);
    hash = ErrorLogger.hashFloat(this.ratio, hash, 37, 3, 53);
    // Each string is mixed in as (its hash plus the running hash) times 37 plus a constant, times
    // 53; with an empty title, whose hashCode is 0, a running hash h becomes (h*37+4)*53.
    hash = ((getTitle().hashCode() + hash) * 37 + 4) * 53;
    hash = ((getSummary().hashCode() + hash) * 37 + 5) * 53;
    // The author and category steps are fed straight into the hashLong calls for startMillis and
    // endMillis.
    hash = ErrorLogger.hashLong(((getAuthor().hashCode() + hash) * 37 + 6) * 53, 37, 7, this.startMillis, 53);
    hash = ErrorLogger.hashLong(((getCategory().hashCode() + hash) * 37 + 8) * 53, 37, 9, endMillis, 53);
    hash = ErrorLogger.hashLong(hash, 37, 10, createdAt, 53);
    hash = ErrorLogger.hashLong(hash, 37, 11, updatedAt, 53);
    hash = ErrorLogger.hashLong(hash, 37, 12, retryCount, 53);
    hash = ErrorLogger.hashLong(hash, 37, 13, flags, 53);
    hash = ErrorLogger.hashLong(hash, 37, 14, limit, 53);
    hash = ErrorLogger.hashLong(hash, 37, 15, offset, 53);
    hash = ErrorLogger.hashLong(hash, 37, 16, sequence, 53);
    hash = ErrorLogger.hashLong(hash, 37, 17, bytesSent, 53);
    hash = ErrorLogger.hashLong(hash, 37, 18, bytesReceived, 53);
    // totalCount closes the chain with 29 instead of the 37 and 53 pair used above.
    hash = ErrorLogger.hashLastLong(totalCount, hash, 29);
    // Unknown fields are added last and the sum is cached in a; int overflow anywhere in the chain
    // simply wraps.
    return this.a = this.c.a.hashCode() + hash;
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = initState;
    // No field is checked, so the first call from the -1 state records 1 and reports true.
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
    initState = 1;
    return true;
  }

  @Override
  public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable m() {
    // The table is shared from DataProto and is given this class and EventRecordBuilder on every
    // call before being returned.
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = DataProto.eventRecordFieldAccessorTable;
    table.c(EventRecord.class, EventRecordBuilder.class);
    return table;
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder n(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    EventRecordBuilder builder = new EventRecordBuilder(parent);
    // A builder attached to a parent gets its empty strings here, after its constructor runs.
    builder.title = "";
    builder.summary = "";
    builder.author = "";
    builder.category = "";
    return builder;
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder newBuilderForType() {
    // Goes through the default instance, whose toBuilder returns a fresh builder without any
    // merge.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public final String getCategory() {
    String category = this.category;
    // Both constructors set this field to an empty string, so returning the stored value is the
    // normal path.
    if (category != null) {
      return category;
    }
    return this.category = ((com.google.protobuf.ByteString) (Object) category).h();
  }

  public final String getAuthor() {
    String author = this.author;
    if (author != null) {
      return author;
    }
    return this.author = ((com.google.protobuf.ByteString) (Object) author).h();
  }

  public final String getSummary() {
    String summary = this.summary;
    if (summary != null) {
      return summary;
    }
    return this.summary = ((com.google.protobuf.ByteString) (Object) summary).h();
  }

  public final String getTitle() {
    String title = this.title;
    if (title != null) {
      return title;
    }
    return this.title = ((com.google.protobuf.ByteString) (Object) title).h();
  }

  @Override
  public final EventRecordBuilder toBuilder() {
    // The default instance has nothing to copy, so a new builder is returned without a merge.
    if (this == DEFAULT_INSTANCE) {
      return new EventRecordBuilder();
    }
    EventRecordBuilder builder = new EventRecordBuilder();
    builder.mergeFrom(this);
    return builder;
  }

  /**
   * Used when a builder produces a record; it resets the same state as the no-argument
   * constructor.
   */
  public EventRecord(com.google.protobuf.GeneratedMessageV3.Builder builder) {
    super(builder);
    initState = -1;
    title = "";
    summary = "";
    author = "";
    category = "";
  }
}
