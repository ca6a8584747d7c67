package app.proto;

import com.google.protobuf.Descriptors;
import com.xiaomi.push.p0_2;
import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import support.ComposeLayoutSetup;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageV3.BuilderParent;
import compose.ComposeLayoutHelper;
import hashing.HashOutlines;
import hashing.HashHelper;
import java.util.List;
import java.util.Collections;
import com.google.protobuf.GeneratedMessageV3;

public final class TrackProto {
    public static Descriptors.FileDescriptor descriptor;
    public static final Descriptors.Descriptor descriptorY0;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet0;
    public static final Descriptors.Descriptor descriptorY1;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet1;
    public static final Descriptors.Descriptor descriptorY2;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet2;
    public static final Descriptors.Descriptor descriptorY3;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet3;
    public static final Descriptors.Descriptor descriptorY4;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet4;
    public static final Descriptors.Descriptor descriptorY5;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet5;
    public static final Descriptors.Descriptor descriptorY6;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet6;
    public static final Descriptors.Descriptor descriptorY7;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet7;
    public static final Descriptors.Descriptor descriptorY8;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet8;
    public static final Descriptors.Descriptor descriptorY9;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet9;
    public static final Descriptors.Descriptor descriptorY10;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet10;
    public static final Descriptors.Descriptor descriptorY11;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet11;
    public static final Descriptors.Descriptor descriptorY12;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet12;
    public static final Descriptors.Descriptor descriptorY13;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet13;
    public static final Descriptors.Descriptor descriptorY14;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet14;
    public static final Descriptors.Descriptor descriptorY15;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet15;
    public static final Descriptors.Descriptor descriptorY16;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet16;
    public static final Descriptors.Descriptor descriptorY17;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTableGet17;

