/*
 * Defines ExtraInfo, a protobuf message of up to eighteen nested-message fields with numbers 3001
 * to 3018, plus static descriptor and field-accessor-table handles for the schema's message types.
 * writeTo, getSerializedSize, equals and hashCode all walk the fields in ascending field-number
 * order. Each skips a singular field left null and a list left empty. Size and hash are cached on
 * first use in memoizedSize and memoizedHashCode, inherited from o, so they reflect the field
 * values at that moment. Reflective access goes through AccountInfoFieldTable, which is bound
 * lazily to ExtraInfo and TrackBuilder.
 */
package app.proto;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import util.ComposeLayoutSetup;
import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.Descriptors;
import xytrack.com.google.protobuf.Message;
import xytrack.com.google.protobuf.MessageOrBuilder;
import xytrack.com.google.protobuf.Parser;
import xytrack.com.google.protobuf.UnknownFieldSet;
import xytrack.com.google.protobuf.o;

/**
 * Holder for the schema's descriptors and accessor tables; it has no instance state, and ExtraInfo
 * reads trackDescriptor for hashing and AccountInfoFieldTable for reflection.
 */
public final class TrackProto {
    /**
     * Descriptors and FieldAccessorTables come in pairs, one per message type. A table reaches the
     * generated accessors only after ensureFieldAccessorsInitialized has been called on it with
     * the message and builder classes, as ExtraInfo does for its own table.
     */
    public static final Descriptors.Descriptor NetworkInfoDescriptor;
    public static final o.FieldAccessorTable clientInfoFieldAccessors;
    public static final Descriptors.Descriptor AppInfoDescriptor;
    public static final o.FieldAccessorTable AppInfoFieldTable;
    public static final Descriptors.Descriptor appInfoDescriptor;
    public static final o.FieldAccessorTable electronLivePushLoopAccessor;
    public static final Descriptors.Descriptor accelDescriptor;
    public static final o.FieldAccessorTable mixedFieldAccessorTable;
    public static final Descriptors.Descriptor ProfileInfoDescriptor;
    public static final o.FieldAccessorTable NetworkInfoFieldTable;
    public static final Descriptors.Descriptor MetaInfoDescriptor;
    public static final o.FieldAccessorTable FlagInfoFieldTable;
    public static final Descriptors.Descriptor timeDescriptor;
    public static final o.FieldAccessorTable TimingInfoFieldTable;
    public static final Descriptors.Descriptor configMessageDescriptor;
    public static final o.FieldAccessorTable fieldTableN;
    public static final Descriptors.Descriptor trackDescriptor;
    public static final o.FieldAccessorTable AccountInfoFieldTable;
    public static final Descriptors.Descriptor batteryInfoDescriptor;
    public static final o.FieldAccessorTable DeviceInfoFieldTable;
    public static final Descriptors.Descriptor deviceInfoDescriptor;
    public static final o.FieldAccessorTable ErrorInfoFieldTable;
    public static final Descriptors.Descriptor metadataDescriptor;
    public static final o.FieldAccessorTable SessionInfoFieldTable;
    public static final Descriptors.Descriptor CarrierInfoDescriptor;
    public static final o.FieldAccessorTable EventInfoFieldTable;
    public static final Descriptors.Descriptor LocationInfoDescriptor;
    public static final o.FieldAccessorTable configFieldsTable;
    public static final Descriptors.Descriptor cellularDescriptor;
    public static final Descriptors.Descriptor eventRecordBuilderDescriptor;
    public static final o.FieldAccessorTable deviceFieldAccessors;
    public static final Descriptors.Descriptor TimingInfoDescriptor;
    public static final Descriptors.Descriptor FlagInfoDescriptor;
    public static final o.FieldAccessorTable LocationInfoFieldTable;
    public static final o.FieldAccessorTable CarrierInfoFieldTable;
    /**
     * Unlike the handles above, this is not final, so it can be reassigned after class
     * initialization.
     */
    public static Descriptors.FileDescriptor fileDescriptor;

