/*
 * Resolves the ViewModelStoreOwner from a Kotlin Lazy only when invoked, which defers resolving
 * the owner until view-model creation needs the extras.
 */
package app.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the default [CreationExtras] of the lazily resolved [ViewModelStoreOwner], or the empty
 * extras when the owner provides none.
 */
public final class DefaultStoreSupplier extends Lambda implements Function0 {

    public DefaultStoreSupplier(Lazy owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        CreationExtras extras;
        // getValue triggers the lazy initialiser on the first call and returns the cached owner on
        // later calls.
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner =
                storeOwner instanceof HasDefaultViewModelProviderFactory
                        ? (HasDefaultViewModelProviderFactory) storeOwner
                        : null;
        Object result;
        // Owners that do not implement HasDefaultViewModelProviderFactory, and owners that return
        // null extras, both end up with CreationExtras.Empty.
        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = null;
        }

        result = extras;
        if (extras == null) {
            result = CreationExtras.Empty.INSTANCE;
        }

        return result;
    }

    public final Lazy owner;
}
