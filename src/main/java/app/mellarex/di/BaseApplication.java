/*
 * Application base that lazily creates the app-wide SingletonComponent through
 * ApplicationComponentManager. It injects the application once in onCreate, before the platform's
 * own onCreate runs.
 */
package app.mellarex.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import vn.app.mellarex.ApplicationDelegate;

public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public boolean injected = false;
    /**
     * The supplier runs when the component is first requested and wraps this application as its
     * context.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new SingletonComponent(new ApplicationContextModule(BaseApplication.this));
        }
    });

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag keeps a repeated onCreate from injecting twice. Because of the cast, the
        // concrete application must be an ApplicationDelegate or a ClassCastException is thrown
        // here.
        if (!this.injected) {
            this.injected = true;
            ((AppInjector) this.generatedComponent()).injectApplication((ApplicationDelegate) this);
        }
        super.onCreate();
    }

}
