/*
 * Builds the objects a Dagger component hands out, with one Provider class whose fixed index
 * selects a case of the switch in get(). Most cases take the application Context from the
 * component's applicationContextModule, null-check it, fetch a SessionManager and other
 * collaborators from the component's provider fields, and pass them into a constructor. Network
 * interfaces come from StartupApiFactory.createStartupApi with a ConfigLoader2, from a module
 * factory method, or from Skynet's getXYRetrofit. Some collaborators are wrapped with
 * DoubleCheck.lazy, so they are resolved on first use rather than at construction. get() keeps no
 * state of its own, so any reuse of an instance across calls comes from the component's providers
 * or from singleton objects.
 */
package com.soltarex.somo;

import android.content.Context;

import androidx.room.Room;

import app.auth.AuthRepository;
import app.auth.NicknameOnboardingManager;
import app.auth.PendingNicknameStore;
import authapi.AuthApi;
import app.history.bracelet.BraceletCalendarRepository;
import app.history.bracelet.BradaDexKeys;
import app.chat.deletion.BubbleDeleteApi;
import app.chat.deletion.BubbleDeletionRepository;
import app.cards.SomoCardDao;
import app.cards.SomoCardManager;
import app.history.dao.DynamicCardDao;
import com.soltarex.somo.feature.chat.repository.ChatRepository;
import app.chat.remote.ChatApi;
import app.chat.remote.ChatRemoteClient;
import app.chat.onboarding.ChatHistoryPersister;
import app.chat.onboarding.ReplyStateTracker;
import app.chat2.MessagePollingPool;
import app.chat2.PendingTagSet;
import app.chat2.RequestDeduper;
import com.soltarex.somo.basework.common.DailyGreetingTracker;
import com.soltarex.somo.basework.common.DailyMindfulnessComponentTracker;
import com.soltarex.somo.basework.common.MessageStateProvider;
import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.music.BackgroundMusicManager;
import com.soltarex.somo.basework.common.notification.NotificationGuideStore;
import com.soltarex.somo.basework.common.notification.SomoKvNotificationPromptGate;
import com.soltarex.somo.basework.common.onboarding.NicknameHistoryPersister;
import com.soltarex.somo.basework.common.sensitive.SensitiveApiService;
import com.soltarex.somo.basework.common.sensitive.SensitiveStateHolder;
import com.soltarex.somo.feature.chat.onboarding.MessageCaches;
import com.soltarex.somo.feature.chat.onboarding.OnboardingFollowupAppearanceTracker;
import com.soltarex.somo.feature.chat.onboarding.OnboardingWelcomeRegistrationStore;
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushClickManager;
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushPendingStore;
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushRepository;
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl;
import com.soltarex.somo.feature.chat.retention.RetentionGreetingStore;
import com.soltarex.somo.feature.history.data.api.HistoryApiService;
import com.soltarex.somo.feature.history.data.review.ReviewDeletionStore;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentApi;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRepository;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentScope;
import com.soltarex.somo.feature.login.account.prefetch.PhoneTokenPrefetcher;
import com.soltarex.somo.feature.mindfulness.h5.H5Downloader;
import com.soltarex.somo.feature.mindfulness.h5.H5Preconnector;
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5BackgroundAssetCache;
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5ManifestStore;
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5PackageManager;
import com.soltarex.somo.feature.push.personalized.PersonalizedPushModule_ProvidePersonalizedPushApiServiceFactory;
import com.soltarex.somo.feature.push.retention.OnboardingFollowupDisplayReporter;
import com.soltarex.somo.feature.push.retention.OnboardingFollowupDisplayStore;
import com.soltarex.somo.feature.push.retention.RetentionModule_ProvideRetentionApiServiceFactory;
import com.soltarex.somo.feature.push.retention.RetentionTouchEventService;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseEmptyPlaceholder;
import com.lorvodex.skynet.Skynet;

import remote.config.RemoteConfigApi;
import app.mindfulness.config.MindfulnessConfigStore;
import com.soltarex.somo.feature.mindfulness.data.api.MindfulnessApi;
import app.dorlera.SolveVelRepository;
import app.analytics.EventBusHolder;
import app.analytics.FocusedDaysStore;
import app.analytics.MindfulnessProgress;
import focussync.FocusSyncUseCase;
import focussync.MindfulnessSource2;
import app.chat.sync.MessageSyncManager;
import app.onboarding.followup.OnboardingFollowupStore;
import app.greeting.FollowUpDispatcher;
import app.greeting.GreetingDataSource;
import app.greeting.GreetingQuickQueriesStore;
import app.greeting.HomeDataPreloader;
import app.greeting.LocationService;
import app.greeting.SomoGreetingService;
import app.greeting.WeatherFetcher;
import app.greeting.WorkflowService;
import feature.history.DorleRaRepository;
import feature.history.HistoryRepository;
import home.repository.HomeApi;
import home.repository.HomeRepository;
import app.mindfulness.launcher.MindfulnessLauncher;
import chat.dao.proxy.ChatMessageDaoProxy;
import app.db.insert.MessageDao;
import app.messaging.MessageStateProviderAdapter;
import app.coroutine3.MindfulnessChatRepository;
import app.lane.ConfigLoader2;
import app.lane.StartupApiFactory;
import app.reminder.ReminderNotifier;
import app.reminder.ReminderScheduler;
import app.history.ReviewDeletionService;
import session.SessionRecorder;
import app.focus.sync.LaunchLoginTaskManager;
import app.focus.sync.PrivacyTaskManager;
import app.whitenoise.BedtimeSettingsStore;
import whitenoise.WhiteNoiseAssetStore;
import whitenoise.WhiteNoiseCacheStore;
import app.whitenoise.WhiteNoiseRemoteSource;
import app.whitenoise.WhiteNoiseRepository;
import app.whitenoise.WhiteNoiseSceneInfoRepository;
import whitenoise.WhiteNoiseSessionStore;
import whitenoise.WhiteNoiseStateStore;
import app.whitenoise.WhiteNoiseSyncManager;
import whitenoise.api.WhiteNoiseApi;
import app.onboarding.WhiteNoiseLauncherImpl;
import app.whitenoise3.WhiteNoiseManager;
import app.whitenoise3.WhiteNoiseOnboardingPlayer;

