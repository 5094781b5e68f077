package app.mellarex.di;

import app.ui.EighthActivityInjector;
import app.ui.FifthActivityInjector;
import app.ui.FirstActivityInjector;
import app.ui.FourthActivityInjector;
import app.ui.NinthActivityInjector;
import app.ui.SecondActivityInjector;
import app.ui.SeventhActivityInjector;
import app.ui.SixthActivityInjector;
import app.ui.ThirdActivityInjector;

/**
 * Gathers the nine activity injector contracts into one type; ActivityRetainedComponent extends it
 * and must supply every method.
 */
public abstract class AppComponentBase
        implements pd.a_2.a_3,
        dagger.hilt.android.internal.managers.f_2.a_2,
        sd.a_2,
        FirstActivityInjector,
        SecondActivityInjector,
        ThirdActivityInjector,
        FourthActivityInjector,
        FifthActivityInjector,
        SixthActivityInjector,
        SeventhActivityInjector,
        EighthActivityInjector,
        NinthActivityInjector {
}
