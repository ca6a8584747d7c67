/*
 * Collects the optional sub-messages of an Envelope protobuf message and turns them into Envelope
 * instances. Values get in through the public fields, through nested builders that some fields can
 * switch to, by merging another Envelope, or by parsing a CodedInputStream, which ends in that
 * same merge. The merge works one field at a time: a field that the source sets is taken as-is
 * when this builder's copy is empty, and it is combined through a fresh sub-builder when both
 * sides are set. g() copies the fields onto a new Envelope, taking nested-builder values wherever
 * a nested builder exists. build() adds an initialization check on top of g().
 */
package app.envelope;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * The builder is mutable and its fields are public, so callers can read and assign them directly.
 * It extends the protobuf GeneratedMessageV3.Builder and overrides that class's hooks under short
 * names such as B, g, k and q.
 */
public final class TrackMessageBuilder extends com.google.protobuf.GeneratedMessageV3.Builder {
    /**
     * Each message-typed field stays null until it is assigned or merged in, and null means the
     * field is unset. g() passes these references straight onto the Envelope it builds, so the
     * built message and this builder hold the same sub-message objects.
     */
    public LimitsTarget limits;
    public StickerTarget sticker;
    public TimingTarget timing;
    public LiveTagTarget liveTag;
    public StatusTarget status;
    public GrowthPetTaskTarget growthPetTask;
    public ErrorTarget error;
    public DanmakuTarget danmaku;
    public MallMemberTarget retry;
    public HideType hideType;
    public MallPromotionTarget quota;
    public VoteTarget vote;
    public AuditTarget audit;
    public ClubMomentCommentTarget clubMomentComment;
    public SyncTarget sync;
    public FeedbackTarget feedback;
    public SearchTarget search;
    public TrendLifestyleTarget trendLifestyle;
    public BrandingUserTarget brandingUser;
    public GoodsRankListTarget goodsRankList;
    public BoardTarget board;
    public RedFmRoomTarget clientInfo;
    public RedHeartTarget redHeart;
    public StoreUpdatesTarget deviceInfo;
    public QrScanResultTarget qrScanResult;
    public ReportTarget sessionState;
    public BrowserTarget browser;
    public ClassTarget contextInfo;
    public ChannelTabTarget channelTab;
    public RearrangeTarget localeInfo;
    /**
     * This nested builder is paired with channelTab. Once it is non-null, g() reads channelTab
     * from it, and mergeFrom sends other's channelTab into it through d() instead of touching the
     * plain field.
     */
    public com.google.protobuf.SingleFieldBuilderV3 channelTabBuilder;
    public RnftTarget extras;
    public ChatTarget chat;
    public TrdKolRecommendGoodsListTarget policy;
    public MessageTarget message;
    public Extension counters;
    public AdsTarget ads;
    public ActionTarget telemetry;
    public HeyTarget hey;
    public MallRedPacketTarget cache;
    public DebugTarget debug;
    public TestTarget schedule;
    public ChatroomTarget chatroom;
    public TestSample feature;
    public PermissionTarget permission;
    public TestOne flags;
    public ActivityTarget activity;
    public WebTarget rules;
    public NativeDebugTarget nativeDebug;
    public AlgoTarget hints;
    public VideoInfoDebugTarget videoInfoDebug;
    public PoiTarget labels;
    public AbTestTarget tags;
    public AdsProductTarget adsProduct;
    public BuyerInfoTarget notes;
    public AppInfoHolder header;
    /**
     * This nested builder is paired with header. While it is null, header is the only source for
     * that field. Once it is non-null, g() and mergeFrom use it and bypass the plain header field.
     */
    public com.google.protobuf.SingleFieldBuilderV3 headerBuilder;
    public AdsControlTarget adsControl;
    public MobileInfoHolder auth;
    public AdsConfigTarget adsConfig;
    public DeviceInfoHolder session;
    public VideoDecodeDebugTarget videoDecodeDebug;
    public PayloadTarget payload;
    public LiveTarget live;
    /**
     * This nested builder is paired with payload and follows the same rule as headerBuilder: when
     * it is non-null, it takes precedence over payload in both g() and mergeFrom.
     */
    public com.google.protobuf.SingleFieldBuilderV3 payloadBuilder;
    /**
     * This nested builder is paired with live. When it is non-null, g() takes live from its a()
     * result, and incoming live values are handed to its d().
     */
    public com.google.protobuf.SingleFieldBuilderV3 liveBuilder;
    public RouteTarget route;
    public OpenAppTarget openApp;
    public Page meta;
    public ExperienceProductTarget experienceProduct;
    /**
     * getMetaBuilder() creates this builder and clears meta at the same moment. From then on, meta
     * stays null and this builder holds the value.
     */
    public com.google.protobuf.SingleFieldBuilderV3 metaBuilder;
    public CircleTarget circle;
    public Event trace;
    public MallGoodsSuitTarget mallGoodsSuit;
    /**
     * getTraceBuilder() creates this builder and sets trace to null in the same step. Afterwards
     * getTrace(), g() and mergeFrom all go through this builder instead of the trace field.
     */
    public com.google.protobuf.SingleFieldBuilderV3 traceBuilder;
    public MallCollectBillsTarget mallCollectBills;
    public Index config;
    public SchoolTarget school;
    /**
     * getConfigBuilder() creates this builder and nulls config right after. Code that reads config
     * directly will see null from then on, even though a value exists in this builder.
     */
    public com.google.protobuf.SingleFieldBuilderV3 configBuilder;
    public PushTarget push;
    public Browser client;
    public LuckyMoneyTarget luckyMoney;
    /**
     * This nested builder is paired with client, which holds a Browser message. When it is
     * non-null, it overrides client in g() and receives other's client during a merge.
     */
    public com.google.protobuf.SingleFieldBuilderV3 clientBuilder;
    public SystemTarget system;
    public NoteTarget region;
    public MusicTarget music;
    /**
     * This nested builder is paired with region, which holds a NoteTarget. It follows the same
     * precedence rule as the other nested builders.
     */
    public com.google.protobuf.SingleFieldBuilderV3 regionBuilder;
    public ChipsOrderTarget chipsOrder;
    public NoteCommentTarget account;
    public NnsTarget nns;
    public TagTarget profile;
    public PagesTarget pages;
    public UserTarget device;
    public PortfolioTarget portfolio;
    public MallBannerTarget network;
    public PortfolioEditTarget portfolioEdit;
    public MallGoodsTarget storage;
    public TrendTagTarget trendTag;

