/*
 * Holds the activity-retained lifecycle for one retained scope and creates ComponentBundle
 * builders. Those builders carry the singleton component and this instance down to each activity
 * component. The lifecycle comes from a provider built in the constructor, so every call to
 * getActivityRetainedLifecycle returns the same object.
 */
package app.mellarex.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.DoubleCheck;

public final class ActivityRetainedImpl extends ActivityComponentBase {

    public final ActivityRetainedImpl self;

    public final SingletonComponent singletonComponent;
    public javax.inject.Provider<ActivityRetainedLifecycle> lifecycleProvider;

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.lifecycleProvider.get();
    }

    @Override
    public final ComponentBundle activityComponentBuilder() {
        return new ComponentBundle(this.singletonComponent, this.self);
    }

    public ActivityRetainedImpl(SingletonComponent singletonComponent) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        javax.inject.Provider<ActivityRetainedLifecycle> provider = new ActivityRetainedImpl.ActivityRetainedProvider<>();
        // Wrap the provider so the lifecycle is created only once.
        this.lifecycleProvider = DoubleCheck.provider(provider);
    }

    /**
     * Unwrapped provider: each get asks the Hilt lifecycle factory for a new lifecycle object, so
     * sharing depends on the DoubleCheck wrap in the constructor.
     */
    public static final class ActivityRetainedProvider<T>
            implements javax.inject.Provider<T> {

        @Override
        public final T get() {
            return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
        }
    }
}
