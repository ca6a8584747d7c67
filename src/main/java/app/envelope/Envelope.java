/*
 * Holds one protobuf message whose fields are all embedded messages, numbered from 1 to 223 with
 * gaps, each kept in a public field that is null when absent. Reading goes through parseField,
 * which handles one tag from a CodedInputStream per call and reports when reading should stop; a
 * tag seen twice merges into the value already stored. b, getSerializedSize, equals and hashCode
 * then walk the same fields in ascending field-number order, each reading a field through a getter
 * that falls back to the field type's DEFAULT_INSTANCE when it is null. The size and the hash are
 * computed once and cached, so fields should be settled before either is first asked for.
 */
package app.envelope;

import java.io.IOException;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Extends the protobuf GeneratedMessageV3 base. Every data field below is a plain public
 * reference, so presence is always tested with a null check and never through the getters, which
 * never return null.
 */
public final class Envelope extends com.google.protobuf.GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {

    /**
     * Shared empty instance with every field null. newBuilderForType and getDefaultInstanceForType
     * hand it out, and toBuilder recognises it by identity so that it can skip merging.
     */
    public static final Envelope DEFAULT_INSTANCE = new Envelope();

    /**
     * Parser object for this type, exposed in the same way that each field type's PARSER is
     * exposed and then used by parseField below.
     */
    public static final EnvelopeParser PARSER = new EnvelopeParser();

    /**
     * Field 1, an AppInfoHolder; stays null until tag 10 is read or the field is assigned, and is
     * read back through getAppInfoHolder.
     */
    public AppInfoHolder header;
    /**
     * Field 2, a MobileInfoHolder; null means absent, and getMobileInfo is the accessor the
     * serialization methods use for it.
     */
    public MobileInfoHolder auth;
    /**
     * Field 3, a DeviceInfoHolder; filled by tag 26 and read through getHeader, not through a
     * getter named after the field.
     */
    public DeviceInfoHolder session;
    /**
     * Field 4, a UserInfoHolder; filled by tag 34 and read through getAuditTrail.
     */
    public UserInfoHolder payload;
    /**
     * Field 5, a NetworkInfoHolder; filled by tag 42 and read through getNetworkHolder.
     */
    public NetworkInfoHolder route;
    /**
     * Field 6, a Page; filled by tag 50 and read through getPageTarget.
     */
    public Page meta;
    /**
     * Field 7, an Event; filled by tag 58 and read through getTrace.
     */
    public Event trace;
    /**
     * Field 8, an Index; filled by tag 66 and read through getConfig.
     */
    public Index config;
    /**
     * Field 9, a Browser; filled by tag 74 and read through getSession. Field number 10 has no
     * field in this class, so the next one is 11.
     */
    public Browser client;
    /**
     * Field 11, a NoteTarget; filled by tag 90 and read through getNoteTarget.
     */
    public NoteTarget region;
    /**
     * Field 12, a NoteCommentTarget; filled by tag 98 and read through getNoteCommentTarget.
     */
    public NoteCommentTarget account;
    /**
     * Field 13, a TagTarget; filled by tag 106 and read through getFlags.
     */
    public TagTarget profile;
    /**
     * Field 14, a UserTarget; filled by tag 114 and read through getProfile.
     */
    public UserTarget device;
    /**
     * Field 15, a MallBannerTarget; filled by tag 122, the last tag here that fits in one varint
     * byte, and read through getAccount.
     */
    public MallBannerTarget network;
    /**
     * Field 16, a MallGoodsTarget; filled by tag 130 and read through getRegionInfo.
     */
    public MallGoodsTarget storage;
    /**
     * Field 17, a MallVendorTarget; filled by tag 138 and read through getMallVendorTarget.
     */
    public MallVendorTarget limits;
    /**
     * Field 18, a MallCouponTarget; filled by tag 146 and read through getStatus.
     */
    public MallCouponTarget timing;
    /**
     * Field 19, a MallGoodsCommentTarget; filled by tag 154 and read through getRetryInfo.
     */
    public MallGoodsCommentTarget status;
    /**
     * Field 20, a MallGoodsInfoTarget; filled by tag 162 and read through getQuotaDetail.
     */
    public MallGoodsInfoTarget error;
    /**
     * Field 21, a MallMemberTarget; filled by tag 170 and read through getLocale.
     */
    public MallMemberTarget retry;
    /**
     * Field 22, a MallPromotionTarget; filled by tag 178 and read through getMallPromotionTarget.
     */
    public MallPromotionTarget quota;
    /**
     * Field 23, a MallOrderTarget; filled by tag 186 and read through getMallOrderTarget.
     */
    public MallOrderTarget audit;
    /**
     * Field 24, a MallOrderPackageTarget; filled by tag 194 and read through getErrorCode. Numbers
     * then jump to 30.
     */
    public MallOrderPackageTarget sync;
    /**
     * Field 30, a SearchTarget; filled by tag 242 and read through getCache.
     */
    public SearchTarget searchTarget;
    /**
     * Field 40, a BrandingUserTarget; filled by tag 322 and read through getAuth.
     */
    public BrandingUserTarget brandingUserTarget;
    /**
     * Field 41, a BoardTarget; filled by tag 330 and read through getBoardTarget.
     */
    public BoardTarget boardTarget;
    /**
     * Field 42, a HeartTarget; filled by tag 338 and read through getPolicy.
     */
    public HeartTarget heartTarget;
    /**
     * Field 50, a QrScanResultTarget; filled by tag 402 and read through getContextInfo.
     */
    public QrScanResultTarget qrScanResultTarget;
    /**
     * Field 51, a BrowserTarget; filled by tag 410 and read through getTiming.
     */
    public BrowserTarget browserTarget;
    /**
     * Field 100, a ChannelTabTarget; filled by tag 802 and read through getRoute.
     */
    public ChannelTabTarget channelTabTarget;
    /**
     * Field 150, a ChatTarget; filled by tag 1202 and read through getRetry. From here the numbers
     * run nearly without gaps up to 223.
     */
    public ChatTarget chatTarget;
    /**
     * Field 151, a MessageTarget; filled by tag 1210 and read through getMessageTarget.
     */
    public MessageTarget messageTarget;
    /**
     * Field 152, an AdsTarget; filled by tag 1218 and read through getAdsTarget.
     */
    public AdsTarget adsTarget;
    /**
     * Field 153, a HeyTarget; filled by tag 1226 and read through getLimits.
     */
    public HeyTarget heyTarget;
    /**
     * Field 154, a DebugTarget; filled by tag 1234 and read through getClient.
     */
    public DebugTarget debugTarget;
    /**
     * Field 155, a ChatroomTarget; filled by tag 1242 and read through getFeature.
     */
    public ChatroomTarget chatroomTarget;
    /**
     * Field 156, a PermissionTarget; filled by tag 1250 and read through getPermissionTarget.
     */
    public PermissionTarget permissionTarget;
    /**
     * Field 157, an ActivityTarget; filled by tag 1258 and read through getActivityTarget.
     */
    public ActivityTarget activityTarget;
    /**
     * Field 158, a NativeDebugTarget; filled by tag 1266 and read through getNativeDebugTarget.
     */
    public NativeDebugTarget nativeDebugTarget;
    /**
     * Field 159, a VideoInfoDebugTarget; filled by tag 1274 and read through getStatusCode.
     */
    public VideoInfoDebugTarget videoInfoDebugTarget;
    /**
     * Field 160, an AdsProductTarget; filled by tag 1282 and read through getAdsProductTarget.
     */
    public AdsProductTarget adsProductTarget;
    /**
     * Field 161, an AdsControlTarget; filled by tag 1290 and read through getAdsControlTarget.
     */
    public AdsControlTarget adsControlTarget;
    /**
     * Field 162, an AdsConfigTarget; filled by tag 1298 and read through getAdsConfigTarget.
     */
    public AdsConfigTarget adsConfigTarget;
    /**
     * Field 163, a VideoDecodeDebugTarget; filled by tag 1306 and read through getSync.
     */
    public VideoDecodeDebugTarget videoDecodeDebugTarget;
    /**
     * Field 164, a LiveTarget; filled by tag 1314 and read through getAudit.
     */
    public LiveTarget liveTarget;
    /**
     * Field 165, an OpenAppTarget; filled by tag 1322 and read through getOpenAppTarget.
     */
    public OpenAppTarget openAppTarget;
    /**
     * Field 166, an ExperienceProductTarget; filled by tag 1330 and read through getStorage.
     */
    public ExperienceProductTarget experienceProductTarget;
    /**
     * Field 167, a CircleTarget; filled by tag 1338 and read through getNetwork.
     */
    public CircleTarget circleTarget;
    /**
     * Field 168, a MallGoodsSuitTarget; filled by tag 1346 and read through getStorageInfo.
     */
    public MallGoodsSuitTarget mallGoodsSuitTarget;
    /**
     * Field 169, a MallCollectBillsTarget; filled by tag 1354 and read through getSyncInfo. Number
     * 170 is skipped.
     */
    public MallCollectBillsTarget mallCollectBillsTarget;
    /**
     * Field 171, a SchoolTarget; filled by tag 1370 and read through getMetaInfo.
     */
    public SchoolTarget schoolTarget;
    /**
     * Field 173, a PushTarget; filled by tag 1386 and read through getSessionState.
     */
    public PushTarget pushTarget;
    /**
     * Field 174, a LuckyMoneyTarget; filled by tag 1394 and read through getFlagsInfo.
     */
    public LuckyMoneyTarget luckyMoneyTarget;
    /**
     * Field 175, a SystemTarget; filled by tag 1402 and read through getHintsInfo.
     */
    public SystemTarget systemTarget;
    /**
     * Field 179, a MusicTarget; filled by tag 1434 and read through getMusicTarget.
     */
    public MusicTarget musicTarget;
    /**
     * Field 180, a ChipsOrderTarget; filled by tag 1442 and read through getRegion.
     */
    public ChipsOrderTarget chipsOrderTarget;
    /**
     * Field 186, an NnsTarget; filled by tag 1490 and read through getNnsTarget.
     */
    public NnsTarget nnsTarget;
    /**
     * Field 187, a PagesTarget; filled by tag 1498 and read through getPagesTarget.
     */
    public PagesTarget pagesTarget;
    /**
     * Field 189, a PortfolioTarget; filled by tag 1514 and read through getDeviceInfo.
     */
    public PortfolioTarget portfolioTarget;
    /**
     * Field 190, a PortfolioEditTarget; filled by tag 1522 and read through getClientInfo, which
     * does not read the field named clientInfo.
     */
    public PortfolioEditTarget portfolioEditTarget;
    /**
     * Field 192, a TrendTagTarget; filled by tag 1538 and read through getDevice.
     */
    public TrendTagTarget trendTagTarget;
    /**
     * Field 193, a StickerTarget; filled by tag 1546 and read through getSchedule.
     */
    public StickerTarget stickerTarget;
    /**
     * Field 194, a LiveTagTarget; filled by tag 1554 and read through getErrorInfo.
     */
    public LiveTagTarget liveTagTarget;
    /**
     * Field 195, a GrowthPetTaskTarget; filled by tag 1562 and read through getSyncState.
     */
    public GrowthPetTaskTarget growthPetTaskTarget;
    /**
     * Field 196, a DanmakuTarget; filled by tag 1570 and read through getAccountRef.
     */
    public DanmakuTarget danmakuTarget;
    /**
     * Field 197, a HideType message; filled by tag 1578 and read through getQuota.
     */
    public HideType hideType;
    /**
     * Field 198, a VoteTarget; filled by tag 1586 and read through getErrorDetail.
     */
    public VoteTarget voteTarget;
    /**
     * Field 201, a ClubMomentCommentTarget; filled by tag 1610 and read through getHeaderInfo.
     */
    public ClubMomentCommentTarget clubMomentCommentTarget;
    /**
     * Field 202, a FeedbackTarget; filled by tag 1618 and read through getFeedbackTarget.
     */
    public FeedbackTarget feedbackTarget;
    /**
     * Field 203, a TrendLifestyleTarget; filled by tag 1626 and read through getNotesInfo.
     */
    public TrendLifestyleTarget trendLifestyleTarget;
    /**
     * Field 204, a GoodsRankListTarget; filled by tag 1634 and read through getQuotaInfo.
     */
    public GoodsRankListTarget goodsRankListTarget;
    /**
     * Field 205, an FmRoomTarget; filled by tag 1642 and read through getExtras.
     */
    public FmRoomTarget clientInfo;
    /**
     * Field 206, a StoreUpdatesTarget; filled by tag 1650 and read through getFeatureFlags.
     */
    public StoreUpdatesTarget storeUpdatesTarget;
    /**
     * Field 207, a ReportTarget; filled by tag 1658 and read through getReportTarget.
     */
    public ReportTarget reportTarget;
    /**
     * Field 208, a ClassTarget; filled by tag 1666 and read through getTimingInfo.
     */
    public ClassTarget classTarget;
    /**
     * Field 209, a RearrangeTarget; filled by tag 1674 and read through getLocaleInfo.
     */
    public RearrangeTarget rearrangeTarget;
    /**
     * Field 211, an RnftTarget; filled by tag 1690 and read through getTelemetry.
     */
    public RnftTarget rnftTarget;
    /**
     * Field 212, a TrdKolRecommendGoodsListTarget; filled by tag 1698 and read through getTags.
     */
    public TrdKolRecommendGoodsListTarget trdKolRecommendGoodsListTarget;
    /**
     * Field 213, an Extension; filled by tag 1706 and read through getExtensionTarget. equals and
     * hashCode test its presence through hasExtensionTarget, which is the same null check.
     */
    public Extension extensionTarget;
    /**
     * Field 214, an ActionTarget; filled by tag 1714 and read through getActionTarget.
     */
    public ActionTarget actionTarget;
    /**
     * Field 215, a MallRedPacketTarget; filled by tag 1722 and read through
     * getMallRedPacketTarget.
     */
    public MallRedPacketTarget cache;
    /**
     * Field 216, a TestTarget; filled by tag 1730 and read through getLabels.
     */
    public TestTarget testTarget;
    /**
     * Field 217, a TestSample; filled by tag 1738 and read through getHints.
     */
    public TestSample testSample;
    /**
     * Field 218, a TestOne; filled by tag 1746 and read through getRules.
     */
    public TestOne testOne;
    /**
     * Field 219, a WebTarget; filled by tag 1754 and read through getNetworkInfo.
     */
    public WebTarget webTarget;
    /**
     * Field 220, an AlgoTarget; filled by tag 1762 and read through getAlgoTarget.
     */
    public AlgoTarget algoTarget;
    /**
     * Field 221, a PoiTarget; filled by tag 1770 and read through getPoiTarget.
     */
    public PoiTarget poiTarget;
    /**
     * Field 222, an AbTestTarget; filled by tag 1778 and read through getAbTestTarget.
     */
    public AbTestTarget abTestTarget;
    /**
     * Field 223, the highest number here, a BuyerInfoTarget; filled by tag 1786 and read through
     * getNotesInfoTarget.
     */
    public BuyerInfoTarget notes;
    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means true. Both constructors start
     * it at -1.
     */
    public byte memoizedIsInitialized;

