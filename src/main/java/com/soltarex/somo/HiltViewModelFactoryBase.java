/*
 * Abstract type that joins Hilt's view-model factories entry point with the view-model component
 * and generated-component markers.
 */
package com.soltarex.somo;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class HiltViewModelFactoryBase implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent {
}
