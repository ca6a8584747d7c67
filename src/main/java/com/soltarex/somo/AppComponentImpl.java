/*
 * Builds the application-wide object graph. The constructor gives each dependency a
 * SwitchingProvider with a numeric id and wraps all but id 62 in Dagger's DoubleCheck, which
 * builds the object on the first get() and returns it on every later call. A second group of
 * fields only copies references to those providers, so several names lead to one cached instance.
 * The accessor methods read the providers and cast the untyped result to the type their interface
 * declares. The two builder methods pass this component to the activity-retained and service
 * component builders. The constructor never calls get() on any provider.
 */
package com.soltarex.somo;

import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncher;
import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncherEntryPoint;
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfoEntryPoint;
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfoProvider;
import com.soltarex.somo.basework.common.music.BackgroundMusicEntryPoint;
import com.soltarex.somo.basework.common.music.BackgroundMusicManager;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentMarker;
import com.soltarex.somo.feature.history.mindfulness.widget.content.ContentComponent;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRepository;
import app.mindfulness.launcher.MindfulnessLauncher;
import app.mindfulness.widgetsetup.WidgetSetupComponent;

import app.mindfulness.launcher.MindfulnessComponent;
import mindfulness.MindfulnessEntryPoint;
import reminder.ReminderEntryPoint;
import wallpaper.WallpaperEntryPoint;
import app.privarex.WidgetEntryPoint;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Application-wide component. Each provider captures this and an integer id, and the id, not the
 * field name, decides what it supplies. Ids 0 to 104 each appear exactly once in the constructor.
 */
