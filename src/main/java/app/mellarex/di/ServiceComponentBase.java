package app.mellarex.di;

/**
 * SingletonComponent extends this, so it must provide injectApplication.
 */
public abstract class ServiceComponentBase
        implements nd.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.a_2,
        sd.a_2,
        AppInjector {
}
