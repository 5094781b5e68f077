/*
 * Wraps a ViewModelOwnerProducer as a no-argument Kotlin function. Each call invokes the producer
 * and returns its result cast to ViewModelStoreOwner, so a value of another type fails with
 * ClassCastException.
 */
package app.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityStoreSupplier extends Lambda implements Function0 {

    public ActivityStoreSupplier(ViewModelOwnerProducer producer) {
        super(0);
        this.supplier = producer;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.supplier.invoke();
    }

    public final Function0 supplier;
}
