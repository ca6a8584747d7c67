/*
 * Supplies view model creation for one SavedStateHandle: the constructor builds eleven providers,
 * each tagged with an id, and getHiltViewModelKeys publishes them in a map keyed by fully
 * qualified view model class name. When a provider's get is called, its id selects a switch case
 * that pulls dependencies from the singleton component, wraps some of them in use-case objects,
 * and constructs a new view model. The map keys, provider fields and switch ids must stay in step,
 * because only the id given in the constructor ties a key string to its case.
 */
package app.component;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.account.AccountRepository;
import app.chat.ChatRepository;
import app.chat.pool.MessagePollingPool;
import app.chat.sync.MessageSyncManager;
import app.greeting.WorkflowService;
import app.history.event.SomoCardManager;
import app.inject.InstanceProvider;
import app.login.usecase.NicknameUseCase;
import app.login.usecase.OneClickLoginUseCase;
import app.login.usecase.SessionBinder;
import app.login.usecase.SmsLoginUseCase;
import app.provider.ValueSupplier;
import app.usecase.GetFlowUseCase;
import app.util.InjectionUtils;

import com.soltarex.somo.basework.common.DailyGreetingTracker;
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel;
import com.soltarex.somo.feature.history.viewmodel.SolveVelViewModel;
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel;
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel;
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel;
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel;
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel;
import com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel;
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel;
import com.soltarex.somo.presentation.viewmodel.HomeViewModel;
import com.xiaomi.push.e6_2;

/**
 * Creates every view model this factory serves, keyed by class name. Each provider carries an
 * index that picks which view model its get() builds. The savedStateHandle is shared by all of
 * them, but only DorleRaViewModel receives it.
 */
public final class SomoViewModelFactory extends ViewModelFactoryComponent {
  /**
   * Source of every dependency the providers fetch; the same instance is passed to each provider,
   * so singletonComponent and viewModelComponent.singletonComponent refer to one object.
   */
  public final AppSingletonComponent singletonComponent;

  /**
   * Held per factory, so each factory's view models see the handle that factory was created with.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Each provider field is created once per factory and builds a new view model on every get; the
   * id passed to it decides which one.
   */
  public ViewModelProviderImpl<AccountPrivacyViewModel> accountPrivacyViewModelProvider;

  public ViewModelProviderImpl<ConversationViewModel> conversationViewModelProvider;

  public ViewModelProviderImpl<DorleRaViewModel> dorleRaViewModelProvider;

  public ViewModelProviderImpl<SolveVelViewModel> solveVelViewModelProvider;

  public ViewModelProviderImpl<HomeViewModel> homeViewModelProvider;

  public ViewModelProviderImpl<LoginRouterViewModel> loginRouterViewModelProvider;

  public ViewModelProviderImpl<NicknameViewModel> nicknameViewModelProvider;

  public ViewModelProviderImpl<OneClickLoginViewModel> oneClickLoginViewModelProvider;

  public ViewModelProviderImpl<SettingsViewModel> settingsViewModelProvider;

  public ViewModelProviderImpl<SmsLoginViewModel> smsLoginViewModelProvider;

  public ViewModelProviderImpl<SomoMainViewModel> somoMainViewModelProvider;

