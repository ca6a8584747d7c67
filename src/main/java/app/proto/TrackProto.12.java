/*
 * Defines the protobuf message Reading inside the holder class TrackProto, next to static
 * descriptors and field accessor tables for the file's other messages. Reading holds string fields
 * (kept as Object), doubles, longs and a repeated list of MixedMessage points. writeTo emits them
 * in ascending field-number order, with field 101 last before unknown fields, and skips zero
 * numbers and strings that p0_2.t flags. getSerializedSize walks the same conditions to compute
 * the byte count and caches it, so the two methods must stay in step. equals and hashCode cover
 * every field plus the unknown field set, and hashCode is also memoized.
 */
package app.proto;

import com.xiaomi.push.p0_2;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import xytrack.com.google.protobuf.ByteString;
import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.Descriptors;
import xytrack.com.google.protobuf.GeneratedMessageV3;
import xytrack.com.google.protobuf.Message;
import xytrack.com.google.protobuf.MessageOrBuilder;
import xytrack.com.google.protobuf.Parser;
import xytrack.com.google.protobuf.UnknownFieldSet;

/**
 * Holder for the message class and its static descriptor metadata; it carries no instance state of
 * its own.
 */
public final class TrackProto {
    // Descriptors and field accessor tables of this file's messages.
    public static final Descriptors.Descriptor firstMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable firstMessageAccessorTable;
    public static final Descriptors.Descriptor secondMessageDescriptor;
    public static final Descriptors.Descriptor readingDescriptor;
    /**
     * internalGetFieldAccessorTable reads this table and, on each call, asks protobuf to bind its
     * accessors to Reading and Reading.StatsRecordBuilder before returning it.
     */
    public static final GeneratedMessageV3.FieldAccessorTable readingFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable fifthMessageAccessorTable;
    public static final Descriptors.Descriptor seventhMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable seventhMessageAccessorTable;
    public static final Descriptors.Descriptor eighthMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable eighthMessageAccessorTable;
    public static final Descriptors.Descriptor ninthMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable tenthMessageAccessorTable;
    public static final Descriptors.Descriptor eleventhMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable eleventhMessageAccessorTable;
    public static final Descriptors.Descriptor twelfthMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable twelfthMessageAccessorTable;
    public static final Descriptors.Descriptor thirteenthMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable thirteenthMessageAccessorTable;
    public static final Descriptors.Descriptor fourteenthMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable fourteenthMessageAccessorTable;
    public static final Descriptors.Descriptor fifteenthMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable fifteenthMessageAccessorTable;
    public static final Descriptors.Descriptor sixteenthMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable sixteenthMessageAccessorTable;
    public static final Descriptors.Descriptor seventeenthMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable seventeenthMessageAccessorTable;

    /**
     * Protobuf message with twenty-six numbered fields plus field 101. Its fields are public and
     * mutable, but both the serialized size and the hash code are cached after first use, so all
     * fields must be set before either is computed.
     */
    public static final class Reading extends GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * Built with the no-arg constructor, so every string is empty, every number is zero and
         * points is empty; newBuilderForType() starts builders from it through toBuilder.
         */
        public static final Reading DEFAULT_INSTANCE = new Reading();
        public static final ReadingParser PARSER = new ReadingParser();
        /**
         * Cache for isInitialized: -1 means not yet computed and 1 means initialized; the first
         * call stores 1.
         */
        public byte memoizedIsInitialized = -1;
        /**
         * Declared Object because, as getDescription shows for its field, such a value may hold
         * either a String or a ByteString that is decoded later.
         */
        public volatile Object name;
        public volatile Object category;
        public double averageValue;
        public double longitude;
        public volatile Object unit;
        public volatile Object driver;
        public double maxValue;
        public double heading;
        public double accuracy;
        public double minLatitude;
        public double minLongitude;
        public double maxLatitude;
        public double maxLongitude;
        public double distance;
        public double bearing;
        public double offsetValue;
        public double lowValue;
        public double climb;
        public long startTime;
        public long endTime;
        public long durationTime;
        /**
         * Starts as Collections.emptyList(), which is immutable, so calling add on a freshly
         * constructed instance throws UnsupportedOperationException; list order is kept both on
         * the wire and in equals.
         */
        public List<MixedMessage> points;
        public volatile Object mode;
        public long count;
        public double altitude;
        public volatile Object description;
        /**
         * Serialized under field number 101, after all of fields 1 to 26.
         */
        public volatile Object sessionId;