public final class AppComponentImpl implements ActivityMarker, AppEntryPoint, WhiteNoiseLauncherEntryPoint, WhiteNoiseSceneInfoEntryPoint,
        BackgroundMusicEntryPoint, WidgetContentMarker, ContentComponent, ReminderEntryPoint, WidgetEntryPoint,
        WidgetSetupComponent, MindfulnessComponent, MindfulnessEntryPoint, WallpaperEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.components.SingletonComponent, dagger.hilt.internal.GeneratedComponent {

    /**
     * Its initializer runs before the constructor body, so it is set before the builder methods
     * pass it on. It holds the same reference as this.
     */
    public final AppComponentImpl self = this;
    /**
     * Wraps the Hilt ApplicationContextModule given to the constructor. appContextModule holds
     * this same object, so a change to one assignment without the other would split readers of the
     * two names across two modules.
     */
    public final ContextModule applicationContextModule;
    /** The same module under the name the view-model factories read. */
    public final ContextModule appContextModule;
    /**
     * Second names of some providers below, as their readers (SomoApplicationBase, the activity
     * injector, the view-model factories) name them; each is the same provider object.
     */
    public final dagger.internal.Provider guideStoreProvider;
    /**
     * Alias of configLoaderProvider (id 6), set near the end of the constructor.
     * networkStarterProvider is a third name for it, so all three return one instance.
     */
    public final dagger.internal.Provider configLoader2Provider;
    /**
     * Also configLoaderProvider (id 6), not a separate provider.
     */
    public final dagger.internal.Provider networkStarterProvider;
    /**
     * Alias of chatRepositoryProvider (id 13).
     */
    public final dagger.internal.Provider provideChatRepositoryProvider;
    /**
     * Alias of messagePollingPoolProvider (id 17).
     */
    public final dagger.internal.Provider provideMessagePollingPoolProvider;
    /**
     * Alias of homeRepositoryProvider (id 23). homeDataSourceProvider on the next line is the same
     * provider, so readers of the data source and of the repository get one object.
     */
    public final dagger.internal.Provider provideHomeRepositoryProvider;
    public final dagger.internal.Provider homeDataSourceProvider;
    /**
     * Alias of messageSyncManagerProvider (id 38).
     */
    public final dagger.internal.Provider provideMessageSyncManagerProvider;
    /**
     * Alias of launchLoginTaskManagerProvider (id 54). loginTaskManagerProvider points at a
     * different provider.
     */
    public final dagger.internal.Provider loginTaskProvider;
    /**
     * Alias of phoneTokenPrefetcherProvider (id 60).
     */
    public final dagger.internal.Provider phoneTokenPrefetchProvider;
    /**
     * Alias of sensitiveStateHolderProvider (id 61).
     */
    public final dagger.internal.Provider sensitiveWordsProvider;
    /**
     * Points at privacyTaskManagerProvider (id 66). The launch login task manager is reached
     * through loginTaskProvider instead, so check which one a reader needs before changing either.
     */
    public final dagger.internal.Provider loginTaskManagerProvider;
    /**
     * Alias of authRepositoryProvider (id 67).
     */
    public final dagger.internal.Provider authDataSourceProvider;
    /**
     * Alias of whiteNoiseManagerProvider (id 73).
     */
    public final dagger.internal.Provider audioSessionProvider;
    /**
     * Alias of widgetContentScopeProvider (id 79).
     */
    public final dagger.internal.Provider widgetUpdaterProvider;
    /**
     * Alias of whiteNoiseSyncManagerProvider (id 97).
     */
    public final dagger.internal.Provider provideWhiteNoiseSyncManagerProvider;
    /**
     * Unlike the names around it, this is not an alias. It gets its own DoubleCheck provider with
     * id 102, assigned after the alias block.
     */
    public final dagger.internal.Provider whiteNoiseStateStoreProvider;
    /**
     * Alias of personalizedPushManagerProvider (id 47).
     */
    public final dagger.internal.Provider personalizedPushClickManagerProvider;
    public final dagger.internal.Provider notificationGuideStoreProvider;
    /**
     * Id 1. Both sessionManager() and getSessionManager() read it, so they return the same cached
     * object.
     */
    public final dagger.internal.Provider sessionManagerProvider;
    /**
     * Id 6, the source of three names: itself, configLoader2Provider and networkStarterProvider.
     */
    public final dagger.internal.Provider configLoaderProvider;
    public final dagger.internal.Provider configServiceProvider;
    public final dagger.internal.Provider manifestStoreProvider;
    public final dagger.internal.Provider focusedDaysStoreProvider;
    public final dagger.internal.Provider mindfulnessProgressProvider;
    public final dagger.internal.Provider messageDaoProvider;
    public final dagger.internal.Provider bubbleDeleteApiProvider;
    public final dagger.internal.Provider bubbleDeletionRepositoryProvider;
    public final dagger.internal.Provider chatApiProvider;
    public final dagger.internal.Provider replyStateTrackerProvider;
    public final dagger.internal.Provider onboardingWelcomeRegistrationStoreProvider;
    public final dagger.internal.Provider messageCachesProvider;
    public final dagger.internal.Provider messagePollingPoolProvider;
    public final dagger.internal.Provider requestDeduperProvider;
    public final dagger.internal.Provider homeApiProvider;
    public final dagger.internal.Provider homeRepositoryProvider;
    public final dagger.internal.Provider workflowServiceProvider;
    public final dagger.internal.Provider locationServiceProvider;
    public final dagger.internal.Provider somoCardDaoProvider;
    public final dagger.internal.Provider historyApiServiceProvider;
    public final dagger.internal.Provider reviewDeletionStoreProvider;
    public final dagger.internal.Provider reviewDeletionServiceProvider;
    public final dagger.internal.Provider somoCardManagerProvider;
    public final dagger.internal.Provider pendingTagSetProvider;
    public final dagger.internal.Provider messageStateProviderAdapterProvider;
    public final dagger.internal.Provider messageStateProviderProvider;
    public final dagger.internal.Provider dailyGreetingTrackerProvider;
    public final dagger.internal.Provider retentionGreetingStoreProvider;
    public final dagger.internal.Provider followUpDispatcherProvider;
    public final dagger.internal.Provider onboardingFollowupStoreProvider;
    public final dagger.internal.Provider messageSyncManagerProvider;
    public final dagger.internal.Provider greetingDataSourceProvider;
    public final dagger.internal.Provider somoGreetingServiceProvider;
    public final dagger.internal.Provider chatRepositoryProvider;
    public final dagger.internal.Provider mindfulnessSourceProvider;
    public final dagger.internal.Provider focusSyncUseCaseProvider;
    public final dagger.internal.Provider mindfulnessManifestFallbackProvider;
    /**
     * Id 4. mindfulnessConfigStore() reads it and casts the result to MindfulnessConfigStore.
     */
    public final dagger.internal.Provider configRepositoryProvider;
    public final dagger.internal.Provider h5DownloaderProvider;
    public final dagger.internal.Provider mindfulnessH5PackageManagerProvider;
    public final dagger.internal.Provider mindfulnessH5BackgroundAssetCacheProvider;
    /**
     * Id 3, read by mindfulnessLauncher().
     */
    public final dagger.internal.Provider mindfulnessLauncherProvider;
    public final dagger.internal.Provider retentionTouchEventServiceProvider;
    public final dagger.internal.Provider sessionFlagStoreProvider;
    public final dagger.internal.Provider personalizedPushPendingStoreProvider;
    public final dagger.internal.Provider personalizedPushRepositoryProvider;
    public final dagger.internal.Provider personalizedPushManagerProvider;
    public final dagger.internal.Provider entryQueueProvider;
    /**
     * Id 0, even though it is assigned late in the constructor, after id 50.
     */
    public final dagger.internal.Provider routerProvider;
    public final dagger.internal.Provider onboardingFollowupDisplayStoreProvider;
    public final dagger.internal.Provider onboardingFollowupDisplayReporterProvider;
    public final dagger.internal.Provider sessionRecorderProvider;
    public final dagger.internal.Provider weatherFetcherProvider;
    public final dagger.internal.Provider greetingQuickQueriesStoreProvider;
    public final dagger.internal.Provider h5PreconnectorProvider;
    public final dagger.internal.Provider greetingSideEffectProvider;
    public final dagger.internal.Provider homeDataPreloaderProvider;
    public final dagger.internal.Provider phoneTokenPrefetcherProvider;
    /**
     * The only provider field typed SwitchingProvider rather than dagger.internal.Provider, matching the bare
     * construction in the constructor.
     */
    public final SwitchingProvider sensitiveApiServiceProvider;
    /**
     * Id 61, wrapped in DoubleCheck as usual, unlike its neighbour with id 62.
     */
    public final dagger.internal.Provider sensitiveStateHolderProvider;
    public final dagger.internal.Provider dailyMindfulnessComponentTrackerProvider;
    public final dagger.internal.Provider bedtimeSettingsStoreProvider;
    public final dagger.internal.Provider reminderSchedulerProvider;
    public final dagger.internal.Provider pendingNicknameStoreProvider;
    public final dagger.internal.Provider chatHistoryPersisterProvider;
    public final dagger.internal.Provider nicknameHistoryPersisterProvider;
    public final dagger.internal.Provider nicknameOnboardingManagerProvider;
    public final dagger.internal.Provider authRepositoryProvider;
    public final dagger.internal.Provider privacyTaskManagerProvider;
    public final dagger.internal.Provider launchLoginTaskManagerProvider;
    /**
     * Id 72. musicManager() and BackgroundMusicServiceInjector both read it, so the service and
     * other callers share one manager.
     */
    public final dagger.internal.Provider backgroundMusicManagerProvider;
    public final dagger.internal.Provider whiteNoiseEmptyPlaceholderProvider;
    public final dagger.internal.Provider whiteNoiseApiProvider;
    public final dagger.internal.Provider whiteNoiseRemoteSourceProvider;
    public final dagger.internal.Provider whiteNoiseCacheStoreProvider;
    public final dagger.internal.Provider whiteNoiseRepositoryProvider;
    public final dagger.internal.Provider whiteNoiseManagerProvider;
    public final dagger.internal.Provider eventBusHolderProvider;
    public final dagger.internal.Provider widgetContentScopeProvider;
    public final dagger.internal.Provider whiteNoiseOnboardingPlayerProvider;
    /**
     * Id 81. whiteNoiseOnboardingPlayerProvider (id 82) is a separate provider.
     */
    public final dagger.internal.Provider whiteNoiseLauncherProvider;
    /**
     * Id 83, read by whiteNoiseSceneInfoProvider().
     */
    public final dagger.internal.Provider whiteNoiseSceneInfoProviderProvider;
    public final dagger.internal.Provider widgetContentApiProvider;
    /**
     * Id 84, read by getContentRepository().
     */
    public final dagger.internal.Provider widgetContentRepositoryProvider;
    public final dagger.internal.Provider reminderNotifierProvider;
    public final dagger.internal.Provider notificationPromptGateProvider;
    public final dagger.internal.Provider bradaDexKeysProvider;
    public final dagger.internal.Provider onboardingFollowupAppearanceTrackerProvider;
    public final dagger.internal.Provider historyRepositoryProvider;
    public final dagger.internal.Provider dorleRaRepositoryProvider;
    /**
     * Id 94. The next two fields take ids 93 and 92, so the ids here run downward in field order.
     */
    public final dagger.internal.Provider appDatabaseProvider;
    public final dagger.internal.Provider userDaoProvider;
    public final dagger.internal.Provider userRepositoryProvider;
    public final dagger.internal.Provider braceletRepositoryProvider;
    public final dagger.internal.Provider whiteNoiseSessionProvider;
    public final dagger.internal.Provider whiteNoiseSyncManagerProvider;
    public final dagger.internal.Provider whiteNoiseSessionStoreProvider;
    public final dagger.internal.Provider whiteNoiseAssetStoreProvider;
    public final dagger.internal.Provider mindfulnessApiProvider;
    public final dagger.internal.Provider solveVelRepositoryProvider;
    /**
     * Ids 103 and 104 for this field and the next. They are the last two assignments in the
     * constructor.
     */
    public final dagger.internal.Provider userSessionSourceProvider;
    public final dagger.internal.Provider providePreferenceSourceProvider;

    /**
     * The assignment order does not follow the ids. What a field supplies is fixed by the id
     * passed to SwitchingProvider. Moving one of the DoubleCheck lines therefore changes nothing
     * it returns, while editing an id changes which object the field hands out. For example,
     * routerProvider gets id 0 but is assigned after id 50. The alias lines are the exception:
     * they read other fields and must stay below them.
     */
    public AppComponentImpl(ApplicationContextModule applicationContextModule) {
        // Creates the one ContextModule that every reader of either module field shares.
        this.applicationContextModule = new ContextModule(applicationContextModule);
        // Same reference, not a second module.
        this.appContextModule = this.applicationContextModule;
        // DoubleCheck.provider returns a provider that runs the wrapped SwitchingProvider on the
        // first get() and returns that same result on every later get(). This caching makes each
        // id here a single app-wide instance.
        this.notificationGuideStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 2));
        this.sessionManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 1));
        this.configLoaderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 6));
        this.configServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 5));
        this.manifestStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 7));
        this.focusedDaysStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 8));
        this.mindfulnessProgressProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 9));
        this.messageDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 12));
        this.bubbleDeleteApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 16));
        this.bubbleDeletionRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 15));
        this.chatApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 14));
        this.replyStateTrackerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 19));
        this.onboardingWelcomeRegistrationStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 20));
        this.messageCachesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 18));
        this.messagePollingPoolProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 17));
        this.requestDeduperProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 21));
        this.homeApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 24));
        this.homeRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 23));
        this.workflowServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 22));
        this.locationServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 25));
        this.somoCardDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 27));
        this.historyApiServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 28));
        this.reviewDeletionStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 30));
        this.reviewDeletionServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 29));
        this.somoCardManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 26));
        this.pendingTagSetProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 31));
        this.messageStateProviderAdapterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 34));
        this.messageStateProviderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 33));
        this.dailyGreetingTrackerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 32));
        this.retentionGreetingStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 35));
        this.followUpDispatcherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 39));
        this.onboardingFollowupStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 40));
        this.messageSyncManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 38));
        this.greetingDataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 37));
        this.somoGreetingServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 36));
        this.chatRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 13));
        this.mindfulnessSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 11));
        this.focusSyncUseCaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 10));
        this.mindfulnessManifestFallbackProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 41));
        this.configRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 4));
        this.h5DownloaderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 43));
        this.mindfulnessH5PackageManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 42));
        this.mindfulnessH5BackgroundAssetCacheProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 44));
        // Id 3 is assigned only after ids 42 to 44. Since no get() runs here, this order affects
        // nothing until a provider is first read.
        this.mindfulnessLauncherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 3));
        this.retentionTouchEventServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 45));
        this.sessionFlagStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 46));
        this.personalizedPushPendingStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 48));
        this.personalizedPushRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 49));
        this.personalizedPushManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 47));
        this.entryQueueProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 50));
        // Id 0 appears here and not first. The id, not the position, picks what routerProvider
        // supplies.
        this.routerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 0));
        this.onboardingFollowupDisplayStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 52));
        this.onboardingFollowupDisplayReporterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 51));
        this.sessionRecorderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 53));
        this.weatherFetcherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 56));
        this.greetingQuickQueriesStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 57));
        this.h5PreconnectorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 59));
        this.greetingSideEffectProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 58));
        this.homeDataPreloaderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 55));
        this.phoneTokenPrefetcherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 60));
        // Id 62 is built directly, without the DoubleCheck wrapper. Wrapping it would also
        // require changing the declared type of sensitiveApiServiceProvider.
        this.sensitiveApiServiceProvider = new SwitchingProvider(this, 62);
        // Id 61 gets the usual DoubleCheck wrapper, unlike id 62 on the line above.
        this.sensitiveStateHolderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 61));
        this.dailyMindfulnessComponentTrackerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 63));
        this.bedtimeSettingsStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 65));
        this.reminderSchedulerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 64));
        this.pendingNicknameStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 69));
        this.chatHistoryPersisterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 71));
        this.nicknameHistoryPersisterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 70));
        this.nicknameOnboardingManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 68));
        this.authRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 67));
        this.privacyTaskManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 66));
        // Id 54 is assigned after ids 64 to 71. loginTaskProvider is later aliased to this field.
        this.launchLoginTaskManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 54));
        this.backgroundMusicManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 72));
        this.whiteNoiseEmptyPlaceholderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 74));
        this.whiteNoiseApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 76));
        this.whiteNoiseRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 75));
        this.whiteNoiseCacheStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 77));
        this.whiteNoiseRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 78));
        this.whiteNoiseManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 73));
        this.eventBusHolderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 80));
        this.widgetContentScopeProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 79));
        this.whiteNoiseOnboardingPlayerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 82));
        this.whiteNoiseLauncherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 81));
        this.whiteNoiseSceneInfoProviderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 83));
        this.widgetContentApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 85));
        this.widgetContentRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 84));
        this.reminderNotifierProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 86));
        this.notificationPromptGateProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 87));
        this.bradaDexKeysProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 88));
        this.onboardingFollowupAppearanceTrackerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 89));
        this.historyRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 91));
        this.dorleRaRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 90));
        this.appDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 94));
        this.userDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 93));
        this.userRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 92));
        this.braceletRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 95));
        this.whiteNoiseSessionProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 96));
        this.whiteNoiseSyncManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 97));
        this.whiteNoiseSessionStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 98));
        this.whiteNoiseAssetStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 99));
        this.mindfulnessApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 100));
        this.solveVelRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 101));
        // From here down to provideWhiteNoiseSyncManagerProvider, the lines only copy provider
        // references, so each name shares its source's DoubleCheck cache. They must stay after
        // their sources: Java rejects reading a blank final field through this before it is
        // assigned.
        this.personalizedPushClickManagerProvider = this.personalizedPushManagerProvider;
        this.guideStoreProvider = this.notificationGuideStoreProvider;
        this.configLoader2Provider = this.configLoaderProvider;
        // A second alias of id 6, next to configLoader2Provider.
        this.networkStarterProvider = this.configLoaderProvider;
        this.provideChatRepositoryProvider = this.chatRepositoryProvider;
        this.provideMessagePollingPoolProvider = this.messagePollingPoolProvider;
        this.provideHomeRepositoryProvider = this.homeRepositoryProvider;
        this.homeDataSourceProvider = this.homeRepositoryProvider;
        this.provideMessageSyncManagerProvider = this.messageSyncManagerProvider;
        this.loginTaskProvider = this.launchLoginTaskManagerProvider;
        this.phoneTokenPrefetchProvider = this.phoneTokenPrefetcherProvider;
        this.sensitiveWordsProvider = this.sensitiveStateHolderProvider;
        // Gets the privacy task manager (id 66). The launch login task manager (id 54) went to
        // loginTaskProvider two lines up.
        this.loginTaskManagerProvider = this.privacyTaskManagerProvider;
        this.authDataSourceProvider = this.authRepositoryProvider;
        this.audioSessionProvider = this.whiteNoiseManagerProvider;
        this.widgetUpdaterProvider = this.widgetContentScopeProvider;
        this.provideWhiteNoiseSyncManagerProvider = this.whiteNoiseSyncManagerProvider;
        // These three lines create new DoubleCheck providers with ids 102 to 104. They are not
        // aliases, even though they follow the alias block.
        this.whiteNoiseStateStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 102));
        this.userSessionSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 103));
        this.providePreferenceSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 104));
    }

    public final SessionManager sessionManager() {
        // The cast is needed because the raw Provider returns Object. It throws ClassCastException
        // if id 1 yields another type. getSessionManager() returns the same instance.
        return (SessionManager) this.sessionManagerProvider.get();
    }

    @Override
    public final BackgroundMusicManager musicManager() {
        // Returns the same DoubleCheck instance that BackgroundMusicServiceInjector injects into
        // the music service.
        return (BackgroundMusicManager) this.backgroundMusicManagerProvider.get();
    }

    @Override
    public final WhiteNoiseLauncher whiteNoiseLauncher() {
        return (WhiteNoiseLauncher) this.whiteNoiseLauncherProvider.get();
    }

    @Override
    public final WhiteNoiseSceneInfoProvider whiteNoiseSceneInfoProvider() {
        return (WhiteNoiseSceneInfoProvider) this.whiteNoiseSceneInfoProviderProvider.get();
    }

    @Override
    public final SessionManager getSessionManager() {
        // Same provider and instance as sessionManager().
        return (SessionManager) this.sessionManagerProvider.get();
    }

    @Override
    public final WidgetContentRepository getContentRepository() {
        return (WidgetContentRepository) this.widgetContentRepositoryProvider.get();
    }

    @Override
    public final MindfulnessLauncher mindfulnessLauncher() {
        return (MindfulnessLauncher) this.mindfulnessLauncherProvider.get();
    }

    /** The PrivaRex widget's practice store (app.privarex.WidgetEntryPoint); case 4 builds it. */
    @Override
    public final app.mindfulness.config.MindfulnessConfigStore mindfulnessConfigStore() {
        // Shares the cached object that all other readers of configRepositoryProvider get. The
        // cast fails if that object is not a MindfulnessConfigStore.
        return (app.mindfulness.config.MindfulnessConfigStore) this.configRepositoryProvider.get();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call creates a new builder around this component. The builder itself is not cached.
        return new RetainedComponentBuilder(self);
    }

    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
        // Also a new builder on each call, holding self.
        return new ServiceComponentBuilderImpl(self);
    }
}
