/*
 * Fragment-level component whose view model factory is taken from the activity retained component
 * it was built with. Its three inject methods do nothing, so fragments get no injected fields from
 * it.
 */
package app.mellarex.di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The fragment component that ViewModelFactoryHolder builds; its factory is the activity's.
 */
public final class FragmentComponentImpl extends FragmentComponentBase {

    public final ActivityRetainedComponent activityComponent;

    public FragmentComponentImpl(ActivityRetainedComponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Fragments therefore share the activity's factory instead of having one of their own.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectAboutFragment() {
    }

    @Override
    public void injectSearchFragment() {
    }

    @Override
    public void injectDownloadFragment() {
    }
}
