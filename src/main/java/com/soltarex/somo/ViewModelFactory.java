/*
 * Creates view model instances on demand. Each ViewModelFactory is a javax.inject Provider bound
 * to one fixed index, and get() switches on that index to construct the matching view model from
 * providers held on the app-wide component. The holder reference supplies per-holder state such as
 * the saved-state handle, and some branches reach the component through holder.appComponent. For
 * factories built by ViewModelHolder, holder.appComponent is the same object as appComponent. Each
 * get() call builds a new view model, plus any repository or verifier constructed inline for it;
 * whether injected dependencies are shared depends on how their providers are scoped.
 */
package com.soltarex.somo;

import android.content.Context;

import auth.AuthDataSource;
import app.history.bracelet.BraceletRepositoryContract;
import app.cards.SomoCardManager;
import com.soltarex.somo.feature.chat.repository.ChatRepository;
import app.lane.ConfigLoader2;
import app.chat.deletion.BubbleDeletionRepository;
import app.greeting.GreetingQuickQueriesStore;
import app.greeting.HomeDataPreloader;
import app.greeting.LocationService;
import app.greeting.SomoGreetingService;
import app.greeting.WeatherFetcher;
import app.greeting.WorkflowService;
import feature.history.DorleRaRepository;
import home.repository.HomeRepository;
import javax.inject.Provider;
import app.login.CodeLoginRepository;
import app.login.LoginRepository;
import login.NicknameRepository;
import app.whitenoise3.WhiteNoiseSession;
import app.chat2.MessagePollingPool;
import app.reminder.ReminderScheduler;
import app.chat.remote.ChatApi;
import app.chat.sync.MessageSyncManager;
import verification.VerificationCodeVerifier;
import app.whitenoise.BedtimeSettingsStore;
import app.whitenoise.PreferenceSource;
import app.whitenoise.UserSessionSource;
import app.whitenoise.WhiteNoiseRepository;
import app.whitenoise.WhiteNoiseSyncManager;
import app.dorlera.SolveVelRepository;
import com.soltarex.somo.feature.history.viewmodel.SolveVelViewModel;

import com.soltarex.somo.basework.common.DailyGreetingTracker;
import com.soltarex.somo.basework.common.DailyMindfulnessComponentTracker;
import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.notification.NotificationPromptGate;
import com.soltarex.somo.basework.common.sensitive.SensitiveStateHolder;
import com.soltarex.somo.feature.chat.onboarding.OnboardingFollowupAppearanceTracker;
import com.soltarex.somo.feature.chat.retention.RetentionGreetingStore;
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;
import com.soltarex.somo.feature.history.mindfulness.ui.MindfulnessStoneCollectionViewModel;
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel;
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel;
import com.soltarex.somo.feature.login.account.prefetch.PhoneTokenPrefetcher;
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel;
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel;
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel;
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel;
import com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel;
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseEmptyPlaceholder;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsViewModel;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel;

public final class ViewModelFactory implements Provider {
  /**
   * App-wide component whose provider fields supply the dependencies passed into the view models
   * built here.
   */
  public final AppComponentImpl appComponent;

  /**
   * Owner of this factory: read for savedState in the DorleRaViewModel branch and for appComponent
   * in the nickname, one-click and SMS login branches.
   */
  public final ViewModelHolder holder;

  /**
   * Selects the branch taken in get(). ViewModelHolder assigns 0 to 14, one value per factory
   * field, and the value is final.
   */
  public final int index;

  public ViewModelFactory(AppComponentImpl appComponent, ViewModelHolder holder, int index) {
    this.appComponent = appComponent;
    this.holder = holder;
    this.index = index;
  }

