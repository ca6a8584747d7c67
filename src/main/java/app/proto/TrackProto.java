package app.proto;
import xytrack.com.google.protobuf.Descriptors;

public final class TrackProto {
    public static Descriptors.FileDescriptor descriptor;
    public static final Descriptors.Descriptor descriptorY0;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet0;
    public static final Descriptors.Descriptor descriptorY1;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet1;
    public static final Descriptors.Descriptor descriptorY2;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet2;
    public static final Descriptors.Descriptor descriptorY3;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet3;
    public static final Descriptors.Descriptor descriptorY4;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet4;
    public static final Descriptors.Descriptor descriptorY5;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet5;
    public static final Descriptors.Descriptor descriptorY6;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet6;
    public static final Descriptors.Descriptor descriptorY7;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet7;
    public static final Descriptors.Descriptor descriptorY8;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet8;
    public static final Descriptors.Descriptor descriptorY9;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet9;
    public static final Descriptors.Descriptor descriptorY10;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet10;
    public static final Descriptors.Descriptor descriptorY11;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet11;
    public static final Descriptors.Descriptor descriptorY12;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet12;
    public static final Descriptors.Descriptor descriptorY13;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet13;
    public static final Descriptors.Descriptor descriptorY14;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet14;
    public static final Descriptors.Descriptor descriptorY15;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet15;
    public static final Descriptors.Descriptor descriptorY16;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet16;
    public static final Descriptors.Descriptor descriptorY17;
    public static final xytrack.com.google.protobuf.o.f fieldAccessorTableGet17;

