package app.mellarex.di;

public final class ActivityRetainedImpl extends ActivityComponentBase {

    public final ActivityRetainedImpl self;

    public final SingletonComponent singletonComponent;
    public ud.a_2<ld.a_2> builderProvider;

    @Override
    public final ld.a_2 a() {
        // Repeated calls reach the wrapped provider, so the lifecycle object is shared.
        return this.builderProvider.get();
    }

    @Override
    public final ComponentBundle b() {
        // A new bundle per call; both members refer to the existing components.
        return new ComponentBundle(this.singletonComponent, this.self);
    }

    public ActivityRetainedImpl(SingletonComponent singletonComponent) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        ud.a_2 provider = (ud.a_2) (new ActivityRetainedImpl.ActivityRetainedProvider());
        Object marker = td.a_2.c;
        // Wrap the provider so the lifecycle is created only once.
        this.builderProvider = !(provider instanceof td.a_2) ? (ud.a_2) (new td.a_2(provider)) : provider;
    }

    public static final class ActivityRetainedProvider<T>
            implements ud.a_2<T> {

        @Override
        public final T get() {
            // Returns a new object on every call; sharing comes only from the wrapper set in the
            // constructor.
            return (T) (new pd.e_2());
        }
    }
}
