/*
 * Fills an activity's fields from the app component the first time the activity reports that its
 * context is available. The listener is built with the activity and a kind number. The switch on
 * kind casts the activity to one base class and checks its injected flag, so repeated callbacks do
 * nothing. Branches with fields get the component from generatedComponent(), reach the shared
 * AppComponentImpl through ViewModelFactoryProvider.component, and assign each field from a
 * provider's get(). Branches for activities without fields only fetch the component.
 */
package app.flow;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import app.analytics.MindfulnessProgress;
import app.chat3.ConversationComponent;
import app.mindfulness.config.MindfulnessConfigStore;
import app.greeting.LocationService;
import app.greeting.SomoGreetingService;
import app.greeting.WorkflowService;
import app.lane.ConfigLoader2;
import app.mindfulness.launcher.MindfulnessLauncher;
import app.mindfulness.widgetsetup.WidgetSetupComponent;
import app.chat.sync.MessageSyncManager;
import app.onboarding.followup.OnboardingFollowupStore;
import app.whitenoise.BedtimeSettingsStore;

import com.soltarex.somo.AppComponentImpl;
import com.soltarex.somo.EmptyMarker;
import com.soltarex.somo.EmptyMarkerInterface;
import com.soltarex.somo.Hilt_HistoryActivity;
import com.soltarex.somo.Hilt_ImagePreviewActivity;
import com.soltarex.somo.Hilt_MainActivity;
import com.soltarex.somo.HistoryActivity;
import com.soltarex.somo.MainActivity;
import com.soltarex.somo.ViewModelFactoryProvider;
import com.soltarex.somo.basework.common.DailyMindfulnessComponentTracker;
import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.music.BackgroundMusicManager;
import com.soltarex.somo.basework.common.notification.NotificationGuideStore;
import com.soltarex.somo.basework.common.notification.NotificationPromptGate;
import com.soltarex.somo.debug.DebugActivity;
import com.soltarex.somo.debug.DebugComponent;
import com.soltarex.somo.debug.Hilt_DebugActivity;
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushClickManager;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.chat.ui.Hilt_ConversationActivity;
import com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.Hilt_MindfulnessWidgetSetupActivity;
import com.soltarex.somo.feature.history.ui.SolveVelActivity;
import com.soltarex.somo.feature.history.ui.Hilt_SolveVelActivity;
import com.soltarex.somo.feature.push.retention.OnboardingFollowupDisplayReporter;
import com.soltarex.somo.feature.push.retention.RetentionModule_ProvideRetentionApiServiceFactory;
import com.soltarex.somo.feature.push.retention.RetentionTouchEventService;
import com.soltarex.somo.feature.whitenoise.ui.Hilt_WhiteNoiseActivity;
import com.soltarex.somo.feature.whitenoise.ui.Hilt_WhiteNoisePlayerActivity;
import com.soltarex.somo.feature.whitenoise.ui.Hilt_WhiteNoiseSleepSettingsActivity;
import com.soltarex.somo.feature.whitenoise.ui.NoiseTrackMarker;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseCallbacks;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseEvents;

