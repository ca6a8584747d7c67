/*
 * Activity-level component for ConversationActivity. It fills the activity's fields from
 * singleton-scoped providers and supplies what a view-model factory needs: the set of view-model
 * class names from c(), and a ViewModelLifecycleBuilder over the singleton and activity-retained
 * components. Both builder methods create a new ViewModelLifecycleBuilder on each call.
 */
package app.component;

import com.google.common.collect.ImmutableSet;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import viewmodels.ViewModelFactoryProvider;

public final class ConversationActivityComponent extends ActivityComponentBase {

    public final SingletonComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ConversationActivityComponent(SingletonComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public void reset() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void inject(ConversationActivity activity) {
        SingletonComponent app = this.appComponent;

        activity.sessionManager = app.sessionManager.get();
        activity.backgroundMusicManager = app.backgroundMusicManager.get();
        // The field names on both sides differ from the types they carry: connectionState receives
        // the WorkflowService from chatStore, and sessionHolder receives the SomoLocationService
        // from profileRepository.
        activity.connectionState = app.chatStore.get();
        activity.sessionHolder = app.profileRepository.get();
    }

    @Override
    public ViewModelLifecycleBuilder h() {
        return new ViewModelLifecycleBuilder(this.appComponent, this.activityRetainedComponent);
    }

    @Override
    public ViewModelFactoryProvider.FactoryInputs getViewModelBuilder() {
        ImmutableSet viewModelClassNames = this.c();
        // Pairs the class-name set from c() with a fresh builder; h() builds an equivalent builder
        // on its own.
        return new ViewModelFactoryProvider.FactoryInputs(viewModelClassNames, new ViewModelLifecycleBuilder(this.appComponent, this.activityRetainedComponent));
    }

    @Override
    public ImmutableSet c() {
        // Eleven fully qualified view-model class names. ImmutableSet.copyOf keeps them in this
        // order and drops duplicates, and a new set is built on each call.
        return ImmutableSet.copyOf(new Object[] {"com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel", "com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel", "com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel", "com.soltarex.somo.feature.history.viewmodel.SolveVelViewModel", "com.soltarex.somo.presentation.viewmodel.HomeViewModel", "com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel", "com.soltarex.somo.feature.login.viewmodel.NicknameViewModel", "com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel", "com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel", "com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel", "com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel"});
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }
}
