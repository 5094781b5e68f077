package app.mellarex.di;

/**
 * Holds only the singleton component; SingletonComponent.c() creates a new one per call.
 */
public final class ActivityModule {

    public final SingletonComponent singletonComponent;

    public ActivityModule(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