  public SomoViewModelFactory(AppSingletonComponent singletonComponent,
      AppActivityRetainedComponent activityRetainedComponentBuilder,
      SavedStateHandle savedStateHandleParam) {
    // Ids 0 to 10 here must match the cases in ViewModelProviderImpl.get; a wrong id makes the
    // provider build a different view model, and because the cast to T is unchecked, the failure
    // appears only where the caller uses the result.
    this.singletonComponent = singletonComponent;
    this.savedStateHandle = savedStateHandleParam;
    accountPrivacyViewModelProvider = new ViewModelProviderImpl<AccountPrivacyViewModel>(singletonComponent, this, 0);
    conversationViewModelProvider = new ViewModelProviderImpl<ConversationViewModel>(singletonComponent, this, 1);
    dorleRaViewModelProvider = new ViewModelProviderImpl<DorleRaViewModel>(singletonComponent, this, 2);
    solveVelViewModelProvider = new ViewModelProviderImpl<SolveVelViewModel>(singletonComponent, this, 3);
    homeViewModelProvider = new ViewModelProviderImpl<HomeViewModel>(singletonComponent, this, 4);
    loginRouterViewModelProvider = new ViewModelProviderImpl<LoginRouterViewModel>(singletonComponent, this, 5);
    nicknameViewModelProvider = new ViewModelProviderImpl<NicknameViewModel>(singletonComponent, this, 6);
    oneClickLoginViewModelProvider = new ViewModelProviderImpl<OneClickLoginViewModel>(singletonComponent, this, 7);
    settingsViewModelProvider = new ViewModelProviderImpl<SettingsViewModel>(singletonComponent, this, 8);
    smsLoginViewModelProvider = new ViewModelProviderImpl<SmsLoginViewModel>(singletonComponent, this, 9);
    somoMainViewModelProvider = new ViewModelProviderImpl<SomoMainViewModel>(singletonComponent, this, 10);
  }

  @Override
  public final com.google.common.collect.ImmutableMap getHiltViewModelKeys() {
    e6_2.y(11, "expectedSize");
    // Eleven entries are expected, one for each provider.
    com.google.common.collect.ImmutableMap.Builder builder = com.google.common.collect.ImmutableMap.builderWithExpectedSize(11);
    // Keys are fully qualified class names and must match the view model classes exactly, package
    // included.
    builder.put("com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel", accountPrivacyViewModelProvider);
    builder.put("com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel", conversationViewModelProvider);
    builder.put("com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel", dorleRaViewModelProvider);
    builder.put("com.soltarex.somo.feature.history.viewmodel.SolveVelViewModel", solveVelViewModelProvider);
    builder.put("com.soltarex.somo.presentation.viewmodel.HomeViewModel", homeViewModelProvider);
    builder.put("com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel", loginRouterViewModelProvider);
    builder.put("com.soltarex.somo.feature.login.viewmodel.NicknameViewModel", nicknameViewModelProvider);
    builder.put("com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel", oneClickLoginViewModelProvider);
    builder.put("com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel", settingsViewModelProvider);
    builder.put("com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel", smsLoginViewModelProvider);
    builder.put("com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel", somoMainViewModelProvider);
    // buildOrThrow throws IllegalArgumentException if the same key was put twice.
    return builder.buildOrThrow();
  }

  /**
   * Deferred creator for one view model type; it keeps the factory reference so cases can read the
   * shared SavedStateHandle and singleton component when get runs.
   */
  public static final class ViewModelProviderImpl<T> implements InstanceProvider<T> {
    public final AppSingletonComponent singletonComponent;

    public final SomoViewModelFactory viewModelComponent;

    /**
     * Selects the switch case in get; valid values are 0 to 10.
     */
    public final int providerId;

