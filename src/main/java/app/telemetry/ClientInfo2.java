/*
 * Holds one telemetry record of app, device, user and session details as a protobuf message, and
 * converts it to and from the protobuf wire format. The parsing constructor reads tagged fields
 * from a CodedInputStream and keeps unrecognized ones in an UnknownFieldSet. writeTo and
 * getSerializedSize emit the same fields in field-number order and skip empty strings and zero
 * integers. Each string field holds either a String or a ByteString: the getters decode bytes to a
 * String and cache it, while serialization encodes a String to bytes and caches that. Size, hash
 * code and the initialization check are memoized after their first computation.
 */
package app.telemetry;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.Serializable;

/**
 * Message type with thirty-one string fields and four int32 fields, plus the unknown fields
 * inherited from GeneratedMessageV3. Its state is read by three paths: the getters, which want
 * Strings; writeTo and getSerializedSize, which want ByteStrings; and equals and hashCode, which
 * go through the getters. Because each path swaps a field's representation in place, the declared
 * field type is Serializable or Object rather than String, and code reading a field directly must
 * handle both forms.
 */
public final class ClientInfo2 extends GeneratedMessageV3 implements MessageOrBuilder{

  /**
   * Passes the builder to GeneratedMessageV3 and sets the initialization check to its "not yet
   * computed" value of -1, which isInitialized later replaces with 1.
   */
  public ClientInfo2(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
    this.memoizedIsInitialized = -1;
  }
  /**
   * Sets every string field to the empty String, so that getters, writeTo and getSerializedSize
   * find a String or ByteString in each field and never an unset one. The int fields keep Java's
   * default of 0. This all-default state is what DEFAULT_INSTANCE holds, and it is the starting
   * point that the parsing constructor overwrites.
   */
  public ClientInfo2() {
    this.memoizedIsInitialized = -1;
    this.appId = "";
    this.appVersion = "";
    this.appChannel = "";
    this.appAbi = "";
    this.deviceId = "";
    this.platform = "";
    this.osVersion = "";
    this.osVersionCode = "";
    this.deviceAbi = "";
    this.deviceBrand = "";
    this.deviceModel = "";
    this.language = "";
    this.region = "";
    this.timezone = "";
    this.screenSize = "";
    this.sdkVersion = "";
    this.userAgent = "";
    this.userId = "";
    this.userGroupId = "";
    this.romVersion = "";
    this.buildId = "";
    this.carrier = "";
    this.networkType = "";
    this.ispName = "";
    this.country = "";
    this.city = "";
    this.subChannel = "";
    this.startId = "";
    this.sessionId = "";
    this.launchId = "";
    this.pageSource = "";
  }

