/*
 * Defines two message types with their builders: ConfigMessage carries a string value and seven
 * boolean or int settings, and AccountInfo carries only a string value. A Builder collects field
 * values, either through its public fields, by merging another message, or by parsing input
 * through the shared PARSER. buildPartial then copies every field into a new message, and build
 * adds the isInitialized check. A message writes itself with b, skipping scalar fields that are
 * false or 0, and caches its serialized size and its hash in inherited fields. The descriptors and
 * field tables held in TrackProto's static fields are shared by every instance and builder of the
 * matching type.
 */
package app.proto;

import support.ComposeLayoutSetup;

import com.xiaomi.push.p0_2;

import java.io.IOException;

import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.Descriptors;
import xytrack.com.google.protobuf.InvalidProtocolBufferException;
import xytrack.com.google.protobuf.a0_2;
import xytrack.com.google.protobuf.j0_2;
import xytrack.com.google.protobuf.o$a;
import xytrack.com.google.protobuf.v_2;
import xytrack.com.google.protobuf.w;
import xytrack.com.google.protobuf.y;

/**
 * Container for both message classes and for the static descriptors and field tables they look up.
 */
public final class TrackProto {
  public static final Descriptors.b firstDescriptor;
  public static final xytrack.com.google.protobuf.o.f firstFieldTable;
  public static final Descriptors.b secondDescriptor;
  public static final xytrack.com.google.protobuf.o.f secondFieldTable;
  public static final Descriptors.b thirdDescriptor;
  public static final xytrack.com.google.protobuf.o.f thirdFieldTable;
  public static final xytrack.com.google.protobuf.o.f fourthFieldTable;
  public static final Descriptors.b fourthDescriptor;
  public static final xytrack.com.google.protobuf.o.f fifthFieldTable;
  public static final xytrack.com.google.protobuf.o.f sixthFieldTable;
  public static final xytrack.com.google.protobuf.o.f seventhFieldTable;
  public static final Descriptors.b fifthDescriptor;
  public static final xytrack.com.google.protobuf.o.f eighthFieldTable;
  public static final Descriptors.b sixthDescriptor;
  public static final Descriptors.b seventhDescriptor;
  public static final xytrack.com.google.protobuf.o.f ninthFieldTable;
  public static final Descriptors.b eighthDescriptor;
  public static final xytrack.com.google.protobuf.o.f tenthFieldTable;
  /**
   * Descriptor for AccountInfo. It is returned by the builder's getDescriptorForType and is the
   * seed input to AccountInfo.hashCode.
   */
  public static final Descriptors.b MetaInfoDescriptor;
  /**
   * Field table returned by both AccountInfo.v() and its Builder.w(), after c is called with the
   * two classes.
   */
  public static final xytrack.com.google.protobuf.o.f clientInfoFieldAccessors;
  /**
   * Descriptor for ConfigMessage. It is returned by the builder's getDescriptorForType and seeds
   * ConfigMessage.hashCode, so replacing it changes every hash.
   */
  public static final Descriptors.b configMessageDescriptor;
  /**
   * Field table shared by ConfigMessage.v() and ConfigMessage.Builder.w(); both call c with the
   * message and builder classes before returning it.
   */
  public static final xytrack.com.google.protobuf.o.f configMessageFieldTable;
  public static final Descriptors.b eleventhDescriptor;
  public static final xytrack.com.google.protobuf.o.f thirteenthFieldTable;

