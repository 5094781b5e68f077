/*
 * Declares the fragment-level component contract in one abstract type: the Hilt fragment
 * component, the fragment view-model entry point and three fragment injector interfaces.
 */
package app.mellarex.di;

import app.ui.FirstFragmentInjector;
import app.ui.SecondFragmentInjector;
import app.ui.ThirdFragmentInjector;

public abstract class FragmentComponentBase
        implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        FirstFragmentInjector,
        SecondFragmentInjector,
        ThirdFragmentInjector {
}