        /**
         * Gives only the string fields and points a starting value; doubles and longs keep Java's
         * default of zero, so a new Reading serializes to nothing beyond its unknown fields.
         */
        public Reading() {
            name = "";
            category = "";
            unit = "";
            driver = "";
            sessionId = "";
            points = Collections.emptyList();
            mode = "";
            description = "";
        }

        /**
         * Returns the inherited unknown-field set, which writeTo appends after the known fields
         * and which equals compares last.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = TrackProto.readingFieldAccessorTable;
            // Binding happens inside protobuf on the first call; later calls return the same table
            // with no further setup.
            table.ensureFieldAccessorsInitialized(Reading.class, Reading.StatsRecordBuilder.class);
            return table;
        }

        /**
         * Decodes a ByteString value as UTF-8 and writes the resulting String back into the
         * volatile field, so later calls skip the decoding and take the instanceof branch. A value
         * that is neither type fails the cast with ClassCastException, and a null reaches the cast
         * and throws NullPointerException on toStringUtf8.
         */
        public final String getDescription() {
            Object value = this.description;
            String text;
            if (value instanceof String) {
                text = (String)value;
            } else {
                text = ((ByteString)value).toStringUtf8();
                this.description = text;
            }

            return text;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Each string field is written only when the p0_2.t check on it returns false, using
            // the same check that getSerializedSize uses for that field number.
            if (!p0_2.t(this.name)) {
                writeString(output, 1, this.name);
            }

            if (!p0_2.t(this.category)) {
                writeString(output, 2, this.category);
            }

            // The test on raw bits means only positive zero is skipped: -0.0 has only the sign bit
            // set, so its bits are non-zero and it is written, and NaN is written as well.
            if (Double.doubleToRawLongBits(this.averageValue) != 0L) {
                output.writeDouble(3, this.averageValue);
            }

            if (Double.doubleToRawLongBits(this.longitude) != 0L) {
                output.writeDouble(4, this.longitude);
            }

            if (!p0_2.t(this.unit)) {
                writeString(output, 5, this.unit);
            }

            if (!p0_2.t(this.driver)) {
                writeString(output, 6, this.driver);
            }

            if (Double.doubleToRawLongBits(this.maxValue) != 0L) {
                output.writeDouble(7, this.maxValue);
            }

            if (Double.doubleToRawLongBits(this.heading) != 0L) {
                output.writeDouble(8, this.heading);
            }

            if (Double.doubleToRawLongBits(this.accuracy) != 0L) {
                output.writeDouble(9, this.accuracy);
            }

            if (Double.doubleToRawLongBits(this.minLatitude) != 0L) {
                output.writeDouble(10, this.minLatitude);
            }

            if (Double.doubleToRawLongBits(this.minLongitude) != 0L) {
                output.writeDouble(11, this.minLongitude);
            }

            if (Double.doubleToRawLongBits(this.maxLatitude) != 0L) {
                output.writeDouble(12, this.maxLatitude);
            }

            if (Double.doubleToRawLongBits(this.maxLongitude) != 0L) {
                output.writeDouble(13, this.maxLongitude);
            }

            if (Double.doubleToRawLongBits(this.distance) != 0L) {
                output.writeDouble(14, this.distance);
            }

            if (Double.doubleToRawLongBits(this.bearing) != 0L) {
                output.writeDouble(15, this.bearing);
            }

            if (Double.doubleToRawLongBits(this.offsetValue) != 0L) {
                output.writeDouble(16, this.offsetValue);
            }

            if (Double.doubleToRawLongBits(this.lowValue) != 0L) {
                output.writeDouble(17, this.lowValue);
            }

            if (Double.doubleToRawLongBits(this.climb) != 0L) {
                output.writeDouble(18, this.climb);
            }

            // Long fields are skipped only at exactly zero, so negative values such as -1 are
            // still written through output.Q under their field number.
            if (this.startTime != 0L) {
                output.Q(19, this.startTime);
            }

            if (this.endTime != 0L) {
                output.Q(20, this.endTime);
            }

            if (this.durationTime != 0L) {
                output.Q(21, this.durationTime);
            }

            // Each element becomes its own field-22 entry in list order; an empty list writes
            // nothing.
            for(int index = 0; index < this.points.size(); ++index) {
                output.writeMessage(22, this.points.get(index));
            }

            if (!p0_2.t(this.mode)) {
                writeString(output, 23, this.mode);
            }

            if (this.count != 0L) {
                output.Q(24, this.count);
            }

            if (Double.doubleToRawLongBits(this.altitude) != 0L) {
                output.writeDouble(25, this.altitude);
            }

            if (!p0_2.t(this.description)) {
                writeString(output, 26, this.description);
            }

            if (!p0_2.t(this.sessionId)) {
                // Field 101 is written after field 26, which keeps the output in ascending
                // field-number order.
                writeString(output, 101, this.sessionId);
            }

            // Unknown fields go last, so bytes kept from parsing survive a re-serialization.
            this.unknownFields.writeTo(output);
        }

