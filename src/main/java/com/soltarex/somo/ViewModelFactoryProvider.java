/*
 * Activity-level component that tells Hilt which view models it can build and supplies builders
 * for their component. It lists fifteen view-model class names, each mapped to true. The key
 * lookup and the internal factory factory each rebuild that list, and each builder is a new
 * ViewModelComponentBuilderImpl over the same application and retained components.
 */
package com.soltarex.somo;

import app.chat3.ConversationComponent;
import com.soltarex.somo.feature.whitenoise.ui.NoiseTrackMarker;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseCallbacks;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseEvents;
import com.soltarex.somo.debug.DebugComponent;
import app.mindfulness.widgetsetup.WidgetSetupComponent;

import com.google.common.collect.ImmutableMap;

public final class ViewModelFactoryProvider implements EmptyMarker, MarkerInterface, EmptyMarkerInterface, DebugComponent, ConversationComponent, WidgetSetupComponent, app.flow.EmptyMarker, WhiteNoiseEvents, NoiseTrackMarker, WhiteNoiseCallbacks, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.android.components.ActivityComponent, dagger.hilt.internal.GeneratedComponent {
    public final AppComponentImpl component;
    public final SingletonComponentImpl holder;

    public ViewModelFactoryProvider(AppComponentImpl appComponentImpl, SingletonComponentImpl singletonComponentImpl) {
        this.component = appComponentImpl;
        this.holder = singletonComponentImpl;
    }

    /**
     * Builds a new map on each call; buildOrThrow throws IllegalArgumentException if a name is
     * added twice, so each name must appear only once.
     */
    public final java.util.Map createViewModelFactory() {
        Object obj;
        // The expected size 15 matches the fifteen entries below; adding a view model means adding
        // a put here.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(15);
        // One shared Boolean.TRUE value is stored for every name.
        obj = Boolean.valueOf(true);
        builder.put("com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel", obj);
        builder.put("com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel", obj);
        builder.put("com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel", obj);
        builder.put("com.soltarex.somo.presentation.viewmodel.HomeViewModel", obj);
        builder.put("com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel", obj);
        builder.put("com.soltarex.somo.feature.history.mindfulness.ui.MindfulnessStoneCollectionViewModel", obj);
        builder.put("com.soltarex.somo.feature.login.viewmodel.NicknameViewModel", obj);
        builder.put("com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel", obj);
        builder.put("com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel", obj);
        builder.put("com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel", obj);
        builder.put("com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel", obj);
        builder.put("com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel", obj);
        builder.put("com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsViewModel", obj);
        builder.put("com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel", obj);
        builder.put("com.soltarex.somo.feature.history.viewmodel.SolveVelViewModel", obj);
        // LazyClassKeyMap.of returns the name-keyed map under the Class-keyed type that
        // getViewModelKeys declares.
        return dagger.internal.LazyClassKeyMap.of(builder.buildOrThrow());
    }

    @Override
    public java.util.Map<Class<?>, Boolean> getViewModelKeys() {
        // Returns a newly built map on each call, not a cached one.
        return createViewModelFactory();
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Each call returns a new builder over the same two components.
        return new ViewModelComponentBuilderImpl(component, holder);
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Combines a fresh key map with its own new builder; it does not reuse the result of
        // getViewModelComponentBuilder.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(component, holder));
    }
}
