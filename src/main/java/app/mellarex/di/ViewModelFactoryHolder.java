package app.mellarex.di;

/**
 * Only the retained component is stored; the other two arguments are not kept.
 */
public final class ViewModelFactoryHolder {

    public final ActivityRetainedComponent activityRetainedComponent;

    public ViewModelFactoryHolder(SingletonComponent singletonComponent, ActivityRetainedImpl activityRetainedImpl, ActivityRetainedComponent activityRetainedComponent) {
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
