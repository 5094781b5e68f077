package app.mellarex.di;

/**
 * Keeps the singleton and retained components for view-model creation.
 */
public final class ViewModelFactoryProvider implements od.a_2 {

    public final SingletonComponent singletonComponent;

    public final ActivityRetainedImpl activityRetainedImpl;

    public ViewModelFactoryProvider(SingletonComponent singletonComponent, ActivityRetainedImpl activityRetainedImpl) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedImpl = activityRetainedImpl;
    }
}