        /**
         * The result is cached in memoizedSize, where -1 means not yet computed. Nothing here
         * resets the cache, so a field changed after the first call does not change the returned
         * size, and writeTo would then emit a different number of bytes than reported.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                // size and next take turns as the running total: each step copies the current
                // total and adds a field's size only when that field would be written. Every
                // condition must match its twin in writeTo. For example, a message with only name
                // set and startTime of 5 totals computeStringSize(1, name) plus
                // CodedOutputStream.i(19, 5) plus the unknown-field size.
                size = 0;
                if (!p0_2.t(this.name)) {
                    size = 0 + computeStringSize(1, this.name);
                }

                int next = size;
                if (!p0_2.t(this.category)) {
                    next = size + computeStringSize(2, this.category);
                }

                size = next;
                // For doubles the added amount is CodedOutputStream.d called with the field number
                // alone, so it does not depend on the value; only the raw-bits test decides
                // whether it is added.
                if (Double.doubleToRawLongBits(this.averageValue) != 0L) {
                    size = next + CodedOutputStream.d(3);
                }

                next = size;
                if (Double.doubleToRawLongBits(this.longitude) != 0L) {
                    next = size + CodedOutputStream.d(4);
                }

                size = next;
                if (!p0_2.t(this.unit)) {
                    size = next + computeStringSize(5, this.unit);
                }

                next = size;
                if (!p0_2.t(this.driver)) {
                    next = size + computeStringSize(6, this.driver);
                }

                size = next;
                if (Double.doubleToRawLongBits(this.maxValue) != 0L) {
                    size = next + CodedOutputStream.d(7);
                }

                next = size;
                if (Double.doubleToRawLongBits(this.heading) != 0L) {
                    next = size + CodedOutputStream.d(8);
                }

                size = next;
                if (Double.doubleToRawLongBits(this.accuracy) != 0L) {
                    size = next + CodedOutputStream.d(9);
                }

                next = size;
                if (Double.doubleToRawLongBits(this.minLatitude) != 0L) {
                    next = size + CodedOutputStream.d(10);
                }

                size = next;
                if (Double.doubleToRawLongBits(this.minLongitude) != 0L) {
                    size = next + CodedOutputStream.d(11);
                }

                next = size;
                if (Double.doubleToRawLongBits(this.maxLatitude) != 0L) {
                    next = size + CodedOutputStream.d(12);
                }

                size = next;
                if (Double.doubleToRawLongBits(this.maxLongitude) != 0L) {
                    size = next + CodedOutputStream.d(13);
                }

                next = size;
                if (Double.doubleToRawLongBits(this.distance) != 0L) {
                    next = size + CodedOutputStream.d(14);
                }

                size = next;
                if (Double.doubleToRawLongBits(this.bearing) != 0L) {
                    size = next + CodedOutputStream.d(15);
                }

                next = size;
                if (Double.doubleToRawLongBits(this.offsetValue) != 0L) {
                    next = size + CodedOutputStream.d(16);
                }

                size = next;
                if (Double.doubleToRawLongBits(this.lowValue) != 0L) {
                    size = next + CodedOutputStream.d(17);
                }

                next = size;
                if (Double.doubleToRawLongBits(this.climb) != 0L) {
                    next = size + CodedOutputStream.d(18);
                }

                size = next;
                if (this.startTime != 0L) {
                    size = next + CodedOutputStream.i(19, this.startTime);
                }

                next = size;
                if (this.endTime != 0L) {
                    next = size + CodedOutputStream.i(20, this.endTime);
                }

                size = next;
                if (this.durationTime != 0L) {
                    size = next + CodedOutputStream.i(21, this.durationTime);
                }

                // Adds one field-22 entry per point, matching the writeTo loop element for
                // element; an empty list adds zero.
                for(int index = 0; index < this.points.size(); ++index) {
                    size += CodedOutputStream.computeMessageSize(22, this.points.get(index));
                }

                // running joins the alternation here, but the scheme is unchanged: each variable
                // holds the total so far, and the last one is copied into size.
                int running = size;
                if (!p0_2.t(this.mode)) {
                    running = size + computeStringSize(23, this.mode);
                }

                next = running;
                if (this.count != 0L) {
                    next = running + CodedOutputStream.i(24, this.count);
                }

                running = next;
                if (Double.doubleToRawLongBits(this.altitude) != 0L) {
                    running = next + CodedOutputStream.d(25);
                }

                next = running;
                if (!p0_2.t(this.description)) {
                    next = running + computeStringSize(26, this.description);
                }

                size = next;
                if (!p0_2.t(this.sessionId)) {
                    size = next + computeStringSize(101, this.sessionId);
                }

                // Unknown fields are counted last, matching the final step of writeTo.
                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        /**
         * Any object that is not a Reading is handed to super.equals. For Readings, fields are
         * compared one by one and the first mismatch returns false.
         */
        @Override
        public final boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof Reading)) {
                return super.equals((Object)other);
            } else {
                Reading reading = (Reading)other;
                // String fields are compared through their getters rather than as raw Object
                // fields, so each side is compared by its text value rather than by how the field
                // happens to be stored.
                if (!this.getName().equals(reading.getName())) {
                    return false;
                } else if (!this.getCategory().equals(reading.getCategory())) {
                    return false;
                } else if (Double.doubleToLongBits(this.averageValue) != Double.doubleToLongBits(reading.averageValue)) {
                    return false;
                } else if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(reading.longitude)) {
                    return false;
                } else if (!this.getUnit().equals(reading.getUnit())) {
                    return false;
                } else if (!this.getDriver().equals(reading.getDriver())) {
                    return false;
                } else if (Double.doubleToLongBits(this.maxValue) != Double.doubleToLongBits(reading.maxValue)) {
                    return false;
                } else if (Double.doubleToLongBits(this.heading) != Double.doubleToLongBits(reading.heading)) {
                    return false;
                } else if (Double.doubleToLongBits(this.accuracy) != Double.doubleToLongBits(reading.accuracy)) {
                    return false;
                } else if (Double.doubleToLongBits(this.minLatitude) != Double.doubleToLongBits(reading.minLatitude)) {
                    return false;
                } else if (Double.doubleToLongBits(this.minLongitude) != Double.doubleToLongBits(reading.minLongitude)) {
                    return false;
                } else if (Double.doubleToLongBits(this.maxLatitude) != Double.doubleToLongBits(reading.maxLatitude)) {
                    return false;
                } else if (Double.doubleToLongBits(this.maxLongitude) != Double.doubleToLongBits(reading.maxLongitude)) {
                    return false;
                } else if (Double.doubleToLongBits(this.distance) != Double.doubleToLongBits(reading.distance)) {
                    return false;
                } else if (Double.doubleToLongBits(this.bearing) != Double.doubleToLongBits(reading.bearing)) {
                    return false;
                } else if (Double.doubleToLongBits(this.offsetValue) != Double.doubleToLongBits(reading.offsetValue)) {
                    return false;
                } else if (Double.doubleToLongBits(this.lowValue) != Double.doubleToLongBits(reading.lowValue)) {
                    return false;
                } else if (Double.doubleToLongBits(this.climb) != Double.doubleToLongBits(reading.climb)) {
                    return false;
                } else if (this.startTime != reading.startTime) {
                    return false;
                } else if (this.endTime != reading.endTime) {
                    return false;
                } else if (this.durationTime != reading.durationTime) {
                    return false;
                } else if (!this.getSessionId().equals(reading.getSessionId())) {
                    return false;
                } else if (!this.points.equals(reading.points)) {
                    return false;
                } else if (!this.getMode().equals(reading.getMode())) {
                    return false;
                } else if (this.count != reading.count) {
                    return false;
                } else if (Double.doubleToLongBits(this.altitude) != Double.doubleToLongBits(reading.altitude)) {
                    return false;
                } else if (!this.getDescription().equals(reading.getDescription())) {
                    return false;
                } else {
                    return this.unknownFields.equals(reading.unknownFields);
                }
            }
        }

        /**
         * Memoized in memoizedHashCode, where 0 means not yet computed; a hash that really works
         * out to 0 is recomputed on every call, and, as with the size, field changes after the
         * first call are not reflected.
         */
        @Override
        public final int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            } else {
                // The hash starts from the message descriptor and is then folded through every
                // field using multipliers 37 and 53, with an increasing constant at each step; the
                // helpers called here take the field value, the running hash and those constants.
                hash = androidx.activity.result.a_2.b(TrackProto.readingDescriptor, 779, 37, 1, 53);
                hash = ((this.getName().hashCode() + hash) * 37 + 2) * 53;
                hash = ((this.getCategory().hashCode() + hash) * 37 + 3) * 53;
                hash = android.support.v4.media.session.e_2.d(this.averageValue, hash, 37, 4, 53);
                hash = android.support.v4.media.session.e_2.d(this.longitude, hash, 37, 5, 53);
                hash = ((this.getUnit().hashCode() + hash) * 37 + 6) * 53;
                hash = ((this.getDriver().hashCode() + hash) * 37 + 7) * 53;
                hash = android.support.v4.media.session.e_2.d(this.maxValue, hash, 37, 8, 53);
                hash = android.support.v4.media.session.e_2.d(this.heading, hash, 37, 9, 53);
                hash = android.support.v4.media.session.e_2.d(this.accuracy, hash, 37, 10, 53);
                hash = android.support.v4.media.session.e_2.d(this.minLatitude, hash, 37, 11, 53);
                hash = android.support.v4.media.session.e_2.d(this.minLongitude, hash, 37, 12, 53);
                hash = android.support.v4.media.session.e_2.d(this.maxLatitude, hash, 37, 13, 53);
                hash = android.support.v4.media.session.e_2.d(this.maxLongitude, hash, 37, 14, 53);
                hash = android.support.v4.media.session.e_2.d(this.distance, hash, 37, 15, 53);
                hash = android.support.v4.media.session.e_2.d(this.bearing, hash, 37, 16, 53);
                hash = android.support.v4.media.session.e_2.d(this.offsetValue, hash, 37, 17, 53);
                hash = android.support.v4.media.session.e_2.d(this.lowValue, hash, 37, 18, 53);
                hash = android.support.v4.media.session.e_2.d(this.climb, hash, 37, 19, 53);
                hash = androidx.appcompat.widget.f.d(this.startTime, hash, 37, 20, 53);
                hash = androidx.appcompat.widget.f.d(this.endTime, hash, 37, 21, 53);
                hash = androidx.appcompat.widget.f.d(this.durationTime, hash, 37, 101, 53);
                // The session id's hash is added directly, with no multiply step after it.
                hash = this.getSessionId().hashCode() + hash;
                // Points contribute only when the list is non-empty, so an empty list leaves the
                // hash as it is; this matches equals treating all empty lists as equal.
                if (this.points.size() > 0) {
                    hash = hashing.HashSteps.mixField(hash, 37, 22, 53);
                    hash = this.points.hashCode() + hash;
                }

                hash = hashing.HashSteps.mixField(hash, 37, 23, 53);
                hash = ((this.getMode().hashCode() + hash) * 37 + 24) * 53;
                hash = androidx.appcompat.widget.f.d(this.count, hash, 37, 25, 53);
                hash = android.support.v4.media.session.e_2.d(this.altitude, hash, 37, 26, 53);
                // The description step multiplies by 29 rather than 53 before the unknown-field
                // hash is added and the result is cached.
                hash = (this.getDescription().hashCode() + hash) * 29;
                return this.memoizedHashCode = this.unknownFields.hashCode() + hash;
            }
        }

        /**
         * The checks run in the order cached 1, cached 0, then compute. The message has no
         * required fields to check, so the compute path stores 1 and returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Returns the shared static parser; getParserForType returns the same instance.
         */
        public static ReadingParser parser() {
            return PARSER;
        }

        @Override
        public final Parser<Reading> getParserForType() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Builders from this method start as a copy of the default instance, so every field begins
         * empty or zero.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * This overload builds a StatsRecordBuilder tied to the given parent rather than going
         * through DEFAULT_INSTANCE.toBuilder.
         */
        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Reading.StatsRecordBuilder(parent);
        }
    }

}
