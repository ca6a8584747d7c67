/*
 * Application-wide dependency graph: each field is a provider for one type, and
 * SingletonProvider.get builds that type from a numeric id, pulling its dependencies from sibling
 * fields at call time. The constructor wires every field to its id, inject(App) fills the
 * application's fields, and a() and c() start service and activity builders that carry this
 * component. Most fields go through ScopedProviderFactory.create. imConnection and feedbackStore
 * wrap a SingletonProvider in CachingProvider, and sensitiveApiProvider stays an unwrapped
 * SingletonProvider. The graph reaches the network through clients looked up by key, and reaches
 * storage through a Room database.
 */
package app.component;

import android.content.Context;

import androidx.room.Room;

import account.AccountRepository;

import app.chat.pool.InFlightRegistry;
import app.chat.pool.MessagePollingPool;
import app.chat.pool.MessageSendingPool;
import app.chat.sync.MessageSyncManager;
import app.chatdb.MessageDao;
import app.dorlera.DorleRaRepository;
import app.dorlera.SolveVelRepository;
import app.greeting.GreetingProvider;
import app.greeting.GreetingService;
import app.greeting.HomeDataPreloader;
import app.greeting.SomoLocationService;
import app.greeting.WeatherFetcher;
import app.greeting.WorkflowService;
import app.history.event.SomoCardDao;
import app.history.event.SomoCardManager;
import app.home.data.HomeApi;
import app.home.data.HomeRepository;
import app.launch2.LaunchLoginTaskManager;
import app.network.RetrofitRegistry;
import app.provider.ValueSupplier;
import app.user.remote.UserApi;
import app.user.repository.UserDataRepository;

import auth.api.AuthService;
import auth.repository.AuthRepositoryImpl;

import caching.CachingProvider;

import chat.domain.ChatRepository;
import chat.network.ChatApi;
import chat.repository.ChatRepositoryImpl;

import chatstore.DefaultMessageDao;

import checks.Checks;

import com.soltarex.somo.App;
import com.soltarex.somo.basework.common.DailyGreetingTracker;
import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.music.BackgroundMusicManager;
import com.soltarex.somo.basework.common.sensitive.SensitiveApiService;
import com.soltarex.somo.basework.common.sensitive.SensitiveStateHolder;
import com.soltarex.somo.di.AppDatabase;
import com.soltarex.somo.feature.history.data.api.HistoryApiService;
import com.soltarex.somo.feature.login.account.prefetch.PhoneTokenPrefetcher;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import historystore.DefaultSomoCardDao;

import java.util.Objects;

import lazy.LazyValue;

import prefs.PreferenceStore;

import providerfactory.ScopedProviderFactory;

import providers.InstanceProvider;

import userdb.UserDao;

public final class SingletonComponent extends ServiceComponentBase {
    /**
     * Supplies the application Context as field a, which most providers check for null before use.
     */
    public final ApplicationContextModule appModule;
    /**
     * Same object as this; handed to the builders returned by a() and c().
     */
    public final SingletonComponent selfRef;

