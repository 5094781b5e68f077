/*
 * Base screen that holds its own Hilt component manager. It hands view model creation to Hilt's
 * activity factory, which falls back to the default factory.
 */
package app.ui

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** A screen whose view models Hilt's factory makes, as InjectableActivity's are, with nothing injected. */
abstract class HiltActivity<VB : ViewBinding> : BaseActivity<VB>(), GeneratedComponentManager<Any> {
    /**
     * Lazy, so the manager is created on first use instead of while the activity is being
     * constructed.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