/**
 * Creates the dependency bound to {@code index} each time {@link #get()} is called.
 */
public final class SwitchingProvider implements dagger.internal.Provider {
    /**
     * The component whose provider fields and applicationContextModule the cases read. It is set
     * once and read on each get() call, so every collaborator a case fetches comes from this one
     * graph.
     */
    public final AppComponentImpl component;
    /**
     * Selects the switch case in get(). Valid values are the case labels 0 to 104 except 92 to 94;
     * any other value makes get() throw AssertionError.
     */
    public final int index;

    /**
     * Stores both arguments without checks. A null component fails only when a case reads from it:
     * index 6 returns new ConfigLoader2() and never touches the component, while index 0 would
     * throw NullPointerException on its first field read.
     */
    public SwitchingProvider(AppComponentImpl component, int index) {
        this.component = component;
        this.index = index;
    }

    /**
     * Builds the object for index on every call. Collaborators are fetched through the component's
     * providers while the constructor arguments are evaluated, left to right, so a provider that
     * throws stops the build before any later provider in the same list is asked. Nothing is
     * cached here: two calls on index 19 give two distinct ReplyStateTracker objects, while two
     * calls on index 12 both return ChatMessageDaoProxy.INSTANCE.
     */
    @Override
    public final Object get() {
        // Read into a local once; the switch and the default branch's AssertionError both use this
        // value.
        int providerId = this.index;
        // Typed Object because the cases produce unrelated types. Each case assigns it and returns
        // it at once.
        Object instance;
        switch (providerId) {
            // DeepLinkDispatcher is the widest entry point in this switch: it takes the context,
            // five eager collaborators and two Lazy wrappers. DoubleCheck.lazy gives a dagger.Lazy
            // that calls the wrapped provider at most once, on its first get(), and returns that
            // same object afterwards.
            case 0: {
                // checkNotNullFromProvides throws NullPointerException when the context is null.
                // Here it runs before any provider is touched, so a missing context fails without
                // resolving SessionManager or any other collaborator.
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                // MindfulnessLauncher and PersonalizedPushManager go through dagger.internal.DoubleCheck.lazy on their
                // providers, so this case does not call get() on those two providers itself. The
                // other five collaborators are obtained before the constructor runs.
                instance = new DeepLinkDispatcher(
                        context,
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        dagger.internal.DoubleCheck.lazy(this.component.mindfulnessLauncherProvider),
                        (NotificationGuideStore) this.component.notificationGuideStoreProvider.get(),
                        (RetentionTouchEventService) this.component.retentionTouchEventServiceProvider.get(),
                        (PersonalizedPushStore) this.component.sessionFlagStoreProvider.get(),
                        dagger.internal.DoubleCheck.lazy(this.component.personalizedPushManagerProvider),
                        (GreetingPushEntryStore) this.component.entryQueueProvider.get()
                );
                return instance;
            }
            // SessionManager is read by most other cases through sessionManagerProvider. Its own
            // inputs are only the context and a Lazy of the notification guide store, which case 2
            // builds from the context alone.
            case 1: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                // Most bindings below depend on SessionManager. Its notification guide store goes
                // through dagger.internal.DoubleCheck.lazy, so this case does not call get() on
                // notificationGuideStoreProvider.
                instance = new SessionManager(context, dagger.internal.DoubleCheck.lazy(this.component.notificationGuideStoreProvider));
                return instance;
            }
            // NotificationGuideStore needs only the context, so building it resolves no other
            // binding.
            case 2: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new NotificationGuideStore(context);
                return instance;
            }
            // MindfulnessLauncher takes the context and then five collaborators, fetched in
            // argument order. The configRepositoryProvider result is cast to
            // MindfulnessConfigStore, the type case 4 builds. The three H5 collaborators match the
            // ones GreetingSideEffect takes in case 58.
            case 3: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new MindfulnessLauncher(
                        context,
                        (MindfulnessConfigStore) this.component.configRepositoryProvider.get(),
                        (MindfulnessH5PackageManager) this.component.mindfulnessH5PackageManagerProvider.get(),
                        (MindfulnessH5ManifestStore) this.component.manifestStoreProvider.get(),
                        (MindfulnessH5BackgroundAssetCache) this.component.mindfulnessH5BackgroundAssetCacheProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get()
                );
                return instance;
            }
            case 4: {
                Context context = this.component.applicationContextModule.applicationContext;
                // In this case only mindfulnessApiProvider is wrapped lazily, and SessionManager
                // is fetched at once. The MindfulnessApi type itself is created in case 100
                // through createStartupApi.
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                // ConfigService, FocusSyncUseCase and the manifest fallback go through dagger.internal.DoubleCheck.lazy
                // instead of get(). The greeting and home chain that MindfulnessManifestFallback
                // pulls in (SomoGreetingService, then HomeRepository) is therefore not resolved by
                // this case.
                instance = new MindfulnessConfigStore(
                        context,
                        dagger.internal.DoubleCheck.lazy(this.component.mindfulnessApiProvider),
                        (SessionManager) this.component.sessionManagerProvider.get()
                );
                return instance;
            }
            // The cast runs before the null check. A result of the wrong type fails with
            // ClassCastException, and a null result passes the cast and then fails
            // checkNotNullFromProvides with NullPointerException. Cases 16, 24, 28, 76 and 100
            // follow the same pattern for other interfaces.
            case 5: {
                instance = (RemoteConfigApi) StartupApiFactory.createStartupApi(RemoteConfigApi.class, "edith", (ConfigLoader2) this.component.configLoaderProvider.get());
                dagger.internal.Preconditions.checkNotNullFromProvides(instance);
                return instance;
            }
            // ConfigLoader2 has a no-argument constructor and reads nothing from the component.
            // Every createStartupApi call in this switch takes its ConfigLoader2 from
            // configLoaderProvider.
            case 6: {
                instance = new ConfigLoader2();
                return instance;
            }
            // Needs no arguments. Cases 3, 42, 58 and 59 take a manifest store from
            // manifestStoreProvider, cast to this type.
            case 7: {
                instance = new MindfulnessH5ManifestStore();
                return instance;
            }
            // FocusedDaysStore needs only SessionManager. Cases 10, 58 and 95 read a
            // FocusedDaysStore through focusedDaysStoreProvider.
            case 8: {
                instance = new FocusedDaysStore((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            // Built from SessionManager alone, like several stores further down.
            case 9: {
                instance = new MindfulnessProgress((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            // The mindfulness source is fetched before the focused-days store. This
            // FocusSyncUseCase type is also an argument of GreetingSideEffect (case 58) and
            // BraceletCalendarRepository (case 95).
            case 10: {
                instance = new FocusSyncUseCase(
                        (MindfulnessSource2) this.component.mindfulnessSourceProvider.get(),
                        (FocusedDaysStore) this.component.focusedDaysStoreProvider.get()
                );
                return instance;
            }
            // MessageDao and SessionManager are fetched at once, and only the chat repository is
            // deferred.
            case 11: {
                // The chat repository goes through dagger.internal.DoubleCheck.lazy, so building this repository does not
                // call get() on chatRepositoryProvider.
                instance = new MindfulnessChatRepository(
                        (MessageDao) this.component.messageDaoProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        dagger.internal.DoubleCheck.lazy(this.component.chatRepositoryProvider)
                );
                return instance;
            }
            // A singleton object: every call returns the same INSTANCE, however the component
            // wraps this provider.
            case 12: {
                instance = ChatMessageDaoProxy.INSTANCE;
                return instance;
            }
            // ChatRepositoryImpl takes thirteen collaborators, all fetched eagerly in the listed
            // order. WorkflowService, LocationService and SomoGreetingService are the types built
            // in cases 22, 25 and 36, and each of them takes a HomeRepository, so this case can
            // pull in the home chain through three routes.
            case 13: {
                instance = new ChatRepositoryImpl(
                        (ChatApi) this.component.chatApiProvider.get(),
                        (MessagePollingPool) this.component.messagePollingPoolProvider.get(),
                        (RequestDeduper) this.component.requestDeduperProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (WorkflowService) this.component.workflowServiceProvider.get(),
                        (LocationService) this.component.locationServiceProvider.get(),
                        (SomoCardManager) this.component.somoCardManagerProvider.get(),
                        (PendingTagSet) this.component.pendingTagSetProvider.get(),
                        (DailyGreetingTracker) this.component.dailyGreetingTrackerProvider.get(),
                        (NotificationGuideStore) this.component.notificationGuideStoreProvider.get(),
                        (RetentionGreetingStore) this.component.retentionGreetingStoreProvider.get(),
                        (MessageCaches) this.component.messageCachesProvider.get(),
                        (SomoGreetingService) this.component.somoGreetingServiceProvider.get()
                );
                return instance;
            }
            // ConfigLoader2 and BubbleDeletionRepository are fetched first, then the ChatApi is
            // created from that loader.
            case 14: {
                ConfigLoader2 configLoader = (ConfigLoader2) this.component.configLoaderProvider.get();
                BubbleDeletionRepository bubbleDeletionRepository = (BubbleDeletionRepository) this.component.bubbleDeletionRepositoryProvider.get();
                // This ChatApi is made here with createStartupApi instead of being read from
                // chatApiProvider, so each call of this case makes its own. Unlike case 16, it
                // goes to ChatRemoteClient without a checkNotNullFromProvides check.
                ChatApi chatApi = (ChatApi) StartupApiFactory.createStartupApi(ChatApi.class, "edith", configLoader);
                instance = new ChatRemoteClient(chatApi, bubbleDeletionRepository);
                return instance;
            }
            // SessionManager is fetched before the BubbleDeleteApi. Cases 14, 17, 38 and 49 take
            // this repository type as an argument.
            case 15: {
                instance = new BubbleDeletionRepository((SessionManager) this.component.sessionManagerProvider.get(), (BubbleDeleteApi) this.component.bubbleDeleteApiProvider.get());
                return instance;
            }
            // Same cast-then-null-check shape as case 5, using the "edith" key and the shared
            // ConfigLoader2.
            case 16: {
                instance = (BubbleDeleteApi) StartupApiFactory.createStartupApi(BubbleDeleteApi.class, "edith", (ConfigLoader2) this.component.configLoaderProvider.get());
                dagger.internal.Preconditions.checkNotNullFromProvides(instance);
                return instance;
            }
            // The polling pool takes the chat API, the message DAO, SessionManager, the message
            // caches and the bubble deletion repository, resolved in that order.
            case 17: {
                instance = new MessagePollingPool(
                        (ChatApi) this.component.chatApiProvider.get(),
                        (MessageDao) this.component.messageDaoProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (MessageCaches) this.component.messageCachesProvider.get(),
                        (BubbleDeletionRepository) this.component.bubbleDeletionRepositoryProvider.get()
                );
                return instance;
            }
            // MessageCaches combines the DAO and SessionManager with the two types built in cases
            // 19 and 20: ReplyStateTracker, which takes no arguments, and
            // OnboardingWelcomeRegistrationStore, which takes only the context.
            case 18: {
                instance = new MessageCaches(
                        (MessageDao) this.component.messageDaoProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (ReplyStateTracker) this.component.replyStateTrackerProvider.get(),
                        (OnboardingWelcomeRegistrationStore) this.component.onboardingWelcomeRegistrationStoreProvider.get()
                );
                return instance;
            }
            // Takes no arguments and reads nothing from the component.
            case 19: {
                instance = new ReplyStateTracker();
                return instance;
            }
            // The context is checked before the store is built, so a null context throws here and
            // the constructor never runs.
            case 20: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new OnboardingWelcomeRegistrationStore(context);
                return instance;
            }
            // Takes no arguments; ChatRepositoryImpl in case 13 takes a RequestDeduper through
            // requestDeduperProvider.
            case 21: {
                instance = new RequestDeduper();
                return instance;
            }
            // The context is checked first, then HomeRepository is fetched as the only other
            // argument.
            case 22: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new WorkflowService(
                        context,
                        (HomeRepository) this.component.homeRepositoryProvider.get()
                );
                return instance;
            }
            // HomeRepository takes the HomeApi (created in case 24), SessionManager and
            // NotificationGuideStore, fetched in that order.
            case 23: {
                instance = new HomeRepository(
                        (HomeApi) this.component.homeApiProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (NotificationGuideStore) this.component.notificationGuideStoreProvider.get()
                );
                return instance;
            }
            // Same shape as case 5, producing the HomeApi interface.
            case 24: {
                instance = (HomeApi) StartupApiFactory.createStartupApi(HomeApi.class, "edith", (ConfigLoader2) this.component.configLoaderProvider.get());
                dagger.internal.Preconditions.checkNotNullFromProvides(instance);
                return instance;
            }
            // Same inputs as WorkflowService in case 22: the checked context and a HomeRepository.
            case 25: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new LocationService(
                        context,
                        (HomeRepository) this.component.homeRepositoryProvider.get()
                );
                return instance;
            }
            // SomoCardManager reads somoCardDaoProvider, then the history API service,
            // SessionManager and the review deletion service. Cases 13 and 54 take this manager
            // through somoCardManagerProvider.
            case 26: {
                instance = new SomoCardManager(
                        (SomoCardDao) this.component.somoCardDaoProvider.get(),
                        (HistoryApiService) this.component.historyApiServiceProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (ReviewDeletionService) this.component.reviewDeletionServiceProvider.get()
                );
                return instance;
            }
            // A singleton object like case 12, so every call returns DynamicCardDao.INSTANCE.
            case 27: {
                instance = DynamicCardDao.INSTANCE;
                return instance;
            }
            // HistoryApiService, null-checked like case 5. Cases 26, 29, 90, 91, 95 and 101 read
            // this type through historyApiServiceProvider.
            case 28: {
                instance = (HistoryApiService) StartupApiFactory.createStartupApi(HistoryApiService.class, "edith", (ConfigLoader2) this.component.configLoaderProvider.get());
                dagger.internal.Preconditions.checkNotNullFromProvides(instance);
                return instance;
            }
            // The review deletion service takes the history API first, then SessionManager and the
            // review deletion store built in case 30.
            case 29: {
                instance = new ReviewDeletionService(
                        (HistoryApiService) this.component.historyApiServiceProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (ReviewDeletionStore) this.component.reviewDeletionStoreProvider.get()
                );
                return instance;
            }
            // ReviewDeletionStore needs only the context.
            case 30: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new ReviewDeletionStore(context);
                return instance;
            }
            // Takes no arguments; case 13 receives it through pendingTagSetProvider.
            case 31: {
                instance = new PendingTagSet();
                return instance;
            }
            case 32: {
                instance = DailyGreetingTracker.Companion;
                // The tracker takes SessionManager and then the MessageStateProvider from
                // messageStateProviderProvider. Case 33 returns a MessageStateProviderAdapter
                // obtained from another provider, and case 34 builds one from a MessageDao.
                instance = new DailyGreetingTracker(
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (MessageStateProvider) this.component.messageStateProviderProvider.get()
                );
                return instance;
            }
            // No object is built here. The result of messageStateProviderAdapterProvider is cast
            // and returned, so this index hands out whatever that provider gives, whether it
            // reuses an object or makes a new one.
            case 33: {
                instance = (MessageStateProviderAdapter) this.component.messageStateProviderAdapterProvider.get();
                return instance;
            }
            // The adapter is built from the MessageDao alone.
            case 34: {
                instance = new MessageStateProviderAdapter((MessageDao) this.component.messageDaoProvider.get());
                return instance;
            }
            // Takes the checked context and SessionManager.
            case 35: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new RetentionGreetingStore(
                        context,
                        (SessionManager) this.component.sessionManagerProvider.get()
                );
                return instance;
            }
            // HomeRepository is the only input. Cases 13, 41 and 55 take SomoGreetingService
            // through somoGreetingServiceProvider.
            case 36: {
                instance = new SomoGreetingService(
                        (HomeRepository) this.component.homeRepositoryProvider.get()
                );
                return instance;
            }
            // Forwards to messageSyncManagerProvider in the same way case 33 forwards, with no
            // construction of its own.
            case 37: {
                instance = (MessageSyncManager) this.component.messageSyncManagerProvider.get();
                return instance;
            }
            // Five collaborators are fetched into locals before the context is checked. If the
            // context were null, those five would already have been resolved before the
            // NullPointerException. The last three arguments are fetched only after the check
            // passes.
            case 38: {
                ChatApi chatApi = (ChatApi) this.component.chatApiProvider.get();
                MessagePollingPool messagePollingPool = (MessagePollingPool) this.component.messagePollingPoolProvider.get();
                SessionManager sessionManager = (SessionManager) this.component.sessionManagerProvider.get();
                DailyGreetingTracker dailyGreetingTracker = (DailyGreetingTracker) this.component.dailyGreetingTrackerProvider.get();
                FollowUpDispatcher followUpDispatcher = (FollowUpDispatcher) this.component.followUpDispatcherProvider.get();
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new MessageSyncManager(
                        chatApi,
                        messagePollingPool,
                        sessionManager,
                        dailyGreetingTracker,
                        followUpDispatcher,
                        context,
                        (MessageCaches) this.component.messageCachesProvider.get(),
                        (OnboardingFollowupStore) this.component.onboardingFollowupStoreProvider.get(),
                        (BubbleDeletionRepository) this.component.bubbleDeletionRepositoryProvider.get()
                );
                return instance;
            }
            case 39: {
                instance = FollowUpDispatcher.Companion;
                // FollowUpDispatcher needs only SessionManager; cases 38 and 55 take it through
                // followUpDispatcherProvider.
                instance = new FollowUpDispatcher((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            // The context is checked before MessageDao and SessionManager are fetched, in that
            // order.
            case 40: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new OnboardingFollowupStore(
                        context,
                        (MessageDao) this.component.messageDaoProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get()
                );
                return instance;
            }
            // The fallback takes only SomoGreetingService, so building it resolves HomeRepository
            // through that service.
            case 41: {
                instance = new MindfulnessManifestFallback((SomoGreetingService) this.component.somoGreetingServiceProvider.get());
                return instance;
            }
            // The downloader is fetched before the manifest store; the store type is the one built
            // in case 7.
            case 42: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new MindfulnessH5PackageManager(
                        context,
                        (H5Downloader) this.component.h5DownloaderProvider.get(),
                        (MindfulnessH5ManifestStore) this.component.manifestStoreProvider.get()
                );
                return instance;
            }
            // Takes no arguments and reads nothing from the component.
            case 43: {
                instance = new H5Downloader();
                return instance;
            }
            // Needs only the checked context.
            case 44: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new MindfulnessH5BackgroundAssetCache(context);
                return instance;
            }
            // The retention API service is not read from a component provider.
            // RetentionModule_ProvideRetentionApiServiceFactory.provideRetentionApiService is
            // called with the ConfigLoader2 each time this case runs, after SessionManager has
            // been fetched. Case 51 does the same.
            case 45: {
                instance = new RetentionTouchEventService(
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        RetentionModule_ProvideRetentionApiServiceFactory.provideRetentionApiService((ConfigLoader2) this.component.configLoaderProvider.get())
                );
                return instance;
            }
            // Built from SessionManager alone. Case 0 passes the result of
            // sessionFlagStoreProvider, cast to this type.
            case 46: {
                instance = new PersonalizedPushStore((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            // The push API service comes from
            // PersonalizedPushModule_ProvidePersonalizedPushApiServiceFactory on every call, just
            // as case 45 gets its retention API service. It is evaluated first, before
            // SessionManager and the two personalized push stores are fetched.
            case 47: {
                instance = new PersonalizedPushClickManager(
                        PersonalizedPushModule_ProvidePersonalizedPushApiServiceFactory.providePersonalizedPushApiService((ConfigLoader2) this.component.configLoaderProvider.get()),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (PersonalizedPushPendingStore) this.component.personalizedPushPendingStoreProvider.get(),
                        (PersonalizedPushRepository) this.component.personalizedPushRepositoryProvider.get()
                );
                return instance;
            }
            // Needs only the checked context.
            case 48: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new PersonalizedPushPendingStore(context);
                return instance;
            }
            // The DAO, SessionManager and bubble deletion repository are fetched in that order.
            case 49: {
                instance = new PersonalizedPushRepository(
                        (MessageDao) this.component.messageDaoProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (BubbleDeletionRepository) this.component.bubbleDeletionRepositoryProvider.get()
                );
                return instance;
            }
            // Takes no arguments. Case 0 casts the result of entryQueueProvider to this type.
            case 50: {
                instance = new GreetingPushEntryStore();
                return instance;
            }
            // The retention API service is made afresh through the module factory, as in case 45,
            // between the SessionManager fetch and the display store fetch.
            case 51: {
                instance = new OnboardingFollowupDisplayReporter(
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        RetentionModule_ProvideRetentionApiServiceFactory.provideRetentionApiService((ConfigLoader2) this.component.configLoaderProvider.get()),
                        (OnboardingFollowupDisplayStore) this.component.onboardingFollowupDisplayStoreProvider.get()
                );
                return instance;
            }
            // Needs only the checked context.
            case 52: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new OnboardingFollowupDisplayStore(context);
                return instance;
            }
            case 53: {
                // The context is checked but not kept; a null context throws before
                // SessionRecorder is built.
                dagger.internal.Preconditions.checkNotNullFromProvides(this.component.applicationContextModule.applicationContext);
                this.component.sessionManagerProvider.get();
                instance = new SessionRecorder();
                return instance;
            }
            // SessionManager, WorkflowService and HomeDataPreloader are fetched into locals before
            // the context check. The remaining nine collaborators are fetched as constructor
            // arguments, so this one case resolves most of the graph built above.
            case 54: {
                SessionManager sessionManager = (SessionManager) this.component.sessionManagerProvider.get();
                WorkflowService workflowService = (WorkflowService) this.component.workflowServiceProvider.get();
                HomeDataPreloader homeDataPreloader = (HomeDataPreloader) this.component.homeDataPreloaderProvider.get();
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new LaunchLoginTaskManager(
                        sessionManager,
                        workflowService,
                        homeDataPreloader,
                        context,
                        (MessageSyncManager) this.component.messageSyncManagerProvider.get(),
                        (ChatRepository) this.component.chatRepositoryProvider.get(),
                        (SomoCardManager) this.component.somoCardManagerProvider.get(),
                        (PhoneTokenPrefetcher) this.component.phoneTokenPrefetcherProvider.get(),
                        (SensitiveStateHolder) this.component.sensitiveStateHolderProvider.get(),
                        (DailyGreetingTracker) this.component.dailyGreetingTrackerProvider.get(),
                        (DailyMindfulnessComponentTracker) this.component.dailyMindfulnessComponentTrackerProvider.get(),
                        (ReminderScheduler) this.component.reminderSchedulerProvider.get(),
                        (PrivacyTaskManager) this.component.privacyTaskManagerProvider.get()
                );
                return instance;
            }
            // After the context check, nine collaborators are fetched in order: LocationService,
            // WeatherFetcher, SomoGreetingService, DailyGreetingTracker, GreetingDataSource,
            // GreetingQuickQueriesStore, GreetingSideEffect, FollowUpDispatcher and
            // SessionManager.
            case 55: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new HomeDataPreloader(
                        context,
                        (LocationService) this.component.locationServiceProvider.get(),
                        (WeatherFetcher) this.component.weatherFetcherProvider.get(),
                        (SomoGreetingService) this.component.somoGreetingServiceProvider.get(),
                        (DailyGreetingTracker) this.component.dailyGreetingTrackerProvider.get(),
                        (GreetingDataSource) this.component.greetingDataSourceProvider.get(),
                        (GreetingQuickQueriesStore) this.component.greetingQuickQueriesStoreProvider.get(),
                        (GreetingSideEffect) this.component.greetingSideEffectProvider.get(),
                        (FollowUpDispatcher) this.component.followUpDispatcherProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get()
                );
                return instance;
            }
            // Takes only a HomeRepository, like SomoGreetingService in case 36.
            case 56: {
                instance = new WeatherFetcher((HomeRepository) this.component.homeRepositoryProvider.get());
                return instance;
            }
            // Built from SessionManager alone.
            case 57: {
                instance = new GreetingQuickQueriesStore((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            // GreetingSideEffect receives the three H5 collaborators that MindfulnessLauncher
            // (case 3) uses, plus H5Preconnector, the focused-days store and FocusSyncUseCase.
            case 58: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new GreetingSideEffect(
                        context,
                        (MindfulnessH5PackageManager) this.component.mindfulnessH5PackageManagerProvider.get(),
                        (MindfulnessH5ManifestStore) this.component.manifestStoreProvider.get(),
                        (MindfulnessH5BackgroundAssetCache) this.component.mindfulnessH5BackgroundAssetCacheProvider.get(),
                        (H5Preconnector) this.component.h5PreconnectorProvider.get(),
                        (FocusedDaysStore) this.component.focusedDaysStoreProvider.get(),
                        (FocusSyncUseCase) this.component.focusSyncUseCaseProvider.get()
                );
                return instance;
            }
            // The preconnector takes only the manifest store type from case 7.
            case 59: {
                instance = new H5Preconnector((MindfulnessH5ManifestStore) this.component.manifestStoreProvider.get());
                return instance;
            }
            // Needs only the checked context.
            case 60: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new PhoneTokenPrefetcher(context);
                return instance;
            }
            case 61: {
                // The API service goes through dagger.internal.DoubleCheck.lazy, so creating the holder does not call
                // get() on sensitiveApiServiceProvider.
                instance = new SensitiveStateHolder((SessionManager) this.component.sessionManagerProvider.get(), dagger.internal.DoubleCheck.lazy(this.component.sensitiveApiServiceProvider));
                return instance;
            }
            // This interface comes from Skynet.Companion.getXYRetrofit("edith").create rather than
            // from StartupApiFactory, so ConfigLoader2 plays no part. The result is null-checked
            // before it is returned.
            case 62: {
                SensitiveApiService service = Skynet.Companion.getXYRetrofit("edith").create(SensitiveApiService.class);
                dagger.internal.Preconditions.checkNotNullFromProvides(service);
                instance = service;
                return instance;
            }
            case 63: {
                instance = DailyMindfulnessComponentTracker.Companion;
                // Takes only SessionManager, like FollowUpDispatcher in case 39.
                instance = new DailyMindfulnessComponentTracker((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            // The bedtime settings store is fetched before SessionManager. WhiteNoiseRepository
            // (case 78) and LaunchLoginTaskManager (case 54) take this scheduler through
            // reminderSchedulerProvider.
            case 64: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new ReminderScheduler(
                        context,
                        (BedtimeSettingsStore) this.component.bedtimeSettingsStoreProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get()
                );
                return instance;
            }
            // Built from SessionManager alone.
            case 65: {
                instance = new BedtimeSettingsStore((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            case 66: {
                // The auth repository goes through dagger.internal.DoubleCheck.lazy, so this case does not call get() on
                // authRepositoryProvider.
                instance = new PrivacyTaskManager((SessionManager) this.component.sessionManagerProvider.get(), dagger.internal.DoubleCheck.lazy(this.component.authRepositoryProvider));
                return instance;
            }
            case 67: {
                instance = AuthRepository.errorMessages;
                // The AuthApi uses the "login_logout" key, not "edith". Each call of this case
                // creates its own AuthApi, and case 68 creates another one separately.
                AuthApi authApi = (AuthApi) StartupApiFactory.createStartupApi(AuthApi.class, "login_logout", (ConfigLoader2) this.component.configLoaderProvider.get());
                dagger.internal.Preconditions.checkNotNullFromProvides(authApi);
                // SessionManager is fetched only after the AuthApi has passed its null check, and
                // the context is checked after that. The nickname onboarding manager is fetched
                // last.
                SessionManager sessionManager = (SessionManager) this.component.sessionManagerProvider.get();
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new AuthRepository(
                        authApi,
                        sessionManager,
                        context,
                        (NicknameOnboardingManager) this.component.nicknameOnboardingManagerProvider.get()
                );
                return instance;
            }
            case 68: {
                // Same creation and null check as case 67, followed by SessionManager, the pending
                // nickname store and the nickname history persister.
                AuthApi authApi = (AuthApi) StartupApiFactory.createStartupApi(AuthApi.class, "login_logout", (ConfigLoader2) this.component.configLoaderProvider.get());
                dagger.internal.Preconditions.checkNotNullFromProvides(authApi);
                instance = new NicknameOnboardingManager(
                        authApi,
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (PendingNicknameStore) this.component.pendingNicknameStoreProvider.get(),
                        (NicknameHistoryPersister) this.component.nicknameHistoryPersisterProvider.get()
                );
                return instance;
            }
            // Takes no arguments and reads nothing from the component.
            case 69: {
                instance = new PendingNicknameStore();
                return instance;
            }
            // Forwards to chatHistoryPersisterProvider and builds nothing itself; case 71 is where
            // a ChatHistoryPersister is constructed.
            case 70: {
                instance = (ChatHistoryPersister) this.component.chatHistoryPersisterProvider.get();
                return instance;
            }
            // The persister takes MessageCaches and then SessionManager.
            case 71: {
                instance = new ChatHistoryPersister(
                        (MessageCaches) this.component.messageCachesProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get()
                );
                return instance;
            }
            // Needs only the checked context.
            case 72: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new BackgroundMusicManager(context);
                return instance;
            }
            // After the context check, four collaborators are fetched in order: the empty
            // placeholder, the state store, the cache store and the repository.
            case 73: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new WhiteNoiseManager(
                        context,
                        (WhiteNoiseEmptyPlaceholder) this.component.whiteNoiseEmptyPlaceholderProvider.get(),
                        (WhiteNoiseStateStore) this.component.whiteNoiseStateStoreProvider.get(),
                        (WhiteNoiseCacheStore) this.component.whiteNoiseCacheStoreProvider.get(),
                        (WhiteNoiseRepository) this.component.whiteNoiseRepositoryProvider.get()
                );
                return instance;
            }
            // Takes no arguments; case 73 receives it through whiteNoiseEmptyPlaceholderProvider.
            case 74: {
                instance = new WhiteNoiseEmptyPlaceholder();
                return instance;
            }
            // The white-noise API is fetched before SessionManager.
            case 75: {
                instance = new WhiteNoiseRemoteSource(
                        (WhiteNoiseApi) this.component.whiteNoiseApiProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get()
                );
                return instance;
            }
            // Same cast-then-null-check shape as case 5, producing WhiteNoiseApi. Cases 75 and 78
            // read it through whiteNoiseApiProvider.
            case 76: {
                instance = (WhiteNoiseApi) StartupApiFactory.createStartupApi(WhiteNoiseApi.class, "edith", (ConfigLoader2) this.component.configLoaderProvider.get());
                dagger.internal.Preconditions.checkNotNullFromProvides(instance);
                return instance;
            }
            // Built from SessionManager alone.
            case 77: {
                instance = new WhiteNoiseCacheStore((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            // Besides the API and SessionManager, the repository takes the ReminderScheduler, so
            // building it also resolves the bedtime settings store chain from cases 64 and 65.
            case 78: {
                instance = new WhiteNoiseRepository(
                        (WhiteNoiseApi) this.component.whiteNoiseApiProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (ReminderScheduler) this.component.reminderSchedulerProvider.get()
                );
                return instance;
            }
            // Takes only the EventBusHolder, the type case 80 builds with no arguments.
            case 79: {
                instance = new WidgetContentScope((EventBusHolder) this.component.eventBusHolderProvider.get());
                return instance;
            }
            // Takes no arguments and reads nothing from the component.
            case 80: {
                instance = new EventBusHolder();
                return instance;
            }
            // The launcher wraps only the onboarding player from
            // whiteNoiseOnboardingPlayerProvider.
            case 81: {
                instance = new WhiteNoiseLauncherImpl((WhiteNoiseOnboardingPlayer) this.component.whiteNoiseOnboardingPlayerProvider.get());
                return instance;
            }
            // The player takes the checked context, SessionManager, the repository, the state
            // store and the WhiteNoiseManager. Asking for it therefore also resolves everything
            // case 73 needs.
            case 82: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new WhiteNoiseOnboardingPlayer(
                        context,
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (WhiteNoiseRepository) this.component.whiteNoiseRepositoryProvider.get(),
                        (WhiteNoiseStateStore) this.component.whiteNoiseStateStoreProvider.get(),
                        (WhiteNoiseManager) this.component.whiteNoiseManagerProvider.get()
                );
                return instance;
            }
            // The repository from whiteNoiseRepositoryProvider is the only input.
            case 83: {
                instance = new WhiteNoiseSceneInfoRepository((WhiteNoiseRepository) this.component.whiteNoiseRepositoryProvider.get());
                return instance;
            }
            case 84: {
                // Passed on as the result of dagger.internal.DoubleCheck.lazy rather than as a resolved WidgetContentApi.
                dagger.Lazy widgetContentApi = dagger.internal.DoubleCheck.lazy(this.component.widgetContentApiProvider);
                instance = new WidgetContentRepository(
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        widgetContentApi
                );
                return instance;
            }
            // Built the same way as case 62: getXYRetrofit("edith").create, then a null check.
            // Case 84 reaches this type only through a Lazy.
            case 85: {
                WidgetContentApi api = Skynet.Companion.getXYRetrofit("edith").create(WidgetContentApi.class);
                dagger.internal.Preconditions.checkNotNullFromProvides(api);
                instance = api;
                return instance;
            }
            // Takes the same three inputs as ReminderScheduler in case 64: the context,
            // BedtimeSettingsStore and SessionManager.
            case 86: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new ReminderNotifier(
                        context,
                        (BedtimeSettingsStore) this.component.bedtimeSettingsStoreProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get()
                );
                return instance;
            }
            // The prompt gate takes only SessionManager.
            case 87: {
                instance = new SomoKvNotificationPromptGate((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            // Takes only SessionManager.
            case 88: {
                instance = new BradaDexKeys((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            // Needs only the checked context.
            case 89: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new OnboardingFollowupAppearanceTracker(context);
                return instance;
            }
            // Takes the history API, SessionManager and the SolveVelRepository built in case 101,
            // fetched in that order.
            case 90: {
                instance = new DorleRaRepository(
                        (HistoryApiService) this.component.historyApiServiceProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (SolveVelRepository) this.component.solveVelRepositoryProvider.get()
                );
                return instance;
            }
            case 91: {
                // The context is checked but not kept; a null context throws before any history
                // collaborator is fetched.
                dagger.internal.Preconditions.checkNotNullFromProvides(this.component.applicationContextModule.applicationContext);
                HistoryApiService historyApiService = (HistoryApiService) this.component.historyApiServiceProvider.get();
                this.component.sessionManagerProvider.get();
                this.component.somoCardManagerProvider.get();
                ReviewDeletionService reviewDeletionService = (ReviewDeletionService) this.component.reviewDeletionServiceProvider.get();
                // HistoryRepository is built from the history API service and the review deletion
                // service.
                instance = new HistoryRepository(historyApiService, reviewDeletionService);
                return instance;
            }
            // cases 92-94 (UserRepository, its DAO and AppDatabase, the "users" sample) moved verbatim to UsersSampleCases.java, out of the build: only HomeViewModel used them.
            case 95: {
                // Five collaborators are fetched in order. The focused-days store and
                // FocusSyncUseCase are the same pair that GreetingSideEffect in case 58 takes.
                instance = new BraceletCalendarRepository(
                        (HistoryApiService) this.component.historyApiServiceProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get(),
                        (FocusedDaysStore) this.component.focusedDaysStoreProvider.get(),
                        (FocusSyncUseCase) this.component.focusSyncUseCaseProvider.get(),
                        (ReviewDeletionService) this.component.reviewDeletionServiceProvider.get()
                );
                return instance;
            }
            // No constructor runs here. Each call asks whiteNoiseManagerProvider for the manager
            // and calls ensureSession() on it again, so this index provides whatever ensureSession
            // returns on that call.
            case 96: {
                instance = ((WhiteNoiseManager) this.component.whiteNoiseManagerProvider.get()).ensureSession();
                return instance;
            }
            // Takes the checked context and the white-noise repository.
            case 97: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                instance = new WhiteNoiseSyncManager(
                        context,
                        (WhiteNoiseRepository) this.component.whiteNoiseRepositoryProvider.get()
                );
                return instance;
            }
            // Built from SessionManager alone.
            case 98: {
                instance = new WhiteNoiseSessionStore((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            // Built from SessionManager alone.
            case 99: {
                instance = new WhiteNoiseAssetStore((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            case 100: {
                // The practice API of MindfulnessConfigStore, on "edith" like the other APIs here.
                instance = (MindfulnessApi) StartupApiFactory.createStartupApi(MindfulnessApi.class, "edith", (ConfigLoader2) this.component.configLoaderProvider.get());
                // As in case 5, a null result from createStartupApi throws here rather than
                // reaching MindfulnessConfigStore.
                dagger.internal.Preconditions.checkNotNullFromProvides(instance);
                return instance;
            }
            case 101: {
                Context context = this.component.applicationContextModule.applicationContext;
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                // The review grid's repository; also the emotion-list cache DorleRaRepository reads.
                instance = new SolveVelRepository(
                        context,
                        (HistoryApiService) this.component.historyApiServiceProvider.get(),
                        (SessionManager) this.component.sessionManagerProvider.get()
                );
                return instance;
            }
            // Built from SessionManager alone. Cases 73 and 82 read it through
            // whiteNoiseStateStoreProvider.
            case 102: {
                instance = new WhiteNoiseStateStore((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            case 103: {
                // The white-noise view models read only session.userId / session.userScopeId.
                instance = new app.whitenoise.UserSessionSource((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            // Like case 103, this takes only SessionManager and is named with its full package.
            case 104: {
                instance = new app.whitenoise.PreferenceSource((SessionManager) this.component.sessionManagerProvider.get());
                return instance;
            }
            default: {
                // Reached by any index without a case, including 92, 93, 94, negative values and
                // values above 104. No provider is touched first. For example, new
                // SwitchingProvider(component, 93).get() throws an AssertionError whose message is
                // "93".
                throw new AssertionError(providerId);
            }
        }
    }
}