  /**
   * Message with string field 1 and scalar fields 2 to 8. The numbers are fixed in b and
   * getSerializedSize, and equals, hashCode, both mergeFrom variants and buildPartial list the
   * same fields, so adding a field means touching all of them.
   */
  public static final class ConfigMessage extends
      xytrack.com.google.protobuf.o implements
      y {
  /**
   * Mutable accumulator for ConfigMessage whose public fields mirror the message's. They are
   * copied one by one in buildPartial, and the builder keeps its values afterwards.
   */
  public static final class Builder extends
      xytrack.com.google.protobuf.o.b implements
      y {
    @Override
    public final xytrack.com.google.protobuf.o.f w() {
      xytrack.com.google.protobuf.o.f ref = TrackProto.configMessageFieldTable;
      ref.c(
              ConfigMessage.class, Builder.class);
      return ref;
    }

    
    /**
     * The local read of DEFAULT_INSTANCE does not affect the builder, whose fields start from
     * their own initializers: empty string, 0 and false.
     */
    public Builder() {
      ConfigMessage defaultInstance = ConfigMessage.DEFAULT_INSTANCE;
    }

    /**
     * Builder tied to a parent handed to the superclass; ConfigMessage.w(parent) creates builders
     * this way.
     */
    public Builder(
        o$a parent) {
      super(parent);
      ConfigMessage defaultInstance = ConfigMessage.DEFAULT_INSTANCE;
    }
    

    /**
     * Holds a String or whatever object mergeFrom copied from another message's value_.
     */
    public Object value_ = "";

    public int level_ ;

    public boolean enabled_ ;

    public boolean flagB_ ;

    public boolean flagC_ ;

    public int limit_ ;

    public int timeout_ ;

    public int retries_ ;

    /**
     * Assigns d_3 outright rather than combining it with the current value, then calls C(); m does
     * the same under a different return type.
     */
    @Override
    public final xytrack.com.google.protobuf.o.b E_2(j0_2 unknownFields) {
      this.d_3 = unknownFields;
      C();
      return this;
    }

    @Override
    public final xytrack.com.google.protobuf.Descriptors.b
        getDescriptorForType() {
      return configMessageDescriptor;
    }

    @Override
    public final v_2 getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    /**
     * isInitialized returns false only if memoizedInitialized was set to 0, which nothing here
     * does, so for a freshly built result the throw is not reached.
     */
    @Override
    public final v_2 build() {
      ConfigMessage result = buildPartial();
      if (!result.isInitialized()) {
        throw xytrack.com.google.protobuf.a_2.a_3.p(result);
      }
      return result;
    }

    @Override
    public final ConfigMessage buildPartial() {
      // The builder-taking constructor leaves value_ null, so this copy is what gives the message
      // its value. B() runs after all fields are copied, and calling buildPartial twice yields two
      // distinct messages with equal fields.
      ConfigMessage result = new ConfigMessage(this);
      result.value_ = value_;
      result.enabled_ = enabled_;
      result.level_ = level_;
      result.flagB_ = flagB_;
      result.flagC_ = flagC_;
      result.limit_ = limit_;
      result.timeout_ = timeout_;
      result.retries_ = retries_;
      B();
      return result;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
      return (Builder) super.r_3();
    }
    /**
     * D_2 and d both forward to the superclass D_2 and return this, which serves callers typed
     * against either interface. q_3 and c likewise both forward to the superclass q_3.
     */
    @Override
    public final xytrack.com.google.protobuf.o.b D_2(
        Descriptors.f field,
        Object value) {
      super.D_2(field, value);
      return this;
    }
    @Override
    public final v_2.a_2 d(
        Descriptors.f field,
        Object value) {
      super.D_2(field, value);
      return this;
    }
    @Override
    public final xytrack.com.google.protobuf.o.b q_3(
        Descriptors.f field,
        Object value) {
      super.q_3(field, value);
      return this;
    }
    @Override
    public final v_2.a_2 c(
        Descriptors.f field,
        Object value) {
      super.q_3(field, value);
      return this;
    }
    /**
     * A ConfigMessage takes the typed mergeFrom; any other message type goes through the
     * superclass l_3. l_3 below repeats this under another return type.
     */
    @Override
    public final v_2.a_2 R(v_2 other) {
      if (other instanceof ConfigMessage) {
        mergeFrom((ConfigMessage)other);
      } else {
        super.l_3(other);
      }
      return this;
    }

    @Override
    public final xytrack.com.google.protobuf.a_2.a_3 l_3(v_2 other) {
      if (other instanceof ConfigMessage) {
        mergeFrom((ConfigMessage)other);
      } else {
        super.l_3(other);
      }
      return this;
    }

    /**
     * Only non-default fields of other overwrite this builder: an empty string, false or 0 leaves
     * the current value. Example: with builder limit_ 10, an other with limit_ 0 keeps 10, while
     * an other with limit_ 3 sets 3. A flag that is already true can therefore never be turned
     * back to false by merging.
     */
    public final void mergeFrom(ConfigMessage other) {
      // This is an identity check only. An equal but distinct all-default message passes every
      // branch without changing a field, and its c_3 still reaches super.y.
      if (other == DEFAULT_INSTANCE) return;
      if (!other.getValue().isEmpty()) {
        // By this point getValue has already replaced other.value_ with a String, so the object
        // copied here is that String.
        value_ = other.value_;
        C();
      }
      if (other.enabled_) {
        enabled_ = other.enabled_;
        C();
      }
      if (other.level_ != 0) {
        level_ = other.level_;
        C();
      }
      if (other.flagB_) {
        flagB_ = other.flagB_;
        C();
      }
      if (other.flagC_) {
        flagC_ = other.flagC_;
        C();
      }
      if (other.limit_ != 0) {
        limit_ = other.limit_;
        C();
      }
      if (other.timeout_ != 0) {
        timeout_ = other.timeout_;
        C();
      }
      if (other.retries_ != 0) {
        retries_ = other.retries_;
        C();
      }
      // Runs for every message other than DEFAULT_INSTANCE, even when no field above changed.
      super.y(other.c_3);
      C();
    }

    /**
     * Parses a whole message from input and merges it. If parsing throws
     * InvalidProtocolBufferException, the part read so far is merged before the exception
     * propagates, so the builder can be left partly updated.
     */
    public final void mergeFrom(
        xytrack.com.google.protobuf.h input,
        xytrack.com.google.protobuf.m_2 extensionRegistry)
        throws IOException {
      ConfigMessage unfinishedMessage = null;
      ConfigMessage parsedMessage;
      try {
        try {
          parsedMessage = (ConfigMessage) PARSER.a(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          unfinishedMessage = (ConfigMessage) e.getUnfinishedMessage();
          // unwrapIOException yields the underlying IOException when there is one, otherwise this
          // exception; the outer catch rethrows whichever is thrown.
          throw e.unwrapIOException();
        }
      } catch (Throwable e) {
        // unfinishedMessage stays null for any failure other than InvalidProtocolBufferException,
        // so nothing is merged in that case.
        if (unfinishedMessage != null) {
          mergeFrom(unfinishedMessage);
        }
        throw e;
      }
      mergeFrom(parsedMessage);
    }

    /**
     * k_3 and u are entry points under different interfaces; both delegate to the parsing
     * mergeFrom.
     */
    @Override
    public final xytrack.com.google.protobuf.a_2.a_3 k_3(
        xytrack.com.google.protobuf.h input,
        xytrack.com.google.protobuf.m_2 extensionRegistry)
        throws IOException {
      mergeFrom(input, extensionRegistry);
      return this;
    }

    @Override
    public final w.a_2 u(
        xytrack.com.google.protobuf.h input,
        xytrack.com.google.protobuf.m_2 extensionRegistry)
        throws IOException {
      mergeFrom(input, extensionRegistry);
      return this;
    }

    @Override
    public final v_2.a_2 m(
        final j0_2 unknownFields) {
      this.d_3 = unknownFields;
      C();
      return this;
    }

    /**
     * Passes the fields to the superclass y instead of assigning d_3 as m and E_2 do.
     */
    @Override
    public final void o(
        final j0_2 unknownFields) {
      super.y(unknownFields);
    }

    @Override
    public final xytrack.com.google.protobuf.a_2.a_3 g_4() {
      return (Builder) super.r_3();
    }

    @Override
    public final xytrack.com.google.protobuf.o.b r_3() {
      return (Builder) super.r_3();
    }

    @Override
    public final xytrack.com.google.protobuf.o.b y(
        final j0_2 unknownFields) {
      return (Builder) super.y(unknownFields);
    }
    
  }

  /**
   * Shared all-default instance; mergeFrom and toBuilder compare against it by identity to skip
   * work.
   */
  public static final ConfigMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ConfigMessage();
  }

  /**
   * One parser instance serves getParser, getParserForType and Builder.mergeFrom.
   */
  public static final ConfigMessageParser PARSER = new ConfigMessageParser();

  

  /**
   * Used by buildPartial; value_ is null here until buildPartial assigns it.
   */
  public ConfigMessage(xytrack.com.google.protobuf.o.b builder) {
    super(builder);
  }
  /**
   * DEFAULT_INSTANCE is built through this constructor; setting value_ to "" keeps getValue from
   * passing null to bs.h().
   */
  public ConfigMessage() {
    value_ = "";
  }

  /**
   * Volatile because getValue may replace the stored object with a String while other threads read
   * the message.
   */
  public volatile Object value_;
  
  /**
   * Returns value_ directly when it is already a String. Otherwise it casts value_ to
   * xytrack.com.google.protobuf.g, converts it with h() and stores the String back, so later calls
   * take the first branch. Concurrent calls may each convert before either stores; any other type
   * of value_ throws ClassCastException.
   */
  public final String getValue() {
    Object ref = value_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      xytrack.com.google.protobuf.g bs = 
          (xytrack.com.google.protobuf.g) ref;
      String s = bs.h();
      value_ = s;
      return s;
    }
  }

