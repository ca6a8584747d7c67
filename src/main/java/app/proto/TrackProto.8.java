/*
 * Models one event record as a protobuf message: AppInfo holds a location submessage, two int
 * fields, a double duration and ten string fields, and the nested EventRecordBuilder assembles and
 * merges those values into new instances. Values enter through builder fields, through mergeFrom
 * with another AppInfo, or by parsing a stream with AppInfo.PARSER and merging the parsed result.
 * They leave through b, which writes each non-default field under its number, while
 * getSerializedSize reports the matching byte count. The descriptors and accessor tables on
 * TrackProto are static and shared by all instances, and AppInfo caches its decoded strings, size,
 * hash and initialization state on the instance.
 */
package app.proto;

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
 * Static holder of one Descriptors.b and one accessor table per message type; AppInfo reads only
 * eventRecordBuilderDescriptor and EventInfoFieldTable.
 */
public final class TrackProto {
  public static Descriptors.g fileDescriptor;
  public static final Descriptors.b message0Descriptor;
  public static final xytrack.com.google.protobuf.o.f message0FieldAccessorTable;
  public static final Descriptors.b message1Descriptor;
  public static final xytrack.com.google.protobuf.o.f message1FieldAccessorTable;
  public static final Descriptors.b message2Descriptor;
  public static final xytrack.com.google.protobuf.o.f message2FieldAccessorTable;
  public static final xytrack.com.google.protobuf.o.f message4FieldAccessorTable;
  public static final Descriptors.b message5Descriptor;
  public static final Descriptors.b message6Descriptor;
  public static final xytrack.com.google.protobuf.o.f message6FieldAccessorTable;
  public static final Descriptors.b message7Descriptor;
  public static final xytrack.com.google.protobuf.o.f message7FieldAccessorTable;
  public static final Descriptors.b message8Descriptor;
  public static final Descriptors.b eventRecordBuilderDescriptor;
  /**
   * AppInfo.v() and EventRecordBuilder.w() both return this one table, so the message and its
   * builder share it.
   */
  public static final xytrack.com.google.protobuf.o.f EventInfoFieldTable;
  public static final Descriptors.b message10Descriptor;
  public static final xytrack.com.google.protobuf.o.f message10FieldAccessorTable;
  public static final Descriptors.b message11Descriptor;
  public static final Descriptors.b message12Descriptor;
  public static final xytrack.com.google.protobuf.o.f message12FieldAccessorTable;
  public static final Descriptors.b message13Descriptor;
  public static final xytrack.com.google.protobuf.o.f message13FieldAccessorTable;
  public static final Descriptors.b message14Descriptor;
  public static final xytrack.com.google.protobuf.o.f message14FieldAccessorTable;
  public static final Descriptors.b message15Descriptor;
  public static final xytrack.com.google.protobuf.o.f message15FieldAccessorTable;
  public static final Descriptors.b message16Descriptor;
  public static final xytrack.com.google.protobuf.o.f message16FieldAccessorTable;
  public static final Descriptors.b message17Descriptor;
  public static final xytrack.com.google.protobuf.o.f message17FieldAccessorTable;

  /**
   * Field presence follows the value: location counts as set only when the field is non-null, int
   * and double fields only when non-zero, and string fields only when p0_2.t returns false for
   * them.
   */
  public static final class AppInfo extends xytrack.com.google.protobuf.o implements y {
    /**
     * Built by the no-arg constructor, so every string is "" and every number is zero; toBuilder
     * and the builder's mergeFrom compare against it by identity to skip work.
     */
    public static final AppInfo DEFAULT_INSTANCE = new AppInfo();
    public static final AppInfoParser PARSER = new AppInfoParser();
    public LocationInfo location;
    public int eventType;
    public int priority;
    public double duration;
    /**
     * Three states: -1 not yet checked, 1 known initialized, 0 known not initialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * volatile makes a String stored by one thread's getter visible to other threads that read the
     * same field.
     */
    public volatile Object sessionId;
    public volatile Object eventName;
    public volatile Object pageName;
    public volatile Object pageUrl;
    public volatile Object referrer;
    public volatile Object title;
    public volatile Object extra;
    public volatile Object userAgent;
    public volatile Object appVersion;
    public volatile Object osVersion;