    /**
     * Creates a top-level builder by passing a null parent to the superclass. All fields start out
     * null, so calling g() straight away yields an Envelope whose message fields are all unset.
     */
    public TrackMessageBuilder() {
        super(null);
        Envelope defaultInstance = Envelope.DEFAULT_INSTANCE;
    }

    /**
     * Replaces the unknown-field set instead of merging into it: the given set is stored in d,
     * then z() runs, and the method returns this builder. q(...) does exactly the same.
     */
    @Override
    public final com.google.protobuf.GeneratedMessageV3.Builder B(com.google.protobuf.UnknownFieldSet unknownFields) {
        this.d = unknownFields;
        z();
        return this;
    }

    // Merges the fields not handled in mergeFrom(Envelope), then the unknown fields of other.
    public final void mergeRemainingFields(Envelope other) {
        // Each block here uses the plain-field merge shape of mergeFrom. If other has a vote and
        // this builder has none, other's VoteTarget object itself is adopted. If both have one, a
        // fresh VoteTarget builder takes the current value and then other's, and the result of its
        // g() becomes vote.
        if (other.vote != null) {
            VoteTarget value = other.getVote();
            VoteTarget current = vote;
            // The order of the two merge calls matters. The current value goes in first and
            // other's value second, so other's contents are applied on top of what this builder
            // already held.
            if (current != null) {
                VoteTargetBuilder merger = VoteTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            vote = value;
            // z() runs once for each field that other actually sets. A field that is null in other
            // leaves this builder's field untouched, including a null one.
            z();
        }
        if (other.clubMomentComment != null) {
            ClubMomentCommentTarget value = other.getClubMomentComment();
            ClubMomentCommentTarget current = clubMomentComment;
            if (current != null) {
                ClubMomentCommentTargetBuilder merger = ClubMomentCommentTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            clubMomentComment = value;
            z();
        }
        if (other.feedback != null) {
            FeedbackTarget value = other.getFeedback();
            FeedbackTarget current = feedback;
            if (current != null) {
                FeedbackTargetBuilder merger = FeedbackTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            feedback = value;
            z();
        }
        if (other.trendLifestyle != null) {
            TrendLifestyleTarget value = other.getTrendLifestyle();
            TrendLifestyleTarget current = trendLifestyle;
            if (current != null) {
                TrendLifestyleTargetBuilder merger = TrendLifestyleTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            trendLifestyle = value;
            z();
        }
        if (other.goodsRankList != null) {
            GoodsRankListTarget value = other.getGoodsRankList();
            GoodsRankListTarget current = goodsRankList;
            if (current != null) {
                GoodsRankListTargetBuilder merger = GoodsRankListTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            goodsRankList = value;
            z();
        }
        // clientInfo holds a RedFmRoomTarget, so its merge uses RedFmRoomTargetBuilder. The
        // builder type in each block follows the field's declared type, not the field's name.
        if (other.clientInfo != null) {
            RedFmRoomTarget value = other.getClientInfo();
            RedFmRoomTarget current = clientInfo;
            if (current != null) {
                RedFmRoomTargetBuilder merger = RedFmRoomTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            clientInfo = value;
            z();
        }
        // deviceInfo holds a StoreUpdatesTarget and is merged through that type's builder in the
        // same two-step order.
        if (other.deviceInfo != null) {
            StoreUpdatesTarget value = other.getDeviceInfo();
            StoreUpdatesTarget current = deviceInfo;
            if (current != null) {
                StoreUpdatesTargetBuilder merger = StoreUpdatesTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            deviceInfo = value;
            z();
        }
        if (other.sessionState != null) {
            ReportTarget value = other.getSessionState();
            ReportTarget current = sessionState;
            if (current != null) {
                ReportTargetBuilder merger = ReportTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            sessionState = value;
            z();
        }
        if (other.contextInfo != null) {
            ClassTarget value = other.getContextInfo();
            ClassTarget current = contextInfo;
            if (current != null) {
                ClassTargetBuilder merger = ClassTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            contextInfo = value;
            z();
        }
        if (other.localeInfo != null) {
            RearrangeTarget value = other.getLocaleInfo();
            RearrangeTarget current = localeInfo;
            if (current != null) {
                RearrangeTargetBuilder merger = RearrangeTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            localeInfo = value;
            z();
        }
        if (other.extras != null) {
            RnftTarget value = other.getExtras();
            RnftTarget current = extras;
            if (current != null) {
                RnftTargetBuilder merger = RnftTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            extras = value;
            z();
        }
        if (other.policy != null) {
            TrdKolRecommendGoodsListTarget value = other.getPolicy();
            TrdKolRecommendGoodsListTarget current = policy;
            if (current != null) {
                TrdKolRecommendGoodsListTargetBuilder merger = TrdKolRecommendGoodsListTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            policy = value;
            z();
        }
        // counters is the only field in this method whose presence is tested with
        // other.hasCounters() instead of a null check on other's field. The value then comes from
        // getCounters() and is merged through ExtensionBuilder like the rest.
        if (other.hasCounters()) {
            Extension value = other.getCounters();
            Extension current = counters;
            if (current != null) {
                ExtensionBuilder merger = Extension.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            counters = value;
            z();
        }
        if (other.telemetry != null) {
            ActionTarget value = other.getTelemetry();
            ActionTarget current = telemetry;
            if (current != null) {
                ActionTargetBuilder merger = ActionTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            telemetry = value;
            z();
        }
        if (other.cache != null) {
            MallRedPacketTarget value = other.getCache();
            MallRedPacketTarget current = cache;
            if (current != null) {
                MallRedPacketTargetBuilder merger = MallRedPacketTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            cache = value;
            z();
        }
        if (other.schedule != null) {
            TestTarget value = other.getSchedule();
            TestTarget current = schedule;
            if (current != null) {
                TestTargetBuilder merger = TestTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            schedule = value;
            z();
        }
        if (other.feature != null) {
            TestSample value = other.getFeature();
            TestSample current = feature;
            if (current != null) {
                TestSampleBuilder merger = TestSample.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            feature = value;
            z();
        }
        if (other.flags != null) {
            TestOne value = other.getFlags();
            TestOne current = flags;
            if (current != null) {
                TestOneBuilder merger = TestOne.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            flags = value;
            z();
        }
        if (other.rules != null) {
            WebTarget value = other.getRules();
            WebTarget current = rules;
            if (current != null) {
                WebTargetBuilder merger = WebTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            rules = value;
            z();
        }
        if (other.hints != null) {
            AlgoTarget value = other.getHints();
            AlgoTarget current = hints;
            if (current != null) {
                AlgoTargetBuilder merger = AlgoTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            hints = value;
            z();
        }
        if (other.labels != null) {
            PoiTarget value = other.getLabels();
            PoiTarget current = labels;
            if (current != null) {
                PoiTargetBuilder merger = PoiTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            labels = value;
            z();
        }
        // tags holds an AbTestTarget. It is read and written through this, which targets the same
        // field the bare names above would.
        if (other.tags != null) {
            AbTestTarget value = other.getTags();
            AbTestTarget current = this.tags;
            if (current != null) {
                AbTestTargetBuilder merger = AbTestTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            this.tags = value;
            z();
        }
        if (other.notes != null) {
            BuyerInfoTarget value = other.getNotes();
            BuyerInfoTarget current = this.notes;
            if (current != null) {
                BuyerInfoTargetBuilder merger = BuyerInfoTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            this.notes = value;
            z();
        }
        TrackMessageBuilder merged = (TrackMessageBuilder) x(other.c);
        z();
    }

    /**
     * Unlike g(), this method refuses to return a message that fails isInitialized(). In that case
     * it throws the throwable that o builds from the incomplete result. The Envelope is fully
     * built before the check, so a failed check discards a finished message.
     */
    @Override
    public final Envelope build() {
        Envelope result = g();
        if (!result.isInitialized()) {
            throw com.google.protobuf.AbstractMessage.Builder.o(result);
        }
        return result;
    }

    /**
     * Builds the Envelope without checking it. The constructor receives this builder, and each
     * field is then copied by reference onto the result. For header, payload, meta, trace, config,
     * client, region, channelTab and live, the nested builder's value is used whenever that
     * builder exists; otherwise the plain field is copied.
     */
    @Override
    public final Envelope g() {
        Envelope result = new Envelope(this);
        // In protobuf, -1 marks the initialization state as not yet computed. The result's
        // isInitialized() therefore works it out afresh rather than relying on an earlier cached
        // answer.
        result.memoizedIsInitialized = -1;
        com.google.protobuf.SingleFieldBuilderV3 headerBuilder = this.headerBuilder;
        if (headerBuilder == null) {
            result.header = header;
        } else {
            result.header = (AppInfoHolder) headerBuilder.a();
        }
        // auth and session have no nested builders in this class, so they are copied straight
        // across, as are all the fields below that have no builder counterpart.
        result.auth = auth;
        result.session = session;
        com.google.protobuf.SingleFieldBuilderV3 payloadBuilder = this.payloadBuilder;
        if (payloadBuilder == null) {
            result.payload = payload;
        } else {
            result.payload = (PayloadTarget) payloadBuilder.a();
        }
        result.route = route;
        com.google.protobuf.SingleFieldBuilderV3 metaBuilder = this.metaBuilder;
        if (metaBuilder == null) {
            result.meta = meta;
        } else {
            result.meta = (Page) metaBuilder.a();
        }
        com.google.protobuf.SingleFieldBuilderV3 traceBuilder = this.traceBuilder;
        // Example: after getTraceBuilder() has run, trace is null and traceBuilder is set. This
        // branch then takes traceBuilder.a(), whereas copying the plain field would have given the
        // result a null trace.
        if (traceBuilder == null) {
            result.trace = trace;
        } else {
            result.trace = (Event) traceBuilder.a();
        }
        com.google.protobuf.SingleFieldBuilderV3 configBuilder = this.configBuilder;
        if (configBuilder == null) {
            result.config = config;
        } else {
            result.config = (Index) configBuilder.a();
        }
        com.google.protobuf.SingleFieldBuilderV3 clientBuilder = this.clientBuilder;
        if (clientBuilder == null) {
            result.client = client;
        } else {
            result.client = (Browser) clientBuilder.a();
        }
        com.google.protobuf.SingleFieldBuilderV3 regionBuilder = this.regionBuilder;
        if (regionBuilder == null) {
            result.region = region;
        } else {
            result.region = (NoteTarget) regionBuilder.a();
        }
        result.account = account;
        result.profile = profile;
        result.device = device;
        result.network = network;
        result.storage = storage;
        result.limits = limits;
        result.timing = timing;
        result.status = status;
        result.error = error;
        result.retry = retry;
        result.quota = quota;
        result.audit = audit;
        result.sync = sync;
        result.search = search;
        result.brandingUser = brandingUser;
        result.board = board;
        result.redHeart = redHeart;
        result.qrScanResult = qrScanResult;
        result.browser = browser;
        com.google.protobuf.SingleFieldBuilderV3 channelTabBuilder = this.channelTabBuilder;
        if (channelTabBuilder == null) {
            result.channelTab = channelTab;
        } else {
            result.channelTab = (ChannelTabTarget) channelTabBuilder.a();
        }
        result.chat = chat;
        result.message = message;
        result.ads = ads;
        result.hey = hey;
        result.debug = debug;
        result.chatroom = chatroom;
        result.permission = permission;
        result.activity = activity;
        result.nativeDebug = nativeDebug;
        result.videoInfoDebug = videoInfoDebug;
        result.adsProduct = adsProduct;
        result.adsControl = adsControl;
        result.adsConfig = adsConfig;
        result.videoDecodeDebug = videoDecodeDebug;
        com.google.protobuf.SingleFieldBuilderV3 liveBuilder = this.liveBuilder;
        if (liveBuilder == null) {
            result.live = live;
        } else {
            result.live = (LiveTarget) liveBuilder.a();
        }
        result.openApp = openApp;
        result.experienceProduct = experienceProduct;
        result.circle = circle;
        result.mallGoodsSuit = mallGoodsSuit;
        result.mallCollectBills = mallCollectBills;
        result.school = school;
        result.push = push;
        result.luckyMoney = luckyMoney;
        result.system = system;
        result.music = music;
        result.chipsOrder = chipsOrder;
        result.nns = nns;
        result.pages = pages;
        result.portfolio = portfolio;
        result.portfolioEdit = portfolioEdit;
        result.trendTag = trendTag;
        result.sticker = sticker;
        result.liveTag = liveTag;
        result.growthPetTask = growthPetTask;
        result.danmaku = danmaku;
        result.hideType = hideType;
        result.vote = vote;
        result.clubMomentComment = clubMomentComment;
        result.feedback = feedback;
        result.trendLifestyle = trendLifestyle;
        result.goodsRankList = goodsRankList;
        result.clientInfo = clientInfo;
        result.deviceInfo = deviceInfo;
        result.sessionState = sessionState;
        result.contextInfo = contextInfo;
        result.localeInfo = localeInfo;
        result.extras = extras;
        result.policy = policy;
        result.counters = counters;
        result.telemetry = telemetry;
        result.cache = cache;
        result.schedule = schedule;
        result.feature = feature;
        result.flags = flags;
        result.rules = rules;
        result.hints = hints;
        result.labels = labels;
        result.tags = tags;
        result.notes = notes;
        y();
        return result;
    }

    /**
     * Never returns null. Without a nested builder, it falls back to Event.DEFAULT_INSTANCE when
     * trace is unset. With a nested builder, it returns whatever that builder's c() gives.
     */
    public final Event getTrace() {
        com.google.protobuf.SingleFieldBuilderV3 traceBuilder = this.traceBuilder;
        if (traceBuilder == null) {
            Event trace = this.trace;
            return trace == null ? Event.DEFAULT_INSTANCE : trace;
        }
        return (Event) traceBuilder.c();
    }

    /**
     * Switches trace to builder mode on the first call. The nested builder is seeded from
     * getTrace(), so an unset trace starts as Event.DEFAULT_INSTANCE. It is attached to the parent
     * from v() with the flag c. Later calls reuse that same nested builder and return its b()
     * result cast to EventBuilder.
     */
    public final EventBuilder getTraceBuilder() {
        z();
        if (traceBuilder == null) {
            // getTrace() must read trace before the next line clears it. Swapping these two steps
            // would seed the builder with the default instance and lose the trace that was set.
            traceBuilder = new com.google.protobuf.SingleFieldBuilderV3(getTrace(), v(), c);
            trace = null;
        }
        return (EventBuilder) traceBuilder.b();
    }

    /**
     * Performs the same one-time switch as getTraceBuilder(), written inline. The seed is config,
     * or Index.DEFAULT_INSTANCE when config is null. The parent comes from v() and the flag from
     * c, and the nested builder's b() result is returned as an IndexBuilder.
     */
    public final IndexBuilder getConfigBuilder() {
        z();
        com.google.protobuf.SingleFieldBuilderV3 configBuilder = this.configBuilder;
        if (configBuilder == null) {
            Index current;
            if (configBuilder == null) {
                current = config;
                if (current == null) {
                    current = Index.DEFAULT_INSTANCE;
                }
            } else {
                current = (Index) configBuilder.c();
            }
            com.google.protobuf.GeneratedMessageV3.BuilderParent parent = v();
            boolean clean = c;
            this.configBuilder = new com.google.protobuf.SingleFieldBuilderV3(current, parent, clean);
            // Clearing config leaves the nested builder as the only holder of the value. g() and
            // mergeFrom look only at configBuilder once it is non-null.
            config = null;
        }
        return (IndexBuilder) this.configBuilder.b();
    }

    /**
     * Switches meta to builder mode the same way. An unset meta starts as Page.DEFAULT_INSTANCE,
     * meta is cleared once metaBuilder exists, and repeated calls return the b() result of the
     * same nested builder.
     */
    public final PageBuilder getMetaBuilder() {
        z();
        com.google.protobuf.SingleFieldBuilderV3 metaBuilder = this.metaBuilder;
        if (metaBuilder == null) {
            Page current;
            if (metaBuilder == null) {
                current = meta;
                if (current == null) {
                    current = Page.DEFAULT_INSTANCE;
                }
            } else {
                current = (Page) metaBuilder.c();
            }
            com.google.protobuf.GeneratedMessageV3.BuilderParent parent = v();
            boolean clean = c;
            this.metaBuilder = new com.google.protobuf.SingleFieldBuilderV3(current, parent, clean);
            meta = null;
        }
        return (PageBuilder) this.metaBuilder.b();
    }

    /**
     * Folds each message field that other sets into this builder, one field at a time. Fields that
     * other leaves null are skipped, so merging never clears anything in this builder.
     */
    public final void mergeFrom(Envelope other) {
        // The identity check makes merging the default instance a no-op, and it also skips the
        // unknown-field step. An Envelope that is merely equal to DEFAULT_INSTANCE, but a
        // different object, still goes through every field check.
        if (other == Envelope.DEFAULT_INSTANCE) {
            return;
        }
        // header shows the shape used for fields that have a nested builder. With no
        // headerBuilder, an empty header adopts other's value and a set header is merged with it.
        // With a headerBuilder, the value goes to that builder's d() and the plain header field is
        // left alone.
        if (other.header != null) {
            AppInfoHolder value = other.getHeader();
            com.google.protobuf.SingleFieldBuilderV3 builder = headerBuilder;
            if (builder == null) {
                AppInfoHolder current = this.header;
                if (current != null) {
                    AppInfoHolderBuilder merger = AppInfoHolder.DEFAULT_INSTANCE.toBuilder();
                    merger.mergeFrom(current);
                    merger.mergeFrom(value);
                    this.header = merger.g();
                } else {
                    this.header = value;
                }
                z();
            } else {
                // This path does not call z(), unlike the plain-field branch above.
                builder.d(value);
            }
        }
        // auth shows the shape used for plain fields. Example: if this.auth is null and other's
        // auth is A, auth becomes A itself. If this.auth is B, auth becomes the result of merging
        // B first and A second.
        if (other.auth != null) {
            MobileInfoHolder value = other.getAuth();
            MobileInfoHolder current = auth;
            if (current != null) {
                MobileInfoHolderBuilder merger = MobileInfoHolder.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                auth = merger.g();
            } else {
                auth = value;
            }
            z();
        }
        // The field is tested directly on other but read through getSession(). At this point the
        // null check has already passed, so a set value is what gets merged.
        if (other.session != null) {
            DeviceInfoHolder value = other.getSession();
            DeviceInfoHolder current = this.session;
            if (current != null) {
                DeviceInfoHolderBuilder merger = DeviceInfoHolder.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                this.session = merger.g();
            } else {
                this.session = value;
            }
            z();
        }
        // payload is merged with the header shape, and the same holds for meta, trace, config,
        // client, region, channelTab and live, because each of them has a nested builder field.
        if (other.payload != null) {
            PayloadTarget value = other.getPayload();
            com.google.protobuf.SingleFieldBuilderV3 builder = this.payloadBuilder;
            if (builder == null) {
                PayloadTarget current = this.payload;
                if (current != null) {
                    PayloadTargetBuilder merger = PayloadTarget.DEFAULT_INSTANCE.toBuilder();
                    merger.mergeFrom(current);
                    merger.mergeFrom(value);
                    this.payload = merger.g();
                } else {
                    this.payload = value;
                }
                z();
            } else {
                builder.d(value);
            }
        }
        // route has no nested builder, so it uses the auth shape even though it sits among the
        // fields that do have one.
        if (other.route != null) {
            RouteTarget value = other.getRoute();
            RouteTarget current = this.route;
            if (current != null) {
                RouteTargetBuilder merger = RouteTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                this.route = merger.g();
            } else {
                this.route = value;
            }
            z();
        }
        if (other.meta != null) {
            Page value = other.getMeta();
            com.google.protobuf.SingleFieldBuilderV3 builder = this.metaBuilder;
            if (builder == null) {
                Page current = meta;
                if (current != null) {
                    PageBuilder merger = Page.DEFAULT_INSTANCE.toBuilder();
                    merger.mergeFrom(current);
                    merger.mergeFrom(value);
                    meta = merger.g();
                } else {
                    meta = value;
                }
                z();
            } else {
                builder.d(value);
            }
        }
        // Once getTraceBuilder() has run, other's trace goes into traceBuilder. The cleared trace
        // field is not repopulated beside the builder.
        if (other.trace != null) {
            Event value = other.getTrace();
            com.google.protobuf.SingleFieldBuilderV3 builder = traceBuilder;
            if (builder == null) {
                Event current = this.trace;
                if (current != null) {
                    EventBuilder merger = Event.DEFAULT_INSTANCE.toBuilder();
                    merger.mergeFrom(current);
                    merger.mergeFrom(value);
                    this.trace = merger.g();
                } else {
                    this.trace = value;
                }
                z();
            } else {
                builder.d(value);
            }
        }
        // After getConfigBuilder(), the incoming Index goes to configBuilder's d(), and config
        // itself stays null.
        if (other.config != null) {
            Index value = other.getConfig();
            com.google.protobuf.SingleFieldBuilderV3 builder = this.configBuilder;
            if (builder == null) {
                Index current = config;
                if (current != null) {
                    IndexBuilder merger = Index.DEFAULT_INSTANCE.toBuilder();
                    merger.mergeFrom(current);
                    merger.mergeFrom(value);
                    config = merger.g();
                } else {
                    config = value;
                }
                z();
            } else {
                builder.d(value);
            }
        }
        // client holds a Browser message, which is a different type from the BrowserTarget kept in
        // browser further down. Each of the two is merged with its own builder type.
        if (other.client != null) {
            Browser value = other.getClient();
            com.google.protobuf.SingleFieldBuilderV3 builder = clientBuilder;
            if (builder == null) {
                Browser current = this.client;
                if (current != null) {
                    BrowserBuilder merger = Browser.DEFAULT_INSTANCE.toBuilder();
                    merger.mergeFrom(current);
                    merger.mergeFrom(value);
                    this.client = merger.g();
                } else {
                    this.client = value;
                }
                z();
            } else {
                builder.d(value);
            }
        }
        if (other.region != null) {
            NoteTarget value = other.getRegion();
            com.google.protobuf.SingleFieldBuilderV3 builder = this.regionBuilder;
            if (builder == null) {
                NoteTarget current = this.region;
                if (current != null) {
                    NoteTargetBuilder merger = NoteTarget.DEFAULT_INSTANCE.toBuilder();
                    merger.mergeFrom(current);
                    merger.mergeFrom(value);
                    this.region = merger.g();
                } else {
                    this.region = value;
                }
                z();
            } else {
                builder.d(value);
            }
        }
        // account holds a NoteCommentTarget and profile holds a TagTarget. Both are plain fields,
        // so a merged value replaces the field outright.
        if (other.account != null) {
            NoteCommentTarget value = other.getAccount();
            NoteCommentTarget current = this.account;
            if (current != null) {
                NoteCommentTargetBuilder merger = NoteCommentTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                this.account = merger.g();
            } else {
                this.account = value;
            }
            z();
        }
        if (other.profile != null) {
            TagTarget value = other.getProfile();
            TagTarget current = this.profile;
            if (current != null) {
                TagTargetBuilder merger = TagTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                this.profile = merger.g();
            } else {
                this.profile = value;
            }
            z();
        }
        // device holds a UserTarget. When both sides are set, the field is replaced by what the
        // UserTarget merger's g() returns, not by either input object.
        if (other.device != null) {
            UserTarget value = other.getDevice();
            UserTarget current = device;
            if (current != null) {
                UserTargetBuilder merger = UserTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                device = merger.g();
            } else {
                device = value;
            }
            z();
        }
        if (other.network != null) {
            MallBannerTarget value = other.getNetwork();
            MallBannerTarget current = this.network;
            if (current != null) {
                MallBannerTargetBuilder merger = MallBannerTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                this.network = merger.g();
            } else {
                this.network = value;
            }
            z();
        }
        if (other.storage != null) {
            MallGoodsTarget value = other.getStorage();
            MallGoodsTarget current = this.storage;
            if (current != null) {
                MallGoodsTargetBuilder merger = MallGoodsTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                this.storage = merger.g();
            } else {
                this.storage = value;
            }
            z();
        }
        // From limits onward, each block is a plain field with no nested builder, up to
        // channelTab.
        if (other.limits != null) {
            LimitsTarget value = other.getLimits();
            LimitsTarget current = limits;
            if (current != null) {
                LimitsTargetBuilder merger = LimitsTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                limits = merger.g();
            } else {
                limits = value;
            }
            z();
        }
        if (other.timing != null) {
            TimingTarget value = other.getTiming();
            TimingTarget current = timing;
            if (current != null) {
                TimingTargetBuilder merger = TimingTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                timing = merger.g();
            } else {
                timing = value;
            }
            z();
        }
        if (other.status != null) {
            StatusTarget value = other.getStatus();
            StatusTarget current = status;
            if (current != null) {
                StatusTargetBuilder merger = StatusTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                status = merger.g();
            } else {
                status = value;
            }
            z();
        }
        if (other.error != null) {
            ErrorTarget value = other.getError();
            ErrorTarget current = error;
            if (current != null) {
                ErrorTargetBuilder merger = ErrorTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                error = merger.g();
            } else {
                error = value;
            }
            z();
        }
        // retry holds a MallMemberTarget, so its merge goes through MallMemberTargetBuilder.
        if (other.retry != null) {
            MallMemberTarget value = other.getRetry();
            MallMemberTarget current = retry;
            if (current != null) {
                MallMemberTargetBuilder merger = MallMemberTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                retry = merger.g();
            } else {
                retry = value;
            }
            z();
        }
        // quota holds a MallPromotionTarget and is merged with that type's builder.
        if (other.quota != null) {
            MallPromotionTarget value = other.getQuota();
            MallPromotionTarget current = quota;
            if (current != null) {
                MallPromotionTargetBuilder merger = MallPromotionTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                quota = merger.g();
            } else {
                quota = value;
            }
            z();
        }
        if (other.audit != null) {
            AuditTarget value = other.getAudit();
            AuditTarget current = audit;
            if (current != null) {
                AuditTargetBuilder merger = AuditTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                audit = merger.g();
            } else {
                audit = value;
            }
            z();
        }
        if (other.sync != null) {
            SyncTarget value = other.getSync();
            SyncTarget current = sync;
            if (current != null) {
                SyncTargetBuilder merger = SyncTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                sync = merger.g();
            } else {
                sync = value;
            }
            z();
        }
        if (other.search != null) {
            SearchTarget value = other.getSearch();
            SearchTarget current = search;
            if (current != null) {
                SearchTargetBuilder merger = SearchTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                search = merger.g();
            } else {
                search = value;
            }
            z();
        }
        if (other.brandingUser != null) {
            BrandingUserTarget value = other.getBrandingUser();
            BrandingUserTarget current = brandingUser;
            if (current != null) {
                BrandingUserTargetBuilder merger = BrandingUserTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                brandingUser = merger.g();
            } else {
                brandingUser = value;
            }
            z();
        }
        if (other.board != null) {
            BoardTarget value = other.getBoard();
            BoardTarget current = board;
            if (current != null) {
                BoardTargetBuilder merger = BoardTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                board = merger.g();
            } else {
                board = value;
            }
            z();
        }
        if (other.redHeart != null) {
            RedHeartTarget value = other.getRedHeart();
            RedHeartTarget current = redHeart;
            if (current != null) {
                RedHeartTargetBuilder merger = RedHeartTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                redHeart = merger.g();
            } else {
                redHeart = value;
            }
            z();
        }
        if (other.qrScanResult != null) {
            QrScanResultTarget value = other.getQrScanResult();
            QrScanResultTarget current = qrScanResult;
            if (current != null) {
                QrScanResultTargetBuilder merger = QrScanResultTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                qrScanResult = merger.g();
            } else {
                qrScanResult = value;
            }
            z();
        }
        if (other.browser != null) {
            BrowserTarget value = other.getBrowser();
            BrowserTarget current = browser;
            if (current != null) {
                BrowserTargetBuilder merger = BrowserTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                browser = merger.g();
            } else {
                browser = value;
            }
            z();
        }
        // channelTab is the one field with a nested builder in this run of plain fields. When
        // channelTabBuilder is non-null, other's value is passed to it through d() and z() is not
        // called.
        if (other.channelTab != null) {
            ChannelTabTarget value = other.getChannelTab();
            com.google.protobuf.SingleFieldBuilderV3 builder = channelTabBuilder;
            if (builder == null) {
                ChannelTabTarget current = channelTab;
                if (current != null) {
                    ChannelTabTargetBuilder merger = ChannelTabTarget.DEFAULT_INSTANCE.toBuilder();
                    merger.mergeFrom(current);
                    merger.mergeFrom(value);
                    channelTab = merger.g();
                } else {
                    channelTab = value;
                }
                z();
            } else {
                builder.d(value);
            }
        }
        if (other.chat != null) {
            ChatTarget value = other.getChat();
            ChatTarget current = chat;
            if (current != null) {
                ChatTargetBuilder merger = ChatTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                chat = merger.g();
            } else {
                chat = value;
            }
            z();
        }
        if (other.message != null) {
            MessageTarget value = other.getMessage();
            MessageTarget current = message;
            if (current != null) {
                MessageTargetBuilder merger = MessageTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                message = merger.g();
            } else {
                message = value;
            }
            z();
        }
        if (other.ads != null) {
            AdsTarget value = other.getAds();
            AdsTarget current = ads;
            if (current != null) {
                AdsTargetBuilder merger = AdsTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                ads = merger.g();
            } else {
                ads = value;
            }
            z();
        }
        if (other.hey != null) {
            HeyTarget value = other.getHey();
            HeyTarget current = hey;
            if (current != null) {
                HeyTargetBuilder merger = HeyTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                hey = merger.g();
            } else {
                hey = value;
            }
            z();
        }
        if (other.debug != null) {
            DebugTarget value = other.getDebug();
            DebugTarget current = debug;
            if (current != null) {
                DebugTargetBuilder merger = DebugTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                debug = merger.g();
            } else {
                debug = value;
            }
            z();
        }
        if (other.chatroom != null) {
            ChatroomTarget value = other.getChatroom();
            ChatroomTarget current = chatroom;
            if (current != null) {
                ChatroomTargetBuilder merger = ChatroomTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                chatroom = merger.g();
            } else {
                chatroom = value;
            }
            z();
        }
        if (other.permission != null) {
            PermissionTarget value = other.getPermission();
            PermissionTarget current = permission;
            if (current != null) {
                PermissionTargetBuilder merger = PermissionTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                permission = merger.g();
            } else {
                permission = value;
            }
            z();
        }
        if (other.activity != null) {
            ActivityTarget value = other.getActivity();
            ActivityTarget current = activity;
            if (current != null) {
                ActivityTargetBuilder merger = ActivityTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                activity = merger.g();
            } else {
                activity = value;
            }
            z();
        }
        if (other.nativeDebug != null) {
            NativeDebugTarget value = other.getNativeDebug();
            NativeDebugTarget current = nativeDebug;
            if (current != null) {
                NativeDebugTargetBuilder merger = NativeDebugTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                nativeDebug = merger.g();
            } else {
                nativeDebug = value;
            }
            z();
        }
        if (other.videoInfoDebug != null) {
            VideoInfoDebugTarget value = other.getVideoInfoDebug();
            VideoInfoDebugTarget current = videoInfoDebug;
            if (current != null) {
                VideoInfoDebugTargetBuilder merger = VideoInfoDebugTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                videoInfoDebug = merger.g();
            } else {
                videoInfoDebug = value;
            }
            z();
        }
        if (other.adsProduct != null) {
            AdsProductTarget value = other.getAdsProduct();
            AdsProductTarget current = adsProduct;
            if (current != null) {
                AdsProductTargetBuilder merger = AdsProductTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                adsProduct = merger.g();
            } else {
                adsProduct = value;
            }
            z();
        }
        // Example: if this builder has no adsControl and other carries C, adsControl becomes C
        // itself. Calling this merge again with the same other then merges C into C.
        if (other.adsControl != null) {
            AdsControlTarget value = other.getAdsControl();
            AdsControlTarget current = this.adsControl;
            if (current != null) {
                AdsControlTargetBuilder merger = AdsControlTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                this.adsControl = merger.g();
            } else {
                this.adsControl = value;
            }
            z();
        }
        if (other.adsConfig != null) {
            AdsConfigTarget value = other.getAdsConfig();
            AdsConfigTarget current = this.adsConfig;
            if (current != null) {
                AdsConfigTargetBuilder merger = AdsConfigTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                this.adsConfig = merger.g();
            } else {
                this.adsConfig = value;
            }
            z();
        }
        if (other.videoDecodeDebug != null) {
            VideoDecodeDebugTarget value = other.getVideoDecodeDebug();
            VideoDecodeDebugTarget current = this.videoDecodeDebug;
            if (current != null) {
                VideoDecodeDebugTargetBuilder merger = VideoDecodeDebugTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                this.videoDecodeDebug = merger.g();
            } else {
                this.videoDecodeDebug = value;
            }
            z();
        }
        // live uses the header shape, because it is paired with liveBuilder.
        if (other.live != null) {
            LiveTarget value = other.getLive();
            com.google.protobuf.SingleFieldBuilderV3 builder = liveBuilder;
            if (builder == null) {
                LiveTarget current = this.live;
                if (current != null) {
                    LiveTargetBuilder merger = LiveTarget.DEFAULT_INSTANCE.toBuilder();
                    merger.mergeFrom(current);
                    merger.mergeFrom(value);
                    this.live = merger.g();
                } else {
                    this.live = value;
                }
                z();
            } else {
                builder.d(value);
            }
        }
        if (other.openApp != null) {
            OpenAppTarget value = other.getOpenApp();
            OpenAppTarget current = openApp;
            if (current != null) {
                OpenAppTargetBuilder merger = OpenAppTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                openApp = merger.g();
            } else {
                openApp = value;
            }
            z();
        }
        if (other.experienceProduct != null) {
            ExperienceProductTarget value = other.getExperienceProduct();
            ExperienceProductTarget current = this.experienceProduct;
            if (current != null) {
                ExperienceProductTargetBuilder merger = ExperienceProductTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                this.experienceProduct = merger.g();
            } else {
                this.experienceProduct = value;
            }
            z();
        }
        if (other.circle != null) {
            CircleTarget value = other.getCircle();
            CircleTarget current = circle;
            if (current != null) {
                CircleTargetBuilder merger = CircleTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                circle = merger.g();
            } else {
                circle = value;
            }
            z();
        }
        // From mallGoodsSuit through hideType, the merged result is written back into value and
        // then assigned once. This leaves the field in the same state as the two-branch form used
        // above.
        if (other.mallGoodsSuit != null) {
            MallGoodsSuitTarget value = other.getMallGoodsSuit();
            MallGoodsSuitTarget current = this.mallGoodsSuit;
            if (current != null) {
                MallGoodsSuitTargetBuilder merger = MallGoodsSuitTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            this.mallGoodsSuit = value;
            z();
        }
        // When this builder has no mallCollectBills, value is assigned unchanged, so the field
        // ends up sharing other's object.
        if (other.mallCollectBills != null) {
            MallCollectBillsTarget value = other.getMallCollectBills();
            MallCollectBillsTarget current = this.mallCollectBills;
            if (current != null) {
                MallCollectBillsTargetBuilder merger = MallCollectBillsTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            this.mallCollectBills = value;
            z();
        }
        if (other.school != null) {
            SchoolTarget value = other.getSchool();
            SchoolTarget current = school;
            if (current != null) {
                SchoolTargetBuilder merger = SchoolTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            school = value;
            z();
        }
        if (other.push != null) {
            PushTarget value = other.getPush();
            PushTarget current = this.push;
            if (current != null) {
                PushTargetBuilder merger = PushTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            this.push = value;
            z();
        }
        if (other.luckyMoney != null) {
            LuckyMoneyTarget value = other.getLuckyMoney();
            LuckyMoneyTarget current = this.luckyMoney;
            if (current != null) {
                LuckyMoneyTargetBuilder merger = LuckyMoneyTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            this.luckyMoney = value;
            z();
        }
        if (other.system != null) {
            SystemTarget value = other.getSystem();
            SystemTarget current = system;
            if (current != null) {
                SystemTargetBuilder merger = SystemTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            system = value;
            z();
        }
        if (other.music != null) {
            MusicTarget value = other.getMusic();
            MusicTarget current = music;
            if (current != null) {
                MusicTargetBuilder merger = MusicTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            music = value;
            z();
        }
        if (other.chipsOrder != null) {
            ChipsOrderTarget value = other.getChipsOrder();
            ChipsOrderTarget current = this.chipsOrder;
            if (current != null) {
                ChipsOrderTargetBuilder merger = ChipsOrderTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            this.chipsOrder = value;
            z();
        }
        if (other.nns != null) {
            NnsTarget value = other.getNns();
            NnsTarget current = this.nns;
            if (current != null) {
                NnsTargetBuilder merger = NnsTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            this.nns = value;
            z();
        }
        if (other.pages != null) {
            PagesTarget value = other.getPages();
            PagesTarget current = this.pages;
            if (current != null) {
                PagesTargetBuilder merger = PagesTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            this.pages = value;
            z();
        }
        if (other.portfolio != null) {
            PortfolioTarget value = other.getPortfolio();
            PortfolioTarget current = this.portfolio;
            if (current != null) {
                PortfolioTargetBuilder merger = PortfolioTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            this.portfolio = value;
            z();
        }
        // portfolioEdit is handled separately from portfolio. Each field has its own type and
        // builder, and neither one affects the other.
        if (other.portfolioEdit != null) {
            PortfolioEditTarget value = other.getPortfolioEdit();
            PortfolioEditTarget current = portfolioEdit;
            if (current != null) {
                PortfolioEditTargetBuilder merger = PortfolioEditTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            portfolioEdit = value;
            z();
        }
        if (other.trendTag != null) {
            TrendTagTarget value = other.getTrendTag();
            TrendTagTarget current = this.trendTag;
            if (current != null) {
                TrendTagTargetBuilder merger = TrendTagTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            this.trendTag = value;
            z();
        }
        if (other.sticker != null) {
            StickerTarget value = other.getSticker();
            StickerTarget current = sticker;
            if (current != null) {
                StickerTargetBuilder merger = StickerTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            sticker = value;
            z();
        }
        if (other.liveTag != null) {
            LiveTagTarget value = other.getLiveTag();
            LiveTagTarget current = liveTag;
            if (current != null) {
                LiveTagTargetBuilder merger = LiveTagTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            liveTag = value;
            z();
        }
        if (other.growthPetTask != null) {
            GrowthPetTaskTarget value = other.getGrowthPetTask();
            GrowthPetTaskTarget current = growthPetTask;
            if (current != null) {
                GrowthPetTaskTargetBuilder merger = GrowthPetTaskTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            growthPetTask = value;
            z();
        }
        if (other.danmaku != null) {
            DanmakuTarget value = other.getDanmaku();
            DanmakuTarget current = danmaku;
            if (current != null) {
                DanmakuTargetBuilder merger = DanmakuTarget.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            danmaku = value;
            z();
        }
        // hideType holds a message type with its own builder, so it is merged in the same way as
        // the target fields.
        if (other.hideType != null) {
            HideType value = other.getHideType();
            HideType current = hideType;
            if (current != null) {
                HideTypeBuilder merger = HideType.DEFAULT_INSTANCE.toBuilder();
                merger.mergeFrom(current);
                merger.mergeFrom(value);
                value = merger.g();
            }
            hideType = value;
            z();
        }
        // This call runs last, so its unknown-field step comes after every known-field merge of
        // this method. It also applies the same per-field merge to the fields not handled above.
        mergeRemainingFields(other);
    }

    // Parses a message from the stream and merges it; a partly parsed message is merged before the error is rethrown.
    public final void mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        // unwrapIOException() gives back the underlying IOException when the stream caused the
        // failure, and the protocol exception itself otherwise. The unfinished message is captured
        // before that throw, so the outer handler can still merge it.
        try {
            // unfinished is declared outside the inner try so the outer catch can see it. It stays
            // null for failures that are not InvalidProtocolBufferException, and in that case
            // nothing is merged before the rethrow.
            Envelope unfinished = null;
            Envelope parsed;
            try {
                try {
                    parsed = (Envelope) Envelope.PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    unfinished = (Envelope) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
            } catch (Throwable e) {
                if (unfinished != null) {
                    // Merging the partial message keeps the fields that were parsed before the
                    // error, combined with whatever this builder already held.
                    mergeFrom(unfinished);
                }
                throw e;
            }
            // This line is reached only after a clean parse. The parsed Envelope is merged exactly
            // like one passed to mergeFrom(Envelope), including the identity check against
            // DEFAULT_INSTANCE.
            mergeFrom(parsed);
        } catch (Throwable thrown) {
            // Errors from parsing and from either merge all end up here and are rethrown
            // unchanged. sneakyThrow never returns normally, so the throw only satisfies the
            // compiler. Checked exceptions such as IOException escape without being declared, and
            // callers must catch Exception or Throwable to intercept them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This is the stream-merging entry point that returns this builder for chaining. A parse
     * failure propagates after the partial merge, so the method never returns when the parse
     * fails.
     */
    @Override
    public final com.google.protobuf.Message.Builder c(com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        mergeFrom(input, extensionRegistry);
        return this;
    }

    /**
     * Returns the result of t() cast to TrackMessageBuilder.
     */
    @Override
    public final Object clone() {
        return (TrackMessageBuilder) t();
    }

    /**
     * Delegates to r with the same descriptor and value, then returns this builder so calls can be
     * chained.
     */
    @Override
    public final com.google.protobuf.AbstractMessage.Builder e(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
        r(field, value);
        return this;
    }

    /**
     * Returns build(), not g(), so the same initialization check and the same exception apply
     * here.
     */
    @Override
    public final com.google.protobuf.Message f() {
        return build();
    }

    /**
     * This is the same instance that mergeFrom(Envelope) skips by identity.
     */
    @Override
    public final com.google.protobuf.Message getDefaultInstanceForType() {
        return Envelope.DEFAULT_INSTANCE;
    }

    /**
     * The descriptor comes from EnvelopeProtos, which also supplies the field accessor table used
     * in w().
     */
    @Override
    public final com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
        return EnvelopeProtos.envelopeDescriptor;
    }

    /**
     * Behaves like c(...) with the same arguments: it merges from the stream and returns this
     * builder.
     */
    @Override
    public final com.google.protobuf.AbstractMessage.Builder j_3(com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        mergeFrom(input, extensionRegistry);
        return this;
    }

    /**
     * An Envelope argument takes the typed field-by-field merge. Any other message is handed to
     * the superclass's l, and this builder is returned in both cases.
     */
    @Override
    public final com.google.protobuf.AbstractMessage.Builder k(com.google.protobuf.Message other) {
        if (other instanceof Envelope) {
            mergeFrom((Envelope) other);
            return this;
        }
        super.l(other);
        return this;
    }

    /**
     * Does the same as k without a return value: an Envelope takes the typed merge, and any other
     * message goes to super.l.
     */
    @Override
    public final void l(com.google.protobuf.Message other) {
        if (other instanceof Envelope) {
            mergeFrom((Envelope) other);
            return;
        }
        super.l(other);
    }

    /**
     * Returns x(unknownFields) cast to this class. This differs from q and B, which overwrite d
     * directly.
     */
    @Override
    public final com.google.protobuf.AbstractMessage.Builder m(com.google.protobuf.UnknownFieldSet unknownFields) {
        return (TrackMessageBuilder) x(unknownFields);
    }

    /**
     * Delegates to A with the given descriptor and value, then returns this builder.
     */
    @Override
    public final com.google.protobuf.AbstractMessage.Builder p(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
        A(field, value);
        return this;
    }

    /**
     * Has the same effect as B: d is overwritten with the given set rather than merged with it, so
     * the previous set is no longer held in d.
     */
    @Override
    public final com.google.protobuf.AbstractMessage.Builder q(com.google.protobuf.UnknownFieldSet unknownFields) {
        this.d = unknownFields;
        z();
        return this;
    }

    /**
     * On every call, c is applied to the table from EnvelopeProtos, binding Envelope and this
     * builder class to it, and then the table is returned.
     */
    @Override
    public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable w() {
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = EnvelopeProtos.envelopeFieldAccessorTable;
        table.c(Envelope.class, TrackMessageBuilder.class);
        return table;
    }

    /**
     * Creates a builder attached to a parent BuilderParent, which protobuf uses for builders
     * nested inside another builder. Its fields start out null, just as with the no-argument
     * constructor.
     */
    public TrackMessageBuilder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        super(parent);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so the
        // original throwable is thrown as-is, whether it is checked or not.
        throw (T) thrown;
    }
}