  public int level_;

  public boolean enabled_;

  public boolean flagB_;

  public boolean flagC_;

  public int limit_;

  public int timeout_;

  public int retries_;

  /**
   * Memo for isInitialized: -1 means not yet checked, 1 true and 0 false. Only -1 and 1 are ever
   * written here.
   */
  public byte memoizedInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedInitialized = 1;
    return true;
  }

  /**
   * Writes the fields in ascending order from 1 to 8, skipping any scalar that is false or 0, then
   * writes c_3. Field 1 is written only when p0_2.t(value_) returns false. These skip conditions
   * must match getSerializedSize exactly, or the stored size will disagree with the bytes written.
   */
  @Override
  public final void b(CodedOutputStream output)
                      throws IOException {
    if (!p0_2.t(value_)) {
      xytrack.com.google.protobuf.o.y(output, 1, value_);
    }
    if (enabled_ != false) {
      output.v(2, enabled_);
    }
    if (level_ != 0) {
      output.F(3, level_);
    }
    if (flagB_ != false) {
      output.v(4, flagB_);
    }
    if (flagC_ != false) {
      output.v(5, flagC_);
    }
    if (limit_ != 0) {
      output.F(6, limit_);
    }
    if (timeout_ != 0) {
      output.F(7, timeout_);
    }
    if (retries_ != 0) {
      output.F(8, retries_);
    }
    c_3.b(output);
  }

  /**
   * b_4 caches the total, with -1 meaning it is not yet computed. The first call adds up the same
   * fields b writes and stores the result, and later calls return it unchanged, so fields must not
   * change after the first call.
   */
  @Override
  public final int getSerializedSize() {
    int size = b_4;
    if (size != -1) return size;

    size = 0;
    if (!p0_2.t(value_)) {
      size += xytrack.com.google.protobuf.o.p(1, value_);
    }
    // Boolean fields pass only their field number to CodedOutputStream.b, while the int fields
    // pass their value as well to g.
    if (enabled_ != false) {
      size += CodedOutputStream
        .b(2);
    }
    if (level_ != 0) {
      size += CodedOutputStream
        .g(3, level_);
    }
    if (flagB_ != false) {
      size += CodedOutputStream
        .b(4);
    }
    if (flagC_ != false) {
      size += CodedOutputStream
        .b(5);
    }
    if (limit_ != 0) {
      size += CodedOutputStream
        .g(6, limit_);
    }
    if (timeout_ != 0) {
      size += CodedOutputStream
        .g(7, timeout_);
    }
    if (retries_ != 0) {
      size += CodedOutputStream
        .g(8, retries_);
    }
    size += c_3.getSerializedSize();
    b_4 = size;
    return size;
  }

  /**
   * Compares the value through getValue, which turns value_ into a String on both sides, then
   * every scalar, then c_3. An object that is not a ConfigMessage goes to super.equals.
   */
  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ConfigMessage)) {
      return super.equals(obj);
    }
    ConfigMessage other = (ConfigMessage) obj;

    if (!getValue()
        .equals(other.getValue())) return false;
    if (enabled_
        != other.enabled_) return false;
    if (level_
        != other.level_) return false;
    if (flagB_
        != other.flagB_) return false;
    if (flagC_
        != other.flagC_) return false;
    if (limit_
        != other.limit_) return false;
    if (timeout_
        != other.timeout_) return false;
    if (retries_
        != other.retries_) return false;
    if (!c_3.equals(other.c_3)) return false;
    return true;
  }

  /**
   * The hash is cached in a, with 0 meaning not computed, so a hash that really is 0 is recomputed
   * on every call. The inline step for value shows the pattern: add the field's hash, multiply by
   * 37, add the next field number and multiply by 53. Example: with hash 10 and a value hash of 5
   * this gives ((5+10)*37+2)*53 = 29521. The helper calls receive the same 37 and 53 with field
   * numbers 3 to 8, and every field compared in equals must feed in here.
   */
  @Override
  public final int hashCode() {
    if (a != 0) return a;
    int hash = androidx.activity.result.a_2.b(configMessageDescriptor, 779, 37, 1, 53);
    hash = ((getValue().hashCode() + hash) * 37 + 2) * 53;
    hash = androidx.appcompat.widget.f.b(
        ComposeLayoutSetup.hashBooleanField(enabled_, hash, 37, 3, 53), level_, 37, 4, 53);
    hash = ComposeLayoutSetup.hashBooleanField(flagB_, hash, 37, 5, 53);
    // The chain ends by adding retries_ and multiplying by 29, and c_3's hash is added after that.
    hash = (androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
        ComposeLayoutSetup.hashBooleanField(flagC_, hash, 37, 6, 53), limit_, 37, 7, 53),
        timeout_, 37, 8, 53) + retries_) * 29;
    hash = c_3.hashCode() + hash;
    a = hash;
    return hash;
  }

  @Override
  public final xytrack.com.google.protobuf.o.f v() {
    xytrack.com.google.protobuf.o.f ref = TrackProto.configMessageFieldTable;
    ref.c(
            ConfigMessage.class, Builder.class);
    return ref;
  }

  public static ConfigMessageParser getParser() {
    return PARSER;
  }

  @Override
  public final v_2 getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final a0_2<ConfigMessage> getParserForType() {
    return PARSER;
  }

  @Override
  public final j0_2 getUnknownFields() {
    return c_3;
  }

  /**
   * Goes through toBuilder on DEFAULT_INSTANCE, which yields a plain new Builder.
   */
  @Override
  public final v_2.a_2 newBuilderForType() { return DEFAULT_INSTANCE.toBuilder(); }
  @Override
  public final v_2.a_2 w(
      o$a parent) {
    return new Builder(parent);
  }
  /**
   * Apart from DEFAULT_INSTANCE, the builder is filled by mergeFrom, which copies only non-default
   * fields. A fresh builder already holds the defaults, so the result still matches this message.
   */
  @Override
  public final Builder toBuilder() {
    Builder builder;
    if (this == DEFAULT_INSTANCE) {
      builder = new Builder();
    } else {
      builder = new Builder();
      builder.mergeFrom(this);
    }
    return builder;
  }

  }

  /**
   * Message with a single string field numbered 1. Its builder, parsing, serialization and caching
   * follow the same arrangement as ConfigMessage.
   */
  public static final class AccountInfo extends
      xytrack.com.google.protobuf.o implements
      y {
  public static final class Builder extends
      xytrack.com.google.protobuf.o.b implements
      y {
    @Override
    public final xytrack.com.google.protobuf.o.f w() {
      xytrack.com.google.protobuf.o.f ref = TrackProto.clientInfoFieldAccessors;
      ref.c(
              AccountInfo.class, Builder.class);
      return ref;
    }

    
    public Builder() {
      AccountInfo defaultInstance = AccountInfo.DEFAULT_INSTANCE;
    }

    public Builder(
        o$a parent) {
      super(parent);
      AccountInfo defaultInstance = AccountInfo.DEFAULT_INSTANCE;
    }
    

    /**
     * Holds a String or whatever object mergeFrom copied from another AccountInfo.
     */
    public Object value_ = "";

    @Override
    public final xytrack.com.google.protobuf.o.b E_2(j0_2 unknownFields) {
      this.d_3 = unknownFields;
      C();
      return this;
    }

    @Override
    public final xytrack.com.google.protobuf.Descriptors.b
        getDescriptorForType() {
      return MetaInfoDescriptor;
    }

    @Override
    public final v_2 getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final v_2 build() {
      AccountInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw xytrack.com.google.protobuf.a_2.a_3.p(result);
      }
      return result;
    }

    @Override
    public final AccountInfo buildPartial() {
      // As in ConfigMessage, the builder-taking constructor leaves value_ null until the copy
      // below.
      AccountInfo result = new AccountInfo(this);
      result.value_ = value_;
      B();
      return result;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
      return (Builder) super.r_3();
    }
    @Override
    public final xytrack.com.google.protobuf.o.b D_2(
        Descriptors.f field,
        Object value) {
      super.D_2(field, value);
      return this;
    }
    @Override
    public final v_2.a_2 d(
        Descriptors.f field,
        Object value) {
      super.D_2(field, value);
      return this;
    }
    @Override
    public final xytrack.com.google.protobuf.o.b q_3(
        Descriptors.f field,
        Object value) {
      super.q_3(field, value);
      return this;
    }
    @Override
    public final v_2.a_2 c(
        Descriptors.f field,
        Object value) {
      super.q_3(field, value);
      return this;
    }
    @Override
    public final v_2.a_2 R(v_2 other) {
      if (other instanceof AccountInfo) {
        mergeFrom((AccountInfo)other);
      } else {
        super.l_3(other);
      }
      return this;
    }

    @Override
    public final xytrack.com.google.protobuf.a_2.a_3 l_3(v_2 other) {
      if (other instanceof AccountInfo) {
        mergeFrom((AccountInfo)other);
      } else {
        super.l_3(other);
      }
      return this;
    }

    /**
     * Copies value_ only when the other message's value is non-empty, so merging cannot clear a
     * value already set. Any message other than DEFAULT_INSTANCE then passes its c_3 to the
     * superclass y.
     */
    public final void mergeFrom(AccountInfo other) {
      if (other == DEFAULT_INSTANCE) return;
      if (!other.getValue().isEmpty()) {
        value_ = other.value_;
        C();
      }
      super.y(other.c_3);
      C();
    }

    /**
     * Merges whatever part was parsed before an InvalidProtocolBufferException, then rethrows. A
     * successful parse is merged in full.
     */
    public final void mergeFrom(
        xytrack.com.google.protobuf.h input,
        xytrack.com.google.protobuf.m_2 extensionRegistry)
        throws IOException {
      AccountInfo unfinishedMessage = null;
      AccountInfo parsedMessage;
      try {
        try {
          parsedMessage = (AccountInfo) PARSER.a(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          unfinishedMessage = (AccountInfo) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        }
      } catch (Throwable e) {
        if (unfinishedMessage != null) {
          mergeFrom(unfinishedMessage);
        }
        throw e;
      }
      mergeFrom(parsedMessage);
    }

    @Override
    public final xytrack.com.google.protobuf.a_2.a_3 k_3(
        xytrack.com.google.protobuf.h input,
        xytrack.com.google.protobuf.m_2 extensionRegistry)
        throws IOException {
      mergeFrom(input, extensionRegistry);
      return this;
    }

    @Override
    public final w.a_2 u(
        xytrack.com.google.protobuf.h input,
        xytrack.com.google.protobuf.m_2 extensionRegistry)
        throws IOException {
      mergeFrom(input, extensionRegistry);
      return this;
    }

    @Override
    public final v_2.a_2 m(
        final j0_2 unknownFields) {
      this.d_3 = unknownFields;
      C();
      return this;
    }

    @Override
    public final void o(
        final j0_2 unknownFields) {
      super.y(unknownFields);
    }

    @Override
    public final xytrack.com.google.protobuf.a_2.a_3 g_4() {
      return (Builder) super.r_3();
    }

    @Override
    public final xytrack.com.google.protobuf.o.b r_3() {
      return (Builder) super.r_3();
    }

    @Override
    public final xytrack.com.google.protobuf.o.b y(
        final j0_2 unknownFields) {
      return (Builder) super.y(unknownFields);
    }
    
  }

  public static final AccountInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new AccountInfo();
  }

  public static final AccountInfoParser PARSER = new AccountInfoParser();

  

  /**
   * value_ stays null until buildPartial assigns it.
   */
  public AccountInfo(xytrack.com.google.protobuf.o.b builder) {
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE; the empty value keeps getValue from reaching bs.h() with null.
   */
  public AccountInfo() {
    value_ = "";
  }

  public volatile Object value_;
  
  /**
   * Same lazy conversion as ConfigMessage.getValue: an object that is not a String is converted
   * once with h() and stored back into the volatile field.
   */
  public final String getValue() {
    Object ref = value_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      xytrack.com.google.protobuf.g bs = 
          (xytrack.com.google.protobuf.g) ref;
      String s = bs.h();
      value_ = s;
      return s;
    }
  }

  public byte memoizedInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedInitialized = 1;
    return true;
  }

  /**
   * Writes field 1 only when p0_2.t(value_) returns false, then writes c_3. This must stay in step
   * with getSerializedSize.
   */
  @Override
  public final void b(CodedOutputStream output)
                      throws IOException {
    if (!p0_2.t(value_)) {
      xytrack.com.google.protobuf.o.y(output, 1, value_);
    }
    c_3.b(output);
  }

  /**
   * Caches the total in b_4 on the first call, with -1 meaning not yet computed. Later calls do
   * not recompute it.
   */
  @Override
  public final int getSerializedSize() {
    int size = b_4;
    if (size != -1) return size;

    size = 0;
    if (!p0_2.t(value_)) {
      size += xytrack.com.google.protobuf.o.p(1, value_);
    }
    size += c_3.getSerializedSize();
    b_4 = size;
    return size;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof AccountInfo)) {
      return super.equals(obj);
    }
    AccountInfo other = (AccountInfo) obj;

    if (!getValue()
        .equals(other.getValue())) return false;
    if (!c_3.equals(other.c_3)) return false;
    return true;
  }

  /**
   * Cached in a, with 0 meaning not computed. The value's hash is added to the seed computed from
   * the descriptor, the sum is multiplied by 29, and c_3's hash is added last.
   */
  @Override
  public final int hashCode() {
    if (a != 0) return a;
    int hash = androidx.activity.result.a_2.b(MetaInfoDescriptor, 779, 37, 1, 53);
    hash = (getValue().hashCode() + hash) * 29;
    hash = c_3.hashCode() + hash;
    a = hash;
    return hash;
  }

  @Override
  public final xytrack.com.google.protobuf.o.f v() {
    xytrack.com.google.protobuf.o.f ref = TrackProto.clientInfoFieldAccessors;
    ref.c(
            AccountInfo.class, Builder.class);
    return ref;
  }

  public static AccountInfoParser getParser() {
    return PARSER;
  }

  @Override
  public final v_2 getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final a0_2<AccountInfo> getParserForType() {
    return PARSER;
  }

  @Override
  public final j0_2 getUnknownFields() {
    return c_3;
  }

  @Override
  public final v_2.a_2 newBuilderForType() { return DEFAULT_INSTANCE.toBuilder(); }
  @Override
  public final v_2.a_2 w(
      o$a parent) {
    return new Builder(parent);
  }
  /**
   * Only a message that is not DEFAULT_INSTANCE gets its value merged in; mergeFrom skips an empty
   * value, which a fresh builder already holds.
   */
  @Override
  public final Builder toBuilder() {
    Builder builder;
    if (this == DEFAULT_INSTANCE) {
      builder = new Builder();
    } else {
      builder = new Builder();
      builder.mergeFrom(this);
    }
    return builder;
  }

  }
}
