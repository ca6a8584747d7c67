/*
 * Abstract component type implementing HiltViewModelFactory.c and ComponentMarker; it declares
 * nothing of its own.
 */
package app.component;

import componentmarker.ComponentMarker;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class ViewModelFactoryComponent implements HiltViewModelFactory.c, ComponentMarker {
}
