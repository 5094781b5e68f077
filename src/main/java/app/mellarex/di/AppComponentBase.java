/*
 * Declares the whole contract of the activity-level component in one abstract type. It combines
 * the Hilt activity component, the view-model and fragment-builder entry points, and eleven app
 * injector interfaces. ActivityRetainedComponent extends it and supplies the methods these
 * interfaces declare.
 */
package app.mellarex.di;

import app.ui.EighthActivityInjector;
import app.ui.FifthActivityInjector;
import app.ui.FirstActivityInjector;
import app.ui.FourthActivityInjector;
import app.ui.NinthActivityInjector;
import app.ui.PlayerActivityComponent;
import app.ui.SavedActivityComponent;
import app.ui.SecondActivityInjector;
import app.ui.SeventhActivityInjector;
import app.ui.SixthActivityInjector;
import app.ui.ThirdActivityInjector;

public abstract class AppComponentBase
        implements dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        FirstActivityInjector,
        SecondActivityInjector,
        ThirdActivityInjector,
        FourthActivityInjector,
        FifthActivityInjector,
        SixthActivityInjector,
        SeventhActivityInjector,
        EighthActivityInjector,
        NinthActivityInjector,
        PlayerActivityComponent,
        SavedActivityComponent {
}