  /**
   * Fills a new message from the stream one tagged field at a time, starting from the defaults set
   * by this(). Fields that do not appear keep "" or 0. When a field number appears twice, the
   * later value overwrites the earlier one, because each case simply assigns.
   */
  public ClientInfo2(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // Rejects a null registry before any bytes are consumed. Otherwise unknown tags would reach
    // parseUnknownField with no registry.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Collects every tag the switch does not recognize, so that writeTo can later re-emit those
    // fields unchanged.
    UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 once the input is exhausted. Any other value is the field number times
        // 8 plus the wire type, and that sum is what each case label matches.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Field 1 with wire type 2 (length-delimited) gives 1*8+2 = 10. readStringRequireUtf8
          // throws InvalidProtocolBufferException when the bytes are not valid UTF-8, and that
          // exception leaves through the catch below.
          case 10:
            appId = input.readStringRequireUtf8();
            break;
          // Field 2 as a string is 2*8+2 = 18.
          case 18:
            appVersion = input.readStringRequireUtf8();
            break;
          // Field 3 with wire type 0 (varint) gives 3*8+0 = 24, so appType is read as an int32
          // varint.
          case 24:
            appType = input.readInt32();
            break;
          case 34:
            appChannel = input.readStringRequireUtf8();
            break;
          case 42:
            appAbi = input.readStringRequireUtf8();
            break;
          // The field numbers jump from 5 to 11 here: deviceId is field 11, so its tag is 11*8+2 =
          // 90.
          case 90:
            deviceId = input.readStringRequireUtf8();
            break;
          case 98:
            platform = input.readStringRequireUtf8();
            break;
          case 106:
            osVersion = input.readStringRequireUtf8();
            break;
          case 114:
            osVersionCode = input.readStringRequireUtf8();
            break;
          case 122:
            deviceAbi = input.readStringRequireUtf8();
            break;
          // deviceBrand is field 16, and its tag 16*8+2 = 130 is the first that needs a two-byte
          // varint on the wire. readTag still returns it as a single int.
          case 130:
            deviceBrand = input.readStringRequireUtf8();
            break;
          case 138:
            deviceModel = input.readStringRequireUtf8();
            break;
          // deviceType is field 18 read as a varint: 18*8+0 = 144.
          case 144:
            deviceType = input.readInt32();
            break;
          case 154:
            language = input.readStringRequireUtf8();
            break;
          case 170:
            region = input.readStringRequireUtf8();
            break;
          case 178:
            timezone = input.readStringRequireUtf8();
            break;
          case 186:
            screenSize = input.readStringRequireUtf8();
            break;
          case 194:
            sdkVersion = input.readStringRequireUtf8();
            break;
          case 202:
            userAgent = input.readStringRequireUtf8();
            break;
          case 250:
            userId = input.readStringRequireUtf8();
            break;
          case 258:
            userGroupId = input.readStringRequireUtf8();
            break;
          // userLevel is field 33 read as a varint: 33*8+0 = 264.
          case 264:
            userLevel = input.readInt32();
            break;
          case 274:
            romVersion = input.readStringRequireUtf8();
            break;
          case 282:
            buildId = input.readStringRequireUtf8();
            break;
          case 290:
            carrier = input.readStringRequireUtf8();
            break;
          case 330:
            networkType = input.readStringRequireUtf8();
            break;
          case 338:
            ispName = input.readStringRequireUtf8();
            break;
          case 346:
            country = input.readStringRequireUtf8();
            break;
          case 410:
            city = input.readStringRequireUtf8();
            break;
          case 418:
            subChannel = input.readStringRequireUtf8();
            break;
          case 490:
            startId = input.readStringRequireUtf8();
            break;
          case 498:
            sessionId = input.readStringRequireUtf8();
            break;
          case 506:
            launchId = input.readStringRequireUtf8();
            break;
          // bootCount is field 64 read as a varint: 64*8+0 = 512.
          case 512:
            bootCount = input.readInt32();
            break;
          // pageSource is field 71, the highest number handled: 71*8+2 = 570.
          case 570:
            pageSource = input.readStringRequireUtf8();
            break;
          // Reached for unlisted field numbers and also for a listed number with an unexpected
          // wire type. For example, field 1 sent as a varint has tag 8, not 10, so it is stored as
          // an unknown field and appId stays "". parseUnknownField returns false on an end-group
          // tag, which stops the loop just as tag 0 does.
          default:
            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
              done = true;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message to the exception, so that a caller can inspect the
      // fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Wraps stream-level IO failures in the protobuf exception type so that callers handle only
      // one kind, again carrying the partial message.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so the unknown fields gathered so far are always
      // stored and the extension state is made immutable before the constructor exits.
      this.unknownFields = unknownFieldsBuilder.build();
      makeExtensionsImmutable();
    }
  }

  // Returns the unknown fields of the given message.
  public static UnknownFieldSet unknownFieldsOf(ClientInfo2 message) {
    return message.unknownFields;
  }

  /**
   * Hook the protobuf runtime calls to create a fresh message. The result is the all-default state
   * from the no-arg constructor.
   */
  @Override
  @SuppressWarnings({"unused"})
  public final Object newInstance(
      UnusedPrivateParameter unused) {
    return new ClientInfo2();
  }

  /**
   * Supplies the reflection table for this message and its builder class.
   * ensureFieldAccessorsInitialized fills in the table for these two classes, and reflective field
   * access depends on that table.
   */
  @Override
  public final FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ClientInfoProto.clientInfoFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ClientInfo2.class, ClientInfoBuilder.class);
  }

  /**
   * Returns the field as a String. If the field still holds the ByteString read from the wire or
   * cached by writeTo, it is decoded as UTF-8 and the String is stored back, so later calls skip
   * the decode. A following writeTo converts the field back to bytes.
   */
  public final String getAppId() {
    Object ref = appId;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      appId = s;
      return s;
    }
  }
  /**
   * Field 1. Holds a String, or a ByteString after writeTo or getSerializedSize has run. It is
   * volatile so that a replacement stored by one thread is seen by other threads.
   */
  public volatile Serializable appId;

  /**
   * Same decode-and-cache path as getAppId, for field 2 (tag 18).
   */
  public final String getAppVersion() {
    Object ref = appVersion;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      appVersion = s;
      return s;
    }
  }
  public volatile Serializable appVersion;

  /**
   * Field 3 as an int32. A value of 0 is neither written nor counted in the size, so on the wire
   * an unset value and an explicit 0 cannot be told apart.
   */
  public int appType;

  /**
   * Decodes and caches field 4 (tag 34) the same way as the other string getters.
   */
  public final String getAppChannel() {
    Object ref = appChannel;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      appChannel = s;
      return s;
    }
  }
  public volatile Serializable appChannel;

  /**
   * Decodes and caches field 5 (tag 42).
   */
  public final String getAppAbi() {
    Object ref = appAbi;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      appAbi = s;
      return s;
    }
  }
  public volatile Serializable appAbi;

  /**
   * Decodes and caches field 11 (tag 90).
   */
  public final String getDeviceId() {
    Object ref = deviceId;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      deviceId = s;
      return s;
    }
  }
  public volatile Serializable deviceId;

  /**
   * Decodes and caches field 12 (tag 98).
   */
  public final String getPlatform() {
    Object ref = platform;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      platform = s;
      return s;
    }
  }
  public volatile Serializable platform;

  /**
   * Decodes and caches field 13 (tag 106).
   */
  public final String getOsVersion() {
    Object ref = osVersion;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      osVersion = s;
      return s;
    }
  }
  public volatile Serializable osVersion;

  /**
   * Decodes and caches field 14 (tag 114). Although it carries a version code, the field is a
   * string and is never parsed as a number.
   */
  public final String getOsVersionCode() {
    Object ref = osVersionCode;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      osVersionCode = s;
      return s;
    }
  }
  public volatile Serializable osVersionCode;

  /**
   * Decodes and caches field 15 (tag 122). This is the last field whose wire tag fits in one byte.
   */
  public final String getDeviceAbi() {
    Object ref = deviceAbi;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      deviceAbi = s;
      return s;
    }
  }
  public volatile Serializable deviceAbi;

  /**
   * Decodes and caches field 16 (tag 130).
   */
  public final String getDeviceBrand() {
    Object ref = deviceBrand;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      deviceBrand = s;
      return s;
    }
  }
  public volatile Serializable deviceBrand;

  /**
   * Decodes and caches field 17 (tag 138).
   */
  public final String getDeviceModel() {
    Object ref = deviceModel;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      deviceModel = s;
      return s;
    }
  }
  public volatile Serializable deviceModel;

  /**
   * Field 18 as an int32. A 0 value is skipped on output, just as for appType.
   */
  public int deviceType;

  /**
   * Decodes and caches field 19 (tag 154).
   */
  public final String getLanguage() {
    Object ref = language;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      language = s;
      return s;
    }
  }
  public volatile Serializable language;

  /**
   * Decodes and caches field 21 (tag 170). Field number 20 is not handled anywhere in this class.
   */
  public final String getRegion() {
    Object ref = region;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      region = s;
      return s;
    }
  }
  /**
   * Like the other string fields, holds either a String or a ByteString. Every reader in this
   * class tests with instanceof String before casting.
   */
  public volatile Object region;

  /**
   * Decodes and caches field 22 (tag 178).
   */
  public final String getTimezone() {
    Object ref = timezone;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      timezone = s;
      return s;
    }
  }
  public volatile Object timezone;

  /**
   * Decodes and caches field 23 (tag 186).
   */
  public final String getScreenSize() {
    Object ref = screenSize;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      screenSize = s;
      return s;
    }
  }
  public volatile Object screenSize;

  /**
   * Decodes and caches field 24 (tag 194).
   */
  public final String getSdkVersion() {
    Object ref = sdkVersion;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      sdkVersion = s;
      return s;
    }
  }
  public volatile Object sdkVersion;

  /**
   * Decodes and caches field 25 (tag 202).
   */
  public final String getUserAgent() {
    Object ref = userAgent;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      userAgent = s;
      return s;
    }
  }
  public volatile Object userAgent;

  /**
   * Decodes and caches field 31 (tag 250).
   */
  public final String getUserId() {
    Object ref = userId;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      userId = s;
      return s;
    }
  }
  public volatile Serializable userId;

  /**
   * Decodes and caches field 32 (tag 258).
   */
  public final String getUserGroupId() {
    Object ref = userGroupId;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      userGroupId = s;
      return s;
    }
  }
  public volatile Serializable userGroupId;

  /**
   * Field 33 as an int32. Its two-byte tag plus the varint value make up the size counted for it.
   */
  public int userLevel;

  /**
   * Decodes and caches field 34 (tag 274).
   */
  public final String getRomVersion() {
    Object ref = romVersion;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      romVersion = s;
      return s;
    }
  }
  public volatile Serializable romVersion;

  /**
   * Decodes and caches field 35 (tag 282).
   */
  public final String getBuildId() {
    Object ref = buildId;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      buildId = s;
      return s;
    }
  }
  public volatile Serializable buildId;

  /**
   * Decodes and caches field 36 (tag 290).
   */
  public final String getCarrier() {
    Object ref = carrier;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      carrier = s;
      return s;
    }
  }
  public volatile Serializable carrier;

  /**
   * Decodes and caches field 41 (tag 330). Network type is kept as free text rather than as a
   * number.
   */
  public final String getNetworkType() {
    Object ref = networkType;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      networkType = s;
      return s;
    }
  }
  public volatile Serializable networkType;

  /**
   * Decodes and caches field 42 (tag 338).
   */
  public final String getIspName() {
    Object ref = ispName;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      ispName = s;
      return s;
    }
  }
  public volatile Serializable ispName;

  /**
   * Decodes and caches field 43 (tag 346).
   */
  public final String getCountry() {
    Object ref = country;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      country = s;
      return s;
    }
  }
  public volatile Serializable country;

  /**
   * Decodes and caches field 51 (tag 410).
   */
  public final String getCity() {
    Object ref = city;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      city = s;
      return s;
    }
  }
  public volatile Serializable city;

  /**
   * Decodes and caches field 52 (tag 418).
   */
  public final String getSubChannel() {
    Object ref = subChannel;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      subChannel = s;
      return s;
    }
  }
  public volatile Serializable subChannel;

  /**
   * Decodes and caches field 61 (tag 490).
   */
  public final String getStartId() {
    Object ref = startId;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      startId = s;
      return s;
    }
  }
  public volatile Serializable startId;

  /**
   * Decodes and caches field 62 (tag 498).
   */
  public final String getSessionId() {
    Object ref = sessionId;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      sessionId = s;
      return s;
    }
  }
  public volatile Serializable sessionId;

  /**
   * Decodes and caches field 63 (tag 506).
   */
  public final String getLaunchId() {
    Object ref = launchId;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      launchId = s;
      return s;
    }
  }
  public volatile Serializable launchId;

  /**
   * Field 64 as an int32, read under tag 512. A negative count would be written as a ten-byte
   * varint.
   */
  public int bootCount;

  /**
   * Decodes and caches field 71 (tag 570), the last field in both parse and write order.
   */
  public final String getPageSource() {
    Object ref = pageSource;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      pageSource = s;
      return s;
    }
  }
  public volatile Serializable pageSource;

  /**
   * Tri-state cache for isInitialized: -1 means not yet checked, 1 means initialized, 0 means not
   * initialized. Both constructors start it at -1.
   */
  public byte memoizedIsInitialized;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // String fields are replaced by their UTF-8 bytes so the encoding is cached.
    Object ref;
    ByteString bytes;
    ref = appId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      appId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    // An empty string is skipped entirely. A message holding only defaults therefore writes
    // nothing except its unknown fields.
    if (!bytes.isEmpty()) {
      // Receives the field itself, which now holds the ByteString stored just above, so the bytes
      // written are the cached encoding.
      com.google.protobuf.GeneratedMessageV3.writeString(output, 1, appId);
    }
    ref = appVersion;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      appVersion = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 2, appVersion);
    }
    // Zero ints are skipped just like empty strings, which matches the parser's default of 0 for
    // an absent field.
    if (appType != 0) {
      output.writeInt32(3, appType);
    }
    ref = appChannel;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      appChannel = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 4, appChannel);
    }
    ref = appAbi;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      appAbi = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 5, appAbi);
    }
    ref = deviceId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      deviceId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      // From field 11 onward the field numbers jump: the writer does not emit numbers 6 to 10 for
      // any known field, so data in those slots only survives as unknown fields.
      com.google.protobuf.GeneratedMessageV3.writeString(output, 11, deviceId);
    }
    ref = platform;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      platform = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 12, platform);
    }
    ref = osVersion;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      osVersion = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 13, osVersion);
    }
    ref = osVersionCode;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      osVersionCode = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 14, osVersionCode);
    }
    ref = deviceAbi;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      deviceAbi = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 15, deviceAbi);
    }
    ref = deviceBrand;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      deviceBrand = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      // Field 16 is the first field whose tag takes two bytes on the wire, and each string field
      // written after it likewise carries a two-byte tag.
      com.google.protobuf.GeneratedMessageV3.writeString(output, 16, deviceBrand);
    }
    ref = deviceModel;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      deviceModel = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 17, deviceModel);
    }
    if (deviceType != 0) {
      output.writeInt32(18, deviceType);
    }
    ref = language;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      language = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 19, language);
    }
    ref = region;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      region = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 21, region);
    }
    ref = timezone;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      timezone = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 22, timezone);
    }
    ref = screenSize;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      screenSize = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 23, screenSize);
    }
    ref = sdkVersion;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      sdkVersion = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 24, sdkVersion);
    }
    ref = userAgent;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      userAgent = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 25, userAgent);
    }
    ref = userId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      userId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 31, userId);
    }
    ref = userGroupId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      userGroupId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 32, userGroupId);
    }
    if (userLevel != 0) {
      output.writeInt32(33, userLevel);
    }
    ref = romVersion;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      romVersion = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 34, romVersion);
    }
    ref = buildId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      buildId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 35, buildId);
    }
    ref = carrier;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      carrier = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 36, carrier);
    }
    ref = networkType;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      networkType = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 41, networkType);
    }
    ref = ispName;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      ispName = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 42, ispName);
    }
    ref = country;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      country = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 43, country);
    }
    ref = city;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      city = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 51, city);
    }
    ref = subChannel;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      subChannel = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 52, subChannel);
    }
    ref = startId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      startId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 61, startId);
    }
    ref = sessionId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      sessionId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 62, sessionId);
    }
    ref = launchId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      launchId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 63, launchId);
    }
    if (bootCount != 0) {
      output.writeInt32(64, bootCount);
    }
    ref = pageSource;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      pageSource = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 71, pageSource);
    }
    // Unknown fields go last, after field 71. A message parsed from another writer is therefore
    // re-emitted with its unrecognized fields intact but possibly reordered.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // memoizedSize holds -1 until the first computation. After that, the stored sum is returned
    // without looking at the fields again.
    if (size != -1) return size;

    size = 0;
    // String fields are replaced by their UTF-8 bytes so the encoding is cached.
    Object ref;
    ByteString bytes;
    ref = appId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      appId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      // For example, appId "abc" counts as 1 tag byte plus 1 length byte plus 3 data bytes, which
      // is 5.
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1, appId);
    }
    ref = appVersion;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      appVersion = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, appVersion);
    }
    if (appType != 0) {
      // For example, appType 1 adds 1 tag byte and 1 value byte, which is 2. A value of -1 adds
      // 1+10 = 11, because negative int32 values are sign-extended to ten varint bytes.
      size += CodedOutputStream
        .computeInt32Size(3, appType);
    }
    ref = appChannel;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      appChannel = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, appChannel);
    }
    ref = appAbi;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      appAbi = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(5, appAbi);
    }
    ref = deviceId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      deviceId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(11, deviceId);
    }
    ref = platform;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      platform = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(12, platform);
    }
    ref = osVersion;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      osVersion = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(13, osVersion);
    }
    ref = osVersionCode;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      osVersionCode = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(14, osVersionCode);
    }
    ref = deviceAbi;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      deviceAbi = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(15, deviceAbi);
    }
    ref = deviceBrand;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      deviceBrand = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      // For field 16 the tag costs two bytes, so deviceBrand "x" adds 2+1+1 = 4.
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(16, deviceBrand);
    }
    ref = deviceModel;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      deviceModel = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(17, deviceModel);
    }
    if (deviceType != 0) {
      size += CodedOutputStream
        .computeInt32Size(18, deviceType);
    }
    ref = language;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      language = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(19, language);
    }
    ref = region;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      region = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(21, region);
    }
    ref = timezone;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      timezone = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(22, timezone);
    }
    ref = screenSize;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      screenSize = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(23, screenSize);
    }
    ref = sdkVersion;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      sdkVersion = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(24, sdkVersion);
    }
    ref = userAgent;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      userAgent = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(25, userAgent);
    }
    ref = userId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      userId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(31, userId);
    }
    ref = userGroupId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      userGroupId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(32, userGroupId);
    }
    if (userLevel != 0) {
      size += CodedOutputStream
        .computeInt32Size(33, userLevel);
    }
    ref = romVersion;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      romVersion = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(34, romVersion);
    }
    ref = buildId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      buildId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(35, buildId);
    }
    ref = carrier;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      carrier = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(36, carrier);
    }
    ref = networkType;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      networkType = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(41, networkType);
    }
    ref = ispName;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      ispName = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(42, ispName);
    }
    ref = country;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      country = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(43, country);
    }
    ref = city;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      city = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(51, city);
    }
    ref = subChannel;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      subChannel = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(52, subChannel);
    }
    ref = startId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      startId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(61, startId);
    }
    ref = sessionId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      sessionId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(62, sessionId);
    }
    ref = launchId;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      launchId = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(63, launchId);
    }
    if (bootCount != 0) {
      size += CodedOutputStream
        .computeInt32Size(64, bootCount);
    }
    ref = pageSource;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      pageSource = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    if (!bytes.isEmpty()) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(71, pageSource);
    }
    // The unknown fields are counted with their own serialized size, matching the final writeTo
    // step.
    size += getUnknownFields().getSerializedSize();
    // The size is stored only after every field has been added, so an exception part-way through
    // leaves the cache at -1.
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ClientInfo2)) {
      // For an object of another class, the result comes from GeneratedMessageV3's own equality
      // rather than from the false a field comparison would give.
      return super.equals(obj);
    }
    ClientInfo2 other = (ClientInfo2) obj;

    if (!getAppId()
        .equals(other.getAppId())) return false;
    if (!getAppVersion()
        .equals(other.getAppVersion())) return false;
    // Int fields are compared directly, so 0 in one message and an absent field in the other are
    // equal.
    if (appType
        != other.appType) return false;
    if (!getAppChannel()
        .equals(other.getAppChannel())) return false;
    if (!getAppAbi()
        .equals(other.getAppAbi())) return false;
    if (!getDeviceId()
        .equals(other.getDeviceId())) return false;
    if (!getPlatform()
        .equals(other.getPlatform())) return false;
    if (!getOsVersion()
        .equals(other.getOsVersion())) return false;
    if (!getOsVersionCode()
        .equals(other.getOsVersionCode())) return false;
    if (!getDeviceAbi()
        .equals(other.getDeviceAbi())) return false;
    if (!getDeviceBrand()
        .equals(other.getDeviceBrand())) return false;
    if (!getDeviceModel()
        .equals(other.getDeviceModel())) return false;
    if (deviceType
        != other.deviceType) return false;
    if (!getLanguage()
        .equals(other.getLanguage())) return false;
    if (!getRegion()
        .equals(other.getRegion())) return false;
    if (!getTimezone()
        .equals(other.getTimezone())) return false;
    if (!getScreenSize()
        .equals(other.getScreenSize())) return false;
    if (!getSdkVersion()
        .equals(other.getSdkVersion())) return false;
    if (!getUserAgent()
        .equals(other.getUserAgent())) return false;
    if (!getUserId()
        .equals(other.getUserId())) return false;
    if (!getUserGroupId()
        .equals(other.getUserGroupId())) return false;
    if (userLevel
        != other.userLevel) return false;
    if (!getRomVersion()
        .equals(other.getRomVersion())) return false;
    if (!getBuildId()
        .equals(other.getBuildId())) return false;
    if (!getCarrier()
        .equals(other.getCarrier())) return false;
    if (!getNetworkType()
        .equals(other.getNetworkType())) return false;
    if (!getIspName()
        .equals(other.getIspName())) return false;
    if (!getCountry()
        .equals(other.getCountry())) return false;
    if (!getCity()
        .equals(other.getCity())) return false;
    if (!getSubChannel()
        .equals(other.getSubChannel())) return false;
    if (!getStartId()
        .equals(other.getStartId())) return false;
    if (!getSessionId()
        .equals(other.getSessionId())) return false;
    if (!getLaunchId()
        .equals(other.getLaunchId())) return false;
    if (bootCount
        != other.bootCount) return false;
    if (!getPageSource()
        .equals(other.getPageSource())) return false;
    // Two messages with identical known fields still differ when they kept different unknown
    // fields.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means "not yet computed". A hash that happens to come out as 0 is therefore recomputed on
    // every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts from 41 and mixes in the descriptor's hash with multiplier 19. Messages of different
    // types with equal field values thus tend to hash apart.
    int hash = 41;
    hash = (19 * hash) + ClientInfoProto.clientInfoDescriptor.hashCode();
    // For each field, the running hash is multiplied by 37 and the field number is added, then
    // multiplied by 53 and the value's hash is added. With appId "" and a starting value h, this
    // gives (53*(37*h+1))+0. Overflow wraps silently under int arithmetic.
    hash = (37 * hash) + 1;
    hash = (53 * hash) + getAppId().hashCode();
    hash = (37 * hash) + 2;
    hash = (53 * hash) + getAppVersion().hashCode();
    hash = (37 * hash) + 3;
    // Int fields contribute their raw value instead of a hashCode call.
    hash = (53 * hash) + appType;
    hash = (37 * hash) + 4;
    hash = (53 * hash) + getAppChannel().hashCode();
    hash = (37 * hash) + 5;
    hash = (53 * hash) + getAppAbi().hashCode();
    hash = (37 * hash) + 11;
    hash = (53 * hash) + getDeviceId().hashCode();
    hash = (37 * hash) + 12;
    hash = (53 * hash) + getPlatform().hashCode();
    hash = (37 * hash) + 13;
    hash = (53 * hash) + getOsVersion().hashCode();
    hash = (37 * hash) + 14;
    hash = (53 * hash) + getOsVersionCode().hashCode();
    hash = (37 * hash) + 15;
    hash = (53 * hash) + getDeviceAbi().hashCode();
    hash = (37 * hash) + 16;
    hash = (53 * hash) + getDeviceBrand().hashCode();
    hash = (37 * hash) + 17;
    hash = (53 * hash) + getDeviceModel().hashCode();
    hash = (37 * hash) + 18;
    hash = (53 * hash) + deviceType;
    hash = (37 * hash) + 19;
    hash = (53 * hash) + getLanguage().hashCode();
    hash = (37 * hash) + 21;
    hash = (53 * hash) + getRegion().hashCode();
    hash = (37 * hash) + 22;
    hash = (53 * hash) + getTimezone().hashCode();
    hash = (37 * hash) + 23;
    hash = (53 * hash) + getScreenSize().hashCode();
    hash = (37 * hash) + 24;
    hash = (53 * hash) + getSdkVersion().hashCode();
    hash = (37 * hash) + 25;
    hash = (53 * hash) + getUserAgent().hashCode();
    hash = (37 * hash) + 31;
    hash = (53 * hash) + getUserId().hashCode();
    hash = (37 * hash) + 32;
    hash = (53 * hash) + getUserGroupId().hashCode();
    hash = (37 * hash) + 33;
    hash = (53 * hash) + userLevel;
    hash = (37 * hash) + 34;
    hash = (53 * hash) + getRomVersion().hashCode();
    hash = (37 * hash) + 35;
    hash = (53 * hash) + getBuildId().hashCode();
    hash = (37 * hash) + 36;
    hash = (53 * hash) + getCarrier().hashCode();
    hash = (37 * hash) + 41;
    hash = (53 * hash) + getNetworkType().hashCode();
    hash = (37 * hash) + 42;
    hash = (53 * hash) + getIspName().hashCode();
    hash = (37 * hash) + 43;
    hash = (53 * hash) + getCountry().hashCode();
    hash = (37 * hash) + 51;
    hash = (53 * hash) + getCity().hashCode();
    hash = (37 * hash) + 52;
    hash = (53 * hash) + getSubChannel().hashCode();
    hash = (37 * hash) + 61;
    hash = (53 * hash) + getStartId().hashCode();
    hash = (37 * hash) + 62;
    hash = (53 * hash) + getSessionId().hashCode();
    hash = (37 * hash) + 63;
    hash = (53 * hash) + getLaunchId().hashCode();
    hash = (37 * hash) + 64;
    hash = (53 * hash) + bootCount;
    hash = (37 * hash) + 71;
    hash = (53 * hash) + getPageSource().hashCode();
    // The unknown fields are mixed in last with multiplier 29, which keeps hashCode consistent
    // with equals comparing them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public final Message.Builder newBuilderForType() { return DEFAULT_INSTANCE.toBuilder(); }
  @Override
  public final ClientInfoBuilder toBuilder() {
    if (this == DEFAULT_INSTANCE) {
      return new ClientInfoBuilder();
    }
    ClientInfoBuilder builder = new ClientInfoBuilder();
    builder.mergeFrom(this);
    return builder;
  }

  @Override
  public final Message.Builder newBuilderForType(
      BuilderParent parent) {
    // Creates a builder tied to a parent and sets each of its string fields to "". The builder's
    // int fields are not touched here.
    ClientInfoBuilder builder = new ClientInfoBuilder(parent);
    builder.appId = "";
    builder.appVersion = "";
    builder.appChannel = "";
    builder.appAbi = "";
    builder.deviceId = "";
    builder.platform = "";
    builder.osVersion = "";
    builder.osVersionCode = "";
    builder.deviceAbi = "";
    builder.deviceBrand = "";
    builder.deviceModel = "";
    builder.language = "";
    builder.region = "";
    builder.timezone = "";
    builder.screenSize = "";
    builder.sdkVersion = "";
    builder.userAgent = "";
    builder.userId = "";
    builder.userGroupId = "";
    builder.romVersion = "";
    builder.buildId = "";
    builder.carrier = "";
    builder.networkType = "";
    builder.ispName = "";
    builder.country = "";
    builder.city = "";
    builder.subChannel = "";
    builder.startId = "";
    builder.sessionId = "";
    builder.launchId = "";
    builder.pageSource = "";
    return builder;
  }

  /**
   * Created during class initialization with all strings "" and all ints 0. toBuilder compares
   * against it by identity.
   */
  public static final ClientInfo2 DEFAULT_INSTANCE = new ClientInfo2();

  /**
   * A single shared parser instance, returned by getParserForType for every message of this type.
   */
  public static final ClientInfoParser PARSER = new ClientInfoParser();

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