    /**
     * Each field's type parameter, not its name, tells what it yields. For example, chatStore
     * yields WorkflowService, profileRepository yields SomoLocationService, and tokenStore yields
     * ChatRepository.
     */
    public InstanceProvider<SessionManager> sessionManager;
    public InstanceProvider<PreferenceStore> preferenceStore;
    public InstanceProvider<LaunchLoginTaskManager> syncManager;
    public InstanceProvider<WorkflowService> chatStore;
    public InstanceProvider<HomeDataPreloader> chatRepository;
    public InstanceProvider<HomeApi> authApi;
    public InstanceProvider<HomeRepository> authRepository;
    public InstanceProvider<SomoLocationService> profileRepository;
    public InstanceProvider<WeatherFetcher> settingsRepository;
    public InstanceProvider<GreetingService> emotionRepository;
    public InstanceProvider<DailyGreetingTracker> dailyGreetingTracker;
    public InstanceProvider<GreetingProvider> greetingStore;
    public InstanceProvider<MessageSyncManager> userRepository;
    public InstanceProvider<ChatApi> accountApi;
    public InstanceProvider<MessagePollingPool> accountRepository;
    public InstanceProvider<MessageDao> cacheStore;
    public InstanceProvider<ChatRepository> tokenStore;
    public InstanceProvider<UserDao> userDao;
    public InstanceProvider<MessageSendingPool> mediaRepository;
    public InstanceProvider<SomoCardDao> historyLocalStore;
    public InstanceProvider<HistoryApiService> historyApi;
    public InstanceProvider<SomoCardManager> historyRepository;
    public InstanceProvider<InFlightRegistry> analyticsTracker;
    public InstanceProvider<PhoneTokenPrefetcher> phoneTokenPrefetcher;
    public InstanceProvider<SensitiveStateHolder> sensitiveStateHolder;
    public InstanceProvider<BackgroundMusicManager> backgroundMusicManager;
    public InstanceProvider<AccountRepository> imConnection;
    public InstanceProvider<ValueSupplier> feedbackStore;
    public InstanceProvider<DorleRaRepository> solveVelStore;
    public InstanceProvider<SolveVelRepository> solveVelRepository;
    /**
     * Nothing wraps this provider here, so each direct get() creates a new SensitiveApiService;
     * case 23 wraps it before handing it on.
     */
    public SingletonProvider<SensitiveApiService> sensitiveApiProvider;
    public InstanceProvider<AppDatabase> appDatabase;

    /**
     * The id given with each field selects the case in SingletonProvider.get that builds that
     * field's type; for example, 4 for authRepository builds HomeRepository. Because get reads
     * sibling fields only when it runs, a provider may point at a field assigned later in this
     * constructor, as long as nothing calls get before construction ends.
     */
    public SingletonComponent(ApplicationContextModule appModule) {
        this.selfRef = this;
        this.appModule = appModule;
        sessionManager = ScopedProviderFactory.create(this, 0);
        preferenceStore = ScopedProviderFactory.create(this, 1);
        authApi = ScopedProviderFactory.create(this, 5);
        // Worked path: authRepository.get() reaches case 4. That case calls authApi.get() (case 5,
        // a HomeApi from the "edith" client) and sessionManager.get() (case 0, a SessionManager
        // over the context), then returns new HomeRepository(api, sm).
        authRepository = ScopedProviderFactory.create(this, 4);
        chatStore = ScopedProviderFactory.create(this, 3);
        profileRepository = ScopedProviderFactory.create(this, 7);
        settingsRepository = ScopedProviderFactory.create(this, 8);
        emotionRepository = ScopedProviderFactory.create(this, 9);
        dailyGreetingTracker = ScopedProviderFactory.create(this, 10);
        accountApi = ScopedProviderFactory.create(this, 13);
        cacheStore = ScopedProviderFactory.create(this, 15);
        accountRepository = ScopedProviderFactory.create(this, 14);
        userRepository = ScopedProviderFactory.create(this, 12);
        greetingStore = ScopedProviderFactory.create(this, 11);
        chatRepository = ScopedProviderFactory.create(this, 6);
        mediaRepository = ScopedProviderFactory.create(this, 17);
        historyLocalStore = ScopedProviderFactory.create(this, 19);
        historyApi = ScopedProviderFactory.create(this, 20);
        historyRepository = ScopedProviderFactory.create(this, 18);
        analyticsTracker = ScopedProviderFactory.create(this, 21);
        tokenStore = ScopedProviderFactory.create(this, 16);
        phoneTokenPrefetcher = ScopedProviderFactory.create(this, 22);
        // Assigned before sensitiveStateHolder, whose case 23 reads this field directly rather
        // than through get.
        sensitiveApiProvider = new SingletonProvider<>(this, 24);
        sensitiveStateHolder = ScopedProviderFactory.create(this, 23);
        syncManager = ScopedProviderFactory.create(this, 2);
        backgroundMusicManager = ScopedProviderFactory.create(this, 25);
        // imConnection yields the AuthRepositoryImpl from case 26, typed as AccountRepository. Its
        // wrapper sits directly on a SingletonProvider rather than going through
        // ScopedProviderFactory.
        imConnection = CachingProvider.wrap(new SingletonProvider<>(this, 26));
        solveVelStore = ScopedProviderFactory.create(this, 27);
        solveVelRepository = ScopedProviderFactory.create(this, 28);
        appDatabase = ScopedProviderFactory.create(this, 31);
        userDao = ScopedProviderFactory.create(this, 30);
        // feedbackStore yields the UserDataRepository from case 29, which needs userDao and,
        // through it, the Room database of case 31.
        feedbackStore = CachingProvider.wrap(new SingletonProvider<>(this, 29));
    }

