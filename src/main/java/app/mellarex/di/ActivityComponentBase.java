package app.mellarex.di;

/**
 * ActivityRetainedImpl extends this and supplies its getActivityRetainedLifecycle() and activityComponentBuilder().
 */
public abstract class ActivityComponentBase
        implements dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
