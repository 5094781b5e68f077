/*
 * Base activity that owns a Hilt ActivityComponentManager, created lazily, and routes default
 * ViewModel creation through Hilt's activity factory. The constructor registers a
 * PlayerInjectListener, which performs injection once when the context becomes available. That
 * listener casts this activity to PlayerActivity.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class InjectableActivity<VB extends ViewBinding> extends BaseActivity<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public InjectableActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new PlayerInjectListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the first null check avoids taking the lock once the manager
        // exists. The second check under componentLock ensures only one manager is created when
        // threads race. The volatile field makes the new manager visible to other threads.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    ActivityComponentManager manager = new ActivityComponentManager(this);
                    this.componentManager = manager;
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the factory from the superclass, so view models can be created
        // through Hilt when the activity is built this way.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public volatile ActivityComponentManager componentManager;

    public final Object componentLock;

    /**
     * Set by the inject listener before injection so that injection happens at most once per
     * instance.
     */
    public boolean injected;
}
