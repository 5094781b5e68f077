/*
 * Builds the activity-retained component from the singleton component it holds. The caller must
 * set a saved-state holder through savedStateHandleHolder before calling build, and each build
 * returns a new ActivityRetainedImpl.
 */
package app.mellarex.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Holds only the singleton component; SingletonComponent.retainedComponentBuilder() creates a new one per call.
 */
public final class ActivityModule implements ActivityRetainedComponentBuilder {

    public final SingletonComponent singletonComponent;

    public ActivityModule(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public ActivityModule savedStateHandleHolder(SavedStateHandleHolder holder) {
        this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
        return this;
    }

    @Override
    public ActivityRetainedImpl build() {
        // Throws if savedStateHandleHolder was never called, even though the new component is made
        // from the singleton component alone.
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedImpl(singletonComponent);
    }
}