    @Override
    public ServiceComponentBuilder a() {
        // Passes selfRef, which is this, so the service builder reaches the same providers.
        return new ServiceComponentBuilder(this.selfRef);
    }

    @Override
    public ActivityComponentBuilder c() {
        return new ActivityComponentBuilder(this.selfRef);
    }

    @Override
    public void inject(App app) {
        // Only four of App's fields are set, each from this component's providers. The login task
        // manager is handed over as a provider, so this call never invokes syncManager.get().
        app.sessionManager = sessionManager.get();
        PreferenceStore sp = preferenceStore.get();
        // A syncManager that already is a LazyValue is reused as it is; any other is wrapped in a
        // CachingProvider. Objects.requireNonNull throws NullPointerException if the field is
        // null.
        app.loginTaskManagerProvider = syncManager instanceof LazyValue
                ? (LazyValue) syncManager
                : new CachingProvider<>(Objects.requireNonNull(syncManager));
        app.sensitiveStateHolder = sensitiveStateHolder.get();
        app.backgroundMusicManager = backgroundMusicManager.get();
    }

    @Override
    public BackgroundMusicManager musicManager() {
        // Returns what backgroundMusicManager.get() yields, the same provider that App injection
        // and the music service injector use.
        return this.backgroundMusicManager.get();
    }

    /**
     * One class serves every id: get switches on providerId and casts the result to T unchecked,
     * so an id whose type differs from T fails only at the caller, with ClassCastException. Cases
     * that use new build a fresh object on each call. Cases 15 and 19 return shared INSTANCE
     * objects, and case 11 returns another provider's value.
     */
    public static final class SingletonProvider<T> implements InstanceProvider<T> {
        public final SingletonComponent singleton;
        public final int providerId;

