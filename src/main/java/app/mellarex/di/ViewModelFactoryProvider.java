/*
 * Builder for the view-model component, created by
 * ActivityRetainedComponent.getHiltInternalFactoryFactory. The saved-state handle and the
 * view-model lifecycle must both be set before build. Each build returns a new
 * ViewModelComponentImpl that receives the handle and the two components held here.
 */
package app.mellarex.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewModelFactoryProvider implements ViewModelComponentBuilder {

    public final SingletonComponent singletonComponent;

    public final ActivityRetainedImpl activityRetainedImpl;

    public ViewModelFactoryProvider(SingletonComponent singletonComponent, ActivityRetainedImpl activityRetainedImpl) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedImpl = activityRetainedImpl;
    }

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    @Override
    public ViewModelFactoryProvider savedStateHandle(SavedStateHandle handle) {
        // Both setters reject null at once and return this, so calls can be chained in either
        // order.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelFactoryProvider viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
        return this;
    }

    @Override
    public ViewModelComponentImpl build() {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        // Build throws if either value is missing; of the two, only the handle is passed on.
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelComponentImpl(singletonComponent, activityRetainedImpl, savedStateHandle);
    }
}