// Injects an activity's dependencies once, when its context becomes available.
public final class ActivityContextInjector
        implements OnContextAvailableListener {
    /**
     * Picks the branch in onContextAvailable: 0 to 8 each stand for one activity class, and any
     * other value, negative included, falls to the widget setup branch. It must match the runtime
     * class of host, or the cast in that branch throws ClassCastException.
     */
    public final int kind;
    /**
     * The activity to inject; each branch casts it to the class its kind expects, then reads and
     * writes its injected flag.
     */
    public final ComponentActivity host;

    /**
     * Stores both values unchecked, so a wrong pairing only shows up when the callback runs.
     */
    public ActivityContextInjector(final ComponentActivity host, final int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Runs on the activity's context callback; the context argument is not read, since every
     * dependency comes from the host activity's component.
     */
    @Override
    public final void onContextAvailable(final Context context) {
        switch (kind) {
            case 0: {
                Hilt_SolveVelActivity host = (Hilt_SolveVelActivity) this.host;
                // A host already marked injected returns at once, so each activity is filled at
                // most once however often the callback fires.
                if (host.injected) return;
                // The flag is raised before the component is fetched, so if generatedComponent or
                // a provider throws, later callbacks will not try again.
                host.injected = true;
                // The review grid (SolveVelActivity) has no injected fields: its view model comes
                // from the default factory (ViewModelFactory case 14).
                host.generatedComponent();
                return;
            }
            case 1: {
                Hilt_HistoryActivity host = (Hilt_HistoryActivity) this.host;
                if (host.injected) return;
                host.injected = true;
                // The same component object is cast to EmptyMarker here and to
                // ViewModelFactoryProvider below, so it must implement both types.
                EmptyMarker component = (EmptyMarker) host.generatedComponent();
                HistoryActivity activity = (HistoryActivity) host;
                // AppComponentImpl holds one provider per dependency, and each get() call below
                // supplies the value for one field.
                AppComponentImpl appComponent = ((ViewModelFactoryProvider) component).component;
                // The history screen's repositories: history (case 91), the practice config store
                // (case 4) and the config loader.
                activity.historyRepository = (feature.history.HistoryRepository) appComponent.historyRepositoryProvider.get();
                activity.mindfulnessConfigStore = (MindfulnessConfigStore) appComponent.configRepositoryProvider.get();
                activity.settingsStore = (ConfigLoader2) appComponent.configLoader2Provider.get();
                return;
            }
            case 2: {
                Hilt_ImagePreviewActivity host = (Hilt_ImagePreviewActivity) this.host;
                if (host.injected) return;
                host.injected = true;
                EmptyMarkerInterface component = (EmptyMarkerInterface) host.generatedComponent();
                // Calling getClass() only dereferences the component: a null one throws
                // NullPointerException, and this activity gets no fields.
                component.getClass();
                return;
            }
            case 3: {
                Hilt_MainActivity host = (Hilt_MainActivity) this.host;
                if (host.injected) return;
                host.injected = true;
                // This branch casts to app.flow.EmptyMarker, a different type from the imported
                // EmptyMarker used for the history screen.
                app.flow.EmptyMarker component = (app.flow.EmptyMarker) host.generatedComponent();
                MainActivity activity = (MainActivity) host;
                AppComponentImpl appComponent = ((ViewModelFactoryProvider) component).component;
                // MainActivity gets the practice config store from the same
                // configRepositoryProvider as the history screen, plus the launcher, session
                // manager and notification guide store.
                activity.config = (MindfulnessConfigStore) appComponent.configRepositoryProvider.get();
                activity.mindfulnessLauncher = (MindfulnessLauncher) appComponent.mindfulnessLauncherProvider.get();
                activity.sessionManager = (SessionManager) appComponent.sessionManagerProvider.get();
                activity.notificationGuideStore = (NotificationGuideStore) appComponent.notificationGuideStoreProvider.get();
                return;
            }
            case 4: {
                Hilt_WhiteNoiseActivity host = (Hilt_WhiteNoiseActivity) this.host;
                if (host.injected) return;
                host.injected = true;
                WhiteNoiseEvents component = (WhiteNoiseEvents) host.generatedComponent();
                // As with the image preview, the component only gets a null check and no fields
                // are set.
                component.getClass();
                return;
            }
            case 5: {
                Hilt_WhiteNoisePlayerActivity host = (Hilt_WhiteNoisePlayerActivity) this.host;
                if (host.injected) return;
                host.injected = true;
                NoiseTrackMarker component = (NoiseTrackMarker) host.generatedComponent();
                // Same null-only check for the white noise player.
                component.getClass();
                return;
            }
            case 6: {
                Hilt_WhiteNoiseSleepSettingsActivity host = (Hilt_WhiteNoiseSleepSettingsActivity) this.host;
                if (host.injected) return;
                host.injected = true;
                WhiteNoiseCallbacks component = (WhiteNoiseCallbacks) host.generatedComponent();
                // Same null-only check for the sleep settings screen.
                component.getClass();
                return;
            }
            case 7: {
                Hilt_ConversationActivity host = (Hilt_ConversationActivity) this.host;
                if (host.injected) return;
                host.injected = true;
                // The conversation screen gets the most fields of any branch, and every field but
                // retentionApiService is read directly from a provider of the one
                // AppComponentImpl.
                ConversationComponent component = (ConversationComponent) host.generatedComponent();
                ConversationActivity activity = (ConversationActivity) host;
                AppComponentImpl appComponent = ((ViewModelFactoryProvider) component).component;
                activity.sessionManager = (SessionManager) appComponent.sessionManagerProvider.get();
                // retentionApiService is not read from a provider: the static factory method is
                // called on each injection with the ConfigLoader2 instance from
                // configLoader2Provider.
                activity.retentionApiService = RetentionModule_ProvideRetentionApiServiceFactory.provideRetentionApiService((ConfigLoader2) appComponent.configLoader2Provider.get());
                activity.retentionTouchEventService = (RetentionTouchEventService) appComponent.retentionTouchEventServiceProvider.get();
                // Here pendingUserIdentity receives the SomoGreetingService and, on the next line,
                // chatService receives the OnboardingFollowupStore, so go by the types when
                // tracing these fields.
                activity.pendingUserIdentity = (SomoGreetingService) appComponent.somoGreetingServiceProvider.get();
                activity.chatService = (OnboardingFollowupStore) appComponent.onboardingFollowupStoreProvider.get();
                activity.followupDisplayReporter = (OnboardingFollowupDisplayReporter) appComponent.onboardingFollowupDisplayReporterProvider.get();
                activity.personalizedPushClickManager = (PersonalizedPushClickManager) appComponent.personalizedPushClickManagerProvider.get();
                BackgroundMusicManager backgroundMusicManager = (BackgroundMusicManager) appComponent.backgroundMusicManagerProvider.get();
                // conversationStateStore receives the WorkflowService instance.
                activity.conversationStateStore = (WorkflowService) appComponent.workflowServiceProvider.get();
                activity.locationService = (LocationService) appComponent.locationServiceProvider.get();
                activity.configRepository = (MindfulnessConfigStore) appComponent.configRepositoryProvider.get();
                activity.messageSyncManager = (MessageSyncManager) appComponent.messageSyncManagerProvider.get();
                activity.dailyMindfulnessComponentTracker = (DailyMindfulnessComponentTracker) appComponent.dailyMindfulnessComponentTrackerProvider.get();
                activity.notificationGuideStore = (NotificationGuideStore) appComponent.notificationGuideStoreProvider.get();
                return;
            }
            case 8: {
                Hilt_DebugActivity host = (Hilt_DebugActivity) this.host;
                if (host.injected) return;
                host.injected = true;
                // The debug screen's component is cast to DebugComponent and then to
                // ViewModelFactoryProvider to reach AppComponentImpl.
                DebugComponent component = (DebugComponent) host.generatedComponent();
                DebugActivity activity = (DebugActivity) host;
                AppComponentImpl appComponent = ((ViewModelFactoryProvider) component).component;
                MindfulnessProgress mindfulnessProgress = (MindfulnessProgress) appComponent.mindfulnessProgressProvider.get();
                BedtimeSettingsStore bedtimeSettingsStore = (BedtimeSettingsStore) appComponent.bedtimeSettingsStoreProvider.get();
                // notificationPromptGate is the one field this branch sets on DebugActivity.
                activity.notificationPromptGate = (NotificationPromptGate) appComponent.notificationPromptGateProvider.get();
                return;
            }
            default: {
                // Reached for any kind outside 0 to 8. The widget setup screen gets no fields,
                // only the same null check on its component.
                Hilt_MindfulnessWidgetSetupActivity host = (Hilt_MindfulnessWidgetSetupActivity) this.host;
                if (host.injected) return;
                host.injected = true;
                WidgetSetupComponent component = (WidgetSetupComponent) host.generatedComponent();
                component.getClass();
                return;
            }
        }
    }
}
