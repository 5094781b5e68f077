/*
 * Declares the view-model component contract, including the entry point that exposes the
 * view-model provider maps.
 */
package app.mellarex.di;

public abstract class ViewModelComponentBase
        implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
