package app.mellarex.di;

import android.app.Application;

import vn.app.mellarex.ApplicationDelegate;

/**
 * Hosts the component manager and injects the application before its onCreate work runs.
 */
public abstract class BaseApplication extends Application implements sd.b_2 {

    public boolean injected = false;
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {

    });

    @Override
    public final Object f() {
        return this.componentManager.f();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            // Set before injecting, so injection is never attempted twice, even if it throws.
            this.injected = true;
            ((AppInjector) this.f()).injectApplication((ApplicationDelegate) this);
        }
        // Fields are filled before super.onCreate(), so they are ready once it runs.
        super.onCreate();
    }

}