    // Builds the file descriptor, then binds each message type to its field accessor table.
    static {
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new Descriptors.FileDescriptor[0], new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public final void assignDescriptors(Descriptors.FileDescriptor descriptor) {
                TrackProto.descriptor = descriptor;
            }
        });
        descriptorY0 = TrackProto.descriptor.getMessageTypes().get(0);
        fieldAccessorTableGet0 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY0, new String[]{"BrowserNavigationTiming", "BrowserResourceTiming", "BrowserServerTiming", "BrowserPaintTimes", "BrowserRenderTimes", "BrowserFmpTimes", "BrowserMemory", "BrowserNetwork", "BrowserScriptsExecutionTiming", "BrowserHttpRequestTiming", "BrowserPerformanceMeasure", "BrowserModernizrFeature", "BrowserMediaTiming", "BrowserResourceError", "BrowserRouteNotFound", "ElectronLivePushLoop", "ElectronLivePushEvent", "BrowserStaleWhileRevalidate"});
        descriptorY1 = TrackProto.descriptor.getMessageTypes().get(1);
        fieldAccessorTableGet1 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY1, new String[]{"NavigationStart", "UnloadEventStart", "UnloadEventEnd", "RedirectStart", "RedirectEnd", "FetchStart", "DomainLookupStart", "DomainLookupEnd", "ConnectStart", "ConnectEnd", "SecureConnectionStart", "RequestStart", "ResponseStart", "ResponseEnd", "DomLoading", "DomInteractive", "DomContentLoadedEventStart", "DomContentLoadedEventEnd", "DomComplete", "LoadEventStart", "LoadEventEnd"});
        descriptorY2 = TrackProto.descriptor.getMessageTypes().get(2);
        fieldAccessorTableGet2 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY2, new String[]{"Name", "EntryType", "StartTime", "Duration", "InitiatorType", "NextHopProtocol", "WorkerStart", "RedirectStart", "RedirectEnd", "FetchStart", "DomainLookupStart", "DomainLookupEnd", "ConnectStart", "ConnectEnd", "SecureConnectionStart", "RequestStart", "ResponseStart", "ResponseEnd", "TransferSize", "EncodedBodySize", "DecodedBodySize", "Hostname", "BrowserServerTiming", "RenderBlockingStatus", "ResponseStatus", "FirstInterimResponseStart", "DeliveryType"});
        descriptorY3 = TrackProto.descriptor.getMessageTypes().get(3);
        fieldAccessorTableGet3 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY3, new String[]{"Name", "Duration", "Description"});
        descriptorY4 = TrackProto.descriptor.getMessageTypes().get(4);
        fieldAccessorTableGet4 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY4, new String[]{"FirstPaint", "FirstContentfulPaint"});
        descriptorY5 = TrackProto.descriptor.getMessageTypes().get(5);
        fieldAccessorTableGet5 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY5, new String[]{"FirstRenderStart", "ClientRenderStart"});
        descriptorY6 = TrackProto.descriptor.getMessageTypes().get(6);
        fieldAccessorTableGet6 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY6, new String[]{"FirstMeaningfulPaint", "FullyLoaded", "FirstScreenPaint"});
        descriptorY7 = TrackProto.descriptor.getMessageTypes().get(7);
        fieldAccessorTableGet7 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY7, new String[]{"JsHeapSizeLimit", "TotalJsHeapSize", "UsedJsHeapSize"});
        descriptorY8 = TrackProto.descriptor.getMessageTypes().get(8);
        fieldAccessorTableGet8 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY8, new String[]{"Downlink", "EffectiveType", "", "SaveData", "Type"});
        descriptorY9 = TrackProto.descriptor.getMessageTypes().get(9);
        fieldAccessorTableGet9 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY9, new String[]{"BrowserPerformanceMeasure", "Method", "MatchedPath", "Status", "ErrorCode", "ClientErrorMessage", "ErrorType", "Code", "TraceId", "Duration", "Url", "Data", "Level", "ErrorMsg"});
        descriptorY10 = TrackProto.descriptor.getMessageTypes().get(10);
        fieldAccessorTableGet10 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY10, new String[]{"Name", "EntryType", "StartTime", "Duration"});
        descriptorY11 = TrackProto.descriptor.getMessageTypes().get(11);
        fieldAccessorTableGet11 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY11, new String[]{"Name", "IsSupport", "Detail"});
        descriptorY12 = TrackProto.descriptor.getMessageTypes().get(12);
        fieldAccessorTableGet12 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY12, new String[]{"Name", "InitiatorType", "Event", "Time", "ErrorCode", "ErrorMessage", "FlagValue"});
        descriptorY13 = TrackProto.descriptor.getMessageTypes().get(13);
        fieldAccessorTableGet13 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY13, new String[]{"Name", "InitiatorType", "ClientEventTime"});
        descriptorY14 = TrackProto.descriptor.getMessageTypes().get(14);
        fieldAccessorTableGet14 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY14, new String[]{"PrevPageUrl"});
        descriptorY15 = TrackProto.descriptor.getMessageTypes().get(15);
        fieldAccessorTableGet15 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY15, new String[]{"Key", "UseCache", "RetryCount", "IsCacheSuccess", "IsRevalidateSuccess", "CallCount", "Duration", "TotalDuration"});
        descriptorY16 = TrackProto.descriptor.getMessageTypes().get(16);
        fieldAccessorTableGet16 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY16, new String[]{"PusherName", "PusherVersion", "PushUrl", "PushType", "LocalRole", "HostId", "RoomId", "HostName", "UserId", "LinkId", "CpuCount", "CpuUsage", "MemTotal", "", "", "MemActive", "MemInactive", "MemCurrent", "ThermalState", "ExtendInfo", "CameraFps", "PreviewFps", "LocalVideoWidth", "LocalVideoHeight", "LocalVideoFps", "LocalVideoBitrate", "LocalAudioSamplerate", "LocalAudioBitrate", "RemoteId", "RemoteVideoFps", "RemoteVideoBitrate", "RemoteAudioSamplerate", "RemoteAudioBitrate", "FinalLoss", "JitterbufferDelay", "", "UpLoss", "DownLoss", "SentBytes", "ReceivedBytes"});
        descriptorY17 = TrackProto.descriptor.getMessageTypes().get(17);
        fieldAccessorTableGet17 = new xytrack.com.google.protobuf.o.f(TrackProto.descriptorY17, new String[]{"PusherName", "PusherVersion", "PushUrl", "PushType", "LocalRole", "HostId", "RoomId", "HostName", "UserId", "LinkId", "CpuCount", "CpuUsage", "MemTotal", "", "", "MemActive", "MemInactive", "MemCurrent", "ThermalState", "ExtendInfo", "Event", "IsRecovery", "VencWidth", "VencHeight", "VencFps", "VencBitrate", "VencMinBitrate", "VideoPreference", "Code", "Msg"});
    }
}
