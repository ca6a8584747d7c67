/*
 * Holds one protobuf message with eleven fields: ints at field numbers 1, 4, 6 and 7, a float at
 * 2, and strings at 3, 5 and 8 to 11. Instances come from three places: the no-argument
 * constructor (all defaults, used for defaultInstance), a builder through the other constructor,
 * or the PARSER object. b writes the set fields in field-number order, and getSerializedSize
 * counts the same bytes behind the same guards, so the two must change together. getSerializedSize
 * memoizes its result in b_3 and hashCode memoizes its result in a, so the public fields should
 * not change once either has run.
 */
package apm.proto;

import java.io.IOException;

import helpers.ComposeNodeHelper;
import utils.ErrorLogger;

public final class SnsClientLoginApiStatus extends com.google.protobuf.GeneratedMessageV3
    implements com.google.protobuf.MessageOrBuilder {
  /**
   * Builds from a builder through the superclass. memoizedIsInitialized is not set here and keeps
   * Java's byte default 0, which isInitialized reads as false, so callers need to set it to -1
   * afterwards.
   */
  public SnsClientLoginApiStatus(com.google.protobuf.GeneratedMessageV3.Builder builder) {
    super(builder);
  }
  /**
   * Produces the all-default state: numbers stay 0, strings become empty, and the initialization
   * memo starts at -1 (unknown).
   */
  public SnsClientLoginApiStatus() {
    memoizedIsInitialized = -1;
    title_ = "";
    url_ = "";
    tag_ = "";
    author_ = "";
    summary_ = "";
    path_ = "";
  }

  @Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return c;
  }

  @Override
  public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      m() {
    // Takes the shared table from DataProto and passes this class and
    // SnsClientLoginApiStatusBuilder to its c method on every call before returning it.
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = DataProto.snsClientLoginApiStatusFieldAccessorTable;
    table.c(SnsClientLoginApiStatus.class, SnsClientLoginApiStatusBuilder.class);
    return table;
  }

  public int pageNumber_;

  public float score_;

  public volatile String title_;

  /**
   * equals and hashCode read every string field through getters like this one rather than through
   * the fields directly.
   */
  public final String getTitle() {
    Object ref = title_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString s2 =
          (com.google.protobuf.ByteString) ref;
      String s_1 = s2.h();
      title_ = s_1;
      return s_1;
    }
  }

  public int sequence_;

  public volatile String url_;

  public final String getUrl() {
    Object ref = url_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString s2 =
          (com.google.protobuf.ByteString) ref;
      String s_1 = s2.h();
      url_ = s_1;
      return s_1;
    }
  }

  public int flags_;

  public int cursor_;

  public volatile String tag_;

  public final String getTag() {
    Object ref = tag_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString s2 =
          (com.google.protobuf.ByteString) ref;
      String s_1 = s2.h();
      tag_ = s_1;
      return s_1;
    }
  }

  public volatile String author_;

  public final String getAuthor() {
    Object ref = author_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString s2 =
          (com.google.protobuf.ByteString) ref;
      String s_1 = s2.h();
      author_ = s_1;
      return s_1;
    }
  }

  public volatile String summary_;

  public final String getSummary() {
    Object ref = summary_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString s2 =
          (com.google.protobuf.ByteString) ref;
      String s_1 = s2.h();
      summary_ = s_1;
      return s_1;
    }
  }

  public volatile String path_;

  public final String getPath() {
    Object ref = path_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString s2 =
          (com.google.protobuf.ByteString) ref;
      String s_1 = s2.h();
      path_ = s_1;
      return s_1;
    }
  }

  /**
   * Memo for isInitialized: -1 means unknown, 0 means false and 1 means true.
   */
  public byte memoizedIsInitialized;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is checked, so an unknown state always resolves to true and is cached.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void b(com.google.protobuf.CodedOutputStream output)
                      throws IOException {

    // Fields go out in ascending field number, each only when its guard passes; int fields are
    // skipped at 0, and c, the set returned by getUnknownFields, goes last.
    if (pageNumber_ != 0) {
      output.b0(1, pageNumber_);
    }
    // Raw bits exclude only +0.0: -0.0f has raw bits 0x80000000 and is written, and NaN is written
    // as well.
    if (Float.floatToRawIntBits(score_) != 0) {
      output.R(2, score_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(title_)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 3, title_);
    }
    if (sequence_ != 0) {
      output.S(4, sequence_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(url_)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 5, url_);
    }
    if (flags_ != 0) {
      output.S(6, flags_);
    }
    if (cursor_ != 0) {
      output.S(7, cursor_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(tag_)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 8, tag_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(author_)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 9, author_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(summary_)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 10, summary_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(path_)) {
      com.google.protobuf.GeneratedMessageV3.p(output, 11, path_);
    }
    c.b(output);
  }

  @Override
  public final int getSerializedSize() {
    // b_3 caches the total, and -1 means not yet computed; later calls return the stored value
    // without rereading the fields.
    int size = b_3;
    if (size != -1) return size;

    size = 0;
    if (pageNumber_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .A(1, pageNumber_);
    }
    // The float's cost comes from t(2) alone, whatever its value, while its guard matches the one
    // in b.
    if (Float.floatToRawIntBits(score_) != 0) {
      size += com.google.protobuf.CodedOutputStream
        .t(2);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(title_)) {
      size += com.google.protobuf.GeneratedMessageV3.j(3, title_);
    }
    if (sequence_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .u(4, sequence_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(url_)) {
      size += com.google.protobuf.GeneratedMessageV3.j(5, url_);
    }
    if (flags_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .u(6, flags_);
    }
    if (cursor_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .u(7, cursor_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(tag_)) {
      size += com.google.protobuf.GeneratedMessageV3.j(8, tag_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(author_)) {
      size += com.google.protobuf.GeneratedMessageV3.j(9, author_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(summary_)) {
      size += com.google.protobuf.GeneratedMessageV3.j(10, summary_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.g(path_)) {
      size += com.google.protobuf.GeneratedMessageV3.j(11, path_);
    }
    // The unknown fields add their own size before the total is cached.
    size += c.getSerializedSize();
    b_3 = size;
    return size;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // An object of another type is passed to the superclass's equals instead of getting false
    // outright.
    if (!(obj instanceof SnsClientLoginApiStatus)) {
      return super.equals(obj);
    }
    SnsClientLoginApiStatus other = (SnsClientLoginApiStatus) obj;

    if (pageNumber_
        != other.pageNumber_) return false;
    // floatToIntBits makes NaN equal to NaN but keeps 0.0 and -0.0 distinct.
    if (Float.floatToIntBits(score_)
        != Float.floatToIntBits(
            other.score_)) return false;
    if (!getTitle()
        .equals(other.getTitle())) return false;
    if (sequence_
        != other.sequence_) return false;
    if (!getUrl()
        .equals(other.getUrl())) return false;
    if (flags_
        != other.flags_) return false;
    if (cursor_
        != other.cursor_) return false;
    if (!getTag()
        .equals(other.getTag())) return false;
    if (!getAuthor()
        .equals(other.getAuthor())) return false;
    if (!getSummary()
        .equals(other.getSummary())) return false;
    if (!getPath()
        .equals(other.getPath())) return false;
    // Two messages with identical declared fields still differ if their unknown field sets differ.
    if (!c
        .equals(other.c)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // a caches the hash, and 0 means not computed, so a message whose hash comes out as exactly 0
    // recomputes it on every call.
    if (a != 0) {
      return a;
    }
    // Starts from the descriptor with seed 779 and then folds in each field in declaration order,
    // passing 37, an increasing step number and 53. The last string uses 29 instead, and the
    // unknown fields' hash is added at the end.
    int hash = ErrorLogger.hashObject(DataProto.snsClientLoginApiStatusDescriptor, 779, 37, 1, 53);
    hash = ComposeNodeHelper.hashInt(hash, pageNumber_, 37, 2, 53);
    hash = ErrorLogger.hashFloat(score_, hash, 37, 3, 53);
    // The title hash is folded in inline before sequence_ goes to the helper, so this line and the
    // next each mix two fields.
    hash = ComposeNodeHelper.hashInt(((getTitle().hashCode() + hash) * 37 + 4) * 53, sequence_, 37, 5, 53);
    hash = ComposeNodeHelper.hashInt(((getUrl().hashCode() + hash) * 37 + 6) * 53, flags_, 37, 7, 53);
    hash = ComposeNodeHelper.hashInt(hash, cursor_, 37, 8, 53);
    hash = ((getTag().hashCode() + hash) * 37 + 9) * 53;
    hash = ((getAuthor().hashCode() + hash) * 37 + 10) * 53;
    hash = ((getSummary().hashCode() + hash) * 37 + 11) * 53;
    hash = (getPath().hashCode() + hash) * 29;
    a = c.a.hashCode() + hash;
    return a;
  }

  @Override
  public final SnsClientLoginApiStatusBuilder toBuilder() {
    // The default instance has nothing to merge, so a fresh builder is returned directly.
    if (this == defaultInstance) {
      return new SnsClientLoginApiStatusBuilder();
    }
    SnsClientLoginApiStatusBuilder builder = new SnsClientLoginApiStatusBuilder();
    builder.mergeFrom(this);
    return builder;
  }

  /**
   * Always goes through defaultInstance, so the result is an empty builder.
   */
  @Override
  public final com.google.protobuf.AbstractMessage.Builder newBuilderForType() { return defaultInstance.toBuilder(); }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder n(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    // Creates a builder tied to parent, with its string fields set to empty explicitly while its
    // numbers keep 0.
    SnsClientLoginApiStatusBuilder builder = new SnsClientLoginApiStatusBuilder(parent);
    builder.title = "";
    builder.url = "";
    builder.tag = "";
    builder.author = "";
    builder.summary = "";
    builder.path = "";
    return builder;
  }

  @Override
  public final com.google.protobuf.Message getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final SnsClientLoginApiStatus defaultInstance;
  static {
    // Created at class load with every field at its default; toBuilder compares against this exact
    // instance.
    defaultInstance = new SnsClientLoginApiStatus();
  }

  public static final PageRecordType PARSER;
  static {
    // One shared PARSER object, created once at class load.
    PARSER = new PageRecordType();
  }
}