        public SingletonProvider(SingletonComponent singleton, int providerId) {
            this.singleton = singleton;
            this.providerId = providerId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            SingletonComponent app = singleton;
            // Dependencies come from sibling fields through get, so one request recurses through
            // the graph until it reaches cases with no provider dependencies, such as 0, 5 or 17.
            switch (providerId) {
                case 0: {
                    Context ctx = app.appModule.a;
                    Checks.checkNotNull(ctx);
                    return (T) new SessionManager(ctx);
                }
                case 1: {
                    Checks.checkNotNull(app.appModule.a);
                    SessionManager inst = app.sessionManager.get();
                    return (T) new PreferenceStore();
                }
                // Case 2 has the widest fan-in: besides the context, it calls get on nine sibling
                // providers. The first LaunchLoginTaskManager therefore pulls in most of the
                // graph, including the network clients and the history store.
                case 2: {
                    SessionManager sm = app.sessionManager.get();
                    WorkflowService workflow = app.chatStore.get();
                    HomeDataPreloader preloader = app.chatRepository.get();
                    Context ctx = app.appModule.a;
                    Checks.checkNotNull(ctx);
                    MessageSyncManager sync = app.userRepository.get();
                    ChatRepository chat = app.tokenStore.get();
                    SomoCardManager cards = app.historyRepository.get();
                    PhoneTokenPrefetcher prefetcher = app.phoneTokenPrefetcher.get();
                    SensitiveStateHolder holder = app.sensitiveStateHolder.get();
                    DailyGreetingTracker dailyTracker = app.dailyGreetingTracker.get();
                    return (T) new LaunchLoginTaskManager(sm, workflow, preloader, ctx, sync, chat, cards, prefetcher, holder, dailyTracker);
                }
                case 3: { Context ctx = app.appModule.a; Checks.checkNotNull(ctx); HomeRepository repo = app.authRepository.get(); return (T) new WorkflowService(ctx, repo); }
                case 4: { HomeApi api = app.authApi.get(); SessionManager sm = app.sessionManager.get(); return (T) new HomeRepository(api, sm); }
                // Cases 5, 13, 20, 24 and 29 create their API interfaces from the client
                // registered under the key "edith"; only case 26 uses the "login_logout" client.
                case 5: { HomeApi api = RetrofitRegistry.Lookup.getClient("edith").create(HomeApi.class); Checks.checkNotNull(api); return (T) api; }
                // HomeDataPreloader gathers the location service, weather fetcher, greeting
                // service, daily tracker and greeting provider; the last is the
                // MessageSyncManager, reached through case 11.
                case 6: { Context ctx = app.appModule.a; Checks.checkNotNull(ctx); SomoLocationService location = app.profileRepository.get(); WeatherFetcher wfetcher = app.settingsRepository.get(); GreetingService gservice = app.emotionRepository.get(); DailyGreetingTracker tracker = app.dailyGreetingTracker.get(); GreetingProvider resolver = app.greetingStore.get(); return (T) new HomeDataPreloader(ctx, location, wfetcher, gservice, tracker, resolver); }
                case 7: { Context ctx = app.appModule.a; Checks.checkNotNull(ctx); HomeRepository repo = app.authRepository.get(); return (T) new SomoLocationService(ctx, repo); }
                case 8: { HomeRepository repo = app.authRepository.get(); return (T) new WeatherFetcher(repo); }
                case 9: { HomeRepository repo = app.authRepository.get(); return (T) new GreetingService(repo); }
                case 10: { SessionManager sm = app.sessionManager.get(); return (T) new DailyGreetingTracker(sm); }
                // Builds nothing itself: returns the MessageSyncManager from userRepository, cast
                // to GreetingProvider.
                case 11: return (T) app.userRepository.get();
                case 12: { ChatApi api = app.accountApi.get(); MessagePollingPool msgPool = app.accountRepository.get(); SessionManager sm = app.sessionManager.get(); DailyGreetingTracker dailyTracker = app.dailyGreetingTracker.get(); Context ctx = app.appModule.a; Checks.checkNotNull(ctx); return (T) new MessageSyncManager(api, msgPool, sm, dailyTracker, ctx); }
                case 13: { ChatApi api = RetrofitRegistry.Lookup.getClient("edith").create(ChatApi.class); Checks.checkNotNull(api); return (T) api; }
                // MessagePollingPool shares the ChatApi from accountApi with cases 12 and 16.
                case 14: { ChatApi sharedApi = app.accountApi.get(); MessageDao msgStore = app.cacheStore.get(); SessionManager sm = app.sessionManager.get(); return (T) new MessagePollingPool(sharedApi, msgStore, sm); }
                // Returns the shared DefaultMessageDao.INSTANCE rather than a new object; case 19
                // does the same for DefaultSomoCardDao.
                case 15: return (T) DefaultMessageDao.INSTANCE;
                // ChatRepositoryImpl depends on eight providers, among them the polling pool, the
                // sending pool and the in-flight registry.
                case 16: { ChatApi remote = app.accountApi.get(); MessagePollingPool presence = app.accountRepository.get(); MessageSendingPool broadcast = app.mediaRepository.get(); SessionManager authSession = app.sessionManager.get(); WorkflowService chatSession = app.chatStore.get(); SomoLocationService profile = app.profileRepository.get(); SomoCardManager session = app.historyRepository.get(); InFlightRegistry analytics = app.analyticsTracker.get(); return (T) new ChatRepositoryImpl(remote, presence, broadcast, authSession, chatSession, profile, session, analytics); }
                case 17: return (T) new MessageSendingPool();
                case 18: { SomoCardDao dao = app.historyLocalStore.get(); HistoryApiService api = app.historyApi.get(); SessionManager sm = app.sessionManager.get(); return (T) new SomoCardManager(dao, api, sm); }
                case 19: return (T) DefaultSomoCardDao.INSTANCE;
                case 20: { HistoryApiService api = RetrofitRegistry.Lookup.getClient("edith").create(HistoryApiService.class); Checks.checkNotNull(api); return (T) api; }
                case 21: return (T) new InFlightRegistry();
                case 22: { Context ctx = app.appModule.a; Checks.checkNotNull(ctx); return (T) new PhoneTokenPrefetcher(ctx); }
                case 23: {
                    SessionManager sm = app.sessionManager.get();
                    // Reads the field directly rather than calling get; it holds the
                    // SingletonProvider with id 24. Objects.requireNonNull below throws if the
                    // field is still null.
                    SingletonProvider<SensitiveApiService> sapi = app.sensitiveApiProvider;
                    // The API is handed over lazily so it is only created on first use.
                    LazyValue lazyApi = (Object) sapi instanceof LazyValue
                            ? (LazyValue) (Object) sapi
                            : new CachingProvider<>(Objects.requireNonNull(sapi));
                    return (T) new SensitiveStateHolder(sm, lazyApi);
                }
                case 24: { SensitiveApiService api = RetrofitRegistry.Lookup.getClient("edith").create(SensitiveApiService.class); Checks.checkNotNull(api); return (T) api; }
                // BackgroundMusicManager needs only the context.
                case 25: { Context ctx = app.appModule.a; Checks.checkNotNull(ctx); return (T) new BackgroundMusicManager(ctx); }
                case 26: { AuthService api = RetrofitRegistry.Lookup.getClient("login_logout").create(AuthService.class); Checks.checkNotNull(api); SessionManager sm = app.sessionManager.get(); Context ctx = app.appModule.a; Checks.checkNotNull(ctx); return (T) new AuthRepositoryImpl(api, sm, ctx); }
                case 27: { HistoryApiService api = app.historyApi.get(); SessionManager sm = app.sessionManager.get(); return (T) new DorleRaRepository(api, sm); }
                case 28: { Context ctx = app.appModule.a; Checks.checkNotNull(ctx); HistoryApiService api = app.historyApi.get(); SessionManager sm = app.sessionManager.get(); return (T) new SolveVelRepository(ctx, api, sm); }
                case 29: { UserApi api = RetrofitRegistry.Lookup.getClient("edith").create(UserApi.class); Checks.checkNotNull(api); UserDao dao = app.userDao.get(); return (T) new UserDataRepository(api, dao); }
                // The DAO comes from the database built in case 31, so requesting userDao or
                // feedbackStore first requires the AppDatabase.
                case 30: { UserDao dao = app.appDatabase.get().userDao(); Checks.checkNotNull(dao); return (T) dao; }
                case 31: {
                    Context ctx = app.appModule.a;
                    Checks.checkNotNull(ctx);
                    // Room names the database file "app_database". fallbackToDestructiveMigration
                    // makes Room drop and recreate all tables when the schema version changes with
                    // no migration provided, so local rows are lost on such an upgrade.
                    AppDatabase database = (AppDatabase) Room.databaseBuilder(ctx, AppDatabase.class, "app_database").fallbackToDestructiveMigration().build();
                    Checks.checkNotNull(database);
                    return (T) database;
                }
                // Any id outside 0 to 31 throws AssertionError carrying that id.
                default: throw new AssertionError(providerId);
            }
        }
    }
}
