/*
 * Declares the singleton-level component contract, including the application injector, for
 * SingletonComponent to extend.
 */
package app.mellarex.di;

public abstract class ServiceComponentBase
        implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        AppInjector {
}
