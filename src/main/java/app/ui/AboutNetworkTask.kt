/*
 * Fetches the about links on whatever thread runs it, blocking until the repository answers. It
 * then posts the result to the UI thread, where the fragment's adapter, its loaded flag and the
 * activity's loading dialog are updated.
 */
package app.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.runBlocking
import vn.app.mellarex.modelview.ActivityHomeViewModel

/** Fetches the site's about links through the activity's view model, then shows them. */
@Suppress("UNCHECKED_CAST")
class AboutNetworkTask(private val fragment: AboutFragment) : Runnable {
    override fun run() {
        val owner = lazy(ActivityStoreSupplier(ViewModelOwnerProducer(fragment)) as () -> ViewModelStoreOwner)
        // The view model comes from the activity's store, so it is the same instance the activity
        // uses. It is created only when first read below.
        val viewModel by ViewModelLazy(
            ActivityHomeViewModel::class,
            ViewModelStoreSupplier(owner) as () -> ViewModelStore,
            { (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory },
            DefaultStoreSupplier(owner) as () -> CreationExtras,
        )
        // Any failure, whether network or parsing, yields an empty list, so the screen still
        // finishes loading.
        val links = runCatching { runBlocking { viewModel.repository.aboutLinks() } }.getOrDefault(emptyList())
        // When the fragment is no longer attached, activity is null and nothing is updated.
        fragment.activity?.runOnUiThread {
            fragment.aboutAdapter?.links = links
            fragment.loaded = true
            (fragment.activity as? BaseActivity<*>)?.dismissLoadingDialog()
        }
    }
}