    /**
     * Leaves every field at its Java default, null strings included; buildPartial assigns all
     * fields right after this call, and the getters would fail on a null field.
     */
    public AppInfo(xytrack.com.google.protobuf.o.b builder) {
      super(builder);
    }

    // String fields hold either a String or its undecoded bytes; the decoded form is cached.
    public final String getPageName() {
      Object value = pageName;
      if (value instanceof String) {
        return (String) value;
      }
      // Anything that is not a String is cast to xytrack.com.google.protobuf.g, so a null field
      // fails here with a NullPointerException.
      String text = ((xytrack.com.google.protobuf.g) value).h();
      // Writing the String back means later calls take the fast branch; b and getSerializedSize
      // still receive the field object as it is.
      pageName = text;
      return text;
    }

    public final String getReferrer() {
      Object value = this.referrer;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((xytrack.com.google.protobuf.g) value).h();
      this.referrer = text;
      return text;
    }

    public final String getUserAgent() {
      Object value = this.userAgent;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((xytrack.com.google.protobuf.g) value).h();
      this.userAgent = text;
      return text;
    }

    public final String getOsVersion() {
      Object value = osVersion;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((xytrack.com.google.protobuf.g) value).h();
      osVersion = text;
      return text;
    }

    public final String getPageUrl() {
      Object value = pageUrl;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((xytrack.com.google.protobuf.g) value).h();
      pageUrl = text;
      return text;
    }

    public final String getAppVersion() {
      Object value = appVersion;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((xytrack.com.google.protobuf.g) value).h();
      appVersion = text;
      return text;
    }

    public final String getEventName() {
      Object value = this.eventName;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((xytrack.com.google.protobuf.g) value).h();
      this.eventName = text;
      return text;
    }

    public final String getSessionId() {
      Object value = sessionId;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((xytrack.com.google.protobuf.g) value).h();
      sessionId = text;
      return text;
    }

    public final String getTitle() {
      Object value = title;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((xytrack.com.google.protobuf.g) value).h();
      title = text;
      return text;
    }

    public final String getExtra() {
      Object value = extra;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((xytrack.com.google.protobuf.g) value).h();
      extra = text;
      return text;
    }

    @Override
    public final EventRecordBuilder toBuilder() {
      EventRecordBuilder builder;
      // Both branches return a new builder; the default instance skips the merge, because
      // mergeFrom would return at once for it anyway.
      if (this == DEFAULT_INSTANCE) {
        builder = new EventRecordBuilder();
      } else {
        builder = new EventRecordBuilder();
        builder.mergeFrom(this);
      }
      return builder;
    }

    @Override
    public final void b(CodedOutputStream stream) throws IOException {
      if (location != null) {
        stream.H(1, getLocation());
      }
      if (!p0_2.t(sessionId)) {
        xytrack.com.google.protobuf.o.y(stream, 2, sessionId);
      }
      if (!p0_2.t(eventName)) {
        xytrack.com.google.protobuf.o.y(stream, 3, eventName);
      }
      int eventType = this.eventType;
      if (eventType != 0) {
        stream.F(4, eventType);
      }
      int priority = this.priority;
      if (priority != 0) {
        stream.F(5, priority);
      }
      if (!p0_2.t(pageName)) {
        xytrack.com.google.protobuf.o.y(stream, 6, pageName);
      }
      if (!p0_2.t(pageUrl)) {
        xytrack.com.google.protobuf.o.y(stream, 7, pageUrl);
      }
      if (!p0_2.t(referrer)) {
        xytrack.com.google.protobuf.o.y(stream, 8, referrer);
      }
      if (!p0_2.t(title)) {
        xytrack.com.google.protobuf.o.y(stream, 9, title);
      }
      // The test uses raw bits, so +0.0 is skipped while -0.0 and any NaN are written.
      if (Double.doubleToRawLongBits(duration) != 0L) {
        stream.z(10, duration);
      }
      if (!p0_2.t(extra)) {
        xytrack.com.google.protobuf.o.y(stream, 11, extra);
      }
      if (!p0_2.t(userAgent)) {
        xytrack.com.google.protobuf.o.y(stream, 12, userAgent);
      }
      if (!p0_2.t(appVersion)) {
        xytrack.com.google.protobuf.o.y(stream, 13, appVersion);
      }
      if (!p0_2.t(osVersion)) {
        xytrack.com.google.protobuf.o.y(stream, 14, osVersion);
      }
      c_3.b(stream);
    }