    // Builds the file descriptor, then binds each message type to its field accessor table.
    static {
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new Descriptors.FileDescriptor[0], new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public final void assignDescriptors(Descriptors.FileDescriptor descriptor) {
                TrackProto.descriptor = descriptor;
            }
        });
        descriptorY0 = TrackProto.descriptor.getMessageTypes().get(0);
        fieldAccessorTableGet0 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY0, new String[]{"BrowserNavigationTiming", "BrowserResourceTiming", "BrowserServerTiming", "BrowserPaintTimes", "BrowserRenderTimes", "BrowserFmpTimes", "BrowserMemory", "BrowserNetwork", "BrowserScriptsExecutionTiming", "BrowserHttpRequestTiming", "BrowserPerformanceMeasure", "BrowserModernizrFeature", "BrowserMediaTiming", "BrowserResourceError", "BrowserRouteNotFound", "ElectronLivePushLoop", "ElectronLivePushEvent", "BrowserStaleWhileRevalidate"});
        descriptorY1 = TrackProto.descriptor.getMessageTypes().get(1);
        fieldAccessorTableGet1 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY1, new String[]{"NavigationStart", "UnloadEventStart", "UnloadEventEnd", "RedirectStart", "RedirectEnd", "FetchStart", "DomainLookupStart", "DomainLookupEnd", "ConnectStart", "ConnectEnd", "SecureConnectionStart", "RequestStart", "ResponseStart", "ResponseEnd", "DomLoading", "DomInteractive", "DomContentLoadedEventStart", "DomContentLoadedEventEnd", "DomComplete", "LoadEventStart", "LoadEventEnd"});
        descriptorY2 = TrackProto.descriptor.getMessageTypes().get(2);
        fieldAccessorTableGet2 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY2, new String[]{"Name", "EntryType", "StartTime", "Duration", "InitiatorType", "NextHopProtocol", "WorkerStart", "RedirectStart", "RedirectEnd", "FetchStart", "DomainLookupStart", "DomainLookupEnd", "ConnectStart", "ConnectEnd", "SecureConnectionStart", "RequestStart", "ResponseStart", "ResponseEnd", "TransferSize", "EncodedBodySize", "DecodedBodySize", "Hostname", "BrowserServerTiming", "RenderBlockingStatus", "ResponseStatus", "FirstInterimResponseStart", "DeliveryType"});
        descriptorY3 = TrackProto.descriptor.getMessageTypes().get(3);
        fieldAccessorTableGet3 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY3, new String[]{"Name", "Duration", "Description"});
        descriptorY4 = TrackProto.descriptor.getMessageTypes().get(4);
        fieldAccessorTableGet4 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY4, new String[]{"FirstPaint", "FirstContentfulPaint"});
        descriptorY5 = TrackProto.descriptor.getMessageTypes().get(5);
        fieldAccessorTableGet5 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY5, new String[]{"FirstRenderStart", "ClientRenderStart"});
        descriptorY6 = TrackProto.descriptor.getMessageTypes().get(6);
        fieldAccessorTableGet6 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY6, new String[]{"FirstMeaningfulPaint", "FullyLoaded", "FirstScreenPaint"});
        descriptorY7 = TrackProto.descriptor.getMessageTypes().get(7);
        fieldAccessorTableGet7 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY7, new String[]{"JsHeapSizeLimit", "TotalJsHeapSize", "UsedJsHeapSize"});
        descriptorY8 = TrackProto.descriptor.getMessageTypes().get(8);
        fieldAccessorTableGet8 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY8, new String[]{"Downlink", "EffectiveType", "", "SaveData", "Type"});
        descriptorY9 = TrackProto.descriptor.getMessageTypes().get(9);
        fieldAccessorTableGet9 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY9, new String[]{"BrowserPerformanceMeasure", "Method", "MatchedPath", "Status", "ErrorCode", "ClientErrorMessage", "ErrorType", "Code", "TraceId", "Duration", "Url", "Data", "Level", "ErrorMsg"});
        descriptorY10 = TrackProto.descriptor.getMessageTypes().get(10);
        fieldAccessorTableGet10 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY10, new String[]{"Name", "EntryType", "StartTime", "Duration"});
        descriptorY11 = TrackProto.descriptor.getMessageTypes().get(11);
        fieldAccessorTableGet11 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY11, new String[]{"Name", "IsSupport", "Detail"});
        descriptorY12 = TrackProto.descriptor.getMessageTypes().get(12);
        fieldAccessorTableGet12 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY12, new String[]{"Name", "InitiatorType", "Event", "Time", "ErrorCode", "ErrorMessage", "FlagValue"});
        descriptorY13 = TrackProto.descriptor.getMessageTypes().get(13);
        fieldAccessorTableGet13 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY13, new String[]{"Name", "InitiatorType", "ClientEventTime"});
        descriptorY14 = TrackProto.descriptor.getMessageTypes().get(14);
        fieldAccessorTableGet14 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY14, new String[]{"PrevPageUrl"});
        descriptorY15 = TrackProto.descriptor.getMessageTypes().get(15);
        fieldAccessorTableGet15 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY15, new String[]{"Key", "UseCache", "RetryCount", "IsCacheSuccess", "IsRevalidateSuccess", "CallCount", "Duration", "TotalDuration"});
        descriptorY16 = TrackProto.descriptor.getMessageTypes().get(16);
        fieldAccessorTableGet16 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY16, new String[]{"PusherName", "PusherVersion", "PushUrl", "PushType", "LocalRole", "HostId", "RoomId", "HostName", "UserId", "LinkId", "CpuCount", "CpuUsage", "MemTotal", "", "", "MemActive", "MemInactive", "MemCurrent", "ThermalState", "ExtendInfo", "CameraFps", "PreviewFps", "LocalVideoWidth", "LocalVideoHeight", "LocalVideoFps", "LocalVideoBitrate", "LocalAudioSamplerate", "LocalAudioBitrate", "RemoteId", "RemoteVideoFps", "RemoteVideoBitrate", "RemoteAudioSamplerate", "RemoteAudioBitrate", "FinalLoss", "JitterbufferDelay", "", "UpLoss", "DownLoss", "SentBytes", "ReceivedBytes"});
        descriptorY17 = TrackProto.descriptor.getMessageTypes().get(17);
        fieldAccessorTableGet17 = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(TrackProto.descriptorY17, new String[]{"PusherName", "PusherVersion", "PushUrl", "PushType", "LocalRole", "HostId", "RoomId", "HostName", "UserId", "LinkId", "CpuCount", "CpuUsage", "MemTotal", "", "", "MemActive", "MemInactive", "MemCurrent", "ThermalState", "ExtendInfo", "Event", "IsRecovery", "VencWidth", "VencHeight", "VencFps", "VencBitrate", "VencMinBitrate", "VideoPreference", "Code", "Msg"});
    }
    public static Descriptors.FileDescriptor fileDescriptor;

    // Descriptors and field accessor tables of the messages in this file.
    public static final Descriptors.Descriptor firstDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable firstFieldAccessorTable;
    public static final Descriptors.Descriptor secondDescriptor;
    public static final Descriptors.Descriptor thirdDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable thirdFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable fifthFieldAccessorTable;
    public static final Descriptors.Descriptor seventhDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable seventhFieldAccessorTable;
    public static final Descriptors.Descriptor eighthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable eighthFieldAccessorTable;
    public static final Descriptors.Descriptor ninthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable ninthFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable tenthFieldAccessorTable;
    public static final Descriptors.Descriptor eleventhDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable eleventhFieldAccessorTable;
    public static final Descriptors.Descriptor twelfthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable twelfthFieldAccessorTable;
    public static final Descriptors.Descriptor thirteenthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable thirteenthFieldAccessorTable;
    public static final Descriptors.Descriptor fourteenthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable fourteenthFieldAccessorTable;
    public static final Descriptors.Descriptor fifteenthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable fifteenthFieldAccessorTable;
    public static final Descriptors.Descriptor sixteenthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable sixteenthFieldAccessorTable;
    public static final Descriptors.Descriptor seventeenthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable seventeenthFieldAccessorTable;
    /**
     * Payload takes both its hash seed and its field accessor table from this pair, not from the
     * numbered descriptors above.
     */
    public static final Descriptors.Descriptor CarrierInfoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable CarrierInfoFieldTable;


    public static final class Payload extends GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * One parser is shared by parser() and getParserForType(). Static fields initialize in
         * textual order, so this one exists before defaultInstance is built further down.
         */
        public static final PayloadParser messageParser = new PayloadParser();

        public static PayloadParser parser() {
            return messageParser;
        }

        /**
         * Each text field holds either a String or a ByteString. It is volatile so that the
         * decoded String a getter writes back is seen by other threads that read the field later.
         */
        public volatile Object name;
        
        public volatile Object description;
        
        public volatile Object tag;
        
        /**
         * Every int field uses 0 as its default, and writeTo and getSerializedSize both leave out
         * a field whose value is 0.
         */
        public int priority;
        
        public int interval;
        
        public volatile Object url;
        
        public volatile Object icon;
        
        public volatile Object content;
        
        public volatile Object action;
        
        public volatile Object target;
        
        public int count;
        
        /**
         * writeTo and getSerializedSize compare this against zero by its raw bits rather than with
         * ==, so a negative zero still counts as set.
         */
        public double weight;
        
        public int level;
        
        public int quota;
        
        public int ttl;
        
        public int flags;
        
        public int mode;
        
        public int limit;
        
        public int retries;
        
        public volatile Object extra;
        
        public int rate;
        
        public int delay;
        
        public int offset;
        
        public int batch;
        
        public int window;
        
        public int threshold;
        
        public int score;
        
        public int ratio;
        
        public int lifetime;
        
        public volatile Object note;
        
        /**
         * Built with the no-argument constructor, so every text field is the empty String and
         * every number is zero. toBuilder compares against this exact instance to decide whether a
         * merge is needed.
         */
        public static final Payload defaultInstance = new Payload();
        
        /**
         * Returns the String form of field 1. If the field holds a ByteString, it is decoded as
         * UTF-8 and the String is stored back, so later calls return it without decoding again.
         * The field must be non-null: a null would pass the instanceof test as false and fail at
         * toStringUtf8.
         */
        public final String getName() {
            Object ref = this.name;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.name = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache as getName, for field 2. Calling it changes which form the
         * field holds but not its value.
         */
        public final String getDescription() {
            Object ref = this.description;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.description = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 3.
         */
        public final String getTag() {
            Object ref = this.tag;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.tag = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 6.
         */
        public final String getUrl() {
            Object ref = this.url;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.url = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 7.
         */
        public final String getIcon() {
            Object ref = this.icon;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.icon = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 8.
         */
        public final String getContent() {
            Object ref = this.content;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.content = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 9.
         */
        public final String getAction() {
            Object ref = this.action;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.action = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 10.
         */
        public final String getTarget() {
            Object ref = this.target;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.target = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 20.
         */
        public final String getExtra() {
            Object ref = this.extra;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.extra = ref;
                return (String) ref;
            }
        }

        
        /**
         * Same lazy decode-and-cache, for field 30, the last field.
         */
        public final String getNote() {
            Object ref = this.note;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                ref = bytes.toStringUtf8();
                this.note = ref;
                return (String) ref;
            }
        }

        /**
         * Unlike the no-argument constructor, this one does not default the text fields to empty
         * Strings. They must be given non-null values before any getter, equals, hashCode or
         * writeTo reads them.
         */
        public Payload(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Numeric fields keep Java's zero default. Only the text fields need setting, because a
         * null reference is not a valid value for them.
         */
        public Payload() {
            this.name = "";
            this.description = "";
            this.tag = "";
            this.url = "";
            this.icon = "";
            this.content = "";
            this.action = "";
            this.target = "";
            this.extra = "";
            this.note = "";
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Parser<Payload> getParserForType() {
            return messageParser;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Because the receiver is the default instance, toBuilder skips the merge, so this always
         * yields a builder holding only defaults.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return defaultInstance.toBuilder();
        }

        /**
         * Creates a builder tied to a parent builder, for use when this message is edited as part
         * of an enclosing builder.
         */
        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new PayloadBuilder(parent);
        }

        /**
         * Both branches create a new PayloadBuilder. Only a non-default instance is merged in,
         * because the default instance holds nothing but defaults.
         */
        @Override
        public final PayloadBuilder toBuilder() {
            PayloadBuilder builder;
            if (this == defaultInstance) {
                builder = new PayloadBuilder();
            } else {
                builder = new PayloadBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes fields in ascending field number and then the unknown fields. The skip test for
         * each field must match the one in getSerializedSize, or the memoized size will disagree
         * with the bytes actually written.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!p0_2.t(this.name)) {
                writeString(output, 1, this.name);
            }

            if (!p0_2.t(this.description)) {
                writeString(output, 2, this.description);
            }

            if (!p0_2.t(this.tag)) {
                writeString(output, 3, this.tag);
            }

            if (this.priority != 0) {
                output.F(4, this.priority);
            }

            if (this.interval != 0) {
                output.F(5, this.interval);
            }

            if (!p0_2.t(this.url)) {
                writeString(output, 6, this.url);
            }

            if (!p0_2.t(this.icon)) {
                writeString(output, 7, this.icon);
            }

            if (!p0_2.t(this.content)) {
                writeString(output, 8, this.content);
            }

            if (!p0_2.t(this.action)) {
                writeString(output, 9, this.action);
            }

            if (!p0_2.t(this.target)) {
                writeString(output, 10, this.target);
            }

            if (this.count != 0) {
                output.F(11, this.count);
            }

            // doubleToRawLongBits separates the zeros: 0.0 has bits 0 and is skipped, while -0.0
            // has bits 0x8000000000000000 and is written. Any NaN also has non-zero bits and is
            // written.
            if (Double.doubleToRawLongBits(this.weight) != 0L) {
                output.writeDouble(12, this.weight);
            }

            if (this.level != 0) {
                output.F(13, this.level);
            }

            if (this.quota != 0) {
                output.F(14, this.quota);
            }

            if (this.ttl != 0) {
                output.F(15, this.ttl);
            }

            if (this.flags != 0) {
                output.F(16, this.flags);
            }

            if (this.mode != 0) {
                output.F(17, this.mode);
            }

            if (this.limit != 0) {
                output.F(18, this.limit);
            }

            if (this.retries != 0) {
                output.F(19, this.retries);
            }

            if (!p0_2.t(this.extra)) {
                writeString(output, 20, this.extra);
            }

            if (this.rate != 0) {
                output.F(21, this.rate);
            }

            if (this.delay != 0) {
                output.F(22, this.delay);
            }

            if (this.offset != 0) {
                output.F(23, this.offset);
            }

            if (this.batch != 0) {
                output.F(24, this.batch);
            }

            if (this.window != 0) {
                output.F(25, this.window);
            }

            if (this.threshold != 0) {
                output.F(26, this.threshold);
            }

            if (this.score != 0) {
                output.F(27, this.score);
            }

            if (this.ratio != 0) {
                output.F(28, this.ratio);
            }

            if (this.lifetime != 0) {
                output.F(29, this.lifetime);
            }

            if (!p0_2.t(this.note)) {
                writeString(output, 30, this.note);
            }

            // Unknown fields go last, so fields kept from parsing survive a parse-and-write round
            // trip.
            this.unknownFields.writeTo(output);
        }

        /**
         * The result is cached in memoizedSize, where -1 means not yet computed. The fields are
         * public, so they must not change after the first call, or this cached size will no longer
         * match what writeTo emits.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                // size and total take turns holding the running sum: each step either adds one
                // field's encoded size or carries the previous sum forward unchanged. For example,
                // with only name and tag set, size holds name's size after field 1, total carries
                // that through field 2, and size then adds tag's size at field 3.
                size = 0;
                if (!p0_2.t(this.name)) {
                    size = 0 + computeStringSize(1, this.name);
                }

                int total = size;
                if (!p0_2.t(this.description)) {
                    total = size + computeStringSize(2, this.description);
                }

                size = total;
                if (!p0_2.t(this.tag)) {
                    size = total + computeStringSize(3, this.tag);
                }

                total = size;
                if (this.priority != 0) {
                    total = size + CodedOutputStream.g(4, this.priority);
                }

                size = total;
                if (this.interval != 0) {
                    size = total + CodedOutputStream.g(5, this.interval);
                }

                total = size;
                if (!p0_2.t(this.url)) {
                    total = size + computeStringSize(6, this.url);
                }

                size = total;
                if (!p0_2.t(this.icon)) {
                    size = total + computeStringSize(7, this.icon);
                }

                total = size;
                if (!p0_2.t(this.content)) {
                    total = size + computeStringSize(8, this.content);
                }

                size = total;
                if (!p0_2.t(this.action)) {
                    size = total + computeStringSize(9, this.action);
                }

                total = size;
                if (!p0_2.t(this.target)) {
                    total = size + computeStringSize(10, this.target);
                }

                size = total;
                if (this.count != 0) {
                    size = total + CodedOutputStream.g(11, this.count);
                }

                total = size;
                // Uses the same raw-bits test as writeTo, so a -0.0 weight is counted here exactly
                // when it is written there.
                if (Double.doubleToRawLongBits(this.weight) != 0L) {
                    total = size + CodedOutputStream.d(12);
                }

                size = total;
                if (this.level != 0) {
                    size = total + CodedOutputStream.g(13, this.level);
                }

                total = size;
                if (this.quota != 0) {
                    total = size + CodedOutputStream.g(14, this.quota);
                }

                size = total;
                if (this.ttl != 0) {
                    size = total + CodedOutputStream.g(15, this.ttl);
                }

                total = size;
                if (this.flags != 0) {
                    total = size + CodedOutputStream.g(16, this.flags);
                }

                size = total;
                if (this.mode != 0) {
                    size = total + CodedOutputStream.g(17, this.mode);
                }

                total = size;
                if (this.limit != 0) {
                    total = size + CodedOutputStream.g(18, this.limit);
                }

                size = total;
                if (this.retries != 0) {
                    size = total + CodedOutputStream.g(19, this.retries);
                }

                total = size;
                if (!p0_2.t(this.extra)) {
                    total = size + computeStringSize(20, this.extra);
                }

                size = total;
                if (this.rate != 0) {
                    size = total + CodedOutputStream.g(21, this.rate);
                }

                total = size;
                if (this.delay != 0) {
                    total = size + CodedOutputStream.g(22, this.delay);
                }

                size = total;
                if (this.offset != 0) {
                    size = total + CodedOutputStream.g(23, this.offset);
                }

                total = size;
                if (this.batch != 0) {
                    total = size + CodedOutputStream.g(24, this.batch);
                }

                size = total;
                if (this.window != 0) {
                    size = total + CodedOutputStream.g(25, this.window);
                }

                total = size;
                if (this.threshold != 0) {
                    total = size + CodedOutputStream.g(26, this.threshold);
                }

                size = total;
                if (this.score != 0) {
                    size = total + CodedOutputStream.g(27, this.score);
                }

                total = size;
                if (this.ratio != 0) {
                    total = size + CodedOutputStream.g(28, this.ratio);
                }

                size = total;
                if (this.lifetime != 0) {
                    size = total + CodedOutputStream.g(29, this.lifetime);
                }

                total = size;
                if (!p0_2.t(this.note)) {
                    total = size + computeStringSize(30, this.note);
                }

                // Includes the unknown fields, which writeTo also emits, before storing the total
                // in the cache.
                size = total + this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        /**
         * Compares through the getters, so a field held as a ByteString in one message and as the
         * matching String in the other still compares equal. As a side effect, the text fields of
         * both messages end up cached as Strings.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Payload)) {
                // Any object that is not a Payload is handed to the superclass comparison instead
                // of returning false outright.
                return super.equals(obj);
            } else {
                Payload other = (Payload) obj;
                // weight is compared with doubleToLongBits, which folds every NaN to one bit
                // pattern: two NaN weights are equal here, while 0.0 and -0.0 are not. Unknown
                // fields must match too.
                return this.getName().equals(other.getName())
                        && this.getDescription().equals(other.getDescription())
                        && this.getTag().equals(other.getTag())
                        && this.priority == other.priority
                        && this.interval == other.interval
                        && this.getUrl().equals(other.getUrl())
                        && this.getIcon().equals(other.getIcon())
                        && this.getContent().equals(other.getContent())
                        && this.getAction().equals(other.getAction())
                        && this.getTarget().equals(other.getTarget())
                        && this.count == other.count
                        && Double.doubleToLongBits(this.weight) == Double.doubleToLongBits(other.weight)
                        && this.level == other.level
                        && this.quota == other.quota
                        && this.ttl == other.ttl
                        && this.flags == other.flags
                        && this.mode == other.mode
                        && this.limit == other.limit
                        && this.retries == other.retries
                        && this.getExtra().equals(other.getExtra())
                        && this.rate == other.rate
                        && this.delay == other.delay
                        && this.offset == other.offset
                        && this.batch == other.batch
                        && this.window == other.window
                        && this.threshold == other.threshold
                        && this.score == other.score
                        && this.ratio == other.ratio
                        && this.lifetime == other.lifetime
                        && this.getNote().equals(other.getNote())
                        && this.unknownFields.equals(other.unknownFields);
            }
        }

        /**
         * The result is cached in memoizedHashCode, where 0 means not yet computed, so a hash that
         * really is 0 is recomputed on every call. The same fields that equals compares feed the
         * hash, so equal messages hash alike.
         */
        @Override
        public final int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            } else {
                hash = androidx.activity.result.a_2.b(CarrierInfoDescriptor, 779, 37, 1, 53);
                hash = ((this.getName().hashCode() + hash) * 37 + 2) * 53;
                hash = ((this.getDescription().hashCode() + hash) * 37 + 3) * 53;
                hash = androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        ((this.getTag().hashCode() + hash) * 37 + 4) * 53,
                        this.priority, 37, 5, 53), this.interval, 37, 6, 53);
                hash = ((this.getUrl().hashCode() + hash) * 37 + 7) * 53;
                hash = ((this.getIcon().hashCode() + hash) * 37 + 8) * 53;
                hash = ((this.getContent().hashCode() + hash) * 37 + 9) * 53;
                hash = ((this.getAction().hashCode() + hash) * 37 + 10) * 53;
                hash = androidx.appcompat.widget.f.b(((this.getTarget().hashCode() + hash) * 37 + 11) * 53,
                        this.count, 37, 12, 53);
                // weight, field 12, enters through a separate helper that is passed the double
                // itself; the ints from field 13 to field 19 follow in order.
                hash = androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        androidx.appcompat.widget.f.b(android.support.v4.media.session.e_2.d(this.weight,
                        hash, 37, 13, 53), this.level, 37, 14, 53), this.quota, 37, 15, 53), this.ttl, 37, 16, 53),
                        this.flags, 37, 17, 53), this.mode, 37, 18, 53), this.limit, 37, 19, 53),
                        this.retries, 37, 20, 53);
                hash = androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(
                        ((this.getExtra().hashCode() + hash) * 37 + 21) * 53, this.rate, 37, 22, 53),
                        this.delay, 37, 23, 53), this.offset, 37, 24, 53), this.batch, 37, 25, 53),
                        this.window, 37, 26, 53), this.threshold, 37, 27, 53), this.score, 37, 28, 53),
                        this.ratio, 37, 29, 53), this.lifetime, 37, 30, 53);
                // The last field ends with a multiply by 29 instead of the 37 and 53 step, and the
                // unknown fields' hash is added with no further mixing.
                hash = (this.getNote().hashCode() + hash) * 29;
                hash = this.unknownFields.hashCode() + hash;
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        /**
         * Caches the result of isInitialized: -1 means unknown, 1 true and 0 false. The field is
         * public, so code outside this class can set it.
         */
        public byte memoizedIsInitialized = -1;

        /**
         * No field is checked here, so the first call stores 1 and returns true. false comes back
         * only if the byte was set to 0 from outside.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            } else if (initialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Returns the outer class's CarrierInfoFieldTable after binding it to Payload and
         * PayloadBuilder. The binding is requested each time this is called, so reflection finds
         * the accessors ready on first use rather than needing them at class load.
         */
        @Override
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable carrierInfoFieldTable = CarrierInfoFieldTable;
            carrierInfoFieldTable.ensureFieldAccessorsInitialized(Payload.class, PayloadBuilder.class);
            return carrierInfoFieldTable;
        }
    }
	public static final Descriptors.Descriptor descriptor1;
	public static final Descriptors.Descriptor descriptor2;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable1;
	public static final Descriptors.Descriptor descriptor3;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable2;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable3;
	public static final Descriptors.Descriptor descriptor4;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable4;
	public static final Descriptors.Descriptor descriptor5;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable5;
	public static final Descriptors.Descriptor descriptor6;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable6;
	public static final Descriptors.Descriptor descriptor7;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable7;
	public static final Descriptors.Descriptor descriptor8;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable8;
	public static final Descriptors.Descriptor descriptor9;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable9;
	public static final Descriptors.Descriptor descriptor10;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable10;
	public static final Descriptors.Descriptor descriptor11;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable11;
	public static final Descriptors.Descriptor descriptor12;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable12;
	public static final Descriptors.Descriptor descriptor13;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable13;
	public static final Descriptors.Descriptor descriptor14;
	public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldTable14;

	public static final class ExtendedPayload extends com.google.protobuf.GeneratedMessageV3 implements MessageOrBuilder {
	public static final ExtendedPayload defaultInstance = new ExtendedPayload();
	public static final ExtendedPayloadParser messageParser = new ExtendedPayloadParser();
	public int batch;
	public int window;
	public int threshold;
	public int score;
	public int ratio;
	public int lifetime;
	public int status;
	public int version;
	public int duration;
	public double progress;
	public int position;
	public int total;
	public double startValue;
	public double endValue;
	public int state;
	public int result;
	public int priority;
	public int interval;
	public int count;
	public double weight;
	public int level;
	public int quota;
	public int ttl;
	public int flags;
	public int mode;
	public int limit;
	public int retries;
	public int rate;
	public int delay;
	public int offset;
	public byte memoInit = -1;
	/**
	 * Each text field holds either a String or an object of type g; the getters below replace the
	 * latter with its String form on first read.
	 */
	public volatile Object name;
	public volatile Object description;
	public volatile Object tag;
	public volatile Object url;
	public volatile Object icon;
	public volatile Object content;
	public volatile Object action;
	public volatile Object target;
	public volatile Object extra;
	public volatile Object note;

	public ExtendedPayload(com.google.protobuf.GeneratedMessageV3.Builder builder) {
		super(builder);
	}

	/**
	 * Returns the stored value directly when it is already a String. Otherwise it converts the
	 * value with h and writes the result back, so every later call takes the fast path. Each text
	 * getter below repeats this pattern. The field is volatile, so another thread reading it sees
	 * either the original object or the complete String.
	 */
	public final String getUrl() {
		Object value = url;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((com.google.protobuf.ByteString) value).h();
		url = text;
		return text;
	}

	public final String getContent() {
		Object value = content;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((com.google.protobuf.ByteString) value).h();
		content = text;
		return text;
	}

	public final String getTarget() {
		Object value = target;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((com.google.protobuf.ByteString) value).h();
		target = text;
		return text;
	}

	public final String getTag() {
		Object value = tag;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((com.google.protobuf.ByteString) value).h();
		tag = text;
		return text;
	}

	public final String getName() {
		Object value = name;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((com.google.protobuf.ByteString) value).h();
		name = text;
		return text;
	}

	public final String getDescription() {
		Object value = description;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((com.google.protobuf.ByteString) value).h();
		description = text;
		return text;
	}

	public final String getNote() {
		Object value = note;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((com.google.protobuf.ByteString) value).h();
		note = text;
		return text;
	}

	public final String getIcon() {
		Object value = icon;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((com.google.protobuf.ByteString) value).h();
		icon = text;
		return text;
	}

	public final String getAction() {
		Object value = action;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((com.google.protobuf.ByteString) value).h();
		action = text;
		return text;
	}

	@Override
	public final ExtendedPayload.ExtendedPayloadBuilder toBuilder() {
		ExtendedPayload.ExtendedPayloadBuilder builder;
		if (this == defaultInstance) {
			builder = new ExtendedPayload.ExtendedPayloadBuilder();
		} else {
			builder = new ExtendedPayload.ExtendedPayloadBuilder();
			builder.mergeFrom(this);
		}
		return builder;
	}

	@Override
	public final void b(CodedOutputStream output) throws IOException {
		if (!p0_2.t(this.name)) {
			com.google.protobuf.GeneratedMessageV3.y(output, 1, this.name);
		}
		if (!p0_2.t(this.description)) {
			com.google.protobuf.GeneratedMessageV3.y(output, 2, this.description);
		}
		if (!p0_2.t(this.tag)) {
			com.google.protobuf.GeneratedMessageV3.y(output, 3, this.tag);
		}
		if (this.priority != 0) {
			output.F(4, this.priority);
		}
		if (this.interval != 0) {
			output.F(5, this.interval);
		}
		if (!p0_2.t(this.url)) {
			com.google.protobuf.GeneratedMessageV3.y(output, 6, this.url);
		}
		if (!p0_2.t(this.icon)) {
			com.google.protobuf.GeneratedMessageV3.y(output, 7, this.icon);
		}
		if (!p0_2.t(this.content)) {
			com.google.protobuf.GeneratedMessageV3.y(output, 8, this.content);
		}
		if (!p0_2.t(this.action)) {
			com.google.protobuf.GeneratedMessageV3.y(output, 9, this.action);
		}
		if (!p0_2.t(this.target)) {
			com.google.protobuf.GeneratedMessageV3.y(output, 10, this.target);
		}
		if (this.count != 0) {
			output.F(11, this.count);
		}
		// Comparing raw bits means only +0.0 is skipped: -0.0 has the sign bit set (bits
		// 0x8000000000000000), so it is written, unlike in Payload's mergeFrom, where -0.0 counts
		// as zero.
		if (Double.doubleToRawLongBits(this.weight) != 0L) {
			output.z(12, this.weight);
		}
		if (this.level != 0) {
			output.F(13, this.level);
		}
		if (this.quota != 0) {
			output.F(14, this.quota);
		}
		if (this.ttl != 0) {
			output.F(15, this.ttl);
		}
		if (this.flags != 0) {
			output.F(16, this.flags);
		}
		if (this.mode != 0) {
			output.F(17, this.mode);
		}
		if (this.limit != 0) {
			output.F(18, this.limit);
		}
		if (this.retries != 0) {
			output.F(19, this.retries);
		}
		if (!p0_2.t(this.extra)) {
			com.google.protobuf.GeneratedMessageV3.y(output, 20, this.extra);
		}
		if (this.rate != 0) {
			output.F(21, this.rate);
		}
		if (this.delay != 0) {
			output.F(22, this.delay);
		}
		if (this.offset != 0) {
			output.F(23, this.offset);
		}
		if (this.batch != 0) {
			output.F(24, this.batch);
		}
		if (this.window != 0) {
			output.F(25, this.window);
		}
		if (this.threshold != 0) {
			output.F(26, this.threshold);
		}
		if (this.score != 0) {
			output.F(27, this.score);
		}
		if (this.ratio != 0) {
			output.F(28, this.ratio);
		}
		if (!p0_2.t(this.note)) {
			com.google.protobuf.GeneratedMessageV3.y(output, 29, this.note);
		}
		if (this.lifetime != 0) {
			output.F(30, this.lifetime);
		}
		if (this.status != 0) {
			output.F(31, this.status);
		}
		if (this.version != 0) {
			output.F(32, this.version);
		}
		if (this.duration != 0) {
			output.F(33, this.duration);
		}
		if (Double.doubleToRawLongBits(this.progress) != 0L) {
			output.z(34, this.progress);
		}
		if (this.position != 0) {
			output.F(35, this.position);
		}
		if (this.total != 0) {
			output.F(36, this.total);
		}
		if (Double.doubleToRawLongBits(this.startValue) != 0L) {
			output.z(37, this.startValue);
		}
		if (Double.doubleToRawLongBits(this.endValue) != 0L) {
			output.z(38, this.endValue);
		}
		if (this.state != 0) {
			output.F(39, this.state);
		}
		if (this.result != 0) {
			output.F(40, this.result);
		}
		// Unknown fields are handed to c_3 after every known field, so they always come last in
		// the output.
		this.c_3.b(output);
	}

	@Override
	public final boolean equals(Object obj) {
		// Objects that are not ExtendedPayload fall through to super.equals. Text fields are
		// compared through the getters, so a value stored as g and the same text stored as a
		// String compare equal once both are converted.
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ExtendedPayload)) {
			return super.equals(obj);
		}
		ExtendedPayload other = (ExtendedPayload) obj;
		if (!getName().equals(other.getName())) {
			return false;
		}
		if (!getDescription().equals(other.getDescription())) {
			return false;
		}
		if (!getTag().equals(other.getTag())) {
			return false;
		}
		if (priority != other.priority) {
			return false;
		}
		if (interval != other.interval) {
			return false;
		}
		if (!getUrl().equals(other.getUrl())) {
			return false;
		}
		if (!getIcon().equals(other.getIcon())) {
			return false;
		}
		if (!getContent().equals(other.getContent())) {
			return false;
		}
		if (!getAction().equals(other.getAction())) {
			return false;
		}
		if (!getTarget().equals(other.getTarget())) {
			return false;
		}
		if (count != other.count) {
			return false;
		}
		// doubleToLongBits makes NaN equal to NaN and keeps 0.0 and -0.0 apart; a plain ==
		// comparison would treat both cases the other way round.
		if (Double.doubleToLongBits(weight) != Double.doubleToLongBits(other.weight)) {
			return false;
		}
		if (level != other.level) {
			return false;
		}
		if (quota != other.quota) {
			return false;
		}
		if (ttl != other.ttl) {
			return false;
		}
		if (flags != other.flags) {
			return false;
		}
		if (mode != other.mode) {
			return false;
		}
		if (limit != other.limit) {
			return false;
		}
		if (retries != other.retries) {
			return false;
		}
		if (!getExtra().equals(other.getExtra())) {
			return false;
		}
		if (rate != other.rate) {
			return false;
		}
		if (delay != other.delay) {
			return false;
		}
		if (offset != other.offset) {
			return false;
		}
		if (batch != other.batch) {
			return false;
		}
		if (window != other.window) {
			return false;
		}
		if (threshold != other.threshold) {
			return false;
		}
		if (score != other.score) {
			return false;
		}
		if (ratio != other.ratio) {
			return false;
		}
		if (!getNote().equals(other.getNote())) {
			return false;
		}
		if (lifetime != other.lifetime) {
			return false;
		}
		if (status != other.status) {
			return false;
		}
		if (version != other.version) {
			return false;
		}
		if (duration != other.duration) {
			return false;
		}
		if (Double.doubleToLongBits(progress) != Double.doubleToLongBits(other.progress)) {
			return false;
		}
		if (position != other.position) {
			return false;
		}
		if (total != other.total) {
			return false;
		}
		if (Double.doubleToLongBits(startValue) != Double.doubleToLongBits(other.startValue)) {
			return false;
		}
		if (Double.doubleToLongBits(endValue) != Double.doubleToLongBits(other.endValue)) {
			return false;
		}
		if (state != other.state) {
			return false;
		}
		if (result != other.result) {
			return false;
		}
		// Unknown fields take part too, so two messages with the same known fields but different
		// unknown data are not equal.
		if (!c_3.equals(other.c_3)) {
			return false;
		}
		return true;
	}
	}
    /**
     * Descriptors and accessor tables come in messageN pairs. DeviceInfo2 and its Builder read
     * only the deviceInfo2 pair below.
     */
    public static final Descriptors.Descriptor message1Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message1FieldAccessorTable;
    public static final Descriptors.Descriptor message2Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message2FieldAccessorTable;
    public static final Descriptors.Descriptor message3Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message3FieldAccessorTable;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message4FieldAccessorTable;
    public static final Descriptors.Descriptor message5Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message5FieldAccessorTable;
    public static final Descriptors.Descriptor message6Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message6FieldAccessorTable;
    public static final Descriptors.Descriptor message7Descriptor;
    public static final Descriptors.Descriptor message8Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message8FieldAccessorTable;
    public static final Descriptors.Descriptor message9Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message9FieldAccessorTable;
    public static final Descriptors.Descriptor message10Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message10FieldAccessorTable;
    public static final Descriptors.Descriptor message11Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message11FieldAccessorTable;
    public static final Descriptors.Descriptor message12Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message12FieldAccessorTable;
    public static final Descriptors.Descriptor message13Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message13FieldAccessorTable;
    public static final Descriptors.Descriptor message14Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message14FieldAccessorTable;
    /**
     * Read by DeviceInfo2.hashCode as the seed of every hash and returned by
     * Builder.getDescriptorForType, so it must be set before either runs.
     */
    public static final Descriptors.Descriptor deviceInfo2Descriptor;
    /**
     * Shared by the message's v() and the Builder's w(). Both pass the DeviceInfo2 and Builder
     * classes to c on the same table before returning it.
     */
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable deviceInfo2FieldAccessorTable;
    public static final Descriptors.Descriptor message15Descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message15FieldAccessorTable;

    // Fields are named after their protobuf field numbers.
    public static final class DeviceInfo2 extends com.google.protobuf.GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * Every text field is "" and every number is 0. Builder.mergeFrom returns at once when
         * handed this exact object, and newBuilderForType starts from it.
         */
        public static final DeviceInfo2 DEFAULT_INSTANCE = new DeviceInfo2();
        /**
         * One parser instance serves parser(), getParserForType and Builder.mergeFromInput, so all
         * parsing paths behave alike.
         */
        public static final DeviceInfo2Parser PARSER = new DeviceInfo2Parser();
        /**
         * Zero is the unset value for every int field: zero is never counted in the size and never
         * overwrites a builder value during a merge.
         */
        public int field24;
        public int field25;
        public int field26;
        public int field27;
        public int field28;
        public int field30;
        public int field31;
        public int field32;
        public int field33;
        /**
         * A double counts as set for sizing when its raw bits are nonzero, and for merging when it
         * is != 0.0. The two tests disagree on -0.0.
         */
        public double field34;
        public int field35;
        public int field36;
        public double field37;
        public double field38;
        public int field39;
        public int field40;
        public int field4;
        public int field5;
        public int field11;
        public double field12;
        public int field13;
        public int field14;
        public int field15;
        public int field16;
        public int field17;
        public int field18;
        public int field19;
        public int field21;
        public int field22;
        public int field23;
        /**
         * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized. This class only
         * ever stores 1.
         */
        public byte memoizedIsInitialized = -1;
        /**
         * Text fields hold either a String or a ByteString. getField20 replaces a ByteString with
         * its decoded String on first read, and volatile makes that replacement visible to other
         * threads.
         */
        public volatile Object field1;
        public volatile Object field2;
        public volatile Object field3;
        public volatile Object field6;
        public volatile Object field7;
        public volatile Object field8;
        public volatile Object field9;
        public volatile Object field10;
        public volatile Object field20;
        public volatile Object field29;

        /**
         * Any cached value other than -1 is returned as is. Otherwise the sizes of all non-default
         * fields are summed in field-number order, the unknown fields are added, and the total is
         * stored back so later calls return early.
         */
        @Override
        public final int getSerializedSize() {
            int serializedSize = this.b_4;
            if (serializedSize != -1) {
                return serializedSize;
            }
            // A text field contributes only when p0_2.t returns false for its stored object. The
            // same test repeats for fields 2, 3, 6 to 10, 20 and 29.
            boolean field1Empty = p0_2.t(field1);
            int size = 0;
            if (!field1Empty) {
                size = 0 + com.google.protobuf.GeneratedMessageV3.p(1, field1);
            }
            if (!p0_2.t(field2)) {
                size += com.google.protobuf.GeneratedMessageV3.p(2, field2);
            }
            if (!p0_2.t(field3)) {
                size += com.google.protobuf.GeneratedMessageV3.p(3, field3);
            }
            // Int fields use CodedOutputStream.g with both the field number and the value, so the
            // amount added depends on the value.
            if (field4 != 0) {
                size += CodedOutputStream.g(4, field4);
            }
            if (field5 != 0) {
                size += CodedOutputStream.g(5, field5);
            }
            if (!p0_2.t(field6)) {
                size += com.google.protobuf.GeneratedMessageV3.p(6, field6);
            }
            if (!p0_2.t(field7)) {
                size += com.google.protobuf.GeneratedMessageV3.p(7, field7);
            }
            if (!p0_2.t(field8)) {
                size += com.google.protobuf.GeneratedMessageV3.p(8, field8);
            }
            if (!p0_2.t(field9)) {
                size += com.google.protobuf.GeneratedMessageV3.p(9, field9);
            }
            if (!p0_2.t(field10)) {
                size += com.google.protobuf.GeneratedMessageV3.p(10, field10);
            }
            if (field11 != 0) {
                size += CodedOutputStream.g(11, field11);
            }
            // The double size call receives only the field number, so a set double adds the same
            // amount whatever its value. -0.0 has raw bits 0x8000000000000000, so it counts as
            // set.
            if (Double.doubleToRawLongBits(field12) != 0L) {
                size += CodedOutputStream.d(12);
            }
            if (field13 != 0) {
                size += CodedOutputStream.g(13, field13);
            }
            if (field14 != 0) {
                size += CodedOutputStream.g(14, field14);
            }
            if (field15 != 0) {
                size += CodedOutputStream.g(15, field15);
            }
            if (field16 != 0) {
                size += CodedOutputStream.g(16, field16);
            }
            if (field17 != 0) {
                size += CodedOutputStream.g(17, field17);
            }
            if (field18 != 0) {
                size += CodedOutputStream.g(18, field18);
            }
            if (field19 != 0) {
                size += CodedOutputStream.g(19, field19);
            }
            if (!p0_2.t(field20)) {
                size += com.google.protobuf.GeneratedMessageV3.p(20, field20);
            }
            if (field21 != 0) {
                size += CodedOutputStream.g(21, field21);
            }
            if (field22 != 0) {
                size += CodedOutputStream.g(22, field22);
            }
            if (field23 != 0) {
                size += CodedOutputStream.g(23, field23);
            }
            if (field24 != 0) {
                size += CodedOutputStream.g(24, field24);
            }
            if (field25 != 0) {
                size += CodedOutputStream.g(25, field25);
            }
            if (field26 != 0) {
                size += CodedOutputStream.g(26, field26);
            }
            if (field27 != 0) {
                size += CodedOutputStream.g(27, field27);
            }
            if (field28 != 0) {
                size += CodedOutputStream.g(28, field28);
            }
            if (!p0_2.t(field29)) {
                size += com.google.protobuf.GeneratedMessageV3.p(29, field29);
            }
            if (field30 != 0) {
                size += CodedOutputStream.g(30, field30);
            }
            if (field31 != 0) {
                size += CodedOutputStream.g(31, field31);
            }
            if (field32 != 0) {
                size += CodedOutputStream.g(32, field32);
            }
            if (field33 != 0) {
                size += CodedOutputStream.g(33, field33);
            }
            if (Double.doubleToRawLongBits(field34) != 0L) {
                size += CodedOutputStream.d(34);
            }
            if (field35 != 0) {
                size += CodedOutputStream.g(35, field35);
            }
            if (field36 != 0) {
                size += CodedOutputStream.g(36, field36);
            }
            if (Double.doubleToRawLongBits(field37) != 0L) {
                size += CodedOutputStream.d(37);
            }
            if (Double.doubleToRawLongBits(field38) != 0L) {
                size += CodedOutputStream.d(38);
            }
            if (field39 != 0) {
                size += CodedOutputStream.g(39, field39);
            }
            // Field 40 follows the same zero-means-absent rule, folded into a conditional.
            int total = field40 != 0 ? size + CodedOutputStream.g(40, field40) : size;
            // Adds the size of the unknown fields (the set getUnknownFields returns) and caches
            // the sum for the next call.
            return this.b_4 = c_3.getSerializedSize() + total;
        }

        /**
         * A nonzero cached hash in a is returned directly. A hash that works out to exactly 0 is
         * therefore recomputed on every call. The fields are folded in field-number order, so
         * reordering these lines changes every hash.
         */
        @Override
        public final int hashCode() {
            int memoizedHash = a;
            if (memoizedHash != 0) {
                return memoizedHash;
            }
            // Each field is mixed into the hash in field-number order through the shared helpers.
            int hash = androidx.activity.result.a_2.b(TrackProto.deviceInfo2Descriptor, 779, 37, 1, 53);
            // A text field with string hash s and running hash H gives ((s + H) * 37 + 2) * 53 =
            // 1961 * (s + H) + 106, with normal int wraparound on overflow.
            hash = ((getField1().hashCode() + hash) * 37 + 2) * 53;
            hash = ((getField2().hashCode() + hash) * 37 + 3) * 53;
            // Int fields are passed to androidx.appcompat.widget.f.b together with the running
            // hash, the value and the next field's number. Text fields are inlined in between.
            hash = androidx.appcompat.widget.f.b(((getField3().hashCode() + hash) * 37 + 4) * 53, field4, 37, 5, 53);
            hash = androidx.appcompat.widget.f.b(hash, field5, 37, 6, 53);
            hash = ((getField6().hashCode() + hash) * 37 + 7) * 53;
            hash = ((getField7().hashCode() + hash) * 37 + 8) * 53;
            hash = ((getField8().hashCode() + hash) * 37 + 9) * 53;
            hash = ((getField9().hashCode() + hash) * 37 + 10) * 53;
            hash = androidx.appcompat.widget.f.b(((getField10().hashCode() + hash) * 37 + 11) * 53, field11, 37, 12, 53);
            // Double fields 12, 34, 37 and 38 go through android.support.v4.media.session.e_2.d
            // with the same argument pattern as the int helper.
            hash = android.support.v4.media.session.e_2.d(field12, hash, 37, 13, 53);
            hash = androidx.appcompat.widget.f.b(hash, field13, 37, 14, 53);
            hash = androidx.appcompat.widget.f.b(hash, field14, 37, 15, 53);
            hash = androidx.appcompat.widget.f.b(hash, field15, 37, 16, 53);
            hash = androidx.appcompat.widget.f.b(hash, field16, 37, 17, 53);
            hash = androidx.appcompat.widget.f.b(hash, field17, 37, 18, 53);
            hash = androidx.appcompat.widget.f.b(hash, field18, 37, 19, 53);
            hash = androidx.appcompat.widget.f.b(hash, field19, 37, 20, 53);
            hash = androidx.appcompat.widget.f.b(((getField20().hashCode() + hash) * 37 + 21) * 53, field21, 37, 22, 53);
            hash = androidx.appcompat.widget.f.b(hash, field22, 37, 23, 53);
            hash = androidx.appcompat.widget.f.b(hash, field23, 37, 24, 53);
            hash = androidx.appcompat.widget.f.b(hash, field24, 37, 25, 53);
            hash = androidx.appcompat.widget.f.b(hash, field25, 37, 26, 53);
            hash = androidx.appcompat.widget.f.b(hash, field26, 37, 27, 53);
            hash = androidx.appcompat.widget.f.b(hash, field27, 37, 28, 53);
            hash = androidx.appcompat.widget.f.b(hash, field28, 37, 29, 53);
            hash = androidx.appcompat.widget.f.b(((getField29().hashCode() + hash) * 37 + 30) * 53, field30, 37, 31, 53);
            hash = androidx.appcompat.widget.f.b(hash, field31, 37, 32, 53);
            hash = androidx.appcompat.widget.f.b(hash, field32, 37, 33, 53);
            hash = androidx.appcompat.widget.f.b(hash, field33, 37, 34, 53);
            hash = android.support.v4.media.session.e_2.d(field34, hash, 37, 35, 53);
            hash = androidx.appcompat.widget.f.b(hash, field35, 37, 36, 53);
            hash = androidx.appcompat.widget.f.b(hash, field36, 37, 37, 53);
            hash = android.support.v4.media.session.e_2.d(field37, hash, 37, 38, 53);
            hash = android.support.v4.media.session.e_2.d(field38, hash, 37, 39, 53);
            // Field 40 is added directly, without the field-number step, and the result is
            // multiplied by 29. With a running value P and field40 = 3 this gives 29 * P + 87.
            hash = (androidx.appcompat.widget.f.b(hash, field39, 37, 40, 53) + field40) * 29;
            // The unknown fields' hash is added last and the result is cached in a.
            return a = c_3.hashCode() + hash;
        }

        /**
         * No field of DeviceInfo2 is required. The first call stores 1, and every call returns
         * true unless something outside this class has set the byte to 0.
         */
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

        /**
         * Returns the shared accessor table after handing it both classes. The Builder's w() does
         * the same.
         */
        @Override
        public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable v() {
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.deviceInfo2FieldAccessorTable;
            table.c(DeviceInfo2.class, DeviceInfo2.Builder.class);
            return table;
        }

        /**
         * On the first read of a ByteString value, the value is decoded with h() and the String is
         * written back. Later reads take the instanceof String branch without decoding again.
         */
        public final String getField20() {
            Object value = field20;
            if (value instanceof String) {
                return (String) value;
            }
            // A value that is neither a String nor a ByteString makes this cast throw
            // ClassCastException. A null value passes the cast and fails on the h() call.
            String text = ((ByteString) value).h();
            field20 = text;
            return text;
        }

        /**
         * Sets every text field to "" so the getters start from a non-null String. Numeric fields
         * keep Java's default of zero.
         */
        public DeviceInfo2() {
            field1 = "";
            field2 = "";
            field3 = "";
            field6 = "";
            field7 = "";
            field8 = "";
            field9 = "";
            field10 = "";
            field20 = "";
            field29 = "";
        }

        /**
         * Returns the same PARSER that getParserForType returns.
         */
        public static DeviceInfo2Parser parser() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<DeviceInfo2> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return c_3;
        }

        /**
         * Starts a builder from the all-default instance rather than from this message's values.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Creates a Builder attached to the given parent, through the Builder(o$a) constructor.
         */
        @Override
        public final Message.Builder w(GeneratedMessageV3.BuilderParent parent) {
            return new DeviceInfo2.Builder(parent);
        }

        /**
         * Mirrors the message's forty fields with mutable copies. Values come in through
         * assignment, mergeFrom or mergeFromInput, and leave through buildPartial or build.
         * Several overrides exist only to narrow the return type to this Builder.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder implements MessageOrBuilder {
            /**
             * Numeric fields start at zero, matching the default instance.
             */
            public int field23;
            public int field24;
            public int field25;
            public int field26;
            public int field27;
            public int field28;
            public int field30;
            public int field31;
            public int field32;
            public int field33;
            public double field34;
            public int field35;
            public int field36;
            public double field37;
            public double field38;
            public int field39;
            public int field40;
            public int field4;
            public int field5;
            public int field11;
            public double field12;
            public int field13;
            public int field14;
            public int field15;
            public int field16;
            public int field17;
            public int field18;
            public int field19;
            public int field21;
            public int field22;
            /**
             * Text fields start as "" and may later hold a ByteString taken from a merged message.
             * buildPartial passes either kind through unchanged.
             */
            public Object field1 = "";
            public Object field2 = "";
            public Object field3 = "";
            public Object field6 = "";
            public Object field7 = "";
            public Object field8 = "";
            public Object field9 = "";
            public Object field10 = "";
            public Object field20 = "";
            public Object field29 = "";

            public Builder() {
                DeviceInfo2 defaultInstance = DeviceInfo2.DEFAULT_INSTANCE;
            }

            /**
             * Replaces the builder's unknown fields outright, unlike o and y, which go through
             * super.y. C() is called after the replacement.
             */
            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            /**
             * Copies every field reference into a new message without validating it. Text objects
             * are shared, not copied, and a ByteString is left for the message's getters to
             * decode. B() runs only after all forty fields are set.
             */
            @Override
            public final DeviceInfo2 buildPartial() {
                DeviceInfo2 result = new DeviceInfo2(this);
                result.field1 = field1;
                result.field2 = field2;
                result.field3 = field3;
                result.field4 = field4;
                result.field5 = field5;
                result.field6 = field6;
                result.field7 = field7;
                result.field8 = field8;
                result.field9 = field9;
                result.field10 = field10;
                result.field11 = field11;
                result.field12 = field12;
                result.field13 = field13;
                result.field14 = field14;
                result.field15 = field15;
                result.field16 = field16;
                result.field17 = field17;
                result.field18 = field18;
                result.field19 = field19;
                result.field20 = field20;
                result.field21 = field21;
                result.field22 = field22;
                result.field23 = field23;
                result.field24 = field24;
                result.field25 = field25;
                result.field26 = field26;
                result.field27 = field27;
                result.field28 = field28;
                result.field29 = field29;
                result.field30 = field30;
                result.field31 = field31;
                result.field32 = field32;
                result.field33 = field33;
                result.field34 = field34;
                result.field35 = field35;
                result.field36 = field36;
                result.field37 = field37;
                result.field38 = field38;
                result.field39 = field39;
                result.field40 = field40;
                B();
                return result;
            }

            /**
             * Only non-default values in other overwrite this builder. For example, if the
             * builder's field4 is 5, merging a message whose field4 is 0 leaves 5, while field4 =
             * 9 replaces it. A merge therefore never clears a field.
             */
            public final void mergeFrom(DeviceInfo2 other) {
                if (other == DeviceInfo2.DEFAULT_INSTANCE) {
                    return;
                }
                // Emptiness is tested through the getter, but the raw object is copied. For
                // field20, getField20 has already written the decoded String back into
                // other.field20, so a String is copied.
                if (!other.getField1().isEmpty()) {
                    field1 = other.field1;
                    C();
                }
                if (!other.getField2().isEmpty()) {
                    field2 = other.field2;
                    C();
                }
                if (!other.getField3().isEmpty()) {
                    field3 = other.field3;
                    C();
                }
                if (other.field4 != 0) {
                    field4 = other.field4;
                    C();
                }
                if (other.field5 != 0) {
                    field5 = other.field5;
                    C();
                }
                if (!other.getField6().isEmpty()) {
                    field6 = other.field6;
                    C();
                }
                if (!other.getField7().isEmpty()) {
                    field7 = other.field7;
                    C();
                }
                if (!other.getField8().isEmpty()) {
                    field8 = other.field8;
                    C();
                }
                if (!other.getField9().isEmpty()) {
                    field9 = other.field9;
                    C();
                }
                if (!other.getField10().isEmpty()) {
                    field10 = other.field10;
                    C();
                }
                if (other.field11 != 0) {
                    field11 = other.field11;
                    C();
                }
                // A double is merged when it compares != 0.0. NaN passes this test, and -0.0 does
                // not.
                if (other.field12 != 0.0) {
                    field12 = other.field12;
                    C();
                }
                if (other.field13 != 0) {
                    field13 = other.field13;
                    C();
                }
                if (other.field14 != 0) {
                    field14 = other.field14;
                    C();
                }
                if (other.field15 != 0) {
                    field15 = other.field15;
                    C();
                }
                if (other.field16 != 0) {
                    field16 = other.field16;
                    C();
                }
                if (other.field17 != 0) {
                    field17 = other.field17;
                    C();
                }
                if (other.field18 != 0) {
                    field18 = other.field18;
                    C();
                }
                if (other.field19 != 0) {
                    field19 = other.field19;
                    C();
                }
                if (!other.getField20().isEmpty()) {
                    field20 = other.field20;
                    C();
                }
                if (other.field21 != 0) {
                    field21 = other.field21;
                    C();
                }
                if (other.field22 != 0) {
                    field22 = other.field22;
                    C();
                }
                if (other.field23 != 0) {
                    field23 = other.field23;
                    C();
                }
                if (other.field24 != 0) {
                    field24 = other.field24;
                    C();
                }
                if (other.field25 != 0) {
                    field25 = other.field25;
                    C();
                }
                if (other.field26 != 0) {
                    field26 = other.field26;
                    C();
                }
                if (other.field27 != 0) {
                    field27 = other.field27;
                    C();
                }
                if (other.field28 != 0) {
                    field28 = other.field28;
                    C();
                }
                if (!other.getField29().isEmpty()) {
                    field29 = other.field29;
                    C();
                }
                if (other.field30 != 0) {
                    field30 = other.field30;
                    C();
                }
                if (other.field31 != 0) {
                    field31 = other.field31;
                    C();
                }
                if (other.field32 != 0) {
                    field32 = other.field32;
                    C();
                }
                if (other.field33 != 0) {
                    field33 = other.field33;
                    C();
                }
                if (other.field34 != 0.0) {
                    field34 = other.field34;
                    C();
                }
                if (other.field35 != 0) {
                    field35 = other.field35;
                    C();
                }
                if (other.field36 != 0) {
                    field36 = other.field36;
                    C();
                }
                if (other.field37 != 0.0) {
                    field37 = other.field37;
                    C();
                }
                if (other.field38 != 0.0) {
                    field38 = other.field38;
                    C();
                }
                if (other.field39 != 0) {
                    field39 = other.field39;
                    C();
                }
                if (other.field40 != 0) {
                    field40 = other.field40;
                    C();
                }
                // Unknown fields are merged after all known fields, then C() runs once more.
                super.y(other.c_3);
                C();
            }

            /**
             * Parses a whole DeviceInfo2 with the shared PARSER and then merges it. The builder is
             * touched only after parsing ends, unless parsing fails partway.
             */
            public final void mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                DeviceInfo2 unfinished = null;
                DeviceInfo2 parsed;
                try {
                    try {
                        // Reads from input until the parser stops. Any exception escapes before
                        // the successful merge below runs.
                        parsed = (DeviceInfo2) DeviceInfo2.PARSER.a(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // The exception may carry the part of the message read before the error.
                        // unwrapIOException rethrows an underlying IOException if there is one,
                        // otherwise the exception itself.
                        unfinished = (DeviceInfo2) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    // Keep whatever was read before the failure.
                    if (unfinished != null) {
                        // On failure, the fields already read are merged in before the exception
                        // is rethrown. A failure that is not an InvalidProtocolBufferException
                        // leaves unfinished null, and nothing is merged.
                        mergeFrom(unfinished);
                    }
                    throw t;
                }
                // Reached only when parsing completed. The merge follows mergeFrom's rule that
                // default values do not overwrite.
                mergeFrom(parsed);
            }

            /**
             * A DeviceInfo2 takes the field-by-field path. Any other Message is passed to the
             * generic super.l_3.
             */
            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof DeviceInfo2) {
                    mergeFrom((DeviceInfo2) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Differs from buildPartial only by the isInitialized check. The exception is created
             * by AbstractMessage.Builder.p and thrown here.
             */
            @Override
            public final Message build() {
                DeviceInfo2 result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.p(result);
                }
                return result;
            }

            /**
             * Same dispatch as R, returning the builder typed as AbstractMessage.Builder.
             */
            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof DeviceInfo2) {
                    mergeFrom((DeviceInfo2) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Same behaviour as E_2: the unknown fields are replaced, not merged, and then C() is
             * called.
             */
            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            /**
             * Returns the same shared table as the message's v(), after handing it both classes.
             */
            @Override
            public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable w() {
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.deviceInfo2FieldAccessorTable;
                table.c(DeviceInfo2.class, DeviceInfo2.Builder.class);
                return table;
            }

            /**
             * Used by the message's w(o$a). The parent goes to the superclass, and the fields
             * start at their defaults.
             */
            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                DeviceInfo2 defaultInstance = DeviceInfo2.DEFAULT_INSTANCE;
            }

            /**
             * Passes the field and value to super.D_2 and returns this builder for chaining. d
             * below does the same.
             */
            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            /**
             * Passes the field and value to super.q_3 and returns this builder typed as
             * Message.Builder.
             */
            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            /**
             * Copies through super.r_3. clone, g_4 and r_3 all share that path and differ only in
             * declared type.
             */
            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (DeviceInfo2.Builder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (DeviceInfo2.Builder) super.r_3();
            }

            /**
             * The builder reports the message's all-default instance, not its own current values.
             */
            @Override
            public final Message getDefaultInstanceForType() {
                return DeviceInfo2.DEFAULT_INSTANCE;
            }

            /**
             * The same descriptor that seeds DeviceInfo2.hashCode.
             */
            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.deviceInfo2Descriptor;
            }

            /**
             * Delegates to mergeFromInput, so a parse failure still merges whatever was read
             * before the exception propagates.
             */
            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            /**
             * Merges the unknown fields through super.y and discards the returned builder.
             */
            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder r_3() {
                return (DeviceInfo2.Builder) super.r_3();
            }

            /**
             * Another input-parsing entry point that routes through mergeFromInput, typed as
             * MessageLite.Builder.
             */
            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            /**
             * Merges rather than replaces unknown fields, and casts the result back to this
             * Builder.
             */
            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (DeviceInfo2.Builder) super.y(unknownFields);
            }
        }
    }
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable firstFieldTable;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable secondFieldTable;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable thirdFieldTable;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fourthFieldTable;
  public static final Descriptors.Descriptor fourthDescriptor;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fifthFieldTable;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable sixthFieldTable;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable seventhFieldTable;
  public static final Descriptors.Descriptor fifthDescriptor;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable eighthFieldTable;
  public static final Descriptors.Descriptor sixthDescriptor;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ninthFieldTable;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable tenthFieldTable;
  /**
   * Descriptor for AccountInfo. It is returned by the builder's getDescriptorForType and is the
   * seed input to AccountInfo.hashCode.
   */
  public static final Descriptors.Descriptor MetaInfoDescriptor;
  /**
   * Field table returned by both AccountInfo.v() and its Builder.w(), after c is called with the
   * two classes.
   */
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable clientInfoFieldAccessors;
  /**
   * Descriptor for ConfigMessage. It is returned by the builder's getDescriptorForType and seeds
   * ConfigMessage.hashCode, so replacing it changes every hash.
   */
  public static final Descriptors.Descriptor configMessageDescriptor;
  /**
   * Field table shared by ConfigMessage.v() and ConfigMessage.Builder.w(); both call c with the
   * message and builder classes before returning it.
   */
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable configMessageFieldTable;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable thirteenthFieldTable;

  /**
   * Message with string field 1 and scalar fields 2 to 8. The numbers are fixed in b and
   * getSerializedSize, and equals, hashCode, both mergeFrom variants and buildPartial list the
   * same fields, so adding a field means touching all of them.
   */
  public static final class ConfigMessage extends
      com.google.protobuf.GeneratedMessageV3 implements
      MessageOrBuilder {
  /**
   * Mutable accumulator for ConfigMessage whose public fields mirror the message's. They are
   * copied one by one in buildPartial, and the builder keeps its values afterwards.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder implements
      MessageOrBuilder {
    @Override
    public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable w() {
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ref = TrackProto.configMessageFieldTable;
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
        GeneratedMessageV3.BuilderParent parent) {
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
    public final com.google.protobuf.GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
      this.d_3 = unknownFields;
      C();
      return this;
    }

    @Override
    public final com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return configMessageDescriptor;
    }

    @Override
    public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    /**
     * isInitialized returns false only if memoizedInitialized was set to 0, which nothing here
     * does, so for a freshly built result the throw is not reached.
     */
    @Override
    public final Message build() {
      ConfigMessage result = buildPartial();
      if (!result.isInitialized()) {
        throw com.google.protobuf.AbstractMessage.Builder.p(result);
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
    public final com.google.protobuf.GeneratedMessageV3.Builder D_2(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.D_2(field, value);
      return this;
    }
    @Override
    public final Message.Builder d(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.D_2(field, value);
      return this;
    }
    @Override
    public final com.google.protobuf.GeneratedMessageV3.Builder q_3(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.q_3(field, value);
      return this;
    }
    @Override
    public final Message.Builder c(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.q_3(field, value);
      return this;
    }
    /**
     * A ConfigMessage takes the typed mergeFrom; any other message type goes through the
     * superclass l_3. l_3 below repeats this under another return type.
     */
    @Override
    public final Message.Builder R(Message other) {
      if (other instanceof ConfigMessage) {
        mergeFrom((ConfigMessage)other);
      } else {
        super.l_3(other);
      }
      return this;
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder l_3(Message other) {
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
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
    public final com.google.protobuf.AbstractMessage.Builder k_3(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      mergeFrom(input, extensionRegistry);
      return this;
    }

    @Override
    public final MessageLite.Builder u(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      mergeFrom(input, extensionRegistry);
      return this;
    }

    @Override
    public final Message.Builder m(
        final UnknownFieldSet unknownFields) {
      this.d_3 = unknownFields;
      C();
      return this;
    }

    /**
     * Passes the fields to the superclass y instead of assigning d_3 as m and E_2 do.
     */
    @Override
    public final void o(
        final UnknownFieldSet unknownFields) {
      super.y(unknownFields);
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder g_4() {
      return (Builder) super.r_3();
    }

    @Override
    public final com.google.protobuf.GeneratedMessageV3.Builder r_3() {
      return (Builder) super.r_3();
    }

    @Override
    public final com.google.protobuf.GeneratedMessageV3.Builder y(
        final UnknownFieldSet unknownFields) {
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
  public ConfigMessage(com.google.protobuf.GeneratedMessageV3.Builder builder) {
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
   * com.google.protobuf.ByteString, converts it with h() and stores the String back, so later calls
   * take the first branch. Concurrent calls may each convert before either stores; any other type
   * of value_ throws ClassCastException.
   */
  public final String getValue() {
    Object ref = value_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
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
      com.google.protobuf.GeneratedMessageV3.y(output, 1, value_);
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
      size += com.google.protobuf.GeneratedMessageV3.p(1, value_);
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
  public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable v() {
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ref = TrackProto.configMessageFieldTable;
    ref.c(
            ConfigMessage.class, Builder.class);
    return ref;
  }

  public static ConfigMessageParser getParser() {
    return PARSER;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Parser<ConfigMessage> getParserForType() {
    return PARSER;
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return c_3;
  }

  /**
   * Goes through toBuilder on DEFAULT_INSTANCE, which yields a plain new Builder.
   */
  @Override
  public final Message.Builder newBuilderForType() { return DEFAULT_INSTANCE.toBuilder(); }
  @Override
  public final Message.Builder w(
      GeneratedMessageV3.BuilderParent parent) {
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
      com.google.protobuf.GeneratedMessageV3 implements
      MessageOrBuilder {
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder implements
      MessageOrBuilder {
    @Override
    public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable w() {
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ref = TrackProto.clientInfoFieldAccessors;
      ref.c(
              AccountInfo.class, Builder.class);
      return ref;
    }

    
    public Builder() {
      AccountInfo defaultInstance = AccountInfo.DEFAULT_INSTANCE;
    }

    public Builder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      AccountInfo defaultInstance = AccountInfo.DEFAULT_INSTANCE;
    }
    

    /**
     * Holds a String or whatever object mergeFrom copied from another AccountInfo.
     */
    public Object value_ = "";

    @Override
    public final com.google.protobuf.GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
      this.d_3 = unknownFields;
      C();
      return this;
    }

    @Override
    public final com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return MetaInfoDescriptor;
    }

    @Override
    public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final Message build() {
      AccountInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw com.google.protobuf.AbstractMessage.Builder.p(result);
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
    public final com.google.protobuf.GeneratedMessageV3.Builder D_2(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.D_2(field, value);
      return this;
    }
    @Override
    public final Message.Builder d(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.D_2(field, value);
      return this;
    }
    @Override
    public final com.google.protobuf.GeneratedMessageV3.Builder q_3(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.q_3(field, value);
      return this;
    }
    @Override
    public final Message.Builder c(
        Descriptors.FieldDescriptor field,
        Object value) {
      super.q_3(field, value);
      return this;
    }
    @Override
    public final Message.Builder R(Message other) {
      if (other instanceof AccountInfo) {
        mergeFrom((AccountInfo)other);
      } else {
        super.l_3(other);
      }
      return this;
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder l_3(Message other) {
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
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
    public final com.google.protobuf.AbstractMessage.Builder k_3(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      mergeFrom(input, extensionRegistry);
      return this;
    }

    @Override
    public final MessageLite.Builder u(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      mergeFrom(input, extensionRegistry);
      return this;
    }

    @Override
    public final Message.Builder m(
        final UnknownFieldSet unknownFields) {
      this.d_3 = unknownFields;
      C();
      return this;
    }

    @Override
    public final void o(
        final UnknownFieldSet unknownFields) {
      super.y(unknownFields);
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder g_4() {
      return (Builder) super.r_3();
    }

    @Override
    public final com.google.protobuf.GeneratedMessageV3.Builder r_3() {
      return (Builder) super.r_3();
    }

    @Override
    public final com.google.protobuf.GeneratedMessageV3.Builder y(
        final UnknownFieldSet unknownFields) {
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
  public AccountInfo(com.google.protobuf.GeneratedMessageV3.Builder builder) {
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
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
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
      com.google.protobuf.GeneratedMessageV3.y(output, 1, value_);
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
      size += com.google.protobuf.GeneratedMessageV3.p(1, value_);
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
  public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable v() {
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ref = TrackProto.clientInfoFieldAccessors;
    ref.c(
            AccountInfo.class, Builder.class);
    return ref;
  }

  public static AccountInfoParser getParser() {
    return PARSER;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Parser<AccountInfo> getParserForType() {
    return PARSER;
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return c_3;
  }

  @Override
  public final Message.Builder newBuilderForType() { return DEFAULT_INSTANCE.toBuilder(); }
  @Override
  public final Message.Builder w(
      GeneratedMessageV3.BuilderParent parent) {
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

    /**
     * DeviceInfo reads TimingInfoDescriptor and TimingInfoFieldTable. Alert reads timeDescriptor
     * and ErrorInfoFieldTable. Changing one of these fields changes the reflection and hashing
     * behaviour of the class that reads it.
     */
    public static final Descriptors.Descriptor SessionInfoDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable SessionInfoFieldTable;
    public static final Descriptors.Descriptor NetworkInfoDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable NetworkInfoFieldTable;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable NetworkDetailsFieldTable;
    public static final Descriptors.Descriptor SessionContextDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable SessionContextTable;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable EventInfoContextFieldTable;
    public static final Descriptors.Descriptor ProfileInfoDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable AccountInfoFieldTable;
    public static final Descriptors.Descriptor metadataDescriptor;
    public static final Descriptors.Descriptor timeDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ErrorInfoFieldTable;
    public static final Descriptors.Descriptor TimingInfoDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable TimingInfoFieldTable;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ClientDetailsFieldTable;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ClientEventFieldTable;
    public static final Descriptors.Descriptor NetworkInfoDetailsDescriptor;
    public static final Descriptors.Descriptor trackDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable trackFieldTable;

    /**
     * Message with string fields model (1), brand (2) and os_name (3). Instances come from the
     * no-arg constructor, which is used only for the default instance, or from a Builder.
     */
    public static final class DeviceInfo extends
            com.google.protobuf.GeneratedMessageV3 implements
            MessageOrBuilder {
        /**
         * toBuilder and the Builder's mergeFrom compare against this instance by identity, so only
         * this exact object takes their shortcut paths.
         */
        public static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
        public static final DeviceInfoParser PARSER = new DeviceInfoParser();
        /**
         * -1 means not yet computed, 0 means false and 1 means true. isInitialized only ever
         * stores 1.
         */
        public byte memoizedIsInitialized = -1;
        /**
         * Each string field holds either a String or a ByteString. The getters swap a ByteString
         * for its decoded String, and volatile makes that write visible to other threads.
         */
        public volatile Object model_;
        public volatile Object brand_;
        public volatile Object osName_;

        /**
         * The fields are left unset here. build and buildPartial assign them from the Builder
         * right after this constructor returns.
         */
        public DeviceInfo(com.google.protobuf.GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        /**
         * Setting empty strings lets the getters return "" on a fresh message instead of failing
         * the cast on null.
         */
        public DeviceInfo() {
            model_ = "";
            brand_ = "";
            osName_ = "";
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return unknownFields;
        }

        @Override
        public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized runs on every call before the table is handed out,
            // so reflective field access works on first use.
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.TimingInfoFieldTable;
            table.ensureFieldAccessorsInitialized(DeviceInfo.class, DeviceInfo.Builder.class);
            return table;
        }

        /**
         * <code>string model = 1;</code>
         */
        public final String getModel() {
            // The decode happens at most once per stored ByteString. For example, a ByteString
            // holding the UTF-8 bytes of "abc" is decoded, "abc" is stored back into model_, and
            // later calls return it through the instanceof fast path. A value that is neither type
            // fails the cast.
            Object ref = model_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                model_ = s;
                return s;
            }
        }

        /**
         * <code>string brand = 2;</code>
         */
        public final String getBrand() {
            Object ref = brand_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                brand_ = s;
                return s;
            }
        }

        /**
         * <code>string os_name = 3;</code>
         */
        public final String getOsName() {
            Object ref = osName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                osName_ = s;
                return s;
            }
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields. The first call therefore stores 1, and every later
            // call returns true from the memo.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Each field is written only when p0_2.t returns false for it. Field numbers go 1, 2,
            // 3 in order, and unknown fields always come last.
            if (!p0_2.t(model_)) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 1, model_);
            }
            if (!p0_2.t(brand_)) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 2, brand_);
            }
            if (!p0_2.t(osName_)) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 3, osName_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 marks a size that has not been computed. Once it is set, the cached value is
            // returned without rereading the fields.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // These conditions must match the ones in writeTo, or the reported size would differ
            // from the bytes actually written.
            if (!p0_2.t(model_)) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1, model_);
            }
            if (!p0_2.t(brand_)) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, brand_);
            }
            if (!p0_2.t(osName_)) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(3, osName_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public final boolean equals(Object obj) {
            // A non-DeviceInfo argument is handed to super.equals rather than rejected here.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof DeviceInfo)) {
                return super.equals(obj);
            }
            DeviceInfo other = (DeviceInfo) obj;
            // The comparison goes through the getters, so a String and a ByteString with the same
            // UTF-8 content count as equal. As a side effect, both objects' fields are converted
            // to String.
            if (!getModel()
                    .equals(other.getModel())) return false;
            if (!getBrand()
                    .equals(other.getBrand())) return false;
            if (!getOsName()
                    .equals(other.getOsName())) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // 0 marks a hash that has not been computed, so a hash that really works out to 0 is
            // recomputed on every call.
            int hash = memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            // The seed comes from a_2.b, applied to this class's descriptor with the constants
            // shown.
            hash = androidx.activity.result.a_2.b(TrackProto.TimingInfoDescriptor, 779, 37, 1, 53);
            // Worked example: with seed h and an empty model (hash code 0), this step gives
            // (h*37+2)*53 = 1961h+106. All the arithmetic is int and wraps silently on overflow.
            hash = ((getModel().hashCode() + hash) * 37 + 2) * 53;
            hash = ((getBrand().hashCode() + hash) * 37 + 3) * 53;
            // The last field is multiplied by 29 instead of going through the *37+n pattern, and
            // the unknown-field hash is added after that.
            hash = (getOsName().hashCode() + hash) * 29;
            return memoizedHashCode = unknownFields.hashCode() + hash;
        }

        public static DeviceInfoParser parser() {
            return PARSER;
        }

        @Override
        public final Parser<DeviceInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            // toBuilder on the default instance skips merging, so this returns an empty Builder.
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final Message.Builder newBuilderForType(BuilderParent parent) {
            // The parent-aware constructor lets the new Builder report its changes to the parent
            // builder.
            return new DeviceInfo.Builder(parent);
        }

        @Override
        public final DeviceInfo.Builder toBuilder() {
            // Both branches create a fresh Builder. Only a non-default message needs mergeFrom,
            // which copies its non-empty strings and its unknown fields.
            DeviceInfo.Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new DeviceInfo.Builder();
            } else {
                builder = new DeviceInfo.Builder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        /**
         * Mutable counterpart of DeviceInfo. It accumulates values through direct field writes,
         * the reflective setters or mergeFrom, and then produces a message.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageV3.Builder implements
                MessageOrBuilder {
            /**
             * The fields start as "", so an untouched Builder builds a message whose strings are
             * all empty.
             */
            public Object model_ = "";
            public Object brand_ = "";
            public Object osName_ = "";

            public Builder() {
                // Reading the default instance makes sure the message class is initialized.
                DeviceInfo defaultInstance = DeviceInfo.DEFAULT_INSTANCE;
            }

            public Builder(BuilderParent parent) {
                super(parent);
                DeviceInfo defaultInstance = DeviceInfo.DEFAULT_INSTANCE;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.TimingInfoFieldTable;
                table.ensureFieldAccessorsInitialized(DeviceInfo.class, DeviceInfo.Builder.class);
                return table;
            }

            @Override
            public final Descriptors.Descriptor
            getDescriptorForType() {
                return TrackProto.TimingInfoDescriptor;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DeviceInfo.DEFAULT_INSTANCE;
            }

            @Override
            public final Message build() {
                // The field copy repeats buildPartial. The initialization check that follows
                // cannot fail, because isInitialized returns true for a freshly built DeviceInfo.
                DeviceInfo result = new DeviceInfo(this);
                result.model_ = model_;
                result.brand_ = brand_;
                result.osName_ = osName_;
                // onBuilt runs only after every field has been copied into the result.
                onBuilt();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public final Message buildPartial() {
                // Same copy as build, but without the initialization check.
                DeviceInfo result = new DeviceInfo(this);
                result.model_ = model_;
                result.brand_ = brand_;
                result.osName_ = osName_;
                onBuilt();
                return result;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                // clone, g_4 and r_3 all delegate to super.r_3 and cast the result back to this
                // Builder type.
                return (DeviceInfo.Builder) super.r_3();
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder g_4() {
                return (DeviceInfo.Builder) super.r_3();
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder r_3() {
                return (DeviceInfo.Builder) super.r_3();
            }

            /**
             * D_2 and d both delegate to super.D_2 and return this, so calls can be chained.
             */
            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder D_2(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder d(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.D_2(field, value);
                return this;
            }

            /**
             * q_3 and c both delegate to super.q_3 and return this.
             */
            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder q_3(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.q_3(field, value);
                return this;
            }

            /**
             * R and l_3 send a DeviceInfo to the typed mergeFrom and any other message to
             * super.l_3.
             */
            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof DeviceInfo) {
                    mergeFrom((DeviceInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder l_3(Message other) {
                if (other instanceof DeviceInfo) {
                    mergeFrom((DeviceInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            public final void mergeFrom(DeviceInfo other) {
                // The default instance holds only empty strings, so merging it is skipped
                // entirely, including its unknown fields.
                if (other == DeviceInfo.DEFAULT_INSTANCE) return;
                // A non-empty value overwrites the Builder's field. An empty one leaves the
                // current value in place, so merging can never clear a field. Because getModel has
                // just stored the decoded String back into other.model_, the value copied here is
                // a String.
                if (!other.getModel().isEmpty()) {
                    model_ = other.model_;
                    onChanged();
                }
                if (!other.getBrand().isEmpty()) {
                    brand_ = other.brand_;
                    onChanged();
                }
                if (!other.getOsName().isEmpty()) {
                    osName_ = other.osName_;
                    onChanged();
                }
                // The other message's unknown fields go to super.y, and onChanged is then called
                // whether or not any field changed.
                super.y(other.unknownFields);
                onChanged();
            }

            public final void mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // If parsing fails with InvalidProtocolBufferException, the unfinished message is
                // merged in the finally block before the unwrapped exception propagates. Fields
                // read before the error therefore stay in this Builder. Any other IOException
                // leaves parsedMessage null, and nothing is merged.
                DeviceInfo parsedMessage = null;
                try {
                    parsedMessage = (DeviceInfo) DeviceInfo.PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (DeviceInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
            }

            /**
             * k_3 and u are entry points that parse straight into this Builder through mergeFrom
             * and return this.
             */
            @Override
            public final com.google.protobuf.AbstractMessage.Builder k_3(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final MessageLite.Builder u(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            /**
             * E_2 and m replace the unknown field set outright. o and y instead pass it to
             * super.y, the same path mergeFrom uses for another message's unknown fields.
             */
            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder E_2(
                    UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final Message.Builder m(
                    UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (DeviceInfo.Builder) super.y(unknownFields);
            }
        }
    }

    /**
     * Message with strings name (1), category (2), source (3) and tag (6), a double score (4), and
     * ints level (5) and priority (7).
     */
    public static final class Alert extends
            com.google.protobuf.GeneratedMessageV3 implements
            MessageOrBuilder {
        public static final Alert DEFAULT_INSTANCE = new Alert();
        public static final AlertParser PARSER = new AlertParser();
        /**
         * The numeric fields keep Java's default of zero, because the no-arg constructor sets only
         * the strings.
         */
        public double score_;
        public int level_;
        public int priority_;
        public byte memoizedIsInitialized = -1;
        /**
         * Like DeviceInfo's strings, each of these holds a String or a ByteString until its getter
         * converts it.
         */
        public volatile Object name_;
        public volatile Object category_;
        public volatile Object source_;
        public volatile Object tag_;

        public Alert(com.google.protobuf.GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        public Alert() {
            name_ = "";
            category_ = "";
            source_ = "";
            tag_ = "";
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return unknownFields;
        }

        @Override
        public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Alert's table is ErrorInfoFieldTable, which is a different table from DeviceInfo's.
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.ErrorInfoFieldTable;
            table.ensureFieldAccessorsInitialized(Alert.class, Alert.Builder.class);
            return table;
        }

        /**
         * <code>string name = 1;</code>
         */
        public final String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                name_ = s;
                return s;
            }
        }

        /**
         * <code>string category = 2;</code>
         */
        public final String getCategory() {
            Object ref = category_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                category_ = s;
                return s;
            }
        }

        /**
         * <code>string source = 3;</code>
         */
        public final String getSource() {
            Object ref = source_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                source_ = s;
                return s;
            }
        }

        /**
         * <code>string tag = 6;</code>
         */
        public final String getTag() {
            // The getter follows the same lazy-decode pattern as the other string getters. Tag is
            // field 6 even though it is the fourth string.
            Object ref = tag_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                tag_ = s;
                return s;
            }
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // There are no required fields, so this always ends up storing and returning true.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in ascending number order, so tag (6) goes out between level (5)
            // and priority (7).
            if (!p0_2.t(name_)) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 1, name_);
            }
            if (!p0_2.t(category_)) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 2, category_);
            }
            if (!p0_2.t(source_)) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 3, source_);
            }
            // The raw bits are tested, so 0.0 is skipped but -0.0 and NaN are written.
            if (Double.doubleToRawLongBits(score_) != 0L) {
                output.writeDouble(4, score_);
            }
            // Any non-zero level is written through output.F, negative values included.
            if (level_ != 0) {
                output.F(5, level_);
            }
            if (!p0_2.t(tag_)) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 6, tag_);
            }
            if (priority_ != 0) {
                output.F(7, priority_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // The size is cached in memoizedSize after the first call, with -1 meaning not yet
            // computed.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!p0_2.t(name_)) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(1, name_);
            }
            if (!p0_2.t(category_)) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, category_);
            }
            if (!p0_2.t(source_)) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(3, source_);
            }
            // d receives only the field number, so the size added for score does not depend on its
            // value.
            if (Double.doubleToRawLongBits(score_) != 0L) {
                size += CodedOutputStream
                        .d(4);
            }
            // level and priority are sized through g with the same zero tests writeTo uses, which
            // keeps the size in step with the output.
            if (level_ != 0) {
                size += CodedOutputStream
                        .g(5, level_);
            }
            if (!p0_2.t(tag_)) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(6, tag_);
            }
            if (priority_ != 0) {
                size += CodedOutputStream
                        .g(7, priority_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // A non-Alert argument falls back to super.equals.
            if (!(obj instanceof TrackProto.Alert)) {
                return super.equals(obj);
            }
            TrackProto.Alert other = (TrackProto.Alert) obj;
            if (!getName()
                    .equals(other.getName())) return false;
            if (!getCategory()
                    .equals(other.getCategory())) return false;
            if (!getSource()
                    .equals(other.getSource())) return false;
            // doubleToLongBits makes NaN equal to NaN and makes 0.0 differ from -0.0. This matches
            // writeTo, which also treats the two zeros differently.
            if (Double.doubleToLongBits(score_)
                    != Double.doubleToLongBits(
                    other.score_)) return false;
            if (level_
                    != other.level_) return false;
            if (!getTag()
                    .equals(other.getTag())) return false;
            if (priority_
                    != other.priority_) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // A memoized 0 counts as not computed, the same convention DeviceInfo uses.
            int hash = memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            // The seed comes from a_2.b applied to timeDescriptor with the constants shown.
            hash = androidx.activity.result.a_2.b(TrackProto.timeDescriptor, 779, 37, 1, 53);
            hash = ((getName().hashCode() + hash) * 37 + 2) * 53;
            hash = ((getCategory().hashCode() + hash) * 37 + 3) * 53;
            hash = ((getSource().hashCode() + hash) * 37 + 4) * 53;
            // score_ and level_ are folded in through e_2.d and f.b, with 5 and 6 as the
            // field-number constants.
            hash = androidx.appcompat.widget.f.b(android.support.v4.media.session.e_2.d(score_, hash, 37, 5, 53), level_, 37, 6,
                    53);
            // Worked example: with an empty tag and priority 0, the running hash h becomes
            // ((h*37+7)*53+0)*29, and the unknown-field hash is added to that.
            hash = (((getTag().hashCode() + hash) * 37 + 7) * 53 + priority_) * 29;
            return memoizedHashCode = unknownFields.hashCode() + hash;
        }

        public static AlertParser parser() {
            return PARSER;
        }

        @Override
        public final Parser<TrackProto.Alert> getParserForType() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final Message.Builder newBuilderForType(BuilderParent parent) {
            return new TrackProto.Alert.Builder(parent);
        }

        /**
         * The default instance gets an empty Builder. Any other message is merged in, and only its
         * non-default values carry over.
         */
        @Override
        public final TrackProto.Alert.Builder toBuilder() {
            TrackProto.Alert.Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new TrackProto.Alert.Builder();
            } else {
                builder = new TrackProto.Alert.Builder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        /**
         * Mutable counterpart of Alert. It collects values and copies all seven of them into a new
         * message on build.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageV3.Builder implements
                MessageOrBuilder {
            /**
             * Numeric fields start at 0 and string fields at "", matching the default instance.
             */
            public double score_;
            public int level_;
            public int priority_;
            public Object name_ = "";
            public Object category_ = "";
            public Object source_ = "";
            public Object tag_ = "";

            public Builder() {
                // Reading the default instance makes sure the message class is initialized.
                TrackProto.Alert defaultInstance = TrackProto.Alert.DEFAULT_INSTANCE;
            }

            public Builder(BuilderParent parent) {
                super(parent);
                TrackProto.Alert defaultInstance = TrackProto.Alert.DEFAULT_INSTANCE;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.ErrorInfoFieldTable;
                table.ensureFieldAccessorsInitialized(TrackProto.Alert.class, TrackProto.Alert.Builder.class);
                return table;
            }

            @Override
            public final Descriptors.Descriptor
            getDescriptorForType() {
                return TrackProto.timeDescriptor;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return TrackProto.Alert.DEFAULT_INSTANCE;
            }

            /**
             * Unlike DeviceInfo's build, this delegates to buildPartial and then checks, and the
             * check always passes.
             */
            @Override
            public final Message build() {
                TrackProto.Alert result = buildPartial();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public final TrackProto.Alert buildPartial() {
                // All seven fields are copied as they are, so a ByteString stays a ByteString
                // until one of the message's getters decodes it.
                TrackProto.Alert result = new TrackProto.Alert(this);
                result.name_ = name_;
                result.category_ = category_;
                result.source_ = source_;
                result.score_ = score_;
                result.level_ = level_;
                result.tag_ = tag_;
                result.priority_ = priority_;
                onBuilt();
                return result;
            }

            /**
             * clone and g_4 return super.r_3 cast to this Builder type.
             */
            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (TrackProto.Alert.Builder) super.r_3();
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder g_4() {
                return (TrackProto.Alert.Builder) super.r_3();
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder r_3() {
                return (TrackProto.Alert.Builder) super.r_3();
            }

            /**
             * The reflective setters delegate to the superclass and return this for chaining.
             */
            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder D_2(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder d(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder q_3(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                super.q_3(field, value);
                return this;
            }

            /**
             * R and l_3 dispatch an Alert to the typed mergeFrom and any other message to
             * super.l_3.
             */
            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof TrackProto.Alert) {
                    mergeFrom((TrackProto.Alert) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final com.google.protobuf.AbstractMessage.Builder l_3(Message other) {
                if (other instanceof TrackProto.Alert) {
                    mergeFrom((TrackProto.Alert) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            public final void mergeFrom(TrackProto.Alert other) {
                // Merging the default instance is a no-op and does not touch the unknown fields.
                if (other == TrackProto.Alert.DEFAULT_INSTANCE) return;
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    onChanged();
                }
                if (!other.getCategory().isEmpty()) {
                    category_ = other.category_;
                    onChanged();
                }
                if (!other.getSource().isEmpty()) {
                    source_ = other.source_;
                    onChanged();
                }
                // The comparison is numeric, so both 0.0 and -0.0 leave the Builder's score
                // unchanged, while NaN is not equal to 0.0 and is copied.
                if (other.score_ != 0.0) {
                    score_ = other.score_;
                    onChanged();
                }
                // A zero level or priority in the other message never overwrites a non-zero value
                // already in this Builder.
                if (other.level_ != 0) {
                    level_ = other.level_;
                    onChanged();
                }
                if (!other.getTag().isEmpty()) {
                    tag_ = other.tag_;
                    onChanged();
                }
                if (other.priority_ != 0) {
                    priority_ = other.priority_;
                    onChanged();
                }
                // Unknown fields are handed to super.y last, followed by an unconditional
                // onChanged.
                super.y(other.unknownFields);
                onChanged();
            }

            public final void mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                TrackProto.Alert parsedMessage = null;
                try {
                    // On InvalidProtocolBufferException the partial Alert is kept and merged in
                    // finally, and then the exception is rethrown as an IOException.
                    parsedMessage = (TrackProto.Alert) TrackProto.Alert.PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (TrackProto.Alert) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
            }

            /**
             * The stream entry points k_3 and u both funnel into the mergeFrom above.
             */
            @Override
            public final com.google.protobuf.AbstractMessage.Builder k_3(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final MessageLite.Builder u(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            /**
             * E_2 and m overwrite the Builder's unknown fields instead of merging them, then call
             * onChanged.
             */
            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder E_2(
                    UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final Message.Builder m(
                    UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            /**
             * o discards super.y's return value. y returns it cast to this Builder type.
             */
            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (TrackProto.Alert.Builder) super.y(unknownFields);
            }
        }
    }
    // Descriptors and field accessor tables, numbered in the order they are declared.
    public static final Descriptors.Descriptor FirstDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable FirstFieldTable;
    public static final Descriptors.Descriptor SecondDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable SecondFieldTable;
    public static final Descriptors.Descriptor ThirdDescriptor;
    public static final Descriptors.Descriptor FourthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable ThirdFieldTable;
    public static final Descriptors.Descriptor FifthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable FourthFieldTable;
    public static final GeneratedMessageV3.FieldAccessorTable FifthFieldTable;
    public static final Descriptors.Descriptor LocationInfoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable LocationInfoFieldTable;
    /**
     * FlagInfo's descriptor; hashCode folds it into its seed and the builder returns it from
     * getDescriptorForType.
     */
    public static final Descriptors.Descriptor FlagInfoDescriptor;
    /**
     * Reflection table for FlagInfo; the message and the builder both bind it to their classes
     * before returning it.
     */
    public static final GeneratedMessageV3.FieldAccessorTable FlagInfoFieldTable;
    public static final Descriptors.Descriptor EighthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable EighthFieldTable;
    public static final Descriptors.Descriptor NinthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable NinthFieldTable;
    public static final Descriptors.Descriptor TenthDescriptor;
    public static final Descriptors.Descriptor EleventhDescriptor;
    public static final Descriptors.Descriptor TwelfthDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable TenthFieldTable;

    /**
     * Immutable-by-use flag message with name (field 1), enabled (field 2) and label (field 3);
     * instances come from FlagInfoBuilder or from the parser.
     */
    public static final class FlagInfo extends GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * Shared empty message; toBuilder and mergeFrom compare against it by reference to skip
         * copying, and newBuilderForType starts from it.
         */
        public static final FlagInfo defaultInstance = new FlagInfo();
        public static final FlagInfoParser parser = new FlagInfoParser();
        public boolean enabled_;
        /**
         * -1 means not yet checked, 1 means initialized, 0 means not; the shown code only ever
         * stores 1.
         */
        public byte memoizedIsInitialized = -1;
        /**
         * Holds either a String or a ByteString; volatile so the decoded String cached by getName
         * is seen by other threads.
         */
        public volatile Object name_;
        public volatile Object label_;

        /**
         * Leaves name_ and label_ null, so build and buildPartial must assign them before any
         * getter runs; a null here would fail in the ByteString cast path of getName.
         */
        public FlagInfo(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        /**
         * Decodes lazily: if name_ holds the UTF-8 bytes of "abc", the first call decodes them,
         * stores the String back into name_, and later calls return it without decoding.
         */
        public final String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            name_ = s;
            return s;
        }

        /**
         * The default instance gets a plain empty builder; any other message is copied in through
         * mergeFrom, which itself copies only non-default fields.
         */
        @Override
        public final FlagInfo.FlagInfoBuilder toBuilder() {
            FlagInfo.FlagInfoBuilder builder;
            if (this == defaultInstance) {
                builder = new FlagInfo.FlagInfoBuilder();
            } else {
                builder = new FlagInfo.FlagInfoBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes fields in number order 1, 2, 3 and then appends unknown fields; a fresh default
         * message therefore writes nothing but its unknown fields, which are empty.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Empty strings and default values are not written.
            if (!p0_2.t(name_)) {
                GeneratedMessageV3.writeString(output, 1, name_);
            }
            boolean enabled = enabled_;
            // A false flag is never written, so a reader cannot tell false from absent.
            if (enabled) {
                output.writeBool(2, enabled);
            }
            if (!p0_2.t(label_)) {
                GeneratedMessageV3.writeString(output, 3, label_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Compares decoded strings, so a message holding name bytes equals one holding the same
         * text as a String; objects of other types fall back to super.equals.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FlagInfo)) {
                return super.equals(obj);
            }
            FlagInfo other = (FlagInfo) obj;
            if (!getName().equals(other.getName())) {
                return false;
            }
            if (enabled_ != other.enabled_) {
                return false;
            }
            if (!getLabel().equals(other.getLabel())) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        /**
         * Adds the size of each field that writeTo would write, in the same order, plus the
         * unknown fields, and caches the total in memoizedSize so later calls return it at once.
         */
        @Override
        public final int getSerializedSize() {
            // -1 marks a size not yet computed.
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            boolean nameEmpty = p0_2.t(name_);
            int i1 = 0;
            if (!nameEmpty) {
                i1 = 0 + GeneratedMessageV3.computeStringSize(1, name_);
            }
            if (enabled_) {
                i1 += CodedOutputStream.b(2);
            }
            int i2 = !p0_2.t(label_) ? i1 + GeneratedMessageV3.computeStringSize(3, label_) : i1;
            return this.memoizedSize = unknownFields.getSerializedSize() + i2;
        }

        /**
         * Starts from a seed derived from the descriptor. For each field it multiplies by 37, adds
         * the field number, multiplies by 53 and adds the field's hash. It finishes by multiplying
         * by 29 and adding the unknown fields' hash.
         */
        @Override
        public final int hashCode() {
            int hash = memoizedHashCode;
            // Zero marks "not computed", so a message whose hash really comes out as 0 is rehashed
            // on every call.
            if (hash != 0) {
                return hash;
            }
            int b1 = androidx.activity.result.a_2.b(TrackProto.FlagInfoDescriptor, 779, 37, 1, 53);
            // With seed S and name "" (hash 0), this gives (S * 37 + 2) * 53, ready for field 2.
            int i1 = ((getName().hashCode() + b1) * 37 + 2) * 53;
            int d1 = ComposeLayoutHelper.hashBooleanField(enabled_, i1, 37, 3, 53);
            int i2 = (getLabel().hashCode() + d1) * 29;
            return memoizedHashCode = unknownFields.hashCode() + i2;
        }

        /**
         * No field here is required, so the check always ends with 1; a fresh message passes on
         * its first call and the result is cached.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Binding before returning lets reflective field access find FlagInfo's getters and the
         * builder's setters.
         */
        @Override
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = TrackProto.FlagInfoFieldTable;
            table.ensureFieldAccessorsInitialized(FlagInfo.class, FlagInfo.FlagInfoBuilder.class);
            return table;
        }

        /**
         * Same lazy UTF-8 decode and cache as getName.
         */
        public final String getLabel() {
            Object ref = label_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            label_ = s;
            return s;
        }

        /**
         * Used for the default instance and parser results; empty strings keep the getters from
         * meeting null.
         */
        public FlagInfo() {
            name_ = "";
            label_ = "";
        }

        public static FlagInfoParser parser() {
            return parser;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Parser<FlagInfo> getParserForType() {
            return parser;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Returns an empty builder, since toBuilder on the default instance skips mergeFrom.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return defaultInstance.toBuilder();
        }

        /**
         * The builder is tied to the given parent, so its onChanged calls are passed up to that
         * parent.
         */
        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new FlagInfo.FlagInfoBuilder(parent);
        }

        /**
         * Mutable staging area for a FlagInfo; fields start as "", false and "" to match the
         * default message.
         */
        public static final class FlagInfoBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public boolean enabled_;
            public Object name_ = "";
            public Object label_ = "";

            public FlagInfoBuilder() {
                FlagInfo instance = FlagInfo.defaultInstance;
            }

            /**
             * Replaces the builder's unknown fields outright rather than merging them, then marks
             * the builder changed.
             */
            @Override
            public final GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            /**
             * Overwrites only fields that are non-default in other. For example, a builder holding
             * enabled true merged with a message holding enabled false keeps true, so a merge can
             * never clear a field.
             */
            public final void mergeFrom(FlagInfo other) {
                if (other == FlagInfo.defaultInstance) {
                    return;
                }
                // getName has already decoded other.name_ into a String, so the copied reference
                // is that String.
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    onChanged();
                }
                boolean enabled = other.enabled_;
                if (enabled) {
                    enabled_ = enabled;
                    onChanged();
                }
                if (!other.getLabel().isEmpty()) {
                    label_ = other.label_;
                    onChanged();
                }
                // The other message's unknown fields go to super.y; the returned builder is not
                // used.
                FlagInfo.FlagInfoBuilder builder = (FlagInfo.FlagInfoBuilder) super.y(other.unknownFields);
                onChanged();
            }

            // Merges whatever was read, also when parsing fails part way.
            public final void parseAndMerge(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Stays null unless the parser fails with a partly built message.
                FlagInfo unfinished = null;
                FlagInfo parsed;
                try {
                    try {
                        parsed = (FlagInfo) FlagInfo.parser.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (FlagInfo) e.getUnfinishedMessage();
                        // The partial message is saved before rethrowing; unwrapIOException gives
                        // back the underlying IOException when one caused the failure.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Fields read before the failure are still merged into this builder, then the
                    // error is rethrown to the caller.
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw e;
                }
                // Reached only when parsing finished; the parsed message is merged like any other,
                // so its default fields do not overwrite the builder.
                mergeFrom(parsed);
            }

            /**
             * A FlagInfo is merged field by field; any other message type is handed to super.l_3.
             */
            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof FlagInfo) {
                    mergeFrom((FlagInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Copies field references into a new message. The initialization check cannot fail,
             * because a fresh message has no required fields, so build always returns the message.
             */
            @Override
            public final Message build() {
                FlagInfo result = new FlagInfo(this);
                result.name_ = name_;
                result.enabled_ = enabled_;
                result.label_ = label_;
                onBuilt();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Same copy as build, minus the initialization check.
             */
            @Override
            public final Message buildPartial() {
                FlagInfo result = new FlagInfo(this);
                result.name_ = name_;
                result.enabled_ = enabled_;
                result.label_ = label_;
                onBuilt();
                return result;
            }

            /**
             * Same typed dispatch as R: FlagInfo goes to mergeFrom, anything else to super.l_3.
             */
            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof FlagInfo) {
                    mergeFrom((FlagInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Same as E_2: the unknown fields are replaced, not merged.
             */
            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = TrackProto.FlagInfoFieldTable;
                table.ensureFieldAccessorsInitialized(FlagInfo.class, FlagInfo.FlagInfoBuilder.class);
                return table;
            }

            /**
             * Creates a builder tied to a parent; fields start at their defaults.
             */
            public FlagInfoBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                FlagInfo instance = FlagInfo.defaultInstance;
            }

            /**
             * Delegates to super.D_2 and returns this builder for chaining.
             */
            @Override
            public final GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            /**
             * Delegates to super.q_3, not D_2, and returns this builder.
             */
            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            /**
             * Copies the builder through super.r_3.
             */
            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (FlagInfo.FlagInfoBuilder) super.r_3();
            }

            /**
             * Delegates to super.D_2, the same as the D_2 override.
             */
            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            /**
             * Another copy entry point through super.r_3.
             */
            @Override
            public final AbstractMessage.Builder g_4() {
                return (FlagInfo.FlagInfoBuilder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return FlagInfo.defaultInstance;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.FlagInfoDescriptor;
            }

            /**
             * Reads from the stream through parseAndMerge, so partial data is kept on failure.
             */
            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                parseAndMerge(input, extensionRegistry);
                return this;
            }

            /**
             * Passes the unknown fields to super.y and drops the result.
             */
            @Override
            public final void o(UnknownFieldSet unknownFields) {
                FlagInfo.FlagInfoBuilder builder = (FlagInfo.FlagInfoBuilder) super.y(unknownFields);
            }

            @Override
            public final GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder r_3() {
                return (FlagInfo.FlagInfoBuilder) super.r_3();
            }

            /**
             * Same parsing path as k_3.
             */
            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                parseAndMerge(input, extensionRegistry);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (FlagInfo.FlagInfoBuilder) super.y(unknownFields);
            }
        }
    }

    /**
     * Location message with name (field 1), label (field 2), latitude (field 3) and longitude
     * (field 4); it follows the same builder, parse and caching pattern as FlagInfo.
     */
    public static final class LocationInfo extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final LocationInfo defaultInstance = new LocationInfo();
        public static final LocationInfoParser parser = new LocationInfoParser();
        /**
         * 0.0 counts as unset and is not written.
         */
        public double latitude_;
        public double longitude_;
        public byte memoizedIsInitialized = -1;
        /**
         * Holds either a String or a ByteString; getName caches the decoded String here.
         */
        public volatile Object name_;
        public volatile Object label_;

        public LocationInfo(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        public final String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            name_ = s;
            return s;
        }

        /**
         * The default instance gets a plain empty builder; anything else is copied in through
         * mergeFrom.
         */
        @Override
        public final LocationInfo.Builder toBuilder() {
            LocationInfo.Builder builder;
            if (this == defaultInstance) {
                builder = new LocationInfo.Builder();
            } else {
                builder = new LocationInfo.Builder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes fields in number order and then the unknown fields.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Empty strings and zero values are not written.
            if (!p0_2.t(name_)) {
                GeneratedMessageV3.writeString(output, 1, name_);
            }
            if (!p0_2.t(label_)) {
                GeneratedMessageV3.writeString(output, 2, label_);
            }
            // Tests raw bits, so only positive zero is skipped; -0.0 has its sign bit set and is
            // written.
            if (Double.doubleToRawLongBits(latitude_) != 0L) {
                output.writeDouble(3, latitude_);
            }
            if (Double.doubleToRawLongBits(longitude_) != 0L) {
                output.writeDouble(4, longitude_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Strings are compared decoded; doubles are compared by bit pattern.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LocationInfo)) {
                return super.equals(obj);
            }
            LocationInfo other = (LocationInfo) obj;
            if (!getName().equals(other.getName())) {
                return false;
            }
            if (!getLabel().equals(other.getLabel())) {
                return false;
            }
            // doubleToLongBits makes two NaN latitudes equal but makes 0.0 and -0.0 differ.
            if (Double.doubleToLongBits(latitude_) != Double.doubleToLongBits(other.latitude_)) {
                return false;
            }
            if (Double.doubleToLongBits(longitude_) != Double.doubleToLongBits(other.longitude_)) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        /**
         * Follows the writeTo conditions field by field, so the cached size matches what is
         * written; for example, -0.0 latitude is counted.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            boolean nameEmpty = p0_2.t(name_);
            int i1 = 0;
            if (!nameEmpty) {
                i1 = 0 + GeneratedMessageV3.computeStringSize(1, name_);
            }
            if (!p0_2.t(label_)) {
                i1 += GeneratedMessageV3.computeStringSize(2, label_);
            }
            if (Double.doubleToRawLongBits(latitude_) != 0L) {
                i1 += CodedOutputStream.d(3);
            }
            int i2 = Double.doubleToRawLongBits(longitude_) != 0L ? i1 + CodedOutputStream.d(4) : i1;
            return this.memoizedSize = unknownFields.getSerializedSize() + i2;
        }

        /**
         * The same fold as FlagInfo's hash: 37 and the field number, then 53 and the field hash.
         * Name and label come first, then the two doubles, then a final step by 29 and the unknown
         * fields.
         */
        @Override
        public final int hashCode() {
            int hash = memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            int b1 = androidx.activity.result.a_2.b(TrackProto.LocationInfoDescriptor, 779, 37, 1, 53);
            int i1 = ((getName().hashCode() + b1) * 37 + 2) * 53;
            int i2 = ((getLabel().hashCode() + i1) * 37 + 3) * 53;
            int d1 = android.support.v4.media.session.e_2.d(latitude_, i2, 37, 4, 53);
            int a2 = ComposeLayoutSetup.hashDoubleField(longitude_, d1, 29);
            return memoizedHashCode = unknownFields.hashCode() + a2;
        }

        /**
         * No field is required, so a fresh message passes on its first call and 1 is cached.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Binds the table to LocationInfo and its Builder before reflective use.
         */
        @Override
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = TrackProto.LocationInfoFieldTable;
            table.ensureFieldAccessorsInitialized(LocationInfo.class, LocationInfo.Builder.class);
            return table;
        }

        /**
         * Same lazy UTF-8 decode and cache as getName.
         */
        public final String getLabel() {
            Object ref = label_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            label_ = s;
            return s;
        }

        /**
         * Sets empty strings so the default instance and parser results never hold null text.
         */
        public LocationInfo() {
            name_ = "";
            label_ = "";
        }

        public static LocationInfoParser parser() {
            return parser;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Parser<LocationInfo> getParserForType() {
            return parser;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Returns an empty builder, since toBuilder skips mergeFrom for the default instance.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return defaultInstance.toBuilder();
        }

        /**
         * The new builder passes its changes up to the given parent.
         */
        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new LocationInfo.Builder(parent);
        }

        /**
         * Mutable staging area for a LocationInfo; strings start "" and doubles start at 0.0.
         */
        public static final class Builder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public double latitude_;
            public double longitude_;
            public Object name_ = "";
            public Object label_ = "";

            public Builder() {
                LocationInfo instance = LocationInfo.defaultInstance;
            }

            /**
             * Replaces the builder's unknown fields outright, then marks the builder changed.
             */
            @Override
            public final GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            /**
             * Copies all four field references into a new message without any check; build calls
             * this.
             */
            @Override
            public final LocationInfo buildPartial() {
                LocationInfo result = new LocationInfo(this);
                result.name_ = name_;
                result.label_ = label_;
                result.latitude_ = latitude_;
                result.longitude_ = longitude_;
                onBuilt();
                return result;
            }

            /**
             * Copies only non-default fields of other, so a merge never resets a field to empty or
             * zero.
             */
            public final void mergeFrom(LocationInfo other) {
                if (other == LocationInfo.defaultInstance) {
                    return;
                }
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    onChanged();
                }
                if (!other.getLabel().isEmpty()) {
                    label_ = other.label_;
                    onChanged();
                }
                double latitude = other.latitude_;
                // The test is numeric: -0.0 equals 0.0 and is not copied, while NaN is copied
                // because NaN != 0.0 is true.
                if (latitude != 0.0) {
                    latitude_ = latitude;
                    onChanged();
                }
                double longitude = other.longitude_;
                if (longitude != 0.0) {
                    longitude_ = longitude;
                    onChanged();
                }
                // Unknown fields are handed to super.y, then the builder is marked changed.
                LocationInfo.Builder builder = (LocationInfo.Builder) super.y(other.unknownFields);
                onChanged();
            }

            // Merges whatever was read, also when parsing fails part way.
            public final void parseAndMerge(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Stays null unless parsing fails with a partly built message.
                LocationInfo unfinished = null;
                LocationInfo parsed;
                try {
                    try {
                        parsed = (LocationInfo) LocationInfo.parser.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (LocationInfo) e.getUnfinishedMessage();
                        // unwrapIOException rethrows the underlying IOException when one caused
                        // the parse failure.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Fields read before the failure are merged in before the error is rethrown.
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw e;
                }
                // Reached only when parsing finished.
                mergeFrom(parsed);
            }

            /**
             * LocationInfo is merged typed; other messages go to super.l_3.
             */
            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof LocationInfo) {
                    mergeFrom((LocationInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Builds through buildPartial; the check passes for every fresh message, so this never
             * throws here.
             */
            @Override
            public final Message build() {
                LocationInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof LocationInfo) {
                    mergeFrom((LocationInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            /**
             * Same as E_2: the unknown fields are replaced, not merged.
             */
            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = TrackProto.LocationInfoFieldTable;
                table.ensureFieldAccessorsInitialized(LocationInfo.class, LocationInfo.Builder.class);
                return table;
            }

            /**
             * Creates a builder tied to a parent; fields start at their defaults.
             */
            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                LocationInfo instance = LocationInfo.defaultInstance;
            }

            /**
             * Delegates to super.D_2 and returns this builder.
             */
            @Override
            public final GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            /**
             * Delegates to super.q_3 and returns this builder.
             */
            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            /**
             * Copies the builder through super.r_3.
             */
            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (LocationInfo.Builder) super.r_3();
            }

            /**
             * Delegates to super.D_2, the same as the D_2 override.
             */
            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (LocationInfo.Builder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return LocationInfo.defaultInstance;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.LocationInfoDescriptor;
            }

            /**
             * Stream parsing goes through parseAndMerge, which keeps partial data on failure.
             */
            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                parseAndMerge(input, extensionRegistry);
                return this;
            }

            /**
             * Passes the unknown fields to super.y and discards the result.
             */
            @Override
            public final void o(UnknownFieldSet unknownFields) {
                LocationInfo.Builder builder = (LocationInfo.Builder) super.y(unknownFields);
            }

            @Override
            public final GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder r_3() {
                return (LocationInfo.Builder) super.r_3();
            }

            /**
             * Same parsing path as k_3.
             */
            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                parseAndMerge(input, extensionRegistry);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (LocationInfo.Builder) super.y(unknownFields);
            }
        }
    }
  public static final Descriptors.Descriptor message0Descriptor;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message0FieldAccessorTable;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message7FieldAccessorTable;
  public static final Descriptors.Descriptor eventRecordBuilderDescriptor;
  /**
   * AppInfo.v() and EventRecordBuilder.w() both return this one table, so the message and its
   * builder share it.
   */
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable EventInfoFieldTable;
  public static final Descriptors.Descriptor message16Descriptor;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message16FieldAccessorTable;
  public static final Descriptors.Descriptor message17Descriptor;
  public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable message17FieldAccessorTable;

  /**
   * Field presence follows the value: location counts as set only when the field is non-null, int
   * and double fields only when non-zero, and string fields only when p0_2.t returns false for
   * them.
   */
  public static final class AppInfo extends com.google.protobuf.GeneratedMessageV3 implements MessageOrBuilder {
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
    public AppInfo(com.google.protobuf.GeneratedMessageV3.Builder builder) {
      super(builder);
    }

    // String fields hold either a String or its undecoded bytes; the decoded form is cached.
    public final String getPageName() {
      Object value = pageName;
      if (value instanceof String) {
        return (String) value;
      }
      // Anything that is not a String is cast to com.google.protobuf.ByteString, so a null field
      // fails here with a NullPointerException.
      String text = ((com.google.protobuf.ByteString) value).h();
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
      String text = ((com.google.protobuf.ByteString) value).h();
      this.referrer = text;
      return text;
    }

    public final String getUserAgent() {
      Object value = this.userAgent;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((com.google.protobuf.ByteString) value).h();
      this.userAgent = text;
      return text;
    }

    public final String getOsVersion() {
      Object value = osVersion;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((com.google.protobuf.ByteString) value).h();
      osVersion = text;
      return text;
    }

    public final String getPageUrl() {
      Object value = pageUrl;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((com.google.protobuf.ByteString) value).h();
      pageUrl = text;
      return text;
    }

    public final String getAppVersion() {
      Object value = appVersion;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((com.google.protobuf.ByteString) value).h();
      appVersion = text;
      return text;
    }

    public final String getEventName() {
      Object value = this.eventName;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((com.google.protobuf.ByteString) value).h();
      this.eventName = text;
      return text;
    }

    public final String getSessionId() {
      Object value = sessionId;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((com.google.protobuf.ByteString) value).h();
      sessionId = text;
      return text;
    }

    public final String getTitle() {
      Object value = title;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((com.google.protobuf.ByteString) value).h();
      title = text;
      return text;
    }

    public final String getExtra() {
      Object value = extra;
      if (value instanceof String) {
        return (String) value;
      }
      String text = ((com.google.protobuf.ByteString) value).h();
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
        com.google.protobuf.GeneratedMessageV3.y(stream, 2, sessionId);
      }
      if (!p0_2.t(eventName)) {
        com.google.protobuf.GeneratedMessageV3.y(stream, 3, eventName);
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
        com.google.protobuf.GeneratedMessageV3.y(stream, 6, pageName);
      }
      if (!p0_2.t(pageUrl)) {
        com.google.protobuf.GeneratedMessageV3.y(stream, 7, pageUrl);
      }
      if (!p0_2.t(referrer)) {
        com.google.protobuf.GeneratedMessageV3.y(stream, 8, referrer);
      }
      if (!p0_2.t(title)) {
        com.google.protobuf.GeneratedMessageV3.y(stream, 9, title);
      }
      // The test uses raw bits, so +0.0 is skipped while -0.0 and any NaN are written.
      if (Double.doubleToRawLongBits(duration) != 0L) {
        stream.z(10, duration);
      }
      if (!p0_2.t(extra)) {
        com.google.protobuf.GeneratedMessageV3.y(stream, 11, extra);
      }
      if (!p0_2.t(userAgent)) {
        com.google.protobuf.GeneratedMessageV3.y(stream, 12, userAgent);
      }
      if (!p0_2.t(appVersion)) {
        com.google.protobuf.GeneratedMessageV3.y(stream, 13, appVersion);
      }
      if (!p0_2.t(osVersion)) {
        com.google.protobuf.GeneratedMessageV3.y(stream, 14, osVersion);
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
        size += com.google.protobuf.GeneratedMessageV3.p(2, sessionId);
      }
      if (!p0_2.t(eventName)) {
        size += com.google.protobuf.GeneratedMessageV3.p(3, eventName);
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
        size += com.google.protobuf.GeneratedMessageV3.p(6, pageName);
      }
      if (!p0_2.t(pageUrl)) {
        size += com.google.protobuf.GeneratedMessageV3.p(7, pageUrl);
      }
      if (!p0_2.t(referrer)) {
        size += com.google.protobuf.GeneratedMessageV3.p(8, referrer);
      }
      if (!p0_2.t(title)) {
        size += com.google.protobuf.GeneratedMessageV3.p(9, title);
      }
      if (Double.doubleToRawLongBits(duration) != 0L) {
        // The call takes only the field number, so the size this field adds does not depend on the
        // duration's value.
        size += CodedOutputStream.d(10);
      }
      if (!p0_2.t(extra)) {
        size += com.google.protobuf.GeneratedMessageV3.p(11, extra);
      }
      if (!p0_2.t(userAgent)) {
        size += com.google.protobuf.GeneratedMessageV3.p(12, userAgent);
      }
      if (!p0_2.t(appVersion)) {
        size += com.google.protobuf.GeneratedMessageV3.p(13, appVersion);
      }
      int totalSize = !p0_2.t(osVersion) ? size + com.google.protobuf.GeneratedMessageV3.p(14, osVersion) : size;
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
    public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable v() {
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.EventInfoFieldTable;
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
    public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final Parser<AppInfo> getParserForType() {
      return PARSER;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return c_3;
    }

    @Override
    public final Message.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Message.Builder w(GeneratedMessageV3.BuilderParent parent) {
      return new EventRecordBuilder(parent);
    }

    /**
     * Mutable counterpart of AppInfo; its fields are plain, not volatile, and buildPartial copies
     * them one by one into a new AppInfo.
     */
    public static final class EventRecordBuilder extends com.google.protobuf.GeneratedMessageV3.Builder implements MessageOrBuilder {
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
      public final com.google.protobuf.GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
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

      public final void mergeFrom(com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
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
      public final Message.Builder R(Message message) {
        if (message instanceof AppInfo) {
          mergeFrom((AppInfo) message);
        } else {
          super.l_3(message);
        }
        return this;
      }

      @Override
      public final Message build() {
        AppInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw com.google.protobuf.AbstractMessage.Builder.p(result);
        }
        return result;
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder l_3(Message message) {
        if (message instanceof AppInfo) {
          mergeFrom((AppInfo) message);
        } else {
          super.l_3(message);
        }
        return this;
      }

      @Override
      public final Message.Builder m(UnknownFieldSet unknownFields) {
        this.d_3 = unknownFields;
        C();
        return this;
      }

      @Override
      public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable w() {
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.EventInfoFieldTable;
        table.c(AppInfo.class, EventRecordBuilder.class);
        return table;
      }

      public EventRecordBuilder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        AppInfo defaultInstance = AppInfo.DEFAULT_INSTANCE;
      }

      @Override
      public final com.google.protobuf.GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
        super.D_2(field, value);
        return this;
      }

      @Override
      public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
        super.q_3(field, value);
        return this;
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
        // clone, g_4 and r_3 all come back through super.r_3, cast to this builder type.
        return (EventRecordBuilder) super.r_3();
      }

      @Override
      public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
        super.D_2(field, value);
        return this;
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder g_4() {
        return (EventRecordBuilder) super.r_3();
      }

      @Override
      public final Message getDefaultInstanceForType() {
        return AppInfo.DEFAULT_INSTANCE;
      }

      @Override
      public final Descriptors.Descriptor getDescriptorForType() {
        return TrackProto.eventRecordBuilderDescriptor;
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder k_3(com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        mergeFrom(input, extensionRegistry);
        return this;
      }

      @Override
      public final void o(UnknownFieldSet unknownFields) {
        EventRecordBuilder merged = (EventRecordBuilder) super.y(unknownFields);
      }

      @Override
      public final com.google.protobuf.GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
        super.q_3(field, value);
        return this;
      }

      @Override
      public final com.google.protobuf.GeneratedMessageV3.Builder r_3() {
        return (EventRecordBuilder) super.r_3();
      }

      @Override
      public final MessageLite.Builder u(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        mergeFrom(input, extensionRegistry);
        return this;
      }

      @Override
      public final com.google.protobuf.GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
        return (EventRecordBuilder) super.y(unknownFields);
      }
    }
  }
    /**
     * These constants are shared by every instance: EventInfo reads cellularDescriptor and
     * SessionInfoFieldTable, and Metric reads batteryInfoDescriptor and deviceFieldAccessors.
     * Changing which constant a type reads changes both its reflective access and its hash.
     */
    public static final Descriptors.Descriptor AccountInfoDescriptor;
    public static final Descriptors.Descriptor AppInfoDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable AppInfoFieldTable;
    public static final Descriptors.Descriptor ErrorInfoDescriptor;
    public static final Descriptors.Descriptor protaDescriptor;
    public static final Descriptors.Descriptor cellularDescriptor;
    public static final Descriptors.Descriptor batteryInfoDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable deviceFieldAccessors;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable configFieldsTable;
    public static final Descriptors.Descriptor DeviceInfoDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable DeviceInfoFieldTable;
    public static final Descriptors.Descriptor EntryDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable EntryFieldTable;

    /**
     * Message with start time, end time and duration as longs, numbered 1, 2 and 3 in writeTo and
     * hashCode; all three default to 0. Duration is stored as given and is not derived from the
     * two times.
     */
    public static final class EventInfo extends com.google.protobuf.GeneratedMessageV3 implements MessageOrBuilder {
        public static final EventInfo DEFAULT_INSTANCE;
        public static final EventInfoParser PARSER;
        public long duration_;
        public long endTime_;
        /**
         * -1 means not yet checked and 1 means initialized; isInitialized fills it in on the first
         * call.
         */
        public byte memoizedIsInitialized = -1;
        public long startTime_;

        /**
         * Used by buildPartial, which hands its builder to the base constructor and then copies
         * the field values in itself.
         */
        public EventInfo(com.google.protobuf.GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        @Override
        public final Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            Builder builder = new Builder();
            builder.mergeFrom(this);
            return builder;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            long startTime = this.startTime_;
            // Zero is the default and is skipped. For example, startTime 5, endTime 0 and duration
            // 5 pass only numbers 1 and 3 to output, and an all-zero message writes just its
            // unknown fields.
            if (startTime != 0) {
                output.Q(1, startTime);
            }
            long endTime = this.endTime_;
            if (endTime != 0) {
                output.Q(2, endTime);
            }
            long duration = this.duration_;
            if (duration != 0) {
                output.Q(3, duration);
            }
            // Unknown fields go after the known ones, so data carried over from a parse is written
            // back out.
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 marks a size not yet computed. Nothing here clears the cache, so it reflects the
            // fields as they were on the first call.
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            long startTime = this.startTime_;
            int computed = 0;
            // Uses the same nonzero tests and field numbers as writeTo, so the total matches what
            // writeTo emits.
            if (startTime != 0) {
                computed = 0 + CodedOutputStream.i(1, startTime);
            }
            long endTime = this.endTime_;
            if (endTime != 0) {
                computed += CodedOutputStream.i(2, endTime);
            }
            long duration = this.duration_;
            if (duration != 0) {
                computed += CodedOutputStream.i(3, duration);
            }
            int serializedSize = computed + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof EventInfo)) {
                // An argument that is not an EventInfo is handed to the base equals instead of
                // being answered false here.
                return super.equals(obj);
            }
            EventInfo other = (EventInfo) obj;
            // Unknown fields are compared only after all three longs match, so two messages that
            // differ only in unknown data are unequal.
            if (this.startTime_ == other.startTime_ && this.endTime_ == other.endTime_ && this.duration_ == other.duration_) {
                return this.unknownFields.equals(other.unknownFields);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // 0 marks an uncached hash, so a hash that comes out as exactly 0 is recomputed on
            // every call.
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            // The descriptor is mixed in first, then each field in number order together with its
            // number, and finally the unknown fields' hash is added. Equal messages therefore hash
            // alike, in line with equals.
            int descriptorHash = androidx.activity.result.a_2.b(TrackProto.cellularDescriptor, 779, 37, 1, 53);
            int startTimeHash = androidx.appcompat.widget.f.d(this.startTime_, descriptorHash, 37, 2, 53);
            int endTimeHash = androidx.appcompat.widget.f.d(this.endTime_, startTimeHash, 37, 3, 53);
            int durationHash = androidx.activity.a_2.b(this.duration_, endTimeHash, 29);
            return this.memoizedHashCode = this.unknownFields.hashCode() + durationHash;
        }

        @Override
        public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            // The table is readied for EventInfo and its Builder before it is returned, so callers
            // get it already set up for these two classes.
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.SessionInfoFieldTable;
            table.ensureFieldAccessorsInitialized(EventInfo.class, Builder.class);
            return table;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so the first call stores 1 and every call returns true.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        static {
            // The default instance comes from the no-argument constructor with every field 0;
            // toBuilder and mergeFrom compare against it by identity.
            EventInfo eventInfo = new EventInfo();
            DEFAULT_INSTANCE = eventInfo;
            PARSER = new EventInfoParser();
        }

        public EventInfo() {
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<EventInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            // The new builder is attached to the given parent through the base constructor.
            return new Builder(parent);
        }

        @Override
        public final Message.Builder newBuilderForType() {
            // Starting from the default instance yields a new, empty Builder.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static EventInfoParser parser() {
            return PARSER;
        }

        /**
         * Mutable counterpart of EventInfo with the same three fields; the merge methods change
         * them and call onChanged after each change.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder implements MessageOrBuilder {
            public long duration_;
            public long endTime_;
            public long startTime_;

            public Builder() {
                // Reading DEFAULT_INSTANCE makes sure EventInfo's static initializer has run
                // before the builder is used.
                EventInfo defaultInstance = EventInfo.DEFAULT_INSTANCE;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                // Replaces the unknown fields outright and reports it through onChanged, whereas y
                // and o pass them to the base y.
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.SessionInfoFieldTable;
                table.ensureFieldAccessorsInitialized(EventInfo.class, Builder.class);
                return table;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                // Delegates to the base D_2 and returns this builder so calls can chain.
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                // The copy comes from the base r_3 and is cast back to Builder.
                return (Builder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                // Same delegation as D_2.
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                // Same replacement of unknown fields as E_2.
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (Builder) super.r_3();
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                // Must stay the same descriptor that EventInfo.hashCode mixes in.
                return TrackProto.cellularDescriptor;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return EventInfo.DEFAULT_INSTANCE;
            }

            @Override
            public final Message build() {
                // Builds first, then checks isInitialized. An uninitialized result is not
                // returned; the library's uninitialized-message exception is thrown instead.
                EventInfo result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public final EventInfo buildPartial() {
                // Copies the three fields into a new message without any checks, then calls
                // onBuilt.
                EventInfo result = new EventInfo(this);
                result.startTime_ = this.startTime_;
                result.endTime_ = this.endTime_;
                result.duration_ = this.duration_;
                onBuilt();
                return result;
            }

            @Override
            public final Message.Builder R(Message other) {
                // An EventInfo is merged field by field; any other message type falls back to the
                // base l_3.
                if (other instanceof EventInfo) {
                    mergeFrom((EventInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                // Same dispatch as R.
                if (other instanceof EventInfo) {
                    mergeFrom((EventInfo) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            public final void mergeFrom(EventInfo other) {
                // Merging the default instance would change nothing, so the method returns before
                // any onChanged call.
                if (other == EventInfo.DEFAULT_INSTANCE) {
                    return;
                }
                long startTime = other.startTime_;
                // Only nonzero values overwrite. For example, a builder holding 7 keeps 7 when the
                // other value is 0, and becomes 9 when the other value is 9.
                if (startTime != 0L) {
                    this.startTime_ = startTime;
                    onChanged();
                }
                long endTime = other.endTime_;
                if (endTime != 0L) {
                    this.endTime_ = endTime;
                    onChanged();
                }
                long duration = other.duration_;
                if (duration != 0L) {
                    this.duration_ = duration;
                    onChanged();
                }
                // The other message's unknown fields are passed to the base y after the known
                // fields are merged.
                super.y(other.unknownFields);
                onChanged();
            }

            public final void mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // unfinishedMessage stays null unless the parser fails with a partial result.
                EventInfo unfinishedMessage = null;
                EventInfo parsedMessage;
                try {
                    try {
                        parsedMessage = (EventInfo) EventInfo.PARSER.a(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // The partial message is saved before the underlying IOException is
                        // rethrown, so the outer catch can still use it.
                        unfinishedMessage = (EventInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    // Fields read before the failure are merged into this builder and then the
                    // original error is rethrown, so a caller that catches it keeps the partial
                    // data.
                    if (unfinishedMessage != null) {
                        mergeFrom(unfinishedMessage);
                    }
                    throw t;
                }
                // On success the whole parsed message is merged, under the same nonzero-only rule
                // as mergeFrom(EventInfo).
                mergeFrom(parsedMessage);
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                // Both this method and u read from the stream through mergeFrom and return the
                // builder.
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                // Passes the unknown fields to the base y without returning the builder.
                super.y(unknownFields);
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder r_3() {
                return (Builder) super.r_3();
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                // Casts the base result back to Builder so callers keep the concrete type.
                return (Builder) super.y(unknownFields);
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                // Reading DEFAULT_INSTANCE here serves the same purpose as in the no-argument
                // constructor.
                EventInfo defaultInstance = EventInfo.DEFAULT_INSTANCE;
            }
        }
    }

    /**
     * Message with ratio (double), name (string), count (int), enabled (boolean) and label
     * (string), numbered 1 to 5 in writeTo and hashCode. The strings are held as Object, so each
     * can be a String or a ByteString until it is first read.
     */
    public static final class Metric extends com.google.protobuf.GeneratedMessageV3 implements MessageOrBuilder {

        public static final Metric DEFAULT_INSTANCE;
        public static final MetricParser PARSER;
        public int count_;
        public boolean enabled_;
        /**
         * Marked volatile so that a String cached by getName or getLabel in one thread is seen by
         * others. Before the first read the value may still be a ByteString, which the getters
         * cast to.
         */
        public volatile Object label_;
        public volatile Object name_;
        public byte memoizedIsInitialized = -1;
        public double ratio_;

        public Metric(com.google.protobuf.GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        @Override
        public final Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            Builder builder = new Builder();
            builder.mergeFrom(this);
            return builder;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            double ratio = this.ratio_;
            // Testing the raw bits skips only +0.0. -0.0 has a nonzero bit pattern and is written,
            // and so is NaN.
            if (Double.doubleToRawLongBits(ratio) != 0L) {
                output.writeDouble(1, ratio);
            }
            if (!p0_2.t(this.name_)) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 2, this.name_);
            }
            int count = this.count_;
            if (count != 0) {
                output.F(3, count);
            }
            boolean enabled = this.enabled_;
            // Only true is written, since false is the default.
            if (enabled) {
                output.writeBool(4, enabled);
            }
            if (!p0_2.t(this.label_)) {
                com.google.protobuf.GeneratedMessageV3.writeString(output, 5, this.label_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            // The ratio and enabled sizes are taken from their field numbers alone, d(1) and b(4),
            // with no value passed. count and the strings pass their values.
            long ratioBits = Double.doubleToRawLongBits(this.ratio_);
            int computed = 0;
            if (ratioBits != 0L) {
                computed = 0 + CodedOutputStream.d(1);
            }
            if (!p0_2.t(this.name_)) {
                computed += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, this.name_);
            }
            int count = this.count_;
            if (count != 0) {
                computed += CodedOutputStream.g(3, count);
            }
            boolean enabled = this.enabled_;
            if (enabled) {
                computed += CodedOutputStream.b(4);
            }
            if (!p0_2.t(this.label_)) {
                computed += com.google.protobuf.GeneratedMessageV3.computeStringSize(5, this.label_);
            }
            int serializedSize = computed + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Metric)) {
                return super.equals(obj);
            }
            Metric other = (Metric) obj;
            // doubleToLongBits makes NaN equal to NaN and keeps 0.0 and -0.0 apart. For example,
            // 0.0 against -0.0 returns false here, although 0.0 == -0.0 is true.
            if (Double.doubleToLongBits(this.ratio_) != Double.doubleToLongBits(other.ratio_)) {
                return false;
            }
            // Strings are compared through the getters, so a String on one side matches an equal
            // ByteString on the other, and each getter caches its decoded String.
            if (!getName().equals(other.getName()) || this.count_ != other.count_ || this.enabled_ != other.enabled_ || !getLabel().equals(other.getLabel())) {
                return false;
            }
            return this.unknownFields.equals(other.unknownFields);
        }

        @Override
        public final int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            // Mixes in the descriptor, then ratio, name, count, enabled and label in number order,
            // each with its number, and adds the unknown fields' hash. name and label are hashed
            // through the getters, so their byte and string forms hash the same.
            int descriptorHash = androidx.activity.result.a_2.b(TrackProto.batteryInfoDescriptor, 779, 37, 1, 53);
            int ratioHash = android.support.v4.media.session.e_2.d(this.ratio_, descriptorHash, 37, 2, 53);
            int countHash = androidx.appcompat.widget.f.b(((getName().hashCode() + ratioHash) * 37 + 3) * 53, this.count_, 37, 4, 53);
            int enabledHash = ComposeLayoutSetup.mixBoolean(this.enabled_, countHash, 37, 5, 53);
            int labelHash = (getLabel().hashCode() + enabledHash) * 29;
            return this.memoizedHashCode = this.unknownFields.hashCode() + labelHash;
        }

        @Override
        public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            // Readies the table for Metric and its Builder before returning it, as EventInfo does
            // with its own table.
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.deviceFieldAccessors;
            table.ensureFieldAccessorsInitialized(Metric.class, Builder.class);
            return table;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so the first call stores 1 and every call returns true.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        static {
            // The default instance has empty name and label and zero values for everything else.
            Metric metric = new Metric();
            DEFAULT_INSTANCE = metric;
            PARSER = new MetricParser();
        }

        /**
         * A String is returned directly. A ByteString is decoded as UTF-8 once and the String is
         * stored back, so later calls skip decoding; two threads racing here each decode and store
         * equal strings.
         */
        public final String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.name_ = s;
            return s;
        }

        public Metric() {
            // Empty strings are used rather than null, so the getters on a default message return
            // an empty string instead of failing on a cast.
            this.name_ = "";
            this.label_ = "";
        }

        public final String getLabel() {
            Object ref = this.label_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.label_ = s;
            return s;
        }

        public static MetricParser parser() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<Metric> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * The strings start empty to match the message defaults; the other fields keep Java's zero
         * values.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder implements MessageOrBuilder {
            public int count_;
            public boolean enabled_;
            public Object label_ = "";
            public Object name_ = "";
            public double ratio_;

            public Builder() {
                Metric defaultInstance = Metric.DEFAULT_INSTANCE;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.deviceFieldAccessors;
                table.ensureFieldAccessorsInitialized(Metric.class, Builder.class);
                return table;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (Builder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                onChanged();
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (Builder) super.r_3();
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                // Must stay the same descriptor that Metric.hashCode mixes in.
                return TrackProto.batteryInfoDescriptor;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return Metric.DEFAULT_INSTANCE;
            }

            @Override
            public final Message build() {
                // Builds first, then throws the library's uninitialized-message exception if
                // isInitialized is false.
                Metric result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public final Metric buildPartial() {
                // name_ and label_ are copied as they are, so a ByteString held by the builder
                // stays undecoded until the message's getter is called.
                Metric result = new Metric(this);
                result.ratio_ = this.ratio_;
                result.name_ = this.name_;
                result.count_ = this.count_;
                result.enabled_ = this.enabled_;
                result.label_ = this.label_;
                onBuilt();
                return result;
            }

            @Override
            public final Message.Builder R(Message other) {
                // A Metric is merged field by field; any other message type falls back to the base
                // l_3.
                if (other instanceof Metric) {
                    mergeFrom((Metric) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof Metric) {
                    mergeFrom((Metric) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            public final void mergeFrom(Metric other) {
                // Merging the default instance would change nothing, so the method returns early.
                if (other == Metric.DEFAULT_INSTANCE) {
                    return;
                }
                double ratio = other.ratio_;
                // ratio != 0.0 is false for both 0.0 and -0.0, so neither replaces the builder's
                // ratio. NaN compares unequal to 0.0 and does replace it.
                if (ratio != 0.0) {
                    this.ratio_ = ratio;
                    onChanged();
                }
                // getName decodes and stores a String in other.name_ before the check, so the
                // reference copied next is that String. An empty name leaves the builder's name
                // unchanged.
                if (!other.getName().isEmpty()) {
                    this.name_ = other.name_;
                    onChanged();
                }
                int count = other.count_;
                if (count != 0) {
                    this.count_ = count;
                    onChanged();
                }
                boolean enabled = other.enabled_;
                // Only true is merged, so a merge can set enabled but never clear it.
                if (enabled) {
                    this.enabled_ = enabled;
                    onChanged();
                }
                // As with name, getLabel caches a String in other.label_ before it is copied, and
                // an empty label leaves the builder's label unchanged.
                if (!other.getLabel().isEmpty()) {
                    this.label_ = other.label_;
                    onChanged();
                }
                // The other message's unknown fields go to the base y after the known fields are
                // merged.
                super.y(other.unknownFields);
                onChanged();
            }

            public final void mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // Uses the same handling as EventInfo.Builder: a partial message from a failed
                // parse is merged before the error is rethrown.
                Metric unfinishedMessage = null;
                Metric parsedMessage;
                try {
                    try {
                        parsedMessage = (Metric) Metric.PARSER.a(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinishedMessage = (Metric) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (unfinishedMessage != null) {
                        mergeFrom(unfinishedMessage);
                    }
                    throw t;
                }
                mergeFrom(parsedMessage);
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                // Both this method and u read from the stream through mergeFrom and return the
                // builder.
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                // Passes the unknown fields to the base y without returning the builder.
                super.y(unknownFields);
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder r_3() {
                return (Builder) super.r_3();
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (Builder) super.y(unknownFields);
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                // Reading DEFAULT_INSTANCE makes sure Metric's static initializer has run before
                // the builder is used.
                Metric defaultInstance = Metric.DEFAULT_INSTANCE;
            }
        }
    }
    public static final GeneratedMessageV3.FieldAccessorTable secondFieldAccessorTable;
    public static final Descriptors.Descriptor doublePairDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable doublePairFieldAccessorTable;
    /**
     * Used both as the seed of Accelerometer.hashCode and as the builder's getDescriptorForType
     * result, so the hash and the reflective view of the type rest on the same descriptor.
     */
    public static final Descriptors.Descriptor accelerometerDescriptor;
    /**
     * Bound to Accelerometer and its builder by ensureFieldAccessorsInitialized each time
     * internalGetFieldAccessorTable is called on either of them.
     */
    public static final GeneratedMessageV3.FieldAccessorTable accelerometerFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable standaloneFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable fourthFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable sixthFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable secondStandaloneFieldAccessorTable;

    /**
     * Message with three int values carried as field numbers 1, 2 and 3; equals, hashCode,
     * getSerializedSize and writeTo all read the same three fields and the unknown fields, and
     * must stay in step when a field is added.
     */
    public static final class Accelerometer extends GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * Shared empty instance; toBuilder and the builder's mergeFrom recognise it by reference
         * and treat it as having nothing to copy.
         */
        public static final Accelerometer defaultInstance = new Accelerometer();
        /**
         * Parser shared by parser(), getParserForType and the builder's mergeFromInput, so all
         * three read input the same way.
         */
        public static final IntTripleParser parser = new IntTripleParser();
        public int firstValue;
        public int secondValue;
        public int thirdValue;
        /**
         * Tri-state cache for isInitialized: -1 not yet computed, 1 true, 0 false.
         */
        public byte memoizedIsInitialized = -1;

        /**
         * Reached from the builder's buildPartial, which copies the field values onto the new
         * message after this call returns.
         */
        public Accelerometer(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        @Override
        public final IntTripleBuilder toBuilder() {
            IntTripleBuilder builder;
            // The default instance holds only zeros, and mergeFrom would ignore it anyway, so an
            // empty builder is returned without attempting the merge.
            if (this == defaultInstance) {
                builder = new IntTripleBuilder();
            } else {
                builder = new IntTripleBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        @Override
        public final void writeTo(CodedOutputStream stream) throws IOException {
            int first = firstValue;
            if (first != 0) {
                stream.F(1, first);
            }
            int second = secondValue;
            if (second != 0) {
                stream.F(2, second);
            }
            int third = this.thirdValue;
            if (third != 0) {
                stream.F(3, third);
            }
            // Unknown fields go last, after the known fields, so data read from input and not
            // recognised here is written back out.
            unknownFields.writeTo(stream);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Accelerometer)) {
                return super.equals(obj);
            }
            Accelerometer other = (Accelerometer) obj;
            if (firstValue != other.firstValue) {
                return false;
            }
            if (secondValue != other.secondValue) {
                return false;
            }
            if (thirdValue != other.thirdValue) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int first = firstValue;
            int size = 0;
            // Adds a term only for nonzero values, using the same tests as writeTo, so the size
            // matches the bytes writeTo emits.
            if (first != 0) {
                size = 0 + CodedOutputStream.g(1, first);
            }
            int second = secondValue;
            if (second != 0) {
                size += CodedOutputStream.g(2, second);
            }
            int third = this.thirdValue;
            int total = third != 0 ? size + CodedOutputStream.g(3, third) : size;
            // The unknown fields' size is added last, to the total from the three known fields.
            return this.memoizedSize = unknownFields.getSerializedSize() + total;
        }

        @Override
        public final int hashCode() {
            int memoized = memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            // Combines the descriptor, each field number and value, then the unknown fields.
            int hash = (androidx.appcompat.widget.f.b(androidx.appcompat.widget.f.b(androidx.activity.result.a_2.b(TrackProto.accelerometerDescriptor,
                    779, 37, 1, 53), firstValue, 37, 2, 53), secondValue, 37, 3, 53) + thirdValue) * 29;
            // Unknown fields are included because equals compares them too; leaving them out would
            // still be valid but would put more unequal messages on the same hash.
            return memoizedHashCode = unknownFields.hashCode() + hash;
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
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = TrackProto.accelerometerFieldAccessorTable;
            table.ensureFieldAccessorsInitialized(Accelerometer.class, IntTripleBuilder.class);
            return table;
        }

        public Accelerometer() {}

        public static IntTripleParser parser() {
            return parser;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Parser<Accelerometer> getParserForType() {
            return parser;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            // A fresh builder comes from the default instance, which toBuilder turns into an empty
            // builder without a merge.
            return defaultInstance.toBuilder();
        }

        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new IntTripleBuilder(parent);
        }

        /**
         * Mutable holder of the three values; buildPartial copies them into a new Accelerometer,
         * and mergeFrom and mergeFromInput fill them.
         */
        public static final class IntTripleBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public int firstValue;
            public int secondValue;
            public int thirdValue;

            public IntTripleBuilder() {
                Accelerometer intTriple = Accelerometer.defaultInstance;
            }

            @Override
            public final GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                C();
                return this;
            }

            @Override
            public final Accelerometer buildPartial() {
                Accelerometer result = new Accelerometer(this);
                result.firstValue = firstValue;
                result.secondValue = secondValue;
                result.thirdValue = thirdValue;
                B();
                return result;
            }

            /**
             * Copies only nonzero values, so a zero in other never clears a value already set.
             * Example: builder firstValue 5 merged with other firstValue 0 and secondValue 7 ends
             * with 5 and 7.
             */
            public final void mergeFrom(Accelerometer other) {
                // The default instance holds only zeros and no unknown fields here, so returning
                // early gives the same result as the full merge.
                if (other == Accelerometer.defaultInstance) {
                    return;
                }
                int first = other.firstValue;
                if (first != 0) {
                    firstValue = first;
                    C();
                }
                int second = other.secondValue;
                if (second != 0) {
                    secondValue = second;
                    C();
                }
                int third = other.thirdValue;
                if (third != 0) {
                    thirdValue = third;
                    C();
                }
                // Unknown fields from other are passed to super.y rather than assigned, unlike E_2
                // and m, which replace them.
                IntTripleBuilder merged = (IntTripleBuilder) super.y(other.unknownFields);
                C();
            }

            /**
             * Parses one whole message with the shared parser, then merges it through mergeFrom,
             * so parsed zeros also leave existing values alone.
             */
            public final void mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Accelerometer unfinished = null;
                Accelerometer parsed;
                try {
                    try {
                        parsed = (Accelerometer) Accelerometer.parser.a(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (Accelerometer) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Values read before the failure are merged into the builder before the error
                    // is rethrown, so the builder can hold a partial result when this method
                    // throws.
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw e;
                }
                mergeFrom(parsed);
            }

            @Override
            public final Message.Builder R(Message message) {
                if (message instanceof Accelerometer) {
                    mergeFrom((Accelerometer) message);
                } else {
                    super.l_3(message);
                }
                return this;
            }

            @Override
            public final Message build() {
                Accelerometer result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message message) {
                if (message instanceof Accelerometer) {
                    mergeFrom((Accelerometer) message);
                } else {
                    super.l_3(message);
                }
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                C();
                return this;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = TrackProto.accelerometerFieldAccessorTable;
                table.ensureFieldAccessorsInitialized(Accelerometer.class, IntTripleBuilder.class);
                return table;
            }

            public IntTripleBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                Accelerometer intTriple = Accelerometer.defaultInstance;
            }

            @Override
            public final GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (IntTripleBuilder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (IntTripleBuilder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return Accelerometer.defaultInstance;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.accelerometerDescriptor;
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                IntTripleBuilder merged = (IntTripleBuilder) super.y(unknownFields);
            }

            @Override
            public final GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder r_3() {
                return (IntTripleBuilder) super.r_3();
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (IntTripleBuilder) super.y(unknownFields);
            }
        }
    }

    /**
     * Message with two double values carried as field numbers 1 and 2, built the same way as
     * Accelerometer but with bit-level tests for zero and equality.
     */
    public static final class DoublePairMessage extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final DoublePairMessage defaultInstance = new DoublePairMessage();
        public static final DoublePairParser parser = new DoublePairParser();
        public double firstValue;
        public double secondValue;
        public byte memoizedIsInitialized = -1;

        public DoublePairMessage(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        @Override
        public final DoublePairBuilder toBuilder() {
            DoublePairBuilder builder;
            if (this == defaultInstance) {
                builder = new DoublePairBuilder();
            } else {
                builder = new DoublePairBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        @Override
        public final void writeTo(CodedOutputStream stream) throws IOException {
            // Tests the raw bits instead of comparing to 0.0, so only positive zero is skipped.
            // Negative zero has its sign bit set and is written, and so is NaN.
            if (Double.doubleToRawLongBits(firstValue) != 0L) {
                stream.writeDouble(1, firstValue);
            }
            if (Double.doubleToRawLongBits(secondValue) != 0L) {
                stream.writeDouble(2, secondValue);
            }
            unknownFields.writeTo(stream);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof DoublePairMessage)) {
                return super.equals(obj);
            }
            DoublePairMessage other = (DoublePairMessage) obj;
            // doubleToLongBits folds every NaN to one bit pattern, so NaN equals NaN here; it
            // keeps the sign of zero, so 0.0 and -0.0 are unequal, unlike the == operator.
            if (Double.doubleToLongBits(firstValue) != Double.doubleToLongBits(other.firstValue)) {
                return false;
            }
            if (Double.doubleToLongBits(secondValue) != Double.doubleToLongBits(other.secondValue)) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            // Uses the same raw-bits test as writeTo, so negative zero and NaN are counted exactly
            // when writeTo emits them.
            long firstBits = Double.doubleToRawLongBits(firstValue);
            int size = 0;
            if (firstBits != 0L) {
                size = 0 + CodedOutputStream.d(1);
            }
            // The second value is added under the same rule, and the memoizedSize cache works as
            // in Accelerometer, with -1 meaning not computed.
            int total = Double.doubleToRawLongBits(secondValue) != 0L ? size + CodedOutputStream.d(2) : size;
            return this.memoizedSize = unknownFields.getSerializedSize() + total;
        }

        @Override
        public final int hashCode() {
            int memoized = memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            // Combines the descriptor, each field number and value, then the unknown fields.
            int descriptorHash = androidx.activity.result.a_2.b(TrackProto.doublePairDescriptor, 779, 37, 1, 53);
            int withFirst = android.support.v4.media.session.e_2.d(firstValue, descriptorHash, 37, 2, 53);
            int withSecond = HashOutlines.addDoubleHash(secondValue, withFirst, 29);
            return memoizedHashCode = unknownFields.hashCode() + withSecond;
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
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = TrackProto.doublePairFieldAccessorTable;
            table.ensureFieldAccessorsInitialized(DoublePairMessage.class, DoublePairBuilder.class);
            return table;
        }

        public DoublePairMessage() {}

        public static DoublePairParser parser() {
            return parser;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Parser<DoublePairMessage> getParserForType() {
            return parser;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return defaultInstance.toBuilder();
        }

        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new DoublePairBuilder(parent);
        }

        /**
         * Mutable holder of the two doubles; buildPartial copies them into a new
         * DoublePairMessage.
         */
        public static final class DoublePairBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public double firstValue;
            public double secondValue;

            public DoublePairBuilder() {
                DoublePairMessage doublePair = DoublePairMessage.defaultInstance;
            }

            @Override
            public final GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                C();
                return this;
            }

            @Override
            public final DoublePairMessage buildPartial() {
                DoublePairMessage result = new DoublePairMessage(this);
                result.firstValue = firstValue;
                result.secondValue = secondValue;
                B();
                return result;
            }

            /**
             * Compares with != 0.0, where -0.0 counts as equal to 0.0, so a negative zero in other
             * is not copied, though writeTo would emit it. NaN != 0.0 is true, so NaN is copied.
             */
            public final void mergeFrom(DoublePairMessage other) {
                if (other == DoublePairMessage.defaultInstance) {
                    return;
                }
                double first = other.firstValue;
                if (first != 0.0) {
                    firstValue = first;
                    C();
                }
                double second = other.secondValue;
                if (second != 0.0) {
                    secondValue = second;
                    C();
                }
                // Unknown fields are merged through super.y, then C() is called once more after
                // the merge.
                DoublePairBuilder merged = (DoublePairBuilder) super.y(other.unknownFields);
                C();
            }

            /**
             * Same failure handling as Accelerometer's mergeFromInput: values read before
             * malformed input are merged in, then the underlying IOException is rethrown.
             */
            public final void mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                DoublePairMessage unfinished = null;
                DoublePairMessage parsed;
                try {
                    try {
                        parsed = (DoublePairMessage) DoublePairMessage.parser.a(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (DoublePairMessage) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw e;
                }
                mergeFrom(parsed);
            }

            @Override
            public final Message.Builder R(Message message) {
                if (message instanceof DoublePairMessage) {
                    mergeFrom((DoublePairMessage) message);
                } else {
                    super.l_3(message);
                }
                return this;
            }

            @Override
            public final Message build() {
                DoublePairMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message message) {
                if (message instanceof DoublePairMessage) {
                    mergeFrom((DoublePairMessage) message);
                } else {
                    super.l_3(message);
                }
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.unknownFields = unknownFields;
                C();
                return this;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = TrackProto.doublePairFieldAccessorTable;
                table.ensureFieldAccessorsInitialized(DoublePairMessage.class, DoublePairBuilder.class);
                return table;
            }

            public DoublePairBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                DoublePairMessage doublePair = DoublePairMessage.defaultInstance;
            }

            @Override
            public final GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (DoublePairBuilder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (DoublePairBuilder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DoublePairMessage.defaultInstance;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.doublePairDescriptor;
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                DoublePairBuilder merged = (DoublePairBuilder) super.y(unknownFields);
            }

            @Override
            public final GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder r_3() {
                return (DoublePairBuilder) super.r_3();
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                mergeFromInput(input, extensionRegistry);
                return this;
            }

            @Override
            public final GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (DoublePairBuilder) super.y(unknownFields);
            }
        }
    }
    public static final Descriptors.Descriptor ClientInfoDescriptor;
    public static final Descriptors.Descriptor MixedMessageDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable MixedMessageFieldTable;
    public static final Descriptors.Descriptor LocationDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable LocationFieldTable;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable ConfigInfoFieldTable;
    public static final Descriptors.Descriptor EventInfoDescriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable MetaInfoFieldTable;

    /**
     * Message with two double fields, numbered 1 and 2, where positive zero is the default and is
     * left out when serializing.
     */
    public static final class Location extends com.google.protobuf.GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * Shared empty instance that toBuilder and PairBuilder.mergeFrom compare against by
         * identity; if its fields were ever changed, mergeFrom would still skip it as if it were
         * empty.
         */
        public static final Location DEFAULT_INSTANCE = new Location();
        /**
         * One parser shared by parser(), getParserForType() and the builder's mergeFromStream.
         */
        public static final LocationParser PARSER = new LocationParser();
        public double firstValue_;
        public double secondValue_;
        /**
         * Cached result of isInitialized: -1 means not yet computed, 1 means true and 0 means
         * false.
         */
        public byte memoizedIsInitialized = -1;

        public Location(com.google.protobuf.GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        /**
         * Both branches create a fresh builder; only a non-default instance is merged in, because
         * mergeFrom would return at once for the default instance anyway.
         */
        @Override
        public final Location.PairBuilder toBuilder() {
            Location.PairBuilder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Location.PairBuilder();
            } else {
                builder = new Location.PairBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        @Override
        public final void b(CodedOutputStream stream) throws IOException {
            if (Double.doubleToRawLongBits(firstValue_) != 0L) {
                stream.z(1, firstValue_);
            }
            if (Double.doubleToRawLongBits(secondValue_) != 0L) {
                stream.z(2, secondValue_);
            }
            c_3.b(stream);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Location)) {
                return super.equals(obj);
            }
            Location other = (Location) obj;
            if (Double.doubleToLongBits(firstValue_) != Double.doubleToLongBits(other.firstValue_)) {
                return false;
            }
            if (Double.doubleToLongBits(secondValue_) != Double.doubleToLongBits(other.secondValue_)) {
                return false;
            }
            if (!c_3.equals(other.c_3)) {
                return false;
            }
            return true;
        }

        @Override
        public final int getSerializedSize() {
            // The size is cached in b_4 with -1 meaning not yet computed; once stored, later calls
            // return it even if a field is changed afterwards.
            int memoized = this.b_4;
            if (memoized != -1) {
                return memoized;
            }
            long firstBits = Double.doubleToRawLongBits(firstValue_);
            int size = 0;
            if (firstBits != 0L) {
                // Each present field adds an amount computed from its field number alone, so with
                // both fields present and no unknown fields the result is d(1) + d(2) whatever the
                // values are.
                size = 0 + CodedOutputStream.d(1);
            }
            int sizeWithSecond = Double.doubleToRawLongBits(secondValue_) != 0L ? size + CodedOutputStream.d(2) : size;
            return this.b_4 = c_3.getSerializedSize() + sizeWithSecond;
        }

        @Override
        public final int hashCode() {
            // A nonzero cached hash is returned directly; 0 counts as not cached, so a message
            // whose hash happens to be 0 recomputes it on every call.
            int memoized = a;
            if (memoized != 0) {
                return memoized;
            }
            // The chain starts from the descriptor, folds in field 1, then field 2, then the
            // unknown-field hash, with each step feeding its result into the next helper.
            int descriptorHash = androidx.activity.result.a_2.b(TrackProto.LocationDescriptor, 779, 37, 1, 53);
            int firstHash = android.support.v4.media.session.e_2.d(firstValue_, descriptorHash, 37, 2, 53);
            int secondHash = HashHelper.combineDouble(secondValue_, firstHash, 29);
            return a = c_3.hashCode() + secondHash;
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
        public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable v() {
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.LocationFieldTable;
            table.c(Location.class, Location.PairBuilder.class);
            return table;
        }

        public Location() {}

        public static LocationParser parser() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<Location> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return c_3;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            // Starts from the default instance, so toBuilder takes its no-merge branch and the
            // builder comes back empty.
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final Message.Builder w(GeneratedMessageV3.BuilderParent parent) {
            return new Location.PairBuilder(parent);
        }

        /**
         * Mutable builder for Location that keeps its own copies of both values, which
         * buildPartial copies into a new message.
         */
        public static final class PairBuilder extends com.google.protobuf.GeneratedMessageV3.Builder implements MessageOrBuilder {
            public double firstValue_;
            public double secondValue_;

            public PairBuilder() {
                // Reading the default instance makes sure the message class is initialized.
                Location defaultInstance = Location.DEFAULT_INSTANCE;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            @Override
            public final Location buildPartial() {
                Location message = new Location(this);
                message.firstValue_ = firstValue_;
                message.secondValue_ = secondValue_;
                B();
                return message;
            }

            public final void mergeFrom(Location other) {
                // Merging the default instance would copy nothing, so the method returns before
                // touching any state.
                if (other == Location.DEFAULT_INSTANCE) {
                    return;
                }
                double first = other.firstValue_;
                // Only nonzero values overwrite, and the comparison with 0.0 treats -0.0 as zero
                // too. For example, a builder holding first 3.0, merged with a message holding 0.0
                // and second 5.0, ends with 3.0 and 5.0.
                if (first != 0.0) {
                    firstValue_ = first;
                    C();
                }
                double second = other.secondValue_;
                if (second != 0.0) {
                    secondValue_ = second;
                    C();
                }
                // The other message's unknown fields are handed to the superclass y rather than
                // assigned over this builder's set as E_2 does.
                super.y(other.c_3);
                C();
            }

            public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                // Parses a complete Location first and only then merges it. If parsing fails with
                // InvalidProtocolBufferException, the partly parsed message it carries is merged
                // before the unwrapped IOException is rethrown, so fields read before the error
                // stay in the builder. Any other failure leaves unfinished null and merges
                // nothing.
                Location unfinished = null;
                Location parsed;
                try {
                    try {
                        parsed = (Location) Location.PARSER.a(input, registry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (Location) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw t;
                }
                mergeFrom(parsed);
            }

            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof Location) {
                    mergeFrom((Location) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final Message build() {
                Location message = buildPartial();
                if (!message.isInitialized()) {
                    throw AbstractMessage.Builder.p(message);
                }
                return message;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof Location) {
                    mergeFrom((Location) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable w() {
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.LocationFieldTable;
                table.c(Location.class, Location.PairBuilder.class);
                return table;
            }

            /**
             * Builder tied to a parent, as created by Location.w; reading DEFAULT_INSTANCE serves
             * the same purpose as in the no-argument constructor.
             */
            public PairBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                Location defaultInstance = Location.DEFAULT_INSTANCE;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (Location.PairBuilder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (Location.PairBuilder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return Location.DEFAULT_INSTANCE;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.LocationDescriptor;
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite registry) throws IOException {
                mergeFromStream(input, registry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder r_3() {
                return (Location.PairBuilder) super.r_3();
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite registry)
                    throws IOException {
                mergeFromStream(input, registry);
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (Location.PairBuilder) super.y(unknownFields);
            }
        }
    }

    /**
     * Message with a string field 1, a double field 2 and a string field 3. Each string field
     * holds either a String or a ByteString, and the getters store the String form back after the
     * first read.
     */
    public static final class MixedMessage extends com.google.protobuf.GeneratedMessageV3 implements MessageOrBuilder {
        public static final MixedMessage DEFAULT_INSTANCE = new MixedMessage();
        /**
         * One parser shared by parser(), getParserForType() and MixedBuilder.mergeFromStream.
         */
        public static final MixedParser PARSER = new MixedParser();
        public double ratio_;
        public byte memoizedIsInitialized = -1;
        /**
         * Volatile so that a String stored back by one getter call is seen by other threads.
         */
        public volatile Object name_;
        public volatile Object label_;

        public MixedMessage(com.google.protobuf.GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        public final String getName() {
            // If the field still holds a ByteString, the String returned by its h() replaces it,
            // so later calls return without converting. equals, hashCode and builder merging all
            // read the name through this getter.
            Object value = name_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            name_ = decoded;
            return decoded;
        }

        @Override
        public final MixedMessage.MixedBuilder toBuilder() {
            MixedMessage.MixedBuilder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new MixedMessage.MixedBuilder();
            } else {
                builder = new MixedMessage.MixedBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }

        @Override
        public final void b(CodedOutputStream stream) throws IOException {
            if (!p0_2.t(name_)) {
                com.google.protobuf.GeneratedMessageV3.y(stream, 1, name_);
            }
            if (Double.doubleToRawLongBits(ratio_) != 0L) {
                stream.z(2, ratio_);
            }
            if (!p0_2.t(label_)) {
                com.google.protobuf.GeneratedMessageV3.y(stream, 3, label_);
            }
            c_3.b(stream);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MixedMessage)) {
                return super.equals(obj);
            }
            MixedMessage other = (MixedMessage) obj;
            if (!getName().equals(other.getName())) {
                return false;
            }
            if (Double.doubleToLongBits(ratio_) != Double.doubleToLongBits(other.ratio_)) {
                return false;
            }
            if (!getLabel().equals(other.getLabel())) {
                return false;
            }
            if (!c_3.equals(other.c_3)) {
                return false;
            }
            return true;
        }

        @Override
        public final int getSerializedSize() {
            // Same -1 sentinel cache as Location. The string sizes come from o.p given the raw
            // field object, which may still be a ByteString.
            int memoized = this.b_4;
            if (memoized != -1) {
                return memoized;
            }
            boolean nameEmpty = p0_2.t(name_);
            int size = 0;
            if (!nameEmpty) {
                size = 0 + com.google.protobuf.GeneratedMessageV3.p(1, name_);
            }
            if (Double.doubleToRawLongBits(ratio_) != 0L) {
                size += CodedOutputStream.d(2);
            }
            int sizeWithLabel = !p0_2.t(label_) ? size + com.google.protobuf.GeneratedMessageV3.p(3, label_) : size;
            return this.b_4 = c_3.getSerializedSize() + sizeWithLabel;
        }

        @Override
        public final int hashCode() {
            // Mixes in the same fields equals uses, in field order, taking the name and label
            // hashes from the getters' strings so the stored form does not change the result. As
            // in Location, 0 means not cached.
            int memoized = a;
            if (memoized != 0) {
                return memoized;
            }
            int descriptorHash = androidx.activity.result.a_2.b(TrackProto.MixedMessageDescriptor, 779, 37, 1, 53);
            int nameHash = ((getName().hashCode() + descriptorHash) * 37 + 2) * 53;
            int ratioHash = android.support.v4.media.session.e_2.d(ratio_, nameHash, 37, 3, 53);
            int labelHash = (getLabel().hashCode() + ratioHash) * 29;
            return a = c_3.hashCode() + labelHash;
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
        public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable v() {
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.MixedMessageFieldTable;
            table.c(MixedMessage.class, MixedMessage.MixedBuilder.class);
            return table;
        }

        public final String getLabel() {
            // Mirrors getName for field 3, storing the String form back in label_.
            Object value = label_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            label_ = decoded;
            return decoded;
        }

        /**
         * Both strings start as "" so the getters never meet null on a default-constructed
         * message; the builder-based constructor leaves them for the builder to fill in.
         */
        public MixedMessage() {
            name_ = "";
            label_ = "";
        }

        public static MixedParser parser() {
            return PARSER;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Parser<MixedMessage> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return c_3;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final Message.Builder w(GeneratedMessageV3.BuilderParent parent) {
            return new MixedMessage.MixedBuilder(parent);
        }

        /**
         * Builder for MixedMessage; both strings start as "" to match the message defaults.
         */
        public static final class MixedBuilder extends com.google.protobuf.GeneratedMessageV3.Builder implements MessageOrBuilder {
            public double ratio_;
            public Object name_ = "";
            public Object label_ = "";

            public MixedBuilder() {
                // Reading the default instance makes sure the message class is initialized.
                MixedMessage defaultInstance = MixedMessage.DEFAULT_INSTANCE;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder E_2(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            public final void mergeFrom(MixedMessage other) {
                // Returns at once for the default instance. A string is copied only when
                // non-empty; because getName and getLabel run first and store any converted String
                // back, the raw field copied next is already that String. The double is copied
                // only when nonzero, and unknown fields go to the superclass y.
                if (other == MixedMessage.DEFAULT_INSTANCE) {
                    return;
                }
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    C();
                }
                double ratio = other.ratio_;
                if (ratio != 0.0) {
                    ratio_ = ratio;
                    C();
                }
                if (!other.getLabel().isEmpty()) {
                    label_ = other.label_;
                    C();
                }
                super.y(other.c_3);
                C();
            }

            /**
             * Same error handling as in Location: on InvalidProtocolBufferException, the partly
             * read message is merged before the IOException is rethrown.
             */
            public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                MixedMessage unfinished = null;
                MixedMessage parsed;
                try {
                    try {
                        parsed = (MixedMessage) MixedMessage.PARSER.a(input, registry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (MixedMessage) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw t;
                }
                mergeFrom(parsed);
            }

            @Override
            public final Message.Builder R(Message other) {
                if (other instanceof MixedMessage) {
                    mergeFrom((MixedMessage) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final Message build() {
                MixedMessage message = new MixedMessage(this);
                message.name_ = name_;
                message.ratio_ = ratio_;
                message.label_ = label_;
                B();
                if (!message.isInitialized()) {
                    throw AbstractMessage.Builder.p(message);
                }
                return message;
            }

            @Override
            public final Message buildPartial() {
                MixedMessage message = new MixedMessage(this);
                message.name_ = name_;
                message.ratio_ = ratio_;
                message.label_ = label_;
                B();
                return message;
            }

            @Override
            public final AbstractMessage.Builder l_3(Message other) {
                if (other instanceof MixedMessage) {
                    mergeFrom((MixedMessage) other);
                } else {
                    super.l_3(other);
                }
                return this;
            }

            @Override
            public final Message.Builder m(UnknownFieldSet unknownFields) {
                this.d_3 = unknownFields;
                C();
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable w() {
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = TrackProto.MixedMessageFieldTable;
                table.c(MixedMessage.class, MixedMessage.MixedBuilder.class);
                return table;
            }

            public MixedBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                MixedMessage defaultInstance = MixedMessage.DEFAULT_INSTANCE;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder D_2(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final Message.Builder c(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return (MixedMessage.MixedBuilder) super.r_3();
            }

            @Override
            public final Message.Builder d(Descriptors.FieldDescriptor field, Object value) {
                super.D_2(field, value);
                return this;
            }

            @Override
            public final AbstractMessage.Builder g_4() {
                return (MixedMessage.MixedBuilder) super.r_3();
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return MixedMessage.DEFAULT_INSTANCE;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return TrackProto.MixedMessageDescriptor;
            }

            @Override
            public final AbstractMessage.Builder k_3(CodedInputStream input,
                    ExtensionRegistryLite registry) throws IOException {
                mergeFromStream(input, registry);
                return this;
            }

            @Override
            public final void o(UnknownFieldSet unknownFields) {
                super.y(unknownFields);
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder q_3(Descriptors.FieldDescriptor field, Object value) {
                super.q_3(field, value);
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder r_3() {
                return (MixedMessage.MixedBuilder) super.r_3();
            }

            @Override
            public final MessageLite.Builder u(CodedInputStream input, ExtensionRegistryLite registry)
                    throws IOException {
                mergeFromStream(input, registry);
                return this;
            }

            @Override
            public final com.google.protobuf.GeneratedMessageV3.Builder y(UnknownFieldSet unknownFields) {
                return (MixedMessage.MixedBuilder) super.y(unknownFields);
            }
        }
    }

    /**
     * Message with a count, many double measurements, three long times, several string fields and
     * a list of MixedMessage points; its parser is StatsRecordParser and toBuilder returns a
     * StatsRecordBuilder.
     */
    public static final class Reading extends com.google.protobuf.GeneratedMessageV3 implements MessageOrBuilder {
        public static final Reading DEFAULT_INSTANCE = new Reading();
        public static final StatsRecordParser PARSER = new StatsRecordParser();
        public long count_;
        public double accuracy_;
        public double altitude_;
        public double latitude_;
        public double longitude_;
        public double heading_;
        public double speed_;
        public double maxLongitude_;
        public double maxLatitude_;
        public double minLongitude_;
        public double minLatitude_;
        public double distance_;
        public double bearing_;
        public double climb_;
        public double minValue_;
        public double maxValue_;
        public long startTime_;
        public long endTime_;
        public long durationTime_;
        public byte memoizedIsInitialized = -1;
        /**
         * Each of these volatile Object fields holds a String or a ByteString, and the matching
         * getter stores the String form back on first read.
         */
        public volatile Object sessionId_;
        public volatile Object description_;
        public volatile Object mode_;
        public volatile Object unit_;
        public volatile Object category_;
        public List<MixedMessage> points_;
        public volatile Object name_;
        public volatile Object driver_;

        public Reading(com.google.protobuf.GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        /**
         * Every getter here follows the MixedMessage pattern: return a stored String directly, or
         * else replace the ByteString with the String from its h() and return that.
         */
        public final String getDescription() {
            Object value = description_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            description_ = decoded;
            return decoded;
        }

        public final String getCategory() {
            Object value = category_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            category_ = decoded;
            return decoded;
        }

        public final String getMode() {
            Object value = mode_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            mode_ = decoded;
            return decoded;
        }

        public final String getSessionId() {
            Object value = sessionId_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            sessionId_ = decoded;
            return decoded;
        }

        public final String getUnit() {
            Object value = unit_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            unit_ = decoded;
            return decoded;
        }

        public final String getName() {
            Object value = name_;
            if (value instanceof String) {
                return (String) value;
            }
            String decoded = ((ByteString) value).h();
            name_ = decoded;
            return decoded;
        }

        @Override
        public final Reading.StatsRecordBuilder toBuilder() {
            Reading.StatsRecordBuilder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Reading.StatsRecordBuilder();
            } else {
                builder = new Reading.StatsRecordBuilder();
                builder.mergeFrom(this);
            }
            return builder;
        }
    }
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
    public static final Descriptors.Descriptor appInfoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable electronLivePushLoopAccessor;
    public static final Descriptors.Descriptor accelDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable mixedFieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable fieldTableN;
    public static final Descriptors.Descriptor deviceInfoDescriptor;

    /**
     * Message of optional nested messages and repeated nested-message lists. Unset singular fields
     * are null and unset lists are empty. Callers read the singular ones through getters such as
     * getMetadata, which substitute a default instance for null.
     */
    public static final class ExtraInfo extends GeneratedMessageV3 implements MessageOrBuilder {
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
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = TrackProto.AccountInfoFieldTable;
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
        public final Message.Builder newBuilderForType(final GeneratedMessageV3.BuilderParent builderParent) {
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
