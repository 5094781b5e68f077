/*
 * Builder for the per-activity component. The activity must be supplied before build, which
 * returns a new ActivityRetainedComponent over the stored singleton and retained components.
 */
package app.mellarex.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Pairs the shared singleton and retained components returned by ActivityRetainedImpl.activityComponentBuilder().
 */
public final class ComponentBundle implements ActivityComponentBuilder {

    public final SingletonComponent singletonComponent;

    public final ActivityRetainedImpl activityRetainedComponent;

    public ComponentBundle(SingletonComponent singletonComponent, ActivityRetainedImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    private Activity activity;

    @Override
    public ComponentBundle activity(Activity activity) {
        // Rejects null at once, so a null activity fails here rather than at build.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Throws when activity was never set; the activity itself is not passed to the built
        // component.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityRetainedComponent(singletonComponent, activityRetainedComponent);
    }
}