    @Override
    public final boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof AppInfo)) {
        return super.equals(obj);
      }
      AppInfo other = (AppInfo) obj;
      LocationInfo location = this.location;
      // A location set to its default value is not equal to an unset location, because presence is
      // compared before content.
      if ((location != null) != (other.location != null)) {
        return false;
      }
      if (location != null && !getLocation().equals(other.getLocation())) {
        return false;
      }
      if (!getSessionId().equals(other.getSessionId())) {
        return false;
      }
      if (!getEventName().equals(other.getEventName())) {
        return false;
      }
      if (eventType != other.eventType) {
        return false;
      }
      if (priority != other.priority) {
        return false;
      }
      if (!getPageName().equals(other.getPageName())) {
        return false;
      }
      if (!getPageUrl().equals(other.getPageUrl())) {
        return false;
      }
      if (!getReferrer().equals(other.getReferrer())) {
        return false;
      }
      if (!getTitle().equals(other.getTitle())) {
        return false;
      }
      // doubleToLongBits makes NaN equal to NaN but keeps 0.0 and -0.0 apart.
      if (Double.doubleToLongBits(duration) != Double.doubleToLongBits(other.duration)) {
        return false;
      }
      if (!getExtra().equals(other.getExtra())) {
        return false;
      }
      if (!getUserAgent().equals(other.getUserAgent())) {
        return false;
      }
      if (!getAppVersion().equals(other.getAppVersion())) {
        return false;
      }
      if (!getOsVersion().equals(other.getOsVersion())) {
        return false;
      }
      if (!c_3.equals(other.c_3)) {
        return false;
      }
      return true;
    }

    @Override
    public final int getSerializedSize() {
      // -1 means the size has not been computed yet; once stored, the same value is returned on
      // every later call, so fields must not change after the first size query.
      int cachedSize = this.b_4;
      if (cachedSize != -1) {
        return cachedSize;
      }
      LocationInfo location = this.location;
      int size = 0;
      if (location != null) {
        size = 0 + CodedOutputStream.k(1, getLocation());
      }
      if (!p0_2.t(sessionId)) {
        size += xytrack.com.google.protobuf.o.p(2, sessionId);
      }
      if (!p0_2.t(eventName)) {
        size += xytrack.com.google.protobuf.o.p(3, eventName);
      }
      int eventType = this.eventType;
      if (eventType != 0) {
        size += CodedOutputStream.g(4, eventType);
      }
      int priority = this.priority;
      if (priority != 0) {
        size += CodedOutputStream.g(5, priority);
      }
      if (!p0_2.t(pageName)) {
        size += xytrack.com.google.protobuf.o.p(6, pageName);
      }
      if (!p0_2.t(pageUrl)) {
        size += xytrack.com.google.protobuf.o.p(7, pageUrl);
      }
      if (!p0_2.t(referrer)) {
        size += xytrack.com.google.protobuf.o.p(8, referrer);
      }
      if (!p0_2.t(title)) {
        size += xytrack.com.google.protobuf.o.p(9, title);
      }
      if (Double.doubleToRawLongBits(duration) != 0L) {
        // The call takes only the field number, so the size this field adds does not depend on the
        // duration's value.
        size += CodedOutputStream.d(10);
      }
      if (!p0_2.t(extra)) {
        size += xytrack.com.google.protobuf.o.p(11, extra);
      }
      if (!p0_2.t(userAgent)) {
        size += xytrack.com.google.protobuf.o.p(12, userAgent);
      }
      if (!p0_2.t(appVersion)) {
        size += xytrack.com.google.protobuf.o.p(13, appVersion);
      }
      int totalSize = !p0_2.t(osVersion) ? size + xytrack.com.google.protobuf.o.p(14, osVersion) : size;
      // The size stored and returned includes the unknown fields, matching the c_3.b call that
      // ends b.
      return this.b_4 = c_3.getSerializedSize() + totalSize;
    }

    @Override
    public final int hashCode() {
      // The stored value in a counts as empty only when it is zero, so a hash that works out to 0
      // is recomputed on every call.
      int cachedHash = a;
      if (cachedHash != 0) {
        return cachedHash;
      }
      int hash = TrackProto.eventRecordBuilderDescriptor.hashCode() + 779;
      // Location adds to the hash only when the field is set; otherwise the seed passes straight
      // to the step for field 2.
      int afterLocation = util.HashCodes.combine(location != null
          ? util.HashCodes.combine(hash, 37, 1, 53) + getLocation().hashCode() : hash, 37, 2, 53);
      int afterSessionId = ((getSessionId().hashCode() + afterLocation) * 37 + 3) * 53;
      int afterPriority = androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
          ((getEventName().hashCode() + afterSessionId) * 37 + 4) * 53, eventType, 37, 5, 53),
          priority, 37, 6, 53);
      // Each step works out ((field hash + previous) * 37 + next field number) * 53; with
      // afterPriority = 1 and pageName "" (hash 0), this gives (1 * 37 + 7) * 53 = 2332.
      int afterPageName = ((getPageName().hashCode() + afterPriority) * 37 + 7) * 53;
      int afterPageUrl = ((getPageUrl().hashCode() + afterPageName) * 37 + 8) * 53;
      int afterReferrer = ((getReferrer().hashCode() + afterPageUrl) * 37 + 9) * 53;
      int afterTitle = ((getTitle().hashCode() + afterReferrer) * 37 + 10) * 53;
      int afterDuration = android.support.v4.media.session.e_2.d(duration, afterTitle, 37, 11, 53);
      int afterExtra = ((getExtra().hashCode() + afterDuration) * 37 + 12) * 53;
      int afterUserAgent = ((getUserAgent().hashCode() + afterExtra) * 37 + 13) * 53;
      int afterAppVersion = ((getAppVersion().hashCode() + afterUserAgent) * 37 + 14) * 53;
      // The last string step multiplies by 29 instead of the 37/53 pair, and the unknown-field
      // hash is added after it.
      int afterOsVersion = (getOsVersion().hashCode() + afterAppVersion) * 29;
      return a = c_3.hashCode() + afterOsVersion;
    }

    @Override
    public final boolean isInitialized() {
      byte initialized = memoizedIsInitialized;
      if (initialized == 1) {
        return true;
      }
      if (initialized == 0) {
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final xytrack.com.google.protobuf.o.f v() {
      xytrack.com.google.protobuf.o.f table = TrackProto.EventInfoFieldTable;
      table.c(AppInfo.class, EventRecordBuilder.class);
      return table;
    }

    /**
     * Never returns null, so callers that need presence must test the location field directly, as
     * b, equals and mergeFrom do.
     */
    public final LocationInfo getLocation() {
      LocationInfo location = this.location;
      return location == null ? LocationInfo.DEFAULT_INSTANCE : location;
    }

    /**
     * Strings start as "", so the getters on a fresh instance take the String branch and return
     * empty text.
     */
    public AppInfo() {
      sessionId = "";
      eventName = "";
      pageName = "";
      pageUrl = "";
      referrer = "";
      title = "";
      extra = "";
      userAgent = "";
      appVersion = "";
      osVersion = "";
    }

    public static AppInfoParser parser() {
      return PARSER;
    }

    @Override
    public final v_2 getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final a0_2<AppInfo> getParserForType() {
      return PARSER;
    }

    @Override
    public final j0_2 getUnknownFields() {
      return c_3;
    }

    @Override
    public final v_2.a_2 newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final v_2.a_2 w(o$a parent) {
      return new EventRecordBuilder(parent);
    }

    /**
     * Mutable counterpart of AppInfo; its fields are plain, not volatile, and buildPartial copies
     * them one by one into a new AppInfo.
     */
    public static final class EventRecordBuilder extends xytrack.com.google.protobuf.o.b implements y {
      public LocationInfo location;
      public int eventType;
      public int priority;
      public double duration;
      /**
       * String fields default to "" so buildPartial never hands null strings to AppInfo's getters.
       */
      public Object sessionId = "";
      public Object eventName = "";
      public Object pageName = "";
      public Object pageUrl = "";
      public Object referrer = "";
      public Object title = "";
      public Object extra = "";
      public Object userAgent = "";
      public Object appVersion = "";
      public Object osVersion = "";

      public EventRecordBuilder() {
        AppInfo defaultInstance = AppInfo.DEFAULT_INSTANCE;
      }

      @Override
      public final xytrack.com.google.protobuf.o.b E_2(j0_2 unknownFields) {
        this.d_3 = unknownFields;
        C();
        return this;
      }

      @Override
      public final AppInfo buildPartial() {
        // The result receives the same object references as the builder, including the location
        // instance and any undecoded byte forms of strings.
        AppInfo result = new AppInfo(this);
        result.location = location;
        result.sessionId = sessionId;
        result.eventName = eventName;
        result.eventType = eventType;
        result.priority = priority;
        result.pageName = pageName;
        result.pageUrl = pageUrl;
        result.referrer = referrer;
        result.title = title;
        result.duration = duration;
        result.extra = extra;
        result.userAgent = userAgent;
        result.appVersion = appVersion;
        result.osVersion = osVersion;
        B();
        return result;
      }

      /**
       * Only values that count as set in other overwrite this builder, so mergeFrom never clears a
       * field: with eventType 5 here and 0 in other, eventType stays 5.
       */
      public final void mergeFrom(AppInfo other) {
        if (other == AppInfo.DEFAULT_INSTANCE) {
          return;
        }
        if (other.location != null) {
          LocationInfo incoming = other.getLocation();
          LocationInfo current = location;
          if (current != null) {
            // Merging from the default first and then current followed by incoming means fields
            // that are set in incoming win, while fields unset in incoming keep the current
            // values.
            LocationInfo.Builder merged = LocationInfo.DEFAULT_INSTANCE.toBuilder();
            merged.mergeFrom(current);
            merged.mergeFrom(incoming);
            location = merged.buildPartial();
          } else {
            location = incoming;
          }
          C();
        }
        // The getter decodes and caches other's field first, so the object copied in the next line
        // is a String.
        if (!other.getSessionId().isEmpty()) {
          sessionId = other.sessionId;
          C();
        }
        if (!other.getEventName().isEmpty()) {
          eventName = other.eventName;
          C();
        }
        int otherEventType = other.eventType;
        if (otherEventType != 0) {
          eventType = otherEventType;
          C();
        }
        int otherPriority = other.priority;
        if (otherPriority != 0) {
          priority = otherPriority;
          C();
        }
        if (!other.getPageName().isEmpty()) {
          pageName = other.pageName;
          C();
        }
        if (!other.getPageUrl().isEmpty()) {
          pageUrl = other.pageUrl;
          C();
        }
        if (!other.getReferrer().isEmpty()) {
          referrer = other.referrer;
          C();
        }
        if (!other.getTitle().isEmpty()) {
          title = other.title;
          C();
        }
        double otherDuration = other.duration;
        // +0.0 and -0.0 both compare equal to 0.0 and are never copied; a NaN compares unequal and
        // is copied.
        if (otherDuration != 0.0) {
          duration = otherDuration;
          C();
        }
        if (!other.getExtra().isEmpty()) {
          extra = other.extra;
          C();
        }
        if (!other.getUserAgent().isEmpty()) {
          userAgent = other.userAgent;
          C();
        }
        if (!other.getAppVersion().isEmpty()) {
          appVersion = other.appVersion;
          C();
        }
        if (!other.getOsVersion().isEmpty()) {
          osVersion = other.osVersion;
          C();
        }
        // Unknown fields from other are handed to super.y after all known fields have been merged.
        EventRecordBuilder merged = (EventRecordBuilder) super.y(other.c_3);
        C();
      }

      public final void mergeFrom(xytrack.com.google.protobuf.h input,
          xytrack.com.google.protobuf.m_2 extensionRegistry) throws IOException {
        AppInfo unfinished = null;
        AppInfo parsed;
        try {
          try {
            parsed = (AppInfo) AppInfo.PARSER.a(input, extensionRegistry);
          } catch (InvalidProtocolBufferException exception) {
            unfinished = (AppInfo) exception.getUnfinishedMessage();
            // unwrapIOException rethrows the underlying IOException when one caused the parse
            // failure; other throwables reach the outer catch with unfinished still null and merge
            // nothing.
            throw exception.unwrapIOException();
          }
        } catch (Throwable error) {
          // Whatever was read before the failure is still merged.
          if (unfinished != null) {
            mergeFrom(unfinished);
          }
          throw error;
        }
        mergeFrom(parsed);
      }

      @Override
      public final v_2.a_2 R(v_2 message) {
        if (message instanceof AppInfo) {
          mergeFrom((AppInfo) message);
        } else {
          super.l_3(message);
        }
        return this;
      }

      @Override
      public final v_2 build() {
        AppInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw xytrack.com.google.protobuf.a_2.a_3.p(result);
        }
        return result;
      }

      @Override
      public final xytrack.com.google.protobuf.a_2.a_3 l_3(v_2 message) {
        if (message instanceof AppInfo) {
          mergeFrom((AppInfo) message);
        } else {
          super.l_3(message);
        }
        return this;
      }

      @Override
      public final v_2.a_2 m(j0_2 unknownFields) {
        this.d_3 = unknownFields;
        C();
        return this;
      }

      @Override
      public final xytrack.com.google.protobuf.o.f w() {
        xytrack.com.google.protobuf.o.f table = TrackProto.EventInfoFieldTable;
        table.c(AppInfo.class, EventRecordBuilder.class);
        return table;
      }

      public EventRecordBuilder(o$a parent) {
        super(parent);
        AppInfo defaultInstance = AppInfo.DEFAULT_INSTANCE;
      }

      @Override
      public final xytrack.com.google.protobuf.o.b D_2(Descriptors.f field, Object value) {
        super.D_2(field, value);
        return this;
      }

      @Override
      public final v_2.a_2 c(Descriptors.f field, Object value) {
        super.q_3(field, value);
        return this;
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
        // clone, g_4 and r_3 all come back through super.r_3, cast to this builder type.
        return (EventRecordBuilder) super.r_3();
      }

      @Override
      public final v_2.a_2 d(Descriptors.f field, Object value) {
        super.D_2(field, value);
        return this;
      }

      @Override
      public final xytrack.com.google.protobuf.a_2.a_3 g_4() {
        return (EventRecordBuilder) super.r_3();
      }

      @Override
      public final v_2 getDefaultInstanceForType() {
        return AppInfo.DEFAULT_INSTANCE;
      }

      @Override
      public final Descriptors.b getDescriptorForType() {
        return TrackProto.eventRecordBuilderDescriptor;
      }

      @Override
      public final xytrack.com.google.protobuf.a_2.a_3 k_3(xytrack.com.google.protobuf.h input,
          xytrack.com.google.protobuf.m_2 extensionRegistry) throws IOException {
        mergeFrom(input, extensionRegistry);
        return this;
      }

      @Override
      public final void o(j0_2 unknownFields) {
        EventRecordBuilder merged = (EventRecordBuilder) super.y(unknownFields);
      }

      @Override
      public final xytrack.com.google.protobuf.o.b q_3(Descriptors.f field, Object value) {
        super.q_3(field, value);
        return this;
      }

      @Override
      public final xytrack.com.google.protobuf.o.b r_3() {
        return (EventRecordBuilder) super.r_3();
      }

      @Override
      public final w.a_2 u(xytrack.com.google.protobuf.h input, xytrack.com.google.protobuf.m_2 extensionRegistry)
          throws IOException {
        mergeFrom(input, extensionRegistry);
        return this;
      }

      @Override
      public final xytrack.com.google.protobuf.o.b y(j0_2 unknownFields) {
        return (EventRecordBuilder) super.y(unknownFields);
      }
    }
  }
}