    public ViewModelProviderImpl(AppSingletonComponent singletonComponent,
        SomoViewModelFactory viewModelComponent, int providerId) {
      this.singletonComponent = singletonComponent;
      this.viewModelComponent = viewModelComponent;
      this.providerId = providerId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Each call constructs a new view model and fetches its dependencies again from the
      // singleton component's providers.
      switch (providerId) {
        case 0: { // com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel 
        // AccountPrivacyViewModel is built from the account repository alone.
        AccountRepository accountRepository = singletonComponent.accountRepository.get();
        singletonComponent.tokenStore.get();
        return (T) new AccountPrivacyViewModel(accountRepository);
        }

        case 1: { // com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel 
        // Seven services come from singleton providers, and the application context from the app
        // module is passed as the last argument.
        ChatRepository chatRepository = singletonComponent.chatRepository.get();
        MessagePollingPool messagePollingPool = singletonComponent.messagePollingPool.get();
        MessageSyncManager messageSyncManager = singletonComponent.messageSyncManager.get();
        WorkflowService workflowService = singletonComponent.workflowService.get();
        SomoCardManager somoCardManager = singletonComponent.somoCardManager.get();
        ValueSupplier valueSupplier = singletonComponent.valueSupplier.get();
        DailyGreetingTracker dailyGreetingTracker = singletonComponent.dailyGreetingTracker.get();
        Context context = singletonComponent.appModule.context;
        // The context is checked before it is handed to the view model.
        InjectionUtils.checkNotNull(context);
        return (T) new ConversationViewModel(chatRepository, messagePollingPool, 
        messageSyncManager, 
        workflowService, 
        somoCardManager, 
        valueSupplier, 
        dailyGreetingTracker, 
        context);
        }

        case 2: { // com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel 
        // The Application is derived from the app module context and checked, because
        // DorleRaViewModel takes an Application rather than a plain context.
        Application application = InjectionUtils.getApplication(singletonComponent.appModule.context);
        InjectionUtils.checkNotNull(application);
        return (T) new DorleRaViewModel(application, singletonComponent.dorleRaRepository.get(), 
        viewModelComponent.savedStateHandle);
        }

        case 3: // com.soltarex.somo.feature.history.viewmodel.SolveVelViewModel 
        // somoCardManager and workflowService come from the same providers that
        // ConversationViewModel uses.
        return (T) new SolveVelViewModel(singletonComponent.solveVelRepository.get(), singletonComponent.somoCardManager.get(), 
        singletonComponent.workflowService.get());

        case 4: // com.soltarex.somo.presentation.viewmodel.HomeViewModel 
        // A new GetFlowUseCase wraps the IAP store on each call, so HomeViewModel instances do not
        // share a use case.
        return (T) new HomeViewModel(new GetFlowUseCase(viewModelComponent.singletonComponent.provideIAPStore.get()));

        case 5: // com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel 
        // Takes the token store and the sensitive state holder, which SettingsViewModel also
        // receives.
        return (T) new LoginRouterViewModel(singletonComponent.tokenStore.get(), singletonComponent.sensitiveStateHolder.get());

        case 6: { // com.soltarex.somo.feature.login.viewmodel.NicknameViewModel 
        AppSingletonComponent component = viewModelComponent.singletonComponent;
        AccountRepository accountRepository = component.accountRepository.get();
        component.tokenStore.get();
        // NicknameUseCase wraps the account repository, and the view model receives only that use
        // case.
        return (T) new NicknameViewModel(new NicknameUseCase(accountRepository));
        }

        case 7: { // com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel 
        AppSingletonComponent component = viewModelComponent.singletonComponent;
        // The login use case combines the account repository and the token store; the phone token
        // prefetcher goes to the view model directly.
        return (T) new OneClickLoginViewModel(new OneClickLoginUseCase(component.accountRepository.get(), component.tokenStore.get()), 
        singletonComponent.phoneTokenPrefetcher.get());
        }

        case 8: // com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel 
        return (T) new SettingsViewModel(singletonComponent.accountRepository.get(), singletonComponent.tokenStore.get(), 
        singletonComponent.sensitiveStateHolder.get());

        case 9: // com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel 
        // SessionBinder and SmsLoginUseCase each receive the result of a separate
        // accountRepository get call.
        return (T) new SmsLoginViewModel(new SessionBinder(viewModelComponent.singletonComponent.accountRepository.get()), 
        new SmsLoginUseCase(viewModelComponent.singletonComponent.accountRepository.get(), viewModelComponent.singletonComponent.tokenStore.get()));

        case 10: { // com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel 
        // Besides the checked context, this view model takes six services, including the home data
        // preloader.
        Context context = singletonComponent.appModule.context;
        InjectionUtils.checkNotNull(context);
        return (T) new SomoMainViewModel(context, singletonComponent.somoLocationService.get(), 
        singletonComponent.weatherFetcher.get(), singletonComponent.greetingService.get(), 
        singletonComponent.workflowService.get(), singletonComponent.tokenStore.get(), 
        singletonComponent.homeDataPreloader.get());
        }

        // Any id outside 0 to 10 fails at once, with the bad id as the error message.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
