package app.mellarex.di;

/**
 * ViewModelComponentImpl extends this and returns the keyed provider map.
 */
public abstract class ViewModelComponentBase
        implements pd.d_2.a_2,
        sd.a_2 {
}
