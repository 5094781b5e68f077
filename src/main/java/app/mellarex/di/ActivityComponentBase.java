package app.mellarex.di;

/**
 * ActivityRetainedImpl extends this and supplies its a() and b().
 */
public abstract class ActivityComponentBase
        implements md.a_2,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        sd.a_2 {
}
