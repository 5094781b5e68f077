package app.mellarex.di;

import app.ui.FirstFragmentInjector;
import app.ui.SecondFragmentInjector;
import app.ui.ThirdFragmentInjector;

/**
 * Bundles the three fragment injector contracts into one component type.
 */
public abstract class FragmentComponentBase
        implements pd.a_2.b_2,
        sd.a_2,
        FirstFragmentInjector,
        SecondFragmentInjector,
        ThirdFragmentInjector {
}