    /**
     * Message of optional nested messages and repeated nested-message lists. Unset singular fields
     * are null and unset lists are empty. Callers read the singular ones through getters such as
     * getMetadata, which substitute a default instance for null.
     */
    public static final class ExtraInfo extends o implements MessageOrBuilder {
        /**
         * Shared empty instance, returned by getDefaultInstanceForType and used by
         * newBuilderForType as the source of a fresh builder.
         */
        public static final ExtraInfo DEFAULT_INSTANCE = new ExtraInfo();
        /**
         * Single parser shared by all instances and returned from getParserForType.
         */
        public static final SessionParser PARSER = new SessionParser();
        /**
         * Singular message fields; null means absent. Every serializing, comparing and hashing
         * method tests the field for null before calling its paired getter, so absence is tracked
         * by the field itself.
         */
        public ConfigMessage session;
        public Payload config;
        public DeviceInfo2 map;
        public AccountInfo route;
        public AppInfo cellular;
        public LocationInfo device2;
        public Metric alert;
        public EventInfo device;
        public Metadata metadata;
        public Accelerometer accel;
        public DoublePairMessage sample;
        public Location location;
        /**
         * Repeated fields; the constructor sets each to an immutable empty list, so code that adds
         * to them has to replace the list rather than mutate it.
         */
        public List<MixedMessage> stops;
        public List<Reading> readings;
        public List<LocationInfo> alerts;
        public List<AppInfo2> sensors;
        public List<Alert> alerts2;
        public List<DeviceInfo> events;
        /**
         * Tri-state cache for isInitialized: -1 not yet computed, 1 true, 0 false.
         */
        public byte memoizedIsInitialized = -1;

        /**
         * Puts every list in a non-null empty state, so the size() loops in writeTo,
         * getSerializedSize, equals and hashCode never see a null list.
         */
        public ExtraInfo() {
            this.readings = Collections.emptyList();
            this.stops = Collections.emptyList();
            this.alerts = Collections.emptyList();
            this.sensors = Collections.emptyList();
            this.alerts2 = Collections.emptyList();
            this.events = Collections.emptyList();
        }

        /**
         * Writes each present field as a nested message tagged with its number, in ascending
         * number order, then appends the unknown fields. getSerializedSize must visit exactly the
         * same fields with the same tags, or the computed length will not match the bytes written.
         */
        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Each condition tests one field, but the value written comes from the getter named in
            // the call. equals, hashCode and getSerializedSize use the same field-to-getter
            // pairing, so changing one pairing means changing all four methods.
            if (this.metadata != null) {
                codedOutputStream.H(3001, getDevice2());
            }
            // A repeated field emits one tagged entry per element in list order; an empty list
            // writes nothing for 3002.
            for (int i = 0; i < this.readings.size(); i++) {
                codedOutputStream.H(3002, this.readings.get(i));
            }
            for (int i = 0; i < this.stops.size(); i++) {
                codedOutputStream.H(3003, this.stops.get(i));
            }
            if (this.location != null) {
                codedOutputStream.H(3004, getApp());
            }
            if (this.sample != null) {
                codedOutputStream.H(3005, getBattery());
            }
            if (this.accel != null) {
                codedOutputStream.H(3006, getMetadata());
            }
            if (this.device != null) {
                codedOutputStream.H(3007, getDevice());
            }
            if (this.alert != null) {
                codedOutputStream.H(3008, getAlert());
            }
            for (int i = 0; i < this.alerts.size(); i++) {
                codedOutputStream.H(3009, this.alerts.get(i));
            }
            if (this.cellular != null) {
                codedOutputStream.H(3010, getMeta());
            }
            if (this.device2 != null) {
                codedOutputStream.H(3011, getScreen());
            }
            for (int i = 0; i < this.sensors.size(); i++) {
                codedOutputStream.H(3012, this.sensors.get(i));
            }
            for (int i = 0; i < this.alerts2.size(); i++) {
                codedOutputStream.H(3013, this.alerts2.get(i));
            }
            for (int i = 0; i < this.events.size(); i++) {
                codedOutputStream.H(3014, this.events.get(i));
            }
            if (this.route != null) {
                codedOutputStream.H(3015, getLocation());
            }
            if (this.map != null) {
                codedOutputStream.H(3016, getMap());
            }
            if (this.config != null) {
                codedOutputStream.H(3017, getAudio());
            }
            if (this.session != null) {
                codedOutputStream.H(3018, getSensor());
            }
            // Unknown fields come last, so data read from a newer schema survives a round trip
            // unchanged.
            this.unknownFields.writeTo(codedOutputStream);
        }