  @Override
  public final Object get() {
    switch (index) {
      case 0: { // com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel 
      AuthDataSource authDataSource = (AuthDataSource) appComponent.authDataSourceProvider.get();
      appComponent.sessionManagerProvider.get();
      return new AccountPrivacyViewModel(authDataSource);
      }

      case 1: { // com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel 
      ChatRepository chatRepository = (ChatRepository) appComponent.provideChatRepositoryProvider.get();
      MessagePollingPool messagePollingPool = (MessagePollingPool) appComponent.provideMessagePollingPoolProvider.get();
      MessageSyncManager messageSyncManager = (MessageSyncManager) appComponent.provideMessageSyncManagerProvider.get();
      SomoGreetingService somoGreetingService = (SomoGreetingService) appComponent.somoGreetingServiceProvider.get();
      SomoCardManager somoCardManager = (SomoCardManager) appComponent.somoCardManagerProvider.get();
      HomeRepository homeRepository = (HomeRepository) appComponent.provideHomeRepositoryProvider.get();
      DailyGreetingTracker dailyGreetingTracker = (DailyGreetingTracker) appComponent.dailyGreetingTrackerProvider.get();
      DailyMindfulnessComponentTracker dailyMindfulnessComponentTracker = (DailyMindfulnessComponentTracker) appComponent.dailyMindfulnessComponentTrackerProvider.get();
      GreetingQuickQueriesStore greetingQuickQueriesStore = (GreetingQuickQueriesStore) appComponent.greetingQuickQueriesStoreProvider.get();
      // checkNotNullFromProvides throws NullPointerException if the stored application context is
      // null, so a missing context fails here rather than inside the view model.
      Context context = appComponent.appContextModule.applicationContext;
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new ConversationViewModel(chatRepository, messagePollingPool, messageSyncManager, somoGreetingService, somoCardManager, homeRepository, dailyGreetingTracker, dailyMindfulnessComponentTracker, greetingQuickQueriesStore, context, (RetentionGreetingStore) appComponent.retentionGreetingStoreProvider.get(), (OnboardingFollowupAppearanceTracker) appComponent.onboardingFollowupAppearanceTrackerProvider.get(), (BubbleDeletionRepository) appComponent.bubbleDeletionRepositoryProvider.get(), (ChatApi) appComponent.chatApiProvider.get());
      }

      // Contexts.getApplication resolves the Application from the stored application context and
      // throws IllegalStateException if none can be found.
      case 2: // com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel 
      // savedState belongs to the holder that created this factory. Each DorleRaViewModel
      // therefore reads the saved state of its own holder.
      return new DorleRaViewModel(dagger.hilt.android.internal.Contexts.getApplication(appComponent.appContextModule.applicationContext), (DorleRaRepository) appComponent.dorleRaRepositoryProvider.get(), holder.savedState);

      // case 3 (HomeViewModel, the "users" sample) moved verbatim to UsersSampleCases.java, out of the build: no screen asks for it.

      case 4: // com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel 
      // The router gets the session manager and config loader straight from the component, with
      // nothing built inline.
      return new LoginRouterViewModel((SessionManager) appComponent.sessionManagerProvider.get(), (ConfigLoader2) appComponent.configLoader2Provider.get());

      case 5: // com.soltarex.somo.feature.history.mindfulness.ui.MindfulnessStoneCollectionViewModel 
      return new MindfulnessStoneCollectionViewModel((BraceletRepositoryContract) appComponent.braceletRepositoryProvider.get(), null);

      case 6: { // com.soltarex.somo.feature.login.viewmodel.NicknameViewModel 
      // A new NicknameRepository wrapping the auth source is built for every NicknameViewModel
      // created.
      AuthDataSource authDataSource = (AuthDataSource) holder.appComponent.authDataSourceProvider.get();
      holder.appComponent.sessionManagerProvider.get();
      return new NicknameViewModel(new NicknameRepository(authDataSource));
      }

      case 7: // com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel 
      // The LoginRepository is built fresh from the auth source and session manager, while the
      // phone-token prefetcher comes from the component.
      return new OneClickLoginViewModel(new LoginRepository((AuthDataSource) holder.appComponent.authDataSourceProvider.get(), (SessionManager) holder.appComponent.sessionManagerProvider.get()), (PhoneTokenPrefetcher) appComponent.phoneTokenPrefetchProvider.get());

      case 8: // com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel 
      return new SettingsViewModel((AuthDataSource) appComponent.authDataSourceProvider.get(), (SessionManager) appComponent.sessionManagerProvider.get(), (SensitiveStateHolder) appComponent.sensitiveWordsProvider.get());

      case 9: // com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel 
      // Two separate authDataSourceProvider.get() calls feed the verifier and the code login
      // repository; they yield the same object only if that provider is scoped.
      return new SmsLoginViewModel(new VerificationCodeVerifier((AuthDataSource) holder.appComponent.authDataSourceProvider.get(), 29), new CodeLoginRepository((AuthDataSource) holder.appComponent.authDataSourceProvider.get(), (SessionManager) holder.appComponent.sessionManagerProvider.get()));

      case 10: { // com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel 
      // Same null check as in the conversation branch, run before the context is handed to
      // SomoMainViewModel.
      Context context = appComponent.appContextModule.applicationContext;
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new SomoMainViewModel(context, (LocationService) appComponent.locationServiceProvider.get(), (WeatherFetcher) appComponent.weatherFetcherProvider.get(), (SomoGreetingService) appComponent.somoGreetingServiceProvider.get(), (WorkflowService) appComponent.workflowServiceProvider.get(), (SessionManager) appComponent.sessionManagerProvider.get(), (HomeDataPreloader) appComponent.homeDataPreloaderProvider.get(), (GreetingSideEffect) appComponent.greetingSideEffectProvider.get());
      }

      case 11: // com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel 
      // The player, sleep-settings and whitenoise view models draw overlapping providers from the
      // component, such as the bedtime store, session and reminder scheduler. They share those
      // objects only if the providers are scoped.
      return new WhiteNoisePlayerViewModel((WhiteNoiseRepository) appComponent.whiteNoiseRepositoryProvider.get(), (WhiteNoiseEmptyPlaceholder) appComponent.whiteNoiseEmptyPlaceholderProvider.get(), (BedtimeSettingsStore) appComponent.bedtimeSettingsStoreProvider.get(), (WhiteNoiseSession) appComponent.whiteNoiseSessionProvider.get(), (WhiteNoiseSyncManager) appComponent.provideWhiteNoiseSyncManagerProvider.get(), (UserSessionSource) appComponent.userSessionSourceProvider.get(), (NotificationPromptGate) appComponent.notificationPromptGateProvider.get(), (PreferenceSource) appComponent.providePreferenceSourceProvider.get(), (ReminderScheduler) appComponent.reminderSchedulerProvider.get());

      case 12: // com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsViewModel 
      return new WhiteNoiseSleepSettingsViewModel((BedtimeSettingsStore) appComponent.bedtimeSettingsStoreProvider.get(), (NotificationPromptGate) appComponent.notificationPromptGateProvider.get(), (ReminderScheduler) appComponent.reminderSchedulerProvider.get());

      case 13: // com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel 
      return new WhiteNoiseViewModel((WhiteNoiseRepository) appComponent.whiteNoiseRepositoryProvider.get(), (WhiteNoiseSyncManager) appComponent.provideWhiteNoiseSyncManagerProvider.get(), (UserSessionSource) appComponent.userSessionSourceProvider.get(), (WhiteNoiseSession) appComponent.whiteNoiseSessionProvider.get());

      case 14: // com.soltarex.somo.feature.history.viewmodel.SolveVelViewModel
      return new SolveVelViewModel((SolveVelRepository) appComponent.solveVelRepositoryProvider.get(), (SomoCardManager) appComponent.somoCardManagerProvider.get(), (WorkflowService) appComponent.workflowServiceProvider.get());

      // Any index without a matching case ends here, and the AssertionError carries the index so
      // the failing factory can be identified.
      default: throw new AssertionError(index);
    }
  }
}
