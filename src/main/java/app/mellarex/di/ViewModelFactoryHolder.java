/*
 * Builder for a fragment component. The fragment must be set before build, which returns a new
 * FragmentComponentImpl made from the stored activity-level component.
 */
package app.mellarex.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewModelFactoryHolder implements FragmentComponentBuilder {

    public final ActivityRetainedComponent activityRetainedComponent;

    public ViewModelFactoryHolder(SingletonComponent singletonComponent, ActivityRetainedImpl activityRetainedImpl, ActivityRetainedComponent activityRetainedComponent) {
        this.activityRetainedComponent = activityRetainedComponent;
    }

    private Fragment fragment;

    @Override
    public ViewModelFactoryHolder fragment(Fragment fragment) {
        // Null is rejected at once.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponentImpl build() {
        // Throws when fragment was never set; the fragment itself is not handed to the new
        // component.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentComponentImpl(activityRetainedComponent);
    }
}
