package app.mellarex.di;

/**
 * Pairs the shared singleton and retained components returned by ActivityRetainedImpl.b().
 */
public final class ComponentBundle {

    public final SingletonComponent singletonComponent;

    public final ActivityRetainedImpl activityRetainedComponent;

    public ComponentBundle(SingletonComponent singletonComponent, ActivityRetainedImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