        /**
         * Compares field by field in the same order as serialization and stops at the first
         * difference. A non-ExtraInfo argument is delegated to the superclass.
         */
        @Override
        public final boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ExtraInfo)) {
                return super.equals(obj);
            }
            final ExtraInfo other = (ExtraInfo)obj;
            // A singular field is checked for presence before value, so a null field never equals
            // a set one, even one set to the default instance that the getter would return for
            // null.
            if ((this.metadata != null) != (other.metadata != null)) {
                return false;
            }
            // Reached only when both sides have the field, because the presence check above
            // returned otherwise.
            if (this.metadata != null && !this.getDevice2().equals(other.getDevice2())) {
                return false;
            }
            // List.equals makes order and duplicates significant: [a, b] differs from [b, a], and
            // [a] differs from [a, a].
            if (!this.readings.equals(other.readings)) {
                return false;
            }
            if (!this.stops.equals(other.stops)) {
                return false;
            }
            if ((this.location != null) != (other.location != null)) {
                return false;
            }
            if (this.location != null && !this.getApp().equals(other.getApp())) {
                return false;
            }
            if ((this.sample != null) != (other.sample != null)) {
                return false;
            }
            if (this.sample != null && !this.getBattery().equals(other.getBattery())) {
                return false;
            }
            if ((this.accel != null) != (other.accel != null)) {
                return false;
            }
            if (this.accel != null && !this.getMetadata().equals(other.getMetadata())) {
                return false;
            }
            if ((this.device != null) != (other.device != null)) {
                return false;
            }
            if (this.device != null && !this.getDevice().equals(other.getDevice())) {
                return false;
            }
            if ((this.alert != null) != (other.alert != null)) {
                return false;
            }
            if (this.alert != null && !this.getAlert().equals(other.getAlert())) {
                return false;
            }
            if (!this.alerts.equals(other.alerts)) {
                return false;
            }
            if ((this.cellular != null) != (other.cellular != null)) {
                return false;
            }
            if (this.cellular != null && !this.getMeta().equals(other.getMeta())) {
                return false;
            }
            if ((this.device2 != null) != (other.device2 != null)) {
                return false;
            }
            if (this.device2 != null && !this.getScreen().equals(other.getScreen())) {
                return false;
            }
            if (!this.sensors.equals(other.sensors)) {
                return false;
            }
            if (!this.alerts2.equals(other.alerts2)) {
                return false;
            }
            if (!this.events.equals(other.events)) {
                return false;
            }
            if ((this.route != null) != (other.route != null)) {
                return false;
            }
            if (this.route != null && !this.getLocation().equals(other.getLocation())) {
                return false;
            }
            if ((this.map != null) != (other.map != null)) {
                return false;
            }
            if (this.map != null && !this.getMap().equals(other.getMap())) {
                return false;
            }
            if ((this.config != null) != (other.config != null)) {
                return false;
            }
            if (this.config != null && !this.getAudio().equals(other.getAudio())) {
                return false;
            }
            if ((this.session != null) != (other.session != null)) {
                return false;
            }
            if (this.session != null && !this.getSensor().equals(other.getSensor())) {
                return false;
            }
            // Unknown fields take part in equality, so two messages with identical known fields
            // but different unknown data are unequal.
            if (!this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        /**
         * Sums the encoded size of each present field plus the unknown fields, caching the total
         * in memoizedSize. -1 marks it as not computed, and a field changed after the first call
         * is not reflected in the cached value.
         */
        @Override
        public final int getSerializedSize() {
            int n = this.memoizedSize;
            if (n != -1) {
                return n;
            }
            int n2 = 0;
            if (this.metadata != null) {
                // Starting from 0 makes this the first addend. For example, with metadata set and
                // two readings, the total is k(3001, getDevice2()) plus k(3002, readings[0]) plus
                // k(3002, readings[1]) plus the unknown-field size.
                n2 = 0 + CodedOutputStream.k(3001, this.getDevice2());
            }
            for (int i = 0; i < this.readings.size(); ++i) {
                n2 += CodedOutputStream.k(3002, this.readings.get(i));
            }
            for (int j = 0; j < this.stops.size(); ++j) {
                n2 += CodedOutputStream.k(3003, this.stops.get(j));
            }
            if (this.location != null) {
                n2 += CodedOutputStream.k(3004, this.getApp());
            }
            if (this.sample != null) {
                n2 += CodedOutputStream.k(3005, this.getBattery());
            }
            if (this.accel != null) {
                n2 += CodedOutputStream.k(3006, this.getMetadata());
            }
            if (this.device != null) {
                n2 += CodedOutputStream.k(3007, this.getDevice());
            }
            if (this.alert != null) {
                n2 += CodedOutputStream.k(3008, this.getAlert());
            }
            for (int k = 0; k < this.alerts.size(); ++k) {
                n2 += CodedOutputStream.k(3009, this.alerts.get(k));
            }
            if (this.cellular != null) {
                n2 += CodedOutputStream.k(3010, this.getMeta());
            }
            if (this.device2 != null) {
                n2 += CodedOutputStream.k(3011, this.getScreen());
            }
            for (int l = 0; l < this.sensors.size(); ++l) {
                n2 += CodedOutputStream.k(3012, this.sensors.get(l));
            }
            for (int n3 = 0; n3 < this.alerts2.size(); ++n3) {
                n2 += CodedOutputStream.k(3013, this.alerts2.get(n3));
            }
            for (int n4 = 0; n4 < this.events.size(); ++n4) {
                n2 += CodedOutputStream.k(3014, this.events.get(n4));
            }
            if (this.route != null) {
                n2 += CodedOutputStream.k(3015, this.getLocation());
            }
            if (this.map != null) {
                n2 += CodedOutputStream.k(3016, this.getMap());
            }
            if (this.config != null) {
                n2 += CodedOutputStream.k(3017, this.getAudio());
            }
            if (this.session != null) {
                n2 += CodedOutputStream.k(3018, this.getSensor());
            }
            // Assigns and returns in one step, so later calls return the cached sum from the check
            // at the top.
            return this.memoizedSize = n2 + this.unknownFields.getSerializedSize();
        }

        /**
         * Folds the descriptor hash and each present field into a running int, keyed by field
         * number, and caches the result in memoizedHashCode. 0 marks it as not computed, so a hash
         * that really comes out 0 is recomputed on every call.
         */
        @Override
        public final int hashCode() {
            final int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int n3;
            // Seeding with the descriptor hash makes messages of different types with the same
            // field contents likely to hash apart.
            final int n = 779 + TrackProto.trackDescriptor.hashCode();
            if (this.metadata != null) {
                n3 = ComposeLayoutSetup.combine(n, 37, 3001, 53) + this.getDevice2().hashCode();
            }
            else {
                n3 = n;
            }
            int hashCode = n3;
            // An empty list adds nothing, just like an absent singular field, which keeps the hash
            // consistent with equals: equal messages have equal lists, so both skip or both
            // include the same steps.
            if (this.readings.size() > 0) {
                hashCode = ComposeLayoutSetup.combine(n3, 37, 3002, 53) + this.readings.hashCode();
            }
            int hashCode2 = hashCode;
            if (this.stops.size() > 0) {
                hashCode2 = ComposeLayoutSetup.combine(hashCode, 37, 3003, 53) + this.stops.hashCode();
            }
            int hashCode3 = hashCode2;
            if (this.location != null) {
                hashCode3 = ComposeLayoutSetup.combine(hashCode2, 37, 3004, 53) + this.getApp().hashCode();
            }
            int hashCode4 = hashCode3;
            if (this.sample != null) {
                hashCode4 = ComposeLayoutSetup.combine(hashCode3, 37, 3005, 53) + this.getBattery().hashCode();
            }
            int hashCode5 = hashCode4;
            if (this.accel != null) {
                hashCode5 = ComposeLayoutSetup.combine(hashCode4, 37, 3006, 53) + this.getMetadata().hashCode();
            }
            int hashCode6 = hashCode5;
            if (this.device != null) {
                hashCode6 = ComposeLayoutSetup.combine(hashCode5, 37, 3007, 53) + this.getDevice().hashCode();
            }
            int hashCode7 = hashCode6;
            if (this.alert != null) {
                hashCode7 = ComposeLayoutSetup.combine(hashCode6, 37, 3008, 53) + this.getAlert().hashCode();
            }
            int hashCode8 = hashCode7;
            if (this.alerts.size() > 0) {
                hashCode8 = ComposeLayoutSetup.combine(hashCode7, 37, 3009, 53) + this.alerts.hashCode();
            }
            int hashCode9 = hashCode8;
            if (this.cellular != null) {
                hashCode9 = ComposeLayoutSetup.combine(hashCode8, 37, 3010, 53) + this.getMeta().hashCode();
            }
            int hashCode10 = hashCode9;
            if (this.device2 != null) {
                hashCode10 = ComposeLayoutSetup.combine(hashCode9, 37, 3011, 53) + this.getScreen().hashCode();
            }
            int hashCode11 = hashCode10;
            if (this.sensors.size() > 0) {
                hashCode11 = ComposeLayoutSetup.combine(hashCode10, 37, 3012, 53) + this.sensors.hashCode();
            }
            int hashCode12 = hashCode11;
            if (this.alerts2.size() > 0) {
                hashCode12 = ComposeLayoutSetup.combine(hashCode11, 37, 3013, 53) + this.alerts2.hashCode();
            }
            int hashCode13 = hashCode12;
            if (this.events.size() > 0) {
                hashCode13 = ComposeLayoutSetup.combine(hashCode12, 37, 3014, 53) + this.events.hashCode();
            }
            int hashCode14 = hashCode13;
            if (this.route != null) {
                hashCode14 = ComposeLayoutSetup.combine(hashCode13, 37, 3015, 53) + this.getLocation().hashCode();
            }
            int hashCode15 = hashCode14;
            if (this.map != null) {
                hashCode15 = ComposeLayoutSetup.combine(hashCode14, 37, 3016, 53) + this.getMap().hashCode();
            }
            int hashCode16 = hashCode15;
            if (this.config != null) {
                hashCode16 = ComposeLayoutSetup.combine(hashCode15, 37, 3017, 53) + this.getAudio().hashCode();
            }
            int hashCode17 = hashCode16;
            if (this.session != null) {
                hashCode17 = ComposeLayoutSetup.combine(hashCode16, 37, 3018, 53) + this.getSensor().hashCode();
            }
            // Example with only metadata set: the seed is n equals 779 plus the descriptor hash,
            // and one combine step adds getDevice2().hashCode(). Every later step passes that
            // value through unchanged, and the result is that value times 29 plus the
            // unknown-field hash.
            return this.memoizedHashCode = hashCode17 * 29 + this.unknownFields.hashCode();
        }

        /**
         * No field is ever checked here. The first call with the cache still at -1 records and
         * returns true. False is returned only when memoizedIsInitialized was already set to 0 by
         * code outside this method.
         */
        @Override
        public final boolean isInitialized() {
            final byte memoizedIsInitialized = this.memoizedIsInitialized;
            if (memoizedIsInitialized == 1) {
                return true;
            }
            if (memoizedIsInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Binds the shared accessor table to this message and its builder before returning it. The
         * ensure call is repeated on every access, so callers never receive an unbound table.
         */
        @Override
        public final o.FieldAccessorTable internalGetFieldAccessorTable() {
            o.FieldAccessorTable table = TrackProto.AccountInfoFieldTable;
            table.ensureFieldAccessorsInitialized(ExtraInfo.class, TrackBuilder.class);
            return table;
        }

        /**
         * Returns the accel field, or the shared default Accelerometer when it is null, so the
         * result is never null.
         */
        public final Accelerometer getMetadata() {
            Accelerometer accel = this.accel;
            return accel == null ? Accelerometer.DEFAULT_INSTANCE : accel;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Builds from the empty default instance, so the builder starts with no fields set
         * regardless of this message's contents.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return ExtraInfo.DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Variant for nested building: the TrackBuilder is created with the given parent, with no
         * fields copied from this instance.
         */
        @Override
        public final Message.Builder newBuilderForType(final o.BuilderParent builderParent) {
            return new TrackBuilder(builderParent);
        }

        /**
         * Always returns the shared empty instance, not this one.
         */
        @Override
        public final Message getDefaultInstanceForType() {
            return ExtraInfo.DEFAULT_INSTANCE;
        }

        /**
         * Returns the shared parser, the same object for every instance.
         */
        @Override
        public final Parser<ExtraInfo> getParserForType() {
            return ExtraInfo.PARSER;
        }
    }
}