    /**
     * Builds an instance from builder state. Field values are handled by the superclass
     * constructor and the builder. The isInitialized cache starts at -1.
     */
    public Envelope(com.google.protobuf.GeneratedMessageV3.Builder builder) {
        super(builder);
        memoizedIsInitialized = -1;
    }

    /**
     * No-argument form used for DEFAULT_INSTANCE; no message field is assigned, so each one keeps
     * Java's default of null.
     */
    public Envelope() {
        memoizedIsInitialized = -1;
    }

    /**
     * Returns the unknown-field set c, which b also passes the output to after the known fields,
     * and which getSerializedSize and equals fold in.
     */
    @Override
    public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
        return c;
    }

    /**
     * Reads the field for the given tag. Returns true when parsing should stop.
     */
    public final boolean parseField(int tag, com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry,
            com.google.protobuf.UnknownFieldSet.Builder unknownFields) throws InvalidProtocolBufferException {
        // Each case value is a wire tag, the field number times 8 plus wire type 2 for
        // length-delimited data. For example 10 = 1*8+2 is field 1, and 1786 = 223*8+2 is field
        // 223. Tag 82, which would be field 10, has no case and goes to default.
        switch (tag) {
            // Tag 0 is what the protobuf reader yields at the end of input, so returning true
            // stops the read.
            case 0:
                return true;
            // Field 1. If header already holds a value from an earlier occurrence of this tag, its
            // builder is taken first, the newly read value is merged into it, and the partial
            // build replaces header. Repeated occurrences therefore combine rather than the last
            // one winning; on the first occurrence the read value is stored as it is.
            case 10: {
                AppInfoHolderBuilder subBuilder = null;
                // The builder must be taken before the next assignment, which overwrites the only
                // reference to the earlier value.
                if (header != null) {
                    subBuilder = header.toBuilder();
                }
                // The cast matches the PARSER passed in; every case pairs a field's type with that
                // same type's PARSER, and changing one without the other breaks the cast.
                header = (AppInfoHolder) input.k(AppInfoHolder.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    // Under protobuf merge rules, fields set in the newly read value replace or
                    // combine with those in the earlier value.
                    subBuilder.mergeFrom(header);
                    // buildPartial skips the initialization check, so a merged sub-message is
                    // stored even while parsing is unfinished.
                    header = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 18 = 2*8+2, field 2: fills auth and merges into any earlier value, in the same
            // way as header.
            case 18: {
                MobileInfoBuilder subBuilder = null;
                if (auth != null) {
                    subBuilder = auth.toBuilder();
                }
                auth = (MobileInfoHolder) input.k(MobileInfoHolder.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(auth);
                    auth = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 26 = 3*8+2, field 3: fills session with the same merge on a repeated tag.
            case 26: {
                DeviceInfo2Builder subBuilder = null;
                if (session != null) {
                    subBuilder = session.toBuilder();
                }
                session = (DeviceInfoHolder) input.k(DeviceInfoHolder.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(session);
                    session = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 34 = 4*8+2, field 4: fills payload; a second occurrence merges through
            // UserInfoBuilder.
            case 34: {
                UserInfoBuilder subBuilder = null;
                if (payload != null) {
                    subBuilder = payload.toBuilder();
                }
                payload = (UserInfoHolder) input.k(UserInfoHolder.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(payload);
                    payload = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 42 = 5*8+2, field 5: fills route; a repeat merges through
            // NetworkInfoProtoBuilder.
            case 42: {
                NetworkInfoProtoBuilder subBuilder = null;
                if (route != null) {
                    subBuilder = route.toBuilder();
                }
                route = (NetworkInfoHolder) input.k(NetworkInfoHolder.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(route);
                    route = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 50 = 6*8+2, field 6: fills meta with a Page, merged on a repeat.
            case 50: {
                PageBuilder subBuilder = null;
                if (meta != null) {
                    subBuilder = meta.toBuilder();
                }
                meta = (Page) input.k(Page.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(meta);
                    meta = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 58 = 7*8+2, field 7: fills trace with an Event, merged on a repeat.
            case 58: {
                EventBuilder subBuilder = null;
                if (trace != null) {
                    subBuilder = trace.toBuilder();
                }
                trace = (Event) input.k(Event.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(trace);
                    trace = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 66 = 8*8+2, field 8: fills config with an Index, merged on a repeat.
            case 66: {
                IndexBuilder subBuilder = null;
                if (config != null) {
                    subBuilder = config.toBuilder();
                }
                config = (Index) input.k(Index.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(config);
                    config = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 74 = 9*8+2, field 9: fills client with a Browser, merged on a repeat.
            case 74: {
                BrowserBuilder subBuilder = null;
                if (client != null) {
                    subBuilder = client.toBuilder();
                }
                client = (Browser) input.k(Browser.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(client);
                    client = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 90 = 11*8+2, field 11: fills region with a NoteTarget. Tag 82 in between falls
            // to default.
            case 90: {
                NoteTargetBuilder subBuilder = null;
                if (region != null) {
                    subBuilder = region.toBuilder();
                }
                region = (NoteTarget) input.k(NoteTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(region);
                    region = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 98 = 12*8+2, field 12: fills account with a NoteCommentTarget, merged on a
            // repeat.
            case 98: {
                NoteCommentTargetBuilder subBuilder = null;
                if (account != null) {
                    subBuilder = account.toBuilder();
                }
                account = (NoteCommentTarget) input.k(NoteCommentTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(account);
                    account = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 106 = 13*8+2, field 13: fills profile with a TagTarget, merged on a repeat.
            case 106: {
                TagTargetBuilder subBuilder = null;
                if (profile != null) {
                    subBuilder = profile.toBuilder();
                }
                profile = (TagTarget) input.k(TagTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(profile);
                    profile = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 114 = 14*8+2, field 14: fills device with a UserTarget, merged on a repeat.
            case 114: {
                UserTargetBuilder subBuilder = null;
                if (device != null) {
                    subBuilder = device.toBuilder();
                }
                device = (UserTarget) input.k(UserTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(device);
                    device = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 122 = 15*8+2, field 15: fills network. Being at most 127, this tag still fits in
            // one varint byte.
            case 122: {
                MallBannerTargetBuilder subBuilder = null;
                if (network != null) {
                    subBuilder = network.toBuilder();
                }
                network = (MallBannerTarget) input.k(MallBannerTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(network);
                    network = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 130 = 16*8+2, field 16: fills storage. From 128 upward a tag needs two varint
            // bytes, and this holds up to 16383, so every tag from here on takes two.
            case 130: {
                MallGoodsTargetBuilder subBuilder = null;
                if (storage != null) {
                    subBuilder = storage.toBuilder();
                }
                storage = (MallGoodsTarget) input.k(MallGoodsTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(storage);
                    storage = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 138 = 17*8+2, field 17: fills limits with a MallVendorTarget, merged on a
            // repeat.
            case 138: {
                MallVendorTargetBuilder subBuilder = null;
                if (limits != null) {
                    subBuilder = limits.toBuilder();
                }
                limits = (MallVendorTarget) input.k(MallVendorTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(limits);
                    limits = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 146 = 18*8+2, field 18: fills timing with a MallCouponTarget, merged on a
            // repeat.
            case 146: {
                MallCouponTargetBuilder subBuilder = null;
                if (timing != null) {
                    subBuilder = timing.toBuilder();
                }
                timing = (MallCouponTarget) input.k(MallCouponTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(timing);
                    timing = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 154 = 19*8+2, field 19: fills status with a MallGoodsCommentTarget, merged on a
            // repeat.
            case 154: {
                MallGoodsCommentTargetBuilder subBuilder = null;
                if (status != null) {
                    subBuilder = status.toBuilder();
                }
                status = (MallGoodsCommentTarget) input.k(MallGoodsCommentTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(status);
                    status = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 162 = 20*8+2, field 20: fills error with a MallGoodsInfoTarget, merged on a
            // repeat.
            case 162: {
                MallGoodsInfoTargetBuilder subBuilder = null;
                if (error != null) {
                    subBuilder = error.toBuilder();
                }
                error = (MallGoodsInfoTarget) input.k(MallGoodsInfoTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(error);
                    error = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 170 = 21*8+2, field 21: fills retry with a MallMemberTarget, merged on a repeat.
            case 170: {
                MallMemberTargetBuilder subBuilder = null;
                if (retry != null) {
                    subBuilder = retry.toBuilder();
                }
                retry = (MallMemberTarget) input.k(MallMemberTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(retry);
                    retry = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 178 = 22*8+2, field 22: fills quota with a MallPromotionTarget, merged on a
            // repeat.
            case 178: {
                MallPromotionTargetBuilder subBuilder = null;
                if (quota != null) {
                    subBuilder = quota.toBuilder();
                }
                quota = (MallPromotionTarget) input.k(MallPromotionTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(quota);
                    quota = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 186 = 23*8+2, field 23: fills audit with a MallOrderTarget, merged on a repeat.
            case 186: {
                MallOrderTargetBuilder subBuilder = null;
                if (audit != null) {
                    subBuilder = audit.toBuilder();
                }
                audit = (MallOrderTarget) input.k(MallOrderTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(audit);
                    audit = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 194 = 24*8+2, field 24: fills sync with a MallOrderPackageTarget, merged on a
            // repeat.
            case 194: {
                MallOrderPackageTargetBuilder subBuilder = null;
                if (sync != null) {
                    subBuilder = sync.toBuilder();
                }
                sync = (MallOrderPackageTarget) input.k(MallOrderPackageTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(sync);
                    sync = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 242 = 30*8+2, field 30: fills searchTarget. Tags for fields 25 to 29 have no
            // case and go to default.
            case 242: {
                SearchTargetBuilder subBuilder = null;
                if (searchTarget != null) {
                    subBuilder = searchTarget.toBuilder();
                }
                searchTarget = (SearchTarget) input.k(SearchTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(searchTarget);
                    searchTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 322 = 40*8+2, field 40: fills brandingUserTarget, merged on a repeat.
            case 322: {
                BrandingUserTargetBuilder subBuilder = null;
                if (brandingUserTarget != null) {
                    subBuilder = brandingUserTarget.toBuilder();
                }
                brandingUserTarget = (BrandingUserTarget) input.k(BrandingUserTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(brandingUserTarget);
                    brandingUserTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 330 = 41*8+2, field 41: fills boardTarget, merged on a repeat.
            case 330: {
                BoardTargetBuilder subBuilder = null;
                if (boardTarget != null) {
                    subBuilder = boardTarget.toBuilder();
                }
                boardTarget = (BoardTarget) input.k(BoardTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(boardTarget);
                    boardTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 338 = 42*8+2, field 42: fills heartTarget, merged on a repeat.
            case 338: {
                HeartTargetBuilder subBuilder = null;
                if (heartTarget != null) {
                    subBuilder = heartTarget.toBuilder();
                }
                heartTarget = (HeartTarget) input.k(HeartTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(heartTarget);
                    heartTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 402 = 50*8+2, field 50: fills qrScanResultTarget, merged on a repeat.
            case 402: {
                QrScanResultTargetBuilder subBuilder = null;
                if (qrScanResultTarget != null) {
                    subBuilder = qrScanResultTarget.toBuilder();
                }
                qrScanResultTarget = (QrScanResultTarget) input.k(QrScanResultTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(qrScanResultTarget);
                    qrScanResultTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 410 = 51*8+2, field 51: fills browserTarget, merged on a repeat.
            case 410: {
                BrowserTargetBuilder subBuilder = null;
                if (browserTarget != null) {
                    subBuilder = browserTarget.toBuilder();
                }
                browserTarget = (BrowserTarget) input.k(BrowserTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(browserTarget);
                    browserTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 802 = 100*8+2, field 100: fills channelTabTarget, merged on a repeat.
            case 802: {
                ChannelTabTargetBuilder subBuilder = null;
                if (channelTabTarget != null) {
                    subBuilder = channelTabTarget.toBuilder();
                }
                channelTabTarget = (ChannelTabTarget) input.k(ChannelTabTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(channelTabTarget);
                    channelTabTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1202 = 150*8+2, field 150: fills chatTarget, merged on a repeat.
            case 1202: {
                ChatTargetBuilder subBuilder = null;
                if (chatTarget != null) {
                    subBuilder = chatTarget.toBuilder();
                }
                chatTarget = (ChatTarget) input.k(ChatTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(chatTarget);
                    chatTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1210 = 151*8+2, field 151: fills messageTarget, merged on a repeat.
            case 1210: {
                MessageTargetBuilder subBuilder = null;
                if (messageTarget != null) {
                    subBuilder = messageTarget.toBuilder();
                }
                messageTarget = (MessageTarget) input.k(MessageTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(messageTarget);
                    messageTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1218 = 152*8+2, field 152: fills adsTarget, merged on a repeat.
            case 1218: {
                AdsTargetBuilder subBuilder = null;
                if (adsTarget != null) {
                    subBuilder = adsTarget.toBuilder();
                }
                adsTarget = (AdsTarget) input.k(AdsTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(adsTarget);
                    adsTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1226 = 153*8+2, field 153: fills heyTarget, merged on a repeat.
            case 1226: {
                HeyTargetBuilder subBuilder = null;
                if (heyTarget != null) {
                    subBuilder = heyTarget.toBuilder();
                }
                heyTarget = (HeyTarget) input.k(HeyTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(heyTarget);
                    heyTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1234 = 154*8+2, field 154: fills debugTarget, merged on a repeat.
            case 1234: {
                DebugTargetBuilder subBuilder = null;
                if (debugTarget != null) {
                    subBuilder = debugTarget.toBuilder();
                }
                debugTarget = (DebugTarget) input.k(DebugTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(debugTarget);
                    debugTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1242 = 155*8+2, field 155: fills chatroomTarget, merged on a repeat.
            case 1242: {
                ChatroomTargetBuilder subBuilder = null;
                if (chatroomTarget != null) {
                    subBuilder = chatroomTarget.toBuilder();
                }
                chatroomTarget = (ChatroomTarget) input.k(ChatroomTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(chatroomTarget);
                    chatroomTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1250 = 156*8+2, field 156: fills permissionTarget, merged on a repeat.
            case 1250: {
                PermissionTargetBuilder subBuilder = null;
                if (permissionTarget != null) {
                    subBuilder = permissionTarget.toBuilder();
                }
                permissionTarget = (PermissionTarget) input.k(PermissionTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(permissionTarget);
                    permissionTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1258 = 157*8+2, field 157: fills activityTarget, merged on a repeat.
            case 1258: {
                ActivityTargetBuilder subBuilder = null;
                if (activityTarget != null) {
                    subBuilder = activityTarget.toBuilder();
                }
                activityTarget = (ActivityTarget) input.k(ActivityTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(activityTarget);
                    activityTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1266 = 158*8+2, field 158: fills nativeDebugTarget, merged on a repeat.
            case 1266: {
                NativeDebugTargetBuilder subBuilder = null;
                if (nativeDebugTarget != null) {
                    subBuilder = nativeDebugTarget.toBuilder();
                }
                nativeDebugTarget = (NativeDebugTarget) input.k(NativeDebugTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(nativeDebugTarget);
                    nativeDebugTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1274 = 159*8+2, field 159: fills videoInfoDebugTarget, merged on a repeat.
            case 1274: {
                VideoInfoDebugTargetBuilder subBuilder = null;
                if (videoInfoDebugTarget != null) {
                    subBuilder = videoInfoDebugTarget.toBuilder();
                }
                videoInfoDebugTarget = (VideoInfoDebugTarget) input.k(VideoInfoDebugTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(videoInfoDebugTarget);
                    videoInfoDebugTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1282 = 160*8+2, field 160: fills adsProductTarget, merged on a repeat.
            case 1282: {
                AdsProductTargetBuilder subBuilder = null;
                if (adsProductTarget != null) {
                    subBuilder = adsProductTarget.toBuilder();
                }
                adsProductTarget = (AdsProductTarget) input.k(AdsProductTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(adsProductTarget);
                    adsProductTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1290 = 161*8+2, field 161: fills adsControlTarget, merged on a repeat.
            case 1290: {
                AdsControlTargetBuilder subBuilder = null;
                if (adsControlTarget != null) {
                    subBuilder = adsControlTarget.toBuilder();
                }
                adsControlTarget = (AdsControlTarget) input.k(AdsControlTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(adsControlTarget);
                    adsControlTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1298 = 162*8+2, field 162: fills adsConfigTarget, merged on a repeat.
            case 1298: {
                AdsConfigTargetBuilder subBuilder = null;
                if (adsConfigTarget != null) {
                    subBuilder = adsConfigTarget.toBuilder();
                }
                adsConfigTarget = (AdsConfigTarget) input.k(AdsConfigTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(adsConfigTarget);
                    adsConfigTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1306 = 163*8+2, field 163: fills videoDecodeDebugTarget, merged on a repeat.
            case 1306: {
                VideoDecodeDebugTargetBuilder subBuilder = null;
                if (videoDecodeDebugTarget != null) {
                    subBuilder = videoDecodeDebugTarget.toBuilder();
                }
                videoDecodeDebugTarget = (VideoDecodeDebugTarget) input.k(VideoDecodeDebugTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(videoDecodeDebugTarget);
                    videoDecodeDebugTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1314 = 164*8+2, field 164: fills liveTarget, merged on a repeat.
            case 1314: {
                LiveTargetBuilder subBuilder = null;
                if (liveTarget != null) {
                    subBuilder = liveTarget.toBuilder();
                }
                liveTarget = (LiveTarget) input.k(LiveTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(liveTarget);
                    liveTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1322 = 165*8+2, field 165: fills openAppTarget, merged on a repeat.
            case 1322: {
                OpenAppTargetBuilder subBuilder = null;
                if (openAppTarget != null) {
                    subBuilder = openAppTarget.toBuilder();
                }
                openAppTarget = (OpenAppTarget) input.k(OpenAppTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(openAppTarget);
                    openAppTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1330 = 166*8+2, field 166: fills experienceProductTarget, merged on a repeat.
            case 1330: {
                ExperienceProductTargetBuilder subBuilder = null;
                if (experienceProductTarget != null) {
                    subBuilder = experienceProductTarget.toBuilder();
                }
                experienceProductTarget = (ExperienceProductTarget) input.k(ExperienceProductTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(experienceProductTarget);
                    experienceProductTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1338 = 167*8+2, field 167: fills circleTarget, merged on a repeat.
            case 1338: {
                CircleTargetBuilder subBuilder = null;
                if (circleTarget != null) {
                    subBuilder = circleTarget.toBuilder();
                }
                circleTarget = (CircleTarget) input.k(CircleTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(circleTarget);
                    circleTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1346 = 168*8+2, field 168: fills mallGoodsSuitTarget, merged on a repeat.
            case 1346: {
                MallGoodsSuitTargetBuilder subBuilder = null;
                if (mallGoodsSuitTarget != null) {
                    subBuilder = mallGoodsSuitTarget.toBuilder();
                }
                mallGoodsSuitTarget = (MallGoodsSuitTarget) input.k(MallGoodsSuitTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(mallGoodsSuitTarget);
                    mallGoodsSuitTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1354 = 169*8+2, field 169: fills mallCollectBillsTarget, merged on a repeat.
            case 1354: {
                MallCollectBillsTargetBuilder subBuilder = null;
                if (mallCollectBillsTarget != null) {
                    subBuilder = mallCollectBillsTarget.toBuilder();
                }
                mallCollectBillsTarget = (MallCollectBillsTarget) input.k(MallCollectBillsTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(mallCollectBillsTarget);
                    mallCollectBillsTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1370 = 171*8+2, field 171: fills schoolTarget. Tag 1362 for field 170 goes to
            // default.
            case 1370: {
                SchoolTargetBuilder subBuilder = null;
                if (schoolTarget != null) {
                    subBuilder = schoolTarget.toBuilder();
                }
                schoolTarget = (SchoolTarget) input.k(SchoolTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(schoolTarget);
                    schoolTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1386 = 173*8+2, field 173: fills pushTarget, merged on a repeat.
            case 1386: {
                PushTargetBuilder subBuilder = null;
                if (pushTarget != null) {
                    subBuilder = pushTarget.toBuilder();
                }
                pushTarget = (PushTarget) input.k(PushTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(pushTarget);
                    pushTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1394 = 174*8+2, field 174: fills luckyMoneyTarget, merged on a repeat.
            case 1394: {
                LuckyMoneyTargetBuilder subBuilder = null;
                if (luckyMoneyTarget != null) {
                    subBuilder = luckyMoneyTarget.toBuilder();
                }
                luckyMoneyTarget = (LuckyMoneyTarget) input.k(LuckyMoneyTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(luckyMoneyTarget);
                    luckyMoneyTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1402 = 175*8+2, field 175: fills systemTarget, merged on a repeat.
            case 1402: {
                SystemTargetBuilder subBuilder = null;
                if (systemTarget != null) {
                    subBuilder = systemTarget.toBuilder();
                }
                systemTarget = (SystemTarget) input.k(SystemTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(systemTarget);
                    systemTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1434 = 179*8+2, field 179: fills musicTarget, merged on a repeat.
            case 1434: {
                MusicTargetBuilder subBuilder = null;
                if (musicTarget != null) {
                    subBuilder = musicTarget.toBuilder();
                }
                musicTarget = (MusicTarget) input.k(MusicTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(musicTarget);
                    musicTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1442 = 180*8+2, field 180: fills chipsOrderTarget, merged on a repeat.
            case 1442: {
                ChipsOrderTargetBuilder subBuilder = null;
                if (chipsOrderTarget != null) {
                    subBuilder = chipsOrderTarget.toBuilder();
                }
                chipsOrderTarget = (ChipsOrderTarget) input.k(ChipsOrderTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(chipsOrderTarget);
                    chipsOrderTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1490 = 186*8+2, field 186: fills nnsTarget, merged on a repeat.
            case 1490: {
                NnsTargetBuilder subBuilder = null;
                if (nnsTarget != null) {
                    subBuilder = nnsTarget.toBuilder();
                }
                nnsTarget = (NnsTarget) input.k(NnsTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(nnsTarget);
                    nnsTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1498 = 187*8+2, field 187: fills pagesTarget, merged on a repeat.
            case 1498: {
                PagesTargetBuilder subBuilder = null;
                if (pagesTarget != null) {
                    subBuilder = pagesTarget.toBuilder();
                }
                pagesTarget = (PagesTarget) input.k(PagesTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(pagesTarget);
                    pagesTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1514 = 189*8+2, field 189: fills portfolioTarget, merged on a repeat.
            case 1514: {
                PortfolioTargetBuilder subBuilder = null;
                if (portfolioTarget != null) {
                    subBuilder = portfolioTarget.toBuilder();
                }
                portfolioTarget = (PortfolioTarget) input.k(PortfolioTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(portfolioTarget);
                    portfolioTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1522 = 190*8+2, field 190: fills portfolioEditTarget, merged on a repeat.
            case 1522: {
                PortfolioEditTargetBuilder subBuilder = null;
                if (portfolioEditTarget != null) {
                    subBuilder = portfolioEditTarget.toBuilder();
                }
                portfolioEditTarget = (PortfolioEditTarget) input.k(PortfolioEditTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(portfolioEditTarget);
                    portfolioEditTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1538 = 192*8+2, field 192: fills trendTagTarget, merged on a repeat.
            case 1538: {
                TrendTagTargetBuilder subBuilder = null;
                if (trendTagTarget != null) {
                    subBuilder = trendTagTarget.toBuilder();
                }
                trendTagTarget = (TrendTagTarget) input.k(TrendTagTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(trendTagTarget);
                    trendTagTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1546 = 193*8+2, field 193: fills stickerTarget, merged on a repeat.
            case 1546: {
                StickerTargetBuilder subBuilder = null;
                if (stickerTarget != null) {
                    subBuilder = stickerTarget.toBuilder();
                }
                stickerTarget = (StickerTarget) input.k(StickerTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(stickerTarget);
                    stickerTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1554 = 194*8+2, field 194: fills liveTagTarget, merged on a repeat.
            case 1554: {
                LiveTagTargetBuilder subBuilder = null;
                if (liveTagTarget != null) {
                    subBuilder = liveTagTarget.toBuilder();
                }
                liveTagTarget = (LiveTagTarget) input.k(LiveTagTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(liveTagTarget);
                    liveTagTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1562 = 195*8+2, field 195: fills growthPetTaskTarget, merged on a repeat.
            case 1562: {
                GrowthPetTaskTargetBuilder subBuilder = null;
                if (growthPetTaskTarget != null) {
                    subBuilder = growthPetTaskTarget.toBuilder();
                }
                growthPetTaskTarget = (GrowthPetTaskTarget) input.k(GrowthPetTaskTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(growthPetTaskTarget);
                    growthPetTaskTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1570 = 196*8+2, field 196: fills danmakuTarget, merged on a repeat.
            case 1570: {
                DanmakuTargetBuilder subBuilder = null;
                if (danmakuTarget != null) {
                    subBuilder = danmakuTarget.toBuilder();
                }
                danmakuTarget = (DanmakuTarget) input.k(DanmakuTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(danmakuTarget);
                    danmakuTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1578 = 197*8+2, field 197: fills hideType, which here is a message with its own
            // PARSER and builder.
            case 1578: {
                HideTypeBuilder subBuilder = null;
                if (hideType != null) {
                    subBuilder = hideType.toBuilder();
                }
                hideType = (HideType) input.k(HideType.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(hideType);
                    hideType = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1586 = 198*8+2, field 198: fills voteTarget, merged on a repeat.
            case 1586: {
                VoteTargetBuilder subBuilder = null;
                if (voteTarget != null) {
                    subBuilder = voteTarget.toBuilder();
                }
                voteTarget = (VoteTarget) input.k(VoteTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(voteTarget);
                    voteTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1610 = 201*8+2, field 201: fills clubMomentCommentTarget, merged on a repeat.
            case 1610: {
                ClubMomentCommentTargetBuilder subBuilder = null;
                if (clubMomentCommentTarget != null) {
                    subBuilder = clubMomentCommentTarget.toBuilder();
                }
                clubMomentCommentTarget = (ClubMomentCommentTarget) input.k(ClubMomentCommentTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(clubMomentCommentTarget);
                    clubMomentCommentTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1618 = 202*8+2, field 202: fills feedbackTarget, merged on a repeat.
            case 1618: {
                FeedbackTargetBuilder subBuilder = null;
                if (feedbackTarget != null) {
                    subBuilder = feedbackTarget.toBuilder();
                }
                feedbackTarget = (FeedbackTarget) input.k(FeedbackTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(feedbackTarget);
                    feedbackTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1626 = 203*8+2, field 203: fills trendLifestyleTarget, merged on a repeat.
            case 1626: {
                TrendLifestyleTargetBuilder subBuilder = null;
                if (trendLifestyleTarget != null) {
                    subBuilder = trendLifestyleTarget.toBuilder();
                }
                trendLifestyleTarget = (TrendLifestyleTarget) input.k(TrendLifestyleTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(trendLifestyleTarget);
                    trendLifestyleTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1634 = 204*8+2, field 204: fills goodsRankListTarget, merged on a repeat.
            case 1634: {
                GoodsRankListTargetBuilder subBuilder = null;
                if (goodsRankListTarget != null) {
                    subBuilder = goodsRankListTarget.toBuilder();
                }
                goodsRankListTarget = (GoodsRankListTarget) input.k(GoodsRankListTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(goodsRankListTarget);
                    goodsRankListTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1642 = 205*8+2, field 205: fills the field named clientInfo with an
            // FmRoomTarget, merged on a repeat.
            case 1642: {
                FmRoomTargetBuilder subBuilder = null;
                if (clientInfo != null) {
                    subBuilder = clientInfo.toBuilder();
                }
                clientInfo = (FmRoomTarget) input.k(FmRoomTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(clientInfo);
                    clientInfo = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1650 = 206*8+2, field 206: fills storeUpdatesTarget, merged on a repeat.
            case 1650: {
                StoreUpdatesTargetBuilder subBuilder = null;
                if (storeUpdatesTarget != null) {
                    subBuilder = storeUpdatesTarget.toBuilder();
                }
                storeUpdatesTarget = (StoreUpdatesTarget) input.k(StoreUpdatesTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(storeUpdatesTarget);
                    storeUpdatesTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1658 = 207*8+2, field 207: fills reportTarget, merged on a repeat.
            case 1658: {
                ReportTargetBuilder subBuilder = null;
                if (reportTarget != null) {
                    subBuilder = reportTarget.toBuilder();
                }
                reportTarget = (ReportTarget) input.k(ReportTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(reportTarget);
                    reportTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1666 = 208*8+2, field 208: fills classTarget, merged on a repeat.
            case 1666: {
                ClassTargetBuilder subBuilder = null;
                if (classTarget != null) {
                    subBuilder = classTarget.toBuilder();
                }
                classTarget = (ClassTarget) input.k(ClassTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(classTarget);
                    classTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1674 = 209*8+2, field 209: fills rearrangeTarget, merged on a repeat.
            case 1674: {
                RearrangeTargetBuilder subBuilder = null;
                if (rearrangeTarget != null) {
                    subBuilder = rearrangeTarget.toBuilder();
                }
                rearrangeTarget = (RearrangeTarget) input.k(RearrangeTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(rearrangeTarget);
                    rearrangeTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1690 = 211*8+2, field 211: fills rnftTarget, merged on a repeat.
            case 1690: {
                RnftTargetBuilder subBuilder = null;
                if (rnftTarget != null) {
                    subBuilder = rnftTarget.toBuilder();
                }
                rnftTarget = (RnftTarget) input.k(RnftTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(rnftTarget);
                    rnftTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1698 = 212*8+2, field 212: fills trdKolRecommendGoodsListTarget, merged on a
            // repeat.
            case 1698: {
                TrdKolRecommendGoodsListTargetBuilder subBuilder = null;
                if (trdKolRecommendGoodsListTarget != null) {
                    subBuilder = trdKolRecommendGoodsListTarget.toBuilder();
                }
                trdKolRecommendGoodsListTarget = (TrdKolRecommendGoodsListTarget) input.k(TrdKolRecommendGoodsListTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(trdKolRecommendGoodsListTarget);
                    trdKolRecommendGoodsListTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1706 = 213*8+2, field 213: fills extensionTarget with an Extension, merged on a
            // repeat.
            case 1706: {
                ExtensionBuilder subBuilder = null;
                if (extensionTarget != null) {
                    subBuilder = extensionTarget.toBuilder();
                }
                extensionTarget = (Extension) input.k(Extension.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(extensionTarget);
                    extensionTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1714 = 214*8+2, field 214: fills actionTarget, merged on a repeat.
            case 1714: {
                ActionTargetBuilder subBuilder = null;
                if (actionTarget != null) {
                    subBuilder = actionTarget.toBuilder();
                }
                actionTarget = (ActionTarget) input.k(ActionTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(actionTarget);
                    actionTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1722 = 215*8+2, field 215: fills the field named cache with a
            // MallRedPacketTarget, merged on a repeat.
            case 1722: {
                MallRedPacketTargetBuilder subBuilder = null;
                if (cache != null) {
                    subBuilder = cache.toBuilder();
                }
                cache = (MallRedPacketTarget) input.k(MallRedPacketTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(cache);
                    cache = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1730 = 216*8+2, field 216: fills testTarget, merged on a repeat.
            case 1730: {
                TestTargetBuilder subBuilder = null;
                if (testTarget != null) {
                    subBuilder = testTarget.toBuilder();
                }
                testTarget = (TestTarget) input.k(TestTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(testTarget);
                    testTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1738 = 217*8+2, field 217: fills testSample, merged on a repeat.
            case 1738: {
                TestSampleBuilder subBuilder = null;
                if (testSample != null) {
                    subBuilder = testSample.toBuilder();
                }
                testSample = (TestSample) input.k(TestSample.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(testSample);
                    testSample = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1746 = 218*8+2, field 218: fills testOne, merged on a repeat.
            case 1746: {
                TestOneBuilder subBuilder = null;
                if (testOne != null) {
                    subBuilder = testOne.toBuilder();
                }
                testOne = (TestOne) input.k(TestOne.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(testOne);
                    testOne = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1754 = 219*8+2, field 219: fills webTarget, merged on a repeat.
            case 1754: {
                WebTargetBuilder subBuilder = null;
                if (webTarget != null) {
                    subBuilder = webTarget.toBuilder();
                }
                webTarget = (WebTarget) input.k(WebTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(webTarget);
                    webTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1762 = 220*8+2, field 220: fills algoTarget, merged on a repeat.
            case 1762: {
                AlgoTargetBuilder subBuilder = null;
                if (algoTarget != null) {
                    subBuilder = algoTarget.toBuilder();
                }
                algoTarget = (AlgoTarget) input.k(AlgoTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(algoTarget);
                    algoTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1770 = 221*8+2, field 221: fills poiTarget, merged on a repeat.
            case 1770: {
                PoiTargetBuilder subBuilder = null;
                if (poiTarget != null) {
                    subBuilder = poiTarget.toBuilder();
                }
                poiTarget = (PoiTarget) input.k(PoiTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(poiTarget);
                    poiTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1778 = 222*8+2, field 222: fills abTestTarget, merged on a repeat.
            case 1778: {
                AbTestTargetBuilder subBuilder = null;
                if (abTestTarget != null) {
                    subBuilder = abTestTarget.toBuilder();
                }
                abTestTarget = (AbTestTarget) input.k(AbTestTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(abTestTarget);
                    abTestTarget = subBuilder.buildPartial();
                }
            }
            break;
            // Tag 1786 = 223*8+2, field 223: fills the field named notes with a BuyerInfoTarget,
            // merged on a repeat.
            case 1786: {
                BuyerInfoTargetBuilder subBuilder = null;
                if (notes != null) {
                    subBuilder = notes.toBuilder();
                }
                notes = (BuyerInfoTarget) input.k(BuyerInfoTarget.PARSER, extensionRegistry);
                if (subBuilder != null) {
                    subBuilder.mergeFrom(notes);
                    notes = subBuilder.buildPartial();
                }
            }
            break;
            // Every tag not listed comes here, including those of skipped numbers such as 10 or
            // 25, and any known number arriving with a wire type other than 2, for example tag 8
            // for field 1.
            default: {
                // The tag and the unknownFields builder go to the superclass helper o; a false
                // result makes parseField return true, ending the read.
                if (!com.google.protobuf.GeneratedMessageV3.o(input, unknownFields, tag)) {
                    return true;
                }
            }
            break;
        }
        // false tells the caller that the tag was handled and reading should go on.
        return false;
    }

    /**
     * For each non-null field, in ascending field number from 1 to 223, calls output.U with that
     * number and the value from the field's getter; after all known fields, c.b receives the same
     * output. The conditions and numbers must stay in step with getSerializedSize, or the size it
     * reports will not match this output.
     */
    @Override
    public final void b(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Numbers here mirror parseField: header came in under tag 10, and 10 = 1*8+2, so it goes
        // out as field 1.
        if (header != null) {
            output.U(1, getAppInfoHolder());
        }
        if (auth != null) {
            output.U(2, getMobileInfo());
        }
        // session goes out through getHeader, which returns session, as field 3.
        if (session != null) {
            output.U(3, getHeader());
        }
        if (payload != null) {
            output.U(4, getAuditTrail());
        }
        if (route != null) {
            output.U(5, getNetworkHolder());
        }
        if (meta != null) {
            output.U(6, getPageTarget());
        }
        if (trace != null) {
            output.U(7, getTrace());
        }
        if (config != null) {
            output.U(8, getConfig());
        }
        // Field 9 is the last before a gap; there is no block for number 10, so the next one is
        // 11.
        if (client != null) {
            output.U(9, getSession());
        }
        // From here to field 24 the numbers rise by one per block; each getter still returns the
        // field tested on the line above.
        if (region != null) {
            output.U(11, getNoteTarget());
        }
        if (account != null) {
            output.U(12, getNoteCommentTarget());
        }
        if (profile != null) {
            output.U(13, getFlags());
        }
        if (device != null) {
            output.U(14, getProfile());
        }
        if (network != null) {
            output.U(15, getAccount());
        }
        if (storage != null) {
            output.U(16, getRegionInfo());
        }
        if (limits != null) {
            output.U(17, getMallVendorTarget());
        }
        if (timing != null) {
            output.U(18, getStatus());
        }
        if (status != null) {
            output.U(19, getRetryInfo());
        }
        if (error != null) {
            output.U(20, getQuotaDetail());
        }
        if (retry != null) {
            output.U(21, getLocale());
        }
        if (quota != null) {
            output.U(22, getMallPromotionTarget());
        }
        if (audit != null) {
            output.U(23, getMallOrderTarget());
        }
        if (sync != null) {
            output.U(24, getErrorCode());
        }
        // After 24 the numbers jump to 30, 40 to 42, 50 to 51 and 100, then run from 150 with
        // small gaps up to 223.
        if (searchTarget != null) {
            output.U(30, getCache());
        }
        if (brandingUserTarget != null) {
            output.U(40, getAuth());
        }
        if (boardTarget != null) {
            output.U(41, getBoardTarget());
        }
        if (heartTarget != null) {
            output.U(42, getPolicy());
        }
        if (qrScanResultTarget != null) {
            output.U(50, getContextInfo());
        }
        if (browserTarget != null) {
            output.U(51, getTiming());
        }
        if (channelTabTarget != null) {
            output.U(100, getRoute());
        }
        // chatTarget is passed through getRetry as field 150; the getter names from here on do not
        // follow the field names either, so check each pairing when editing.
        if (chatTarget != null) {
            output.U(150, getRetry());
        }
        if (messageTarget != null) {
            output.U(151, getMessageTarget());
        }
        if (adsTarget != null) {
            output.U(152, getAdsTarget());
        }
        if (heyTarget != null) {
            output.U(153, getLimits());
        }
        if (debugTarget != null) {
            output.U(154, getClient());
        }
        if (chatroomTarget != null) {
            output.U(155, getFeature());
        }
        if (permissionTarget != null) {
            output.U(156, getPermissionTarget());
        }
        if (activityTarget != null) {
            output.U(157, getActivityTarget());
        }
        if (nativeDebugTarget != null) {
            output.U(158, getNativeDebugTarget());
        }
        if (videoInfoDebugTarget != null) {
            output.U(159, getStatusCode());
        }
        if (adsProductTarget != null) {
            output.U(160, getAdsProductTarget());
        }
        if (adsControlTarget != null) {
            output.U(161, getAdsControlTarget());
        }
        if (adsConfigTarget != null) {
            output.U(162, getAdsConfigTarget());
        }
        if (videoDecodeDebugTarget != null) {
            output.U(163, getSync());
        }
        if (liveTarget != null) {
            output.U(164, getAudit());
        }
        if (openAppTarget != null) {
            output.U(165, getOpenAppTarget());
        }
        if (experienceProductTarget != null) {
            output.U(166, getStorage());
        }
        if (circleTarget != null) {
            output.U(167, getNetwork());
        }
        if (mallGoodsSuitTarget != null) {
            output.U(168, getStorageInfo());
        }
        if (mallCollectBillsTarget != null) {
            output.U(169, getSyncInfo());
        }
        if (schoolTarget != null) {
            output.U(171, getMetaInfo());
        }
        if (pushTarget != null) {
            output.U(173, getSessionState());
        }
        if (luckyMoneyTarget != null) {
            output.U(174, getFlagsInfo());
        }
        if (systemTarget != null) {
            output.U(175, getHintsInfo());
        }
        if (musicTarget != null) {
            output.U(179, getMusicTarget());
        }
        if (chipsOrderTarget != null) {
            output.U(180, getRegion());
        }
        if (nnsTarget != null) {
            output.U(186, getNnsTarget());
        }
        if (pagesTarget != null) {
            output.U(187, getPagesTarget());
        }
        if (portfolioTarget != null) {
            output.U(189, getDeviceInfo());
        }
        if (portfolioEditTarget != null) {
            output.U(190, getClientInfo());
        }
        if (trendTagTarget != null) {
            output.U(192, getDevice());
        }
        if (stickerTarget != null) {
            output.U(193, getSchedule());
        }
        if (liveTagTarget != null) {
            output.U(194, getErrorInfo());
        }
        if (growthPetTaskTarget != null) {
            output.U(195, getSyncState());
        }
        if (danmakuTarget != null) {
            output.U(196, getAccountRef());
        }
        if (hideType != null) {
            output.U(197, getQuota());
        }
        if (voteTarget != null) {
            output.U(198, getErrorDetail());
        }
        if (clubMomentCommentTarget != null) {
            output.U(201, getHeaderInfo());
        }
        if (feedbackTarget != null) {
            output.U(202, getFeedbackTarget());
        }
        if (trendLifestyleTarget != null) {
            output.U(203, getNotesInfo());
        }
        if (goodsRankListTarget != null) {
            output.U(204, getQuotaInfo());
        }
        // The field named clientInfo holds field 205 and goes out through getExtras, while
        // getClientInfo belongs to field 190.
        if (clientInfo != null) {
            output.U(205, getExtras());
        }
        if (storeUpdatesTarget != null) {
            output.U(206, getFeatureFlags());
        }
        if (reportTarget != null) {
            output.U(207, getReportTarget());
        }
        if (classTarget != null) {
            output.U(208, getTimingInfo());
        }
        if (rearrangeTarget != null) {
            output.U(209, getLocaleInfo());
        }
        if (rnftTarget != null) {
            output.U(211, getTelemetry());
        }
        if (trdKolRecommendGoodsListTarget != null) {
            output.U(212, getTags());
        }
        // extensionTarget is tested with a direct null check here, the same test that
        // hasExtensionTarget makes in equals and hashCode.
        if (extensionTarget != null) {
            output.U(213, getExtensionTarget());
        }
        if (actionTarget != null) {
            output.U(214, getActionTarget());
        }
        if (cache != null) {
            output.U(215, getMallRedPacketTarget());
        }
        if (testTarget != null) {
            output.U(216, getLabels());
        }
        if (testSample != null) {
            output.U(217, getHints());
        }
        if (testOne != null) {
            output.U(218, getRules());
        }
        if (webTarget != null) {
            output.U(219, getNetworkInfo());
        }
        if (algoTarget != null) {
            output.U(220, getAlgoTarget());
        }
        if (poiTarget != null) {
            output.U(221, getPoiTarget());
        }
        if (abTestTarget != null) {
            output.U(222, getAbTestTarget());
        }
        if (notes != null) {
            output.U(223, getNotesInfoTarget());
        }
        // Unknown fields kept by c come after every known field.
        c.b(output);
    }

    /**
     * Adds up, for each non-null field, the value CodedOutputStream.x returns for that field's
     * number and value, then adds the unknown-field set's size. The result is cached, so it
     * reflects the fields as they were on the first call.
     */
    @Override
    public final int getSerializedSize() {
        // b_3 holds a size stored by an earlier call; -1 means none is stored yet.
        int size = b_3;
        if (size != -1) {
            return size;
        }
        // Reused as the running total of known fields only; unknown fields are added at the end.
        size = 0;
        // Each block pairs the same number and getter as the matching block in b, field 1 with
        // getAppInfoHolder here.
        if (header != null) {
            size += com.google.protobuf.CodedOutputStream.x(1, getAppInfoHolder());
        }
        if (auth != null) {
            size += com.google.protobuf.CodedOutputStream.x(2, getMobileInfo());
        }
        if (session != null) {
            size += com.google.protobuf.CodedOutputStream.x(3, getHeader());
        }
        if (payload != null) {
            size += com.google.protobuf.CodedOutputStream.x(4, getAuditTrail());
        }
        if (route != null) {
            size += com.google.protobuf.CodedOutputStream.x(5, getNetworkHolder());
        }
        if (meta != null) {
            size += com.google.protobuf.CodedOutputStream.x(6, getPageTarget());
        }
        if (trace != null) {
            size += com.google.protobuf.CodedOutputStream.x(7, getTrace());
        }
        if (config != null) {
            size += com.google.protobuf.CodedOutputStream.x(8, getConfig());
        }
        if (client != null) {
            size += com.google.protobuf.CodedOutputStream.x(9, getSession());
        }
        // Number 10 is skipped here just as it is in b and parseField.
        if (region != null) {
            size += com.google.protobuf.CodedOutputStream.x(11, getNoteTarget());
        }
        if (account != null) {
            size += com.google.protobuf.CodedOutputStream.x(12, getNoteCommentTarget());
        }
        if (profile != null) {
            size += com.google.protobuf.CodedOutputStream.x(13, getFlags());
        }
        if (device != null) {
            size += com.google.protobuf.CodedOutputStream.x(14, getProfile());
        }
        if (network != null) {
            size += com.google.protobuf.CodedOutputStream.x(15, getAccount());
        }
        if (storage != null) {
            size += com.google.protobuf.CodedOutputStream.x(16, getRegionInfo());
        }
        if (limits != null) {
            size += com.google.protobuf.CodedOutputStream.x(17, getMallVendorTarget());
        }
        if (timing != null) {
            size += com.google.protobuf.CodedOutputStream.x(18, getStatus());
        }
        if (status != null) {
            size += com.google.protobuf.CodedOutputStream.x(19, getRetryInfo());
        }
        if (error != null) {
            size += com.google.protobuf.CodedOutputStream.x(20, getQuotaDetail());
        }
        if (retry != null) {
            size += com.google.protobuf.CodedOutputStream.x(21, getLocale());
        }
        if (quota != null) {
            size += com.google.protobuf.CodedOutputStream.x(22, getMallPromotionTarget());
        }
        if (audit != null) {
            size += com.google.protobuf.CodedOutputStream.x(23, getMallOrderTarget());
        }
        if (sync != null) {
            size += com.google.protobuf.CodedOutputStream.x(24, getErrorCode());
        }
        // Field 30 follows field 24 directly, matching the jump in b.
        if (searchTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(30, getCache());
        }
        if (brandingUserTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(40, getAuth());
        }
        if (boardTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(41, getBoardTarget());
        }
        if (heartTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(42, getPolicy());
        }
        if (qrScanResultTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(50, getContextInfo());
        }
        if (browserTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(51, getTiming());
        }
        if (channelTabTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(100, getRoute());
        }
        if (chatTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(150, getRetry());
        }
        if (messageTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(151, getMessageTarget());
        }
        if (adsTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(152, getAdsTarget());
        }
        if (heyTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(153, getLimits());
        }
        if (debugTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(154, getClient());
        }
        if (chatroomTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(155, getFeature());
        }
        if (permissionTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(156, getPermissionTarget());
        }
        if (activityTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(157, getActivityTarget());
        }
        if (nativeDebugTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(158, getNativeDebugTarget());
        }
        if (videoInfoDebugTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(159, getStatusCode());
        }
        if (adsProductTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(160, getAdsProductTarget());
        }
        if (adsControlTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(161, getAdsControlTarget());
        }
        if (adsConfigTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(162, getAdsConfigTarget());
        }
        if (videoDecodeDebugTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(163, getSync());
        }
        if (liveTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(164, getAudit());
        }
        if (openAppTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(165, getOpenAppTarget());
        }
        if (experienceProductTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(166, getStorage());
        }
        if (circleTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(167, getNetwork());
        }
        if (mallGoodsSuitTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(168, getStorageInfo());
        }
        if (mallCollectBillsTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(169, getSyncInfo());
        }
        if (schoolTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(171, getMetaInfo());
        }
        if (pushTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(173, getSessionState());
        }
        if (luckyMoneyTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(174, getFlagsInfo());
        }
        if (systemTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(175, getHintsInfo());
        }
        if (musicTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(179, getMusicTarget());
        }
        if (chipsOrderTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(180, getRegion());
        }
        if (nnsTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(186, getNnsTarget());
        }
        if (pagesTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(187, getPagesTarget());
        }
        if (portfolioTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(189, getDeviceInfo());
        }
        if (portfolioEditTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(190, getClientInfo());
        }
        if (trendTagTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(192, getDevice());
        }
        if (stickerTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(193, getSchedule());
        }
        if (liveTagTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(194, getErrorInfo());
        }
        if (growthPetTaskTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(195, getSyncState());
        }
        if (danmakuTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(196, getAccountRef());
        }
        if (hideType != null) {
            size += com.google.protobuf.CodedOutputStream.x(197, getQuota());
        }
        if (voteTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(198, getErrorDetail());
        }
        if (clubMomentCommentTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(201, getHeaderInfo());
        }
        if (feedbackTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(202, getFeedbackTarget());
        }
        if (trendLifestyleTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(203, getNotesInfo());
        }
        if (goodsRankListTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(204, getQuotaInfo());
        }
        // Field 205 uses getExtras, which reads the clientInfo field, the same pairing as in b.
        if (clientInfo != null) {
            size += com.google.protobuf.CodedOutputStream.x(205, getExtras());
        }
        if (storeUpdatesTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(206, getFeatureFlags());
        }
        if (reportTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(207, getReportTarget());
        }
        if (classTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(208, getTimingInfo());
        }
        if (rearrangeTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(209, getLocaleInfo());
        }
        if (rnftTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(211, getTelemetry());
        }
        if (trdKolRecommendGoodsListTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(212, getTags());
        }
        if (extensionTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(213, getExtensionTarget());
        }
        if (actionTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(214, getActionTarget());
        }
        if (cache != null) {
            size += com.google.protobuf.CodedOutputStream.x(215, getMallRedPacketTarget());
        }
        if (testTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(216, getLabels());
        }
        if (testSample != null) {
            size += com.google.protobuf.CodedOutputStream.x(217, getHints());
        }
        if (testOne != null) {
            size += com.google.protobuf.CodedOutputStream.x(218, getRules());
        }
        if (webTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(219, getNetworkInfo());
        }
        if (algoTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(220, getAlgoTarget());
        }
        if (poiTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(221, getPoiTarget());
        }
        if (abTestTarget != null) {
            size += com.google.protobuf.CodedOutputStream.x(222, getAbTestTarget());
        }
        if (notes != null) {
            size += com.google.protobuf.CodedOutputStream.x(223, getNotesInfoTarget());
        }
        // Unknown fields count too, so bytes kept from unrecognised tags are included in the
        // total.
        final int serializedSize = c.getSerializedSize() + size;
        // Stored so later calls return at once through the check at the top; fields changed after
        // this point are not seen.
        b_3 = serializedSize;
        return serializedSize;
    }

    /**
     * Passing the default instance sends toBuilder down its first branch, so the result is always
     * a new, empty TrackMessageBuilder.
     */
    @Override
    public final com.google.protobuf.AbstractMessage.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns the shared all-null instance, the same one that each getter of a containing message
     * would fall back to.
     */
    @Override
    public final com.google.protobuf.Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A builder for any instance other than the shared default starts empty and then merges this
     * message in; the default has nothing to merge, so it gets a bare builder.
     */
    @Override
    public final TrackMessageBuilder toBuilder() {
        // Identity, not equals, is used: an instance that merely equals the default still takes
        // the merge path.
        if (this == DEFAULT_INSTANCE) {
            return new TrackMessageBuilder();
        }
        TrackMessageBuilder builder = new TrackMessageBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    /**
     * Returns the accessor table held by ProtoTables for this message, after calling its c with
     * this class and TrackMessageBuilder; each call repeats that c call on the same shared table.
     */
    @Override
    public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable m() {
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = ProtoTables.envelopeFieldAccessorTable;
        table.c(Envelope.class, TrackMessageBuilder.class);
        return table;
    }

    /**
     * Reports true on every call: no field is checked, so the first call moves the cache from -1
     * to 1, and later calls read 1 at once.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // 1 is the cached true from an earlier call.
        if (isInitialized == 1)
            return true;
        // 0 would be a cached false; nothing in this method stores 0.
        if (isInitialized == 0)
            return false;

        // Reached only with the initial -1; the result is cached before returning.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Two envelopes are equal when each field is null in both or set in both with equal getter
     * values, and their unknown-field sets are equal. A non-Envelope argument goes to the
     * superclass equals instead of yielding false.
     */
    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Envelope)) {
            return super.equals(obj);
        }
        // Safe cast: the instanceof test above sent every other type away.
        Envelope other = (Envelope) obj;

        // result is built up with &&, so once it turns false no further getter's equals runs.
        boolean result = true;
        // Presence is compared first so that a field set in only one message fails even when its
        // value equals the type's default, which the getter comparison alone would hide.
        result = result && ((header != null) == (other.header != null));
        if (header != null) {
            result = result && getAppInfoHolder()
                    .equals(other.getAppInfoHolder());
        }
        result = result && ((auth != null) == (other.auth != null));
        if (auth != null) {
            result = result && getMobileInfo()
                    .equals(other.getMobileInfo());
        }
        result = result && ((session != null) == (other.session != null));
        if (session != null) {
            result = result && getHeader()
                    .equals(other.getHeader());
        }
        result = result && ((payload != null) == (other.payload != null));
        if (payload != null) {
            result = result && getAuditTrail()
                    .equals(other.getAuditTrail());
        }
        result = result && ((route != null) == (other.route != null));
        if (route != null) {
            result = result && getNetworkHolder()
                    .equals(other.getNetworkHolder());
        }
        result = result && ((meta != null) == (other.meta != null));
        if (meta != null) {
            result = result && getPageTarget()
                    .equals(other.getPageTarget());
        }
        result = result && ((trace != null) == (other.trace != null));
        if (trace != null) {
            result = result && getTrace()
                    .equals(other.getTrace());
        }
        result = result && ((config != null) == (other.config != null));
        if (config != null) {
            result = result && getConfig()
                    .equals(other.getConfig());
        }
        result = result && ((client != null) == (other.client != null));
        if (client != null) {
            result = result && getSession()
                    .equals(other.getSession());
        }
        // Field 11 follows field 9 here as well; each pair of lines keeps the null check on the
        // field and the equals on its getter.
        result = result && ((region != null) == (other.region != null));
        if (region != null) {
            result = result && getNoteTarget()
                    .equals(other.getNoteTarget());
        }
        result = result && ((account != null) == (other.account != null));
        if (account != null) {
            result = result && getNoteCommentTarget()
                    .equals(other.getNoteCommentTarget());
        }
        result = result && ((profile != null) == (other.profile != null));
        if (profile != null) {
            result = result && getFlags()
                    .equals(other.getFlags());
        }
        result = result && ((device != null) == (other.device != null));
        if (device != null) {
            result = result && getProfile()
                    .equals(other.getProfile());
        }
        result = result && ((network != null) == (other.network != null));
        if (network != null) {
            result = result && getAccount()
                    .equals(other.getAccount());
        }
        result = result && ((storage != null) == (other.storage != null));
        if (storage != null) {
            result = result && getRegionInfo()
                    .equals(other.getRegionInfo());
        }
        result = result && ((limits != null) == (other.limits != null));
        if (limits != null) {
            result = result && getMallVendorTarget()
                    .equals(other.getMallVendorTarget());
        }
        result = result && ((timing != null) == (other.timing != null));
        if (timing != null) {
            result = result && getStatus()
                    .equals(other.getStatus());
        }
        result = result && ((status != null) == (other.status != null));
        if (status != null) {
            result = result && getRetryInfo()
                    .equals(other.getRetryInfo());
        }
        result = result && ((error != null) == (other.error != null));
        if (error != null) {
            result = result && getQuotaDetail()
                    .equals(other.getQuotaDetail());
        }
        result = result && ((retry != null) == (other.retry != null));
        if (retry != null) {
            result = result && getLocale()
                    .equals(other.getLocale());
        }
        result = result && ((quota != null) == (other.quota != null));
        if (quota != null) {
            result = result && getMallPromotionTarget()
                    .equals(other.getMallPromotionTarget());
        }
        result = result && ((audit != null) == (other.audit != null));
        if (audit != null) {
            result = result && getMallOrderTarget()
                    .equals(other.getMallOrderTarget());
        }
        result = result && ((sync != null) == (other.sync != null));
        if (sync != null) {
            result = result && getErrorCode()
                    .equals(other.getErrorCode());
        }
        result = result && ((searchTarget != null) == (other.searchTarget != null));
        if (searchTarget != null) {
            result = result && getCache()
                    .equals(other.getCache());
        }
        result = result && ((brandingUserTarget != null) == (other.brandingUserTarget != null));
        if (brandingUserTarget != null) {
            result = result && getAuth()
                    .equals(other.getAuth());
        }
        result = result && ((boardTarget != null) == (other.boardTarget != null));
        if (boardTarget != null) {
            result = result && getBoardTarget()
                    .equals(other.getBoardTarget());
        }
        result = result && ((heartTarget != null) == (other.heartTarget != null));
        if (heartTarget != null) {
            result = result && getPolicy()
                    .equals(other.getPolicy());
        }
        result = result && ((qrScanResultTarget != null) == (other.qrScanResultTarget != null));
        if (qrScanResultTarget != null) {
            result = result && getContextInfo()
                    .equals(other.getContextInfo());
        }
        result = result && ((browserTarget != null) == (other.browserTarget != null));
        if (browserTarget != null) {
            result = result && getTiming()
                    .equals(other.getTiming());
        }
        result = result && ((channelTabTarget != null) == (other.channelTabTarget != null));
        if (channelTabTarget != null) {
            result = result && getRoute()
                    .equals(other.getRoute());
        }
        result = result && ((chatTarget != null) == (other.chatTarget != null));
        if (chatTarget != null) {
            result = result && getRetry()
                    .equals(other.getRetry());
        }
        result = result && ((messageTarget != null) == (other.messageTarget != null));
        if (messageTarget != null) {
            result = result && getMessageTarget()
                    .equals(other.getMessageTarget());
        }
        result = result && ((adsTarget != null) == (other.adsTarget != null));
        if (adsTarget != null) {
            result = result && getAdsTarget()
                    .equals(other.getAdsTarget());
        }
        result = result && ((heyTarget != null) == (other.heyTarget != null));
        if (heyTarget != null) {
            result = result && getLimits()
                    .equals(other.getLimits());
        }
        result = result && ((debugTarget != null) == (other.debugTarget != null));
        if (debugTarget != null) {
            result = result && getClient()
                    .equals(other.getClient());
        }
        result = result && ((chatroomTarget != null) == (other.chatroomTarget != null));
        if (chatroomTarget != null) {
            result = result && getFeature()
                    .equals(other.getFeature());
        }
        result = result && ((permissionTarget != null) == (other.permissionTarget != null));
        if (permissionTarget != null) {
            result = result && getPermissionTarget()
                    .equals(other.getPermissionTarget());
        }
        result = result && ((activityTarget != null) == (other.activityTarget != null));
        if (activityTarget != null) {
            result = result && getActivityTarget()
                    .equals(other.getActivityTarget());
        }
        result = result && ((nativeDebugTarget != null) == (other.nativeDebugTarget != null));
        if (nativeDebugTarget != null) {
            result = result && getNativeDebugTarget()
                    .equals(other.getNativeDebugTarget());
        }
        result = result && ((videoInfoDebugTarget != null) == (other.videoInfoDebugTarget != null));
        if (videoInfoDebugTarget != null) {
            result = result && getStatusCode()
                    .equals(other.getStatusCode());
        }
        result = result && ((adsProductTarget != null) == (other.adsProductTarget != null));
        if (adsProductTarget != null) {
            result = result && getAdsProductTarget()
                    .equals(other.getAdsProductTarget());
        }
        result = result && ((adsControlTarget != null) == (other.adsControlTarget != null));
        if (adsControlTarget != null) {
            result = result && getAdsControlTarget()
                    .equals(other.getAdsControlTarget());
        }
        result = result && ((adsConfigTarget != null) == (other.adsConfigTarget != null));
        if (adsConfigTarget != null) {
            result = result && getAdsConfigTarget()
                    .equals(other.getAdsConfigTarget());
        }
        result = result && ((videoDecodeDebugTarget != null) == (other.videoDecodeDebugTarget != null));
        if (videoDecodeDebugTarget != null) {
            result = result && getSync()
                    .equals(other.getSync());
        }
        result = result && ((liveTarget != null) == (other.liveTarget != null));
        if (liveTarget != null) {
            result = result && getAudit()
                    .equals(other.getAudit());
        }
        result = result && ((openAppTarget != null) == (other.openAppTarget != null));
        if (openAppTarget != null) {
            result = result && getOpenAppTarget()
                    .equals(other.getOpenAppTarget());
        }
        result = result && ((experienceProductTarget != null) == (other.experienceProductTarget != null));
        if (experienceProductTarget != null) {
            result = result && getStorage()
                    .equals(other.getStorage());
        }
        result = result && ((circleTarget != null) == (other.circleTarget != null));
        if (circleTarget != null) {
            result = result && getNetwork()
                    .equals(other.getNetwork());
        }
        result = result && ((mallGoodsSuitTarget != null) == (other.mallGoodsSuitTarget != null));
        if (mallGoodsSuitTarget != null) {
            result = result && getStorageInfo()
                    .equals(other.getStorageInfo());
        }
        result = result && ((mallCollectBillsTarget != null) == (other.mallCollectBillsTarget != null));
        if (mallCollectBillsTarget != null) {
            result = result && getSyncInfo()
                    .equals(other.getSyncInfo());
        }
        result = result && ((schoolTarget != null) == (other.schoolTarget != null));
        if (schoolTarget != null) {
            result = result && getMetaInfo()
                    .equals(other.getMetaInfo());
        }
        result = result && ((pushTarget != null) == (other.pushTarget != null));
        if (pushTarget != null) {
            result = result && getSessionState()
                    .equals(other.getSessionState());
        }
        result = result && ((luckyMoneyTarget != null) == (other.luckyMoneyTarget != null));
        if (luckyMoneyTarget != null) {
            result = result && getFlagsInfo()
                    .equals(other.getFlagsInfo());
        }
        result = result && ((systemTarget != null) == (other.systemTarget != null));
        if (systemTarget != null) {
            result = result && getHintsInfo()
                    .equals(other.getHintsInfo());
        }
        result = result && ((musicTarget != null) == (other.musicTarget != null));
        if (musicTarget != null) {
            result = result && getMusicTarget()
                    .equals(other.getMusicTarget());
        }
        result = result && ((chipsOrderTarget != null) == (other.chipsOrderTarget != null));
        if (chipsOrderTarget != null) {
            result = result && getRegion()
                    .equals(other.getRegion());
        }
        result = result && ((nnsTarget != null) == (other.nnsTarget != null));
        if (nnsTarget != null) {
            result = result && getNnsTarget()
                    .equals(other.getNnsTarget());
        }
        result = result && ((pagesTarget != null) == (other.pagesTarget != null));
        if (pagesTarget != null) {
            result = result && getPagesTarget()
                    .equals(other.getPagesTarget());
        }
        result = result && ((portfolioTarget != null) == (other.portfolioTarget != null));
        if (portfolioTarget != null) {
            result = result && getDeviceInfo()
                    .equals(other.getDeviceInfo());
        }
        result = result && ((portfolioEditTarget != null) == (other.portfolioEditTarget != null));
        if (portfolioEditTarget != null) {
            result = result && getClientInfo()
                    .equals(other.getClientInfo());
        }
        result = result && ((trendTagTarget != null) == (other.trendTagTarget != null));
        if (trendTagTarget != null) {
            result = result && getDevice()
                    .equals(other.getDevice());
        }
        result = result && ((stickerTarget != null) == (other.stickerTarget != null));
        if (stickerTarget != null) {
            result = result && getSchedule()
                    .equals(other.getSchedule());
        }
        result = result && ((liveTagTarget != null) == (other.liveTagTarget != null));
        if (liveTagTarget != null) {
            result = result && getErrorInfo()
                    .equals(other.getErrorInfo());
        }
        result = result && ((growthPetTaskTarget != null) == (other.growthPetTaskTarget != null));
        if (growthPetTaskTarget != null) {
            result = result && getSyncState()
                    .equals(other.getSyncState());
        }
        result = result && ((danmakuTarget != null) == (other.danmakuTarget != null));
        if (danmakuTarget != null) {
            result = result && getAccountRef()
                    .equals(other.getAccountRef());
        }
        result = result && ((hideType != null) == (other.hideType != null));
        if (hideType != null) {
            result = result && getQuota()
                    .equals(other.getQuota());
        }
        result = result && ((voteTarget != null) == (other.voteTarget != null));
        if (voteTarget != null) {
            result = result && getErrorDetail()
                    .equals(other.getErrorDetail());
        }
        result = result && ((clubMomentCommentTarget != null) == (other.clubMomentCommentTarget != null));
        if (clubMomentCommentTarget != null) {
            result = result && getHeaderInfo()
                    .equals(other.getHeaderInfo());
        }
        result = result && ((feedbackTarget != null) == (other.feedbackTarget != null));
        if (feedbackTarget != null) {
            result = result && getFeedbackTarget()
                    .equals(other.getFeedbackTarget());
        }
        result = result && ((trendLifestyleTarget != null) == (other.trendLifestyleTarget != null));
        if (trendLifestyleTarget != null) {
            result = result && getNotesInfo()
                    .equals(other.getNotesInfo());
        }
        result = result && ((goodsRankListTarget != null) == (other.goodsRankListTarget != null));
        if (goodsRankListTarget != null) {
            result = result && getQuotaInfo()
                    .equals(other.getQuotaInfo());
        }
        result = result && ((clientInfo != null) == (other.clientInfo != null));
        if (clientInfo != null) {
            result = result && getExtras()
                    .equals(other.getExtras());
        }
        result = result && ((storeUpdatesTarget != null) == (other.storeUpdatesTarget != null));
        if (storeUpdatesTarget != null) {
            result = result && getFeatureFlags()
                    .equals(other.getFeatureFlags());
        }
        result = result && ((reportTarget != null) == (other.reportTarget != null));
        if (reportTarget != null) {
            result = result && getReportTarget()
                    .equals(other.getReportTarget());
        }
        result = result && ((classTarget != null) == (other.classTarget != null));
        if (classTarget != null) {
            result = result && getTimingInfo()
                    .equals(other.getTimingInfo());
        }
        result = result && ((rearrangeTarget != null) == (other.rearrangeTarget != null));
        if (rearrangeTarget != null) {
            result = result && getLocaleInfo()
                    .equals(other.getLocaleInfo());
        }
        result = result && ((rnftTarget != null) == (other.rnftTarget != null));
        if (rnftTarget != null) {
            result = result && getTelemetry()
                    .equals(other.getTelemetry());
        }
        result = result && ((trdKolRecommendGoodsListTarget != null) == (other.trdKolRecommendGoodsListTarget != null));
        if (trdKolRecommendGoodsListTarget != null) {
            result = result && getTags()
                    .equals(other.getTags());
        }
        // hasExtensionTarget makes the same null test as the other presence checks, expressed
        // through its helper.
        result = result && (hasExtensionTarget() == other.hasExtensionTarget());
        if (hasExtensionTarget()) {
            result = result && getExtensionTarget()
                    .equals(other.getExtensionTarget());
        }
        result = result && ((actionTarget != null) == (other.actionTarget != null));
        if (actionTarget != null) {
            result = result && getActionTarget()
                    .equals(other.getActionTarget());
        }
        result = result && ((cache != null) == (other.cache != null));
        if (cache != null) {
            result = result && getMallRedPacketTarget()
                    .equals(other.getMallRedPacketTarget());
        }
        result = result && ((testTarget != null) == (other.testTarget != null));
        if (testTarget != null) {
            result = result && getLabels()
                    .equals(other.getLabels());
        }
        result = result && ((testSample != null) == (other.testSample != null));
        if (testSample != null) {
            result = result && getHints()
                    .equals(other.getHints());
        }
        result = result && ((testOne != null) == (other.testOne != null));
        if (testOne != null) {
            result = result && getRules()
                    .equals(other.getRules());
        }
        result = result && ((webTarget != null) == (other.webTarget != null));
        if (webTarget != null) {
            result = result && getNetworkInfo()
                    .equals(other.getNetworkInfo());
        }
        result = result && ((algoTarget != null) == (other.algoTarget != null));
        if (algoTarget != null) {
            result = result && getAlgoTarget()
                    .equals(other.getAlgoTarget());
        }
        result = result && ((poiTarget != null) == (other.poiTarget != null));
        if (poiTarget != null) {
            result = result && getPoiTarget()
                    .equals(other.getPoiTarget());
        }
        result = result && ((abTestTarget != null) == (other.abTestTarget != null));
        if (abTestTarget != null) {
            result = result && getAbTestTarget()
                    .equals(other.getAbTestTarget());
        }
        result = result && ((notes != null) == (other.notes != null));
        if (notes != null) {
            result = result && getNotesInfoTarget()
                    .equals(other.getNotesInfoTarget());
        }
        // Unknown fields take part too, so two messages with equal known fields but different
        // unrecognised bytes are not equal.
        result = result && getUnknownFields().equals(other.getUnknownFields());
        return result;
    }

    /**
     * True when field 213 is set, a plain null test on extensionTarget.
     */
    public final boolean hasExtensionTarget() {
        return extensionTarget != null;
    }

    /**
     * Makes a TrackMessageBuilder bound to the given BuilderParent, the kind of builder the
     * protobuf runtime asks for when a builder is nested inside a parent's builder.
     */
    @Override
    public final com.google.protobuf.AbstractMessage.Builder n(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        return new TrackMessageBuilder(parent);
    }

    /**
     * Combines the descriptor's hash with the number and value hash of each present field, then
     * the unknown fields, and caches the result in a. Java int arithmetic wraps on overflow, so
     * large intermediate values are expected.
     */
    @Override
    public final int hashCode() {
        // a caches the last result; 0 means none is stored, so a message whose hash is exactly 0
        // is recomputed on every call.
        if (a != 0) {
            return a;
        }
        // Seeded from the message descriptor, so a message of another type with the same fields
        // set starts from a different value.
        int hash = ProtoTables.envelopeDescriptor.hashCode() + 779;
        if (header != null) {
            // Mixing in the field number as well as the value keeps equal values under different
            // numbers from hashing alike. With only header set and seed h, the result is 29 * (53
            // * (37 * h + 1) + header's hash) + the last term.
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getAppInfoHolder().hashCode();
        }
        if (auth != null) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getMobileInfo().hashCode();
        }
        if (session != null) {
            hash = (37 * hash) + 3;
            hash = (53 * hash) + getHeader().hashCode();
        }
        if (payload != null) {
            hash = (37 * hash) + 4;
            hash = (53 * hash) + getAuditTrail().hashCode();
        }
        if (route != null) {
            hash = (37 * hash) + 5;
            hash = (53 * hash) + getNetworkHolder().hashCode();
        }
        if (meta != null) {
            hash = (37 * hash) + 6;
            hash = (53 * hash) + getPageTarget().hashCode();
        }
        if (trace != null) {
            hash = (37 * hash) + 7;
            hash = (53 * hash) + getTrace().hashCode();
        }
        if (config != null) {
            hash = (37 * hash) + 8;
            hash = (53 * hash) + getConfig().hashCode();
        }
        if (client != null) {
            hash = (37 * hash) + 9;
            hash = (53 * hash) + getSession().hashCode();
        }
        // Field 11 mixes in 11, matching its number in b; the skipped number 10 never contributes.
        if (region != null) {
            hash = (37 * hash) + 11;
            hash = (53 * hash) + getNoteTarget().hashCode();
        }
        if (account != null) {
            hash = (37 * hash) + 12;
            hash = (53 * hash) + getNoteCommentTarget().hashCode();
        }
        if (profile != null) {
            hash = (37 * hash) + 13;
            hash = (53 * hash) + getFlags().hashCode();
        }
        if (device != null) {
            hash = (37 * hash) + 14;
            hash = (53 * hash) + getProfile().hashCode();
        }
        if (network != null) {
            hash = (37 * hash) + 15;
            hash = (53 * hash) + getAccount().hashCode();
        }
        if (storage != null) {
            hash = (37 * hash) + 16;
            hash = (53 * hash) + getRegionInfo().hashCode();
        }
        if (limits != null) {
            hash = (37 * hash) + 17;
            hash = (53 * hash) + getMallVendorTarget().hashCode();
        }
        if (timing != null) {
            hash = (37 * hash) + 18;
            hash = (53 * hash) + getStatus().hashCode();
        }
        if (status != null) {
            hash = (37 * hash) + 19;
            hash = (53 * hash) + getRetryInfo().hashCode();
        }
        if (error != null) {
            hash = (37 * hash) + 20;
            hash = (53 * hash) + getQuotaDetail().hashCode();
        }
        if (retry != null) {
            hash = (37 * hash) + 21;
            hash = (53 * hash) + getLocale().hashCode();
        }
        if (quota != null) {
            hash = (37 * hash) + 22;
            hash = (53 * hash) + getMallPromotionTarget().hashCode();
        }
        if (audit != null) {
            hash = (37 * hash) + 23;
            hash = (53 * hash) + getMallOrderTarget().hashCode();
        }
        if (sync != null) {
            hash = (37 * hash) + 24;
            hash = (53 * hash) + getErrorCode().hashCode();
        }
        if (searchTarget != null) {
            hash = (37 * hash) + 30;
            hash = (53 * hash) + getCache().hashCode();
        }
        if (brandingUserTarget != null) {
            hash = (37 * hash) + 40;
            hash = (53 * hash) + getAuth().hashCode();
        }
        if (boardTarget != null) {
            hash = (37 * hash) + 41;
            hash = (53 * hash) + getBoardTarget().hashCode();
        }
        if (heartTarget != null) {
            hash = (37 * hash) + 42;
            hash = (53 * hash) + getPolicy().hashCode();
        }
        if (qrScanResultTarget != null) {
            hash = (37 * hash) + 50;
            hash = (53 * hash) + getContextInfo().hashCode();
        }
        if (browserTarget != null) {
            hash = (37 * hash) + 51;
            hash = (53 * hash) + getTiming().hashCode();
        }
        if (channelTabTarget != null) {
            hash = (37 * hash) + 100;
            hash = (53 * hash) + getRoute().hashCode();
        }
        if (chatTarget != null) {
            hash = (37 * hash) + 150;
            hash = (53 * hash) + getRetry().hashCode();
        }
        if (messageTarget != null) {
            hash = (37 * hash) + 151;
            hash = (53 * hash) + getMessageTarget().hashCode();
        }
        if (adsTarget != null) {
            hash = (37 * hash) + 152;
            hash = (53 * hash) + getAdsTarget().hashCode();
        }
        if (heyTarget != null) {
            hash = (37 * hash) + 153;
            hash = (53 * hash) + getLimits().hashCode();
        }
        if (debugTarget != null) {
            hash = (37 * hash) + 154;
            hash = (53 * hash) + getClient().hashCode();
        }
        if (chatroomTarget != null) {
            hash = (37 * hash) + 155;
            hash = (53 * hash) + getFeature().hashCode();
        }
        if (permissionTarget != null) {
            hash = (37 * hash) + 156;
            hash = (53 * hash) + getPermissionTarget().hashCode();
        }
        if (activityTarget != null) {
            hash = (37 * hash) + 157;
            hash = (53 * hash) + getActivityTarget().hashCode();
        }
        if (nativeDebugTarget != null) {
            hash = (37 * hash) + 158;
            hash = (53 * hash) + getNativeDebugTarget().hashCode();
        }
        if (videoInfoDebugTarget != null) {
            hash = (37 * hash) + 159;
            hash = (53 * hash) + getStatusCode().hashCode();
        }
        if (adsProductTarget != null) {
            hash = (37 * hash) + 160;
            hash = (53 * hash) + getAdsProductTarget().hashCode();
        }
        if (adsControlTarget != null) {
            hash = (37 * hash) + 161;
            hash = (53 * hash) + getAdsControlTarget().hashCode();
        }
        if (adsConfigTarget != null) {
            hash = (37 * hash) + 162;
            hash = (53 * hash) + getAdsConfigTarget().hashCode();
        }
        if (videoDecodeDebugTarget != null) {
            hash = (37 * hash) + 163;
            hash = (53 * hash) + getSync().hashCode();
        }
        if (liveTarget != null) {
            hash = (37 * hash) + 164;
            hash = (53 * hash) + getAudit().hashCode();
        }
        if (openAppTarget != null) {
            hash = (37 * hash) + 165;
            hash = (53 * hash) + getOpenAppTarget().hashCode();
        }
        if (experienceProductTarget != null) {
            hash = (37 * hash) + 166;
            hash = (53 * hash) + getStorage().hashCode();
        }
        if (circleTarget != null) {
            hash = (37 * hash) + 167;
            hash = (53 * hash) + getNetwork().hashCode();
        }
        if (mallGoodsSuitTarget != null) {
            hash = (37 * hash) + 168;
            hash = (53 * hash) + getStorageInfo().hashCode();
        }
        if (mallCollectBillsTarget != null) {
            hash = (37 * hash) + 169;
            hash = (53 * hash) + getSyncInfo().hashCode();
        }
        if (schoolTarget != null) {
            hash = (37 * hash) + 171;
            hash = (53 * hash) + getMetaInfo().hashCode();
        }
        if (pushTarget != null) {
            hash = (37 * hash) + 173;
            hash = (53 * hash) + getSessionState().hashCode();
        }
        if (luckyMoneyTarget != null) {
            hash = (37 * hash) + 174;
            hash = (53 * hash) + getFlagsInfo().hashCode();
        }
        if (systemTarget != null) {
            hash = (37 * hash) + 175;
            hash = (53 * hash) + getHintsInfo().hashCode();
        }
        if (musicTarget != null) {
            hash = (37 * hash) + 179;
            hash = (53 * hash) + getMusicTarget().hashCode();
        }
        if (chipsOrderTarget != null) {
            hash = (37 * hash) + 180;
            hash = (53 * hash) + getRegion().hashCode();
        }
        if (nnsTarget != null) {
            hash = (37 * hash) + 186;
            hash = (53 * hash) + getNnsTarget().hashCode();
        }
        if (pagesTarget != null) {
            hash = (37 * hash) + 187;
            hash = (53 * hash) + getPagesTarget().hashCode();
        }
        if (portfolioTarget != null) {
            hash = (37 * hash) + 189;
            hash = (53 * hash) + getDeviceInfo().hashCode();
        }
        if (portfolioEditTarget != null) {
            hash = (37 * hash) + 190;
            hash = (53 * hash) + getClientInfo().hashCode();
        }
        if (trendTagTarget != null) {
            hash = (37 * hash) + 192;
            hash = (53 * hash) + getDevice().hashCode();
        }
        if (stickerTarget != null) {
            hash = (37 * hash) + 193;
            hash = (53 * hash) + getSchedule().hashCode();
        }
        if (liveTagTarget != null) {
            hash = (37 * hash) + 194;
            hash = (53 * hash) + getErrorInfo().hashCode();
        }
        if (growthPetTaskTarget != null) {
            hash = (37 * hash) + 195;
            hash = (53 * hash) + getSyncState().hashCode();
        }
        if (danmakuTarget != null) {
            hash = (37 * hash) + 196;
            hash = (53 * hash) + getAccountRef().hashCode();
        }
        if (hideType != null) {
            hash = (37 * hash) + 197;
            hash = (53 * hash) + getQuota().hashCode();
        }
        if (voteTarget != null) {
            hash = (37 * hash) + 198;
            hash = (53 * hash) + getErrorDetail().hashCode();
        }
        if (clubMomentCommentTarget != null) {
            hash = (37 * hash) + 201;
            hash = (53 * hash) + getHeaderInfo().hashCode();
        }
        if (feedbackTarget != null) {
            hash = (37 * hash) + 202;
            hash = (53 * hash) + getFeedbackTarget().hashCode();
        }
        if (trendLifestyleTarget != null) {
            hash = (37 * hash) + 203;
            hash = (53 * hash) + getNotesInfo().hashCode();
        }
        if (goodsRankListTarget != null) {
            hash = (37 * hash) + 204;
            hash = (53 * hash) + getQuotaInfo().hashCode();
        }
        if (clientInfo != null) {
            hash = (37 * hash) + 205;
            hash = (53 * hash) + getExtras().hashCode();
        }
        if (storeUpdatesTarget != null) {
            hash = (37 * hash) + 206;
            hash = (53 * hash) + getFeatureFlags().hashCode();
        }
        if (reportTarget != null) {
            hash = (37 * hash) + 207;
            hash = (53 * hash) + getReportTarget().hashCode();
        }
        if (classTarget != null) {
            hash = (37 * hash) + 208;
            hash = (53 * hash) + getTimingInfo().hashCode();
        }
        if (rearrangeTarget != null) {
            hash = (37 * hash) + 209;
            hash = (53 * hash) + getLocaleInfo().hashCode();
        }
        if (rnftTarget != null) {
            hash = (37 * hash) + 211;
            hash = (53 * hash) + getTelemetry().hashCode();
        }
        if (trdKolRecommendGoodsListTarget != null) {
            hash = (37 * hash) + 212;
            hash = (53 * hash) + getTags().hashCode();
        }
        // hasExtensionTarget makes the same presence test here as in equals, so both methods agree
        // on when field 213 counts.
        if (hasExtensionTarget()) {
            hash = (37 * hash) + 213;
            hash = (53 * hash) + getExtensionTarget().hashCode();
        }
        if (actionTarget != null) {
            hash = (37 * hash) + 214;
            hash = (53 * hash) + getActionTarget().hashCode();
        }
        if (cache != null) {
            hash = (37 * hash) + 215;
            hash = (53 * hash) + getMallRedPacketTarget().hashCode();
        }
        if (testTarget != null) {
            hash = (37 * hash) + 216;
            hash = (53 * hash) + getLabels().hashCode();
        }
        if (testSample != null) {
            hash = (37 * hash) + 217;
            hash = (53 * hash) + getHints().hashCode();
        }
        if (testOne != null) {
            hash = (37 * hash) + 218;
            hash = (53 * hash) + getRules().hashCode();
        }
        if (webTarget != null) {
            hash = (37 * hash) + 219;
            hash = (53 * hash) + getNetworkInfo().hashCode();
        }
        if (algoTarget != null) {
            hash = (37 * hash) + 220;
            hash = (53 * hash) + getAlgoTarget().hashCode();
        }
        if (poiTarget != null) {
            hash = (37 * hash) + 221;
            hash = (53 * hash) + getPoiTarget().hashCode();
        }
        if (abTestTarget != null) {
            hash = (37 * hash) + 222;
            hash = (53 * hash) + getAbTestTarget().hashCode();
        }
        if (notes != null) {
            hash = (37 * hash) + 223;
            hash = (53 * hash) + getNotesInfoTarget().hashCode();
        }
        // Mixed in last with multiplier 29, taken from the hash of c.a.
        hash = (29 * hash) + c.a.hashCode();
        // Stored so the check at the top returns it next time; later changes to fields are not
        // seen.
        a = hash;
        return hash;
    }

    /**
     * Returns header, or AppInfoHolder.DEFAULT_INSTANCE when it is null, so callers never receive
     * null and must test header itself to learn whether field 1 is set.
     */
    public final AppInfoHolder getAppInfoHolder() {
        return header == null ? AppInfoHolder.DEFAULT_INSTANCE : header;
    }

    /**
     * Returns auth, or the MobileInfoHolder default when auth is null.
     */
    public final MobileInfoHolder getMobileInfo() {
        return auth == null ? MobileInfoHolder.DEFAULT_INSTANCE : auth;
    }

    /**
     * Returns session, not a field named header, falling back to the DeviceInfoHolder default.
     */
    public final DeviceInfoHolder getHeader() {
        return session == null ? DeviceInfoHolder.DEFAULT_INSTANCE : session;
    }

    /**
     * Returns payload, falling back to the UserInfoHolder default.
     */
    public final UserInfoHolder getAuditTrail() {
        return payload == null ? UserInfoHolder.DEFAULT_INSTANCE : payload;
    }

    /**
     * Returns route, falling back to the NetworkInfoHolder default.
     */
    public final NetworkInfoHolder getNetworkHolder() {
        return route == null ? NetworkInfoHolder.DEFAULT_INSTANCE : route;
    }

    /**
     * Returns meta, falling back to the Page default.
     */
    public final Page getPageTarget() {
        return meta == null ? Page.DEFAULT_INSTANCE : meta;
    }

    /**
     * Returns trace, falling back to the Event default.
     */
    public final Event getTrace() {
        return trace == null ? Event.DEFAULT_INSTANCE : trace;
    }

    /**
     * Returns config, falling back to the Index default.
     */
    public final Index getConfig() {
        return config == null ? Index.DEFAULT_INSTANCE : config;
    }

    /**
     * Returns client, not a field named session, falling back to the Browser default.
     */
    public final Browser getSession() {
        return client == null ? Browser.DEFAULT_INSTANCE : client;
    }

    /**
     * Returns region, falling back to the NoteTarget default.
     */
    public final NoteTarget getNoteTarget() {
        return region == null ? NoteTarget.DEFAULT_INSTANCE : region;
    }

    /**
     * Returns account, falling back to the NoteCommentTarget default.
     */
    public final NoteCommentTarget getNoteCommentTarget() {
        return account == null ? NoteCommentTarget.DEFAULT_INSTANCE : account;
    }

    /**
     * Returns profile, falling back to the TagTarget default.
     */
    public final TagTarget getFlags() {
        return profile == null ? TagTarget.DEFAULT_INSTANCE : profile;
    }

    /**
     * Returns device, not the field named profile, falling back to the UserTarget default.
     */
    public final UserTarget getProfile() {
        return device == null ? UserTarget.DEFAULT_INSTANCE : device;
    }

    /**
     * Returns network, not the field named account, falling back to the MallBannerTarget default.
     */
    public final MallBannerTarget getAccount() {
        return network == null ? MallBannerTarget.DEFAULT_INSTANCE : network;
    }

    /**
     * Returns storage, falling back to the MallGoodsTarget default.
     */
    public final MallGoodsTarget getRegionInfo() {
        return storage == null ? MallGoodsTarget.DEFAULT_INSTANCE : storage;
    }

    /**
     * Returns limits, falling back to the MallVendorTarget default.
     */
    public final MallVendorTarget getMallVendorTarget() {
        return limits == null ? MallVendorTarget.DEFAULT_INSTANCE : limits;
    }

    /**
     * Returns timing, not the field named status, falling back to the MallCouponTarget default.
     */
    public final MallCouponTarget getStatus() {
        return timing == null ? MallCouponTarget.DEFAULT_INSTANCE : timing;
    }

    /**
     * Returns status, falling back to the MallGoodsCommentTarget default.
     */
    public final MallGoodsCommentTarget getRetryInfo() {
        return status == null ? MallGoodsCommentTarget.DEFAULT_INSTANCE : status;
    }

    /**
     * Returns error, falling back to the MallGoodsInfoTarget default.
     */
    public final MallGoodsInfoTarget getQuotaDetail() {
        return error == null ? MallGoodsInfoTarget.DEFAULT_INSTANCE : error;
    }

    /**
     * Returns retry, falling back to the MallMemberTarget default.
     */
    public final MallMemberTarget getLocale() {
        return retry == null ? MallMemberTarget.DEFAULT_INSTANCE : retry;
    }

    /**
     * Returns quota, falling back to the MallPromotionTarget default.
     */
    public final MallPromotionTarget getMallPromotionTarget() {
        return quota == null ? MallPromotionTarget.DEFAULT_INSTANCE : quota;
    }

    /**
     * Returns audit, falling back to the MallOrderTarget default.
     */
    public final MallOrderTarget getMallOrderTarget() {
        return audit == null ? MallOrderTarget.DEFAULT_INSTANCE : audit;
    }

    /**
     * Returns sync, falling back to the MallOrderPackageTarget default.
     */
    public final MallOrderPackageTarget getErrorCode() {
        return sync == null ? MallOrderPackageTarget.DEFAULT_INSTANCE : sync;
    }

    /**
     * Returns searchTarget, not the field named cache, falling back to the SearchTarget default.
     */
    public final SearchTarget getCache() {
        return searchTarget == null ? SearchTarget.DEFAULT_INSTANCE : searchTarget;
    }

    /**
     * Returns brandingUserTarget, not the field named auth, falling back to the BrandingUserTarget
     * default.
     */
    public final BrandingUserTarget getAuth() {
        return brandingUserTarget == null ? BrandingUserTarget.DEFAULT_INSTANCE : brandingUserTarget;
    }

    /**
     * Returns boardTarget, falling back to the BoardTarget default.
     */
    public final BoardTarget getBoardTarget() {
        return boardTarget == null ? BoardTarget.DEFAULT_INSTANCE : boardTarget;
    }

    /**
     * Returns heartTarget, falling back to the HeartTarget default.
     */
    public final HeartTarget getPolicy() {
        return heartTarget == null ? HeartTarget.DEFAULT_INSTANCE : heartTarget;
    }

    /**
     * Returns qrScanResultTarget, falling back to the QrScanResultTarget default.
     */
    public final QrScanResultTarget getContextInfo() {
        return qrScanResultTarget == null ? QrScanResultTarget.DEFAULT_INSTANCE : qrScanResultTarget;
    }

    /**
     * Returns browserTarget, not the field named timing, falling back to the BrowserTarget
     * default.
     */
    public final BrowserTarget getTiming() {
        return browserTarget == null ? BrowserTarget.DEFAULT_INSTANCE : browserTarget;
    }

    /**
     * Returns channelTabTarget, not the field named route, falling back to the ChannelTabTarget
     * default.
     */
    public final ChannelTabTarget getRoute() {
        return channelTabTarget == null ? ChannelTabTarget.DEFAULT_INSTANCE : channelTabTarget;
    }

    /**
     * Returns chatTarget, not the field named retry, falling back to the ChatTarget default.
     */
    public final ChatTarget getRetry() {
        return chatTarget == null ? ChatTarget.DEFAULT_INSTANCE : chatTarget;
    }

    /**
     * Returns messageTarget, falling back to the MessageTarget default.
     */
    public final MessageTarget getMessageTarget() {
        return messageTarget == null ? MessageTarget.DEFAULT_INSTANCE : messageTarget;
    }

    /**
     * Returns adsTarget, falling back to the AdsTarget default.
     */
    public final AdsTarget getAdsTarget() {
        return adsTarget == null ? AdsTarget.DEFAULT_INSTANCE : adsTarget;
    }

    /**
     * Returns heyTarget, not the field named limits, falling back to the HeyTarget default.
     */
    public final HeyTarget getLimits() {
        return heyTarget == null ? HeyTarget.DEFAULT_INSTANCE : heyTarget;
    }

    /**
     * Returns debugTarget, not the field named client, falling back to the DebugTarget default.
     */
    public final DebugTarget getClient() {
        return debugTarget == null ? DebugTarget.DEFAULT_INSTANCE : debugTarget;
    }

    /**
     * Returns chatroomTarget, falling back to the ChatroomTarget default.
     */
    public final ChatroomTarget getFeature() {
        return chatroomTarget == null ? ChatroomTarget.DEFAULT_INSTANCE : chatroomTarget;
    }

    /**
     * Returns permissionTarget, falling back to the PermissionTarget default.
     */
    public final PermissionTarget getPermissionTarget() {
        return permissionTarget == null ? PermissionTarget.DEFAULT_INSTANCE : permissionTarget;
    }

    /**
     * Returns activityTarget, falling back to the ActivityTarget default.
     */
    public final ActivityTarget getActivityTarget() {
        return activityTarget == null ? ActivityTarget.DEFAULT_INSTANCE : activityTarget;
    }

    /**
     * Returns nativeDebugTarget, falling back to the NativeDebugTarget default.
     */
    public final NativeDebugTarget getNativeDebugTarget() {
        return nativeDebugTarget == null ? NativeDebugTarget.DEFAULT_INSTANCE : nativeDebugTarget;
    }

    /**
     * Returns videoInfoDebugTarget, falling back to the VideoInfoDebugTarget default.
     */
    public final VideoInfoDebugTarget getStatusCode() {
        return videoInfoDebugTarget == null ? VideoInfoDebugTarget.DEFAULT_INSTANCE : videoInfoDebugTarget;
    }

    /**
     * Returns adsProductTarget, falling back to the AdsProductTarget default.
     */
    public final AdsProductTarget getAdsProductTarget() {
        return adsProductTarget == null ? AdsProductTarget.DEFAULT_INSTANCE : adsProductTarget;
    }

    /**
     * Returns adsControlTarget, falling back to the AdsControlTarget default.
     */
    public final AdsControlTarget getAdsControlTarget() {
        return adsControlTarget == null ? AdsControlTarget.DEFAULT_INSTANCE : adsControlTarget;
    }

    /**
     * Returns adsConfigTarget, falling back to the AdsConfigTarget default.
     */
    public final AdsConfigTarget getAdsConfigTarget() {
        return adsConfigTarget == null ? AdsConfigTarget.DEFAULT_INSTANCE : adsConfigTarget;
    }

    /**
     * Returns videoDecodeDebugTarget, not the field named sync, falling back to the
     * VideoDecodeDebugTarget default.
     */
    public final VideoDecodeDebugTarget getSync() {
        return videoDecodeDebugTarget == null ? VideoDecodeDebugTarget.DEFAULT_INSTANCE : videoDecodeDebugTarget;
    }

    /**
     * Returns liveTarget, not the field named audit, falling back to the LiveTarget default.
     */
    public final LiveTarget getAudit() {
        return liveTarget == null ? LiveTarget.DEFAULT_INSTANCE : liveTarget;
    }

    /**
     * Returns openAppTarget, falling back to the OpenAppTarget default.
     */
    public final OpenAppTarget getOpenAppTarget() {
        return openAppTarget == null ? OpenAppTarget.DEFAULT_INSTANCE : openAppTarget;
    }

    /**
     * Returns experienceProductTarget, not the field named storage, falling back to the
     * ExperienceProductTarget default.
     */
    public final ExperienceProductTarget getStorage() {
        return experienceProductTarget == null ? ExperienceProductTarget.DEFAULT_INSTANCE : experienceProductTarget;
    }

    /**
     * Returns circleTarget, not the field named network, falling back to the CircleTarget default.
     */
    public final CircleTarget getNetwork() {
        return circleTarget == null ? CircleTarget.DEFAULT_INSTANCE : circleTarget;
    }

    /**
     * Returns mallGoodsSuitTarget, falling back to the MallGoodsSuitTarget default.
     */
    public final MallGoodsSuitTarget getStorageInfo() {
        return mallGoodsSuitTarget == null ? MallGoodsSuitTarget.DEFAULT_INSTANCE : mallGoodsSuitTarget;
    }

    /**
     * Returns mallCollectBillsTarget, falling back to the MallCollectBillsTarget default.
     */
    public final MallCollectBillsTarget getSyncInfo() {
        return mallCollectBillsTarget == null ? MallCollectBillsTarget.DEFAULT_INSTANCE : mallCollectBillsTarget;
    }

    /**
     * Returns schoolTarget, falling back to the SchoolTarget default.
     */
    public final SchoolTarget getMetaInfo() {
        return schoolTarget == null ? SchoolTarget.DEFAULT_INSTANCE : schoolTarget;
    }

    /**
     * Returns pushTarget, falling back to the PushTarget default.
     */
    public final PushTarget getSessionState() {
        return pushTarget == null ? PushTarget.DEFAULT_INSTANCE : pushTarget;
    }

    /**
     * Returns luckyMoneyTarget, falling back to the LuckyMoneyTarget default.
     */
    public final LuckyMoneyTarget getFlagsInfo() {
        return luckyMoneyTarget == null ? LuckyMoneyTarget.DEFAULT_INSTANCE : luckyMoneyTarget;
    }

    /**
     * Returns systemTarget, falling back to the SystemTarget default.
     */
    public final SystemTarget getHintsInfo() {
        return systemTarget == null ? SystemTarget.DEFAULT_INSTANCE : systemTarget;
    }

    /**
     * Returns musicTarget, falling back to the MusicTarget default.
     */
    public final MusicTarget getMusicTarget() {
        return musicTarget == null ? MusicTarget.DEFAULT_INSTANCE : musicTarget;
    }

    /**
     * Returns chipsOrderTarget, not the field named region, falling back to the ChipsOrderTarget
     * default.
     */
    public final ChipsOrderTarget getRegion() {
        return chipsOrderTarget == null ? ChipsOrderTarget.DEFAULT_INSTANCE : chipsOrderTarget;
    }

    /**
     * Returns nnsTarget, falling back to the NnsTarget default.
     */
    public final NnsTarget getNnsTarget() {
        return nnsTarget == null ? NnsTarget.DEFAULT_INSTANCE : nnsTarget;
    }

    /**
     * Returns pagesTarget, falling back to the PagesTarget default.
     */
    public final PagesTarget getPagesTarget() {
        return pagesTarget == null ? PagesTarget.DEFAULT_INSTANCE : pagesTarget;
    }

    /**
     * Returns portfolioTarget, falling back to the PortfolioTarget default.
     */
    public final PortfolioTarget getDeviceInfo() {
        return portfolioTarget == null ? PortfolioTarget.DEFAULT_INSTANCE : portfolioTarget;
    }

    /**
     * Returns portfolioEditTarget, not the field named clientInfo, falling back to the
     * PortfolioEditTarget default.
     */
    public final PortfolioEditTarget getClientInfo() {
        return portfolioEditTarget == null ? PortfolioEditTarget.DEFAULT_INSTANCE : portfolioEditTarget;
    }

    /**
     * Returns trendTagTarget, not the field named device, falling back to the TrendTagTarget
     * default.
     */
    public final TrendTagTarget getDevice() {
        return trendTagTarget == null ? TrendTagTarget.DEFAULT_INSTANCE : trendTagTarget;
    }

    /**
     * Returns stickerTarget, falling back to the StickerTarget default.
     */
    public final StickerTarget getSchedule() {
        return stickerTarget == null ? StickerTarget.DEFAULT_INSTANCE : stickerTarget;
    }

    /**
     * Returns liveTagTarget, falling back to the LiveTagTarget default.
     */
    public final LiveTagTarget getErrorInfo() {
        return liveTagTarget == null ? LiveTagTarget.DEFAULT_INSTANCE : liveTagTarget;
    }

    /**
     * Returns growthPetTaskTarget, falling back to the GrowthPetTaskTarget default.
     */
    public final GrowthPetTaskTarget getSyncState() {
        return growthPetTaskTarget == null ? GrowthPetTaskTarget.DEFAULT_INSTANCE : growthPetTaskTarget;
    }

    /**
     * Returns danmakuTarget, falling back to the DanmakuTarget default.
     */
    public final DanmakuTarget getAccountRef() {
        return danmakuTarget == null ? DanmakuTarget.DEFAULT_INSTANCE : danmakuTarget;
    }

    /**
     * Returns hideType, not the field named quota, falling back to the HideType default.
     */
    public final HideType getQuota() {
        return hideType == null ? HideType.DEFAULT_INSTANCE : hideType;
    }

    /**
     * Returns voteTarget, falling back to the VoteTarget default.
     */
    public final VoteTarget getErrorDetail() {
        return voteTarget == null ? VoteTarget.DEFAULT_INSTANCE : voteTarget;
    }

    /**
     * Returns clubMomentCommentTarget, falling back to the ClubMomentCommentTarget default.
     */
    public final ClubMomentCommentTarget getHeaderInfo() {
        return clubMomentCommentTarget == null ? ClubMomentCommentTarget.DEFAULT_INSTANCE : clubMomentCommentTarget;
    }

    /**
     * Returns feedbackTarget, falling back to the FeedbackTarget default.
     */
    public final FeedbackTarget getFeedbackTarget() {
        return feedbackTarget == null ? FeedbackTarget.DEFAULT_INSTANCE : feedbackTarget;
    }

    /**
     * Returns trendLifestyleTarget, not the field named notes, falling back to the
     * TrendLifestyleTarget default.
     */
    public final TrendLifestyleTarget getNotesInfo() {
        return trendLifestyleTarget == null ? TrendLifestyleTarget.DEFAULT_INSTANCE : trendLifestyleTarget;
    }

    /**
     * Returns goodsRankListTarget, falling back to the GoodsRankListTarget default.
     */
    public final GoodsRankListTarget getQuotaInfo() {
        return goodsRankListTarget == null ? GoodsRankListTarget.DEFAULT_INSTANCE : goodsRankListTarget;
    }

    /**
     * Returns the field named clientInfo, an FmRoomTarget, falling back to that type's default.
     */
    public final FmRoomTarget getExtras() {
        return clientInfo == null ? FmRoomTarget.DEFAULT_INSTANCE : clientInfo;
    }

    /**
     * Returns storeUpdatesTarget, falling back to the StoreUpdatesTarget default.
     */
    public final StoreUpdatesTarget getFeatureFlags() {
        return storeUpdatesTarget == null ? StoreUpdatesTarget.DEFAULT_INSTANCE : storeUpdatesTarget;
    }

    /**
     * Returns reportTarget, falling back to the ReportTarget default.
     */
    public final ReportTarget getReportTarget() {
        return reportTarget == null ? ReportTarget.DEFAULT_INSTANCE : reportTarget;
    }

    /**
     * Returns classTarget, falling back to the ClassTarget default.
     */
    public final ClassTarget getTimingInfo() {
        return classTarget == null ? ClassTarget.DEFAULT_INSTANCE : classTarget;
    }

    /**
     * Returns rearrangeTarget, falling back to the RearrangeTarget default.
     */
    public final RearrangeTarget getLocaleInfo() {
        return rearrangeTarget == null ? RearrangeTarget.DEFAULT_INSTANCE : rearrangeTarget;
    }

    /**
     * Returns rnftTarget, falling back to the RnftTarget default.
     */
    public final RnftTarget getTelemetry() {
        return rnftTarget == null ? RnftTarget.DEFAULT_INSTANCE : rnftTarget;
    }

    /**
     * Returns trdKolRecommendGoodsListTarget, falling back to the TrdKolRecommendGoodsListTarget
     * default.
     */
    public final TrdKolRecommendGoodsListTarget getTags() {
        return trdKolRecommendGoodsListTarget == null ? TrdKolRecommendGoodsListTarget.DEFAULT_INSTANCE : trdKolRecommendGoodsListTarget;
    }

    /**
     * Returns extensionTarget, falling back to the Extension default; pair it with
     * hasExtensionTarget to tell an unset field from a default value.
     */
    public final Extension getExtensionTarget() {
        return extensionTarget == null ? Extension.DEFAULT_INSTANCE : extensionTarget;
    }

    /**
     * Returns actionTarget, falling back to the ActionTarget default.
     */
    public final ActionTarget getActionTarget() {
        return actionTarget == null ? ActionTarget.DEFAULT_INSTANCE : actionTarget;
    }

    /**
     * Returns the field named cache, falling back to the MallRedPacketTarget default.
     */
    public final MallRedPacketTarget getMallRedPacketTarget() {
        return cache == null ? MallRedPacketTarget.DEFAULT_INSTANCE : cache;
    }

    /**
     * Returns testTarget, falling back to the TestTarget default.
     */
    public final TestTarget getLabels() {
        return testTarget == null ? TestTarget.DEFAULT_INSTANCE : testTarget;
    }

    /**
     * Returns testSample, falling back to the TestSample default.
     */
    public final TestSample getHints() {
        return testSample == null ? TestSample.DEFAULT_INSTANCE : testSample;
    }

    /**
     * Returns testOne, falling back to the TestOne default.
     */
    public final TestOne getRules() {
        return testOne == null ? TestOne.DEFAULT_INSTANCE : testOne;
    }

    /**
     * Returns webTarget, falling back to the WebTarget default.
     */
    public final WebTarget getNetworkInfo() {
        return webTarget == null ? WebTarget.DEFAULT_INSTANCE : webTarget;
    }

    /**
     * Returns algoTarget, falling back to the AlgoTarget default.
     */
    public final AlgoTarget getAlgoTarget() {
        return algoTarget == null ? AlgoTarget.DEFAULT_INSTANCE : algoTarget;
    }

    /**
     * Returns poiTarget, falling back to the PoiTarget default.
     */
    public final PoiTarget getPoiTarget() {
        return poiTarget == null ? PoiTarget.DEFAULT_INSTANCE : poiTarget;
    }

    /**
     * Returns abTestTarget, falling back to the AbTestTarget default.
     */
    public final AbTestTarget getAbTestTarget() {
        return abTestTarget == null ? AbTestTarget.DEFAULT_INSTANCE : abTestTarget;
    }

    /**
     * Returns the field named notes, falling back to the BuyerInfoTarget default; it serves field
     * 223, the last block in b, getSerializedSize, equals and hashCode.
     */
    public final BuyerInfoTarget getNotesInfoTarget() {
        return notes == null ? BuyerInfoTarget.DEFAULT_INSTANCE : notes;
    }

}
