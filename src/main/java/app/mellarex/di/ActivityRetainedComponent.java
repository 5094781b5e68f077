/*
 * Serves as the per-activity component, handing out view-model factory set-up and fragment
 * component builders. Each of them is wired to the same singleton and retained components this
 * instance was given. Its lifecycle and inject methods have empty bodies, so calling them changes
 * nothing. View models are reached from getHiltInternalFactoryFactory, through
 * ViewModelFactoryProvider, to ViewModelComponentImpl.
 */
package app.mellarex.di;

import com.google.common.collect.ImmutableSet;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import vn.app.mellarex.ui.PlayerActivity;
import vn.app.mellarex.ui.SavedActivity;

public final class ActivityRetainedComponent extends AppComponentBase {

    /**
     * Points at this instance and is passed on to fragment builders so they refer back to this
     * component.
     */
    public final ActivityRetainedComponent self;

    public final SingletonComponent singletonComponent;

    public final ActivityRetainedImpl activityRetainedImpl;

    /**
     * Stores both components unchanged; nothing is created here.
     */
    public ActivityRetainedComponent(SingletonComponent singletonComponent, ActivityRetainedImpl activityRetainedImpl) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onRestart() {
    }

    @Override
    public final void onCreateView() {
    }

    @Override
    public final void onSaveState() {
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void injectPlayerActivity(PlayerActivity activity) {
    }

    @Override
    public final void injectSavedActivity(SavedActivity activity) {
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The same ten names key the providers in ViewModelComponentImpl.getHiltViewModelMap(),
        // so add or rename a view model in both places.
        ImmutableSet<String> viewModelNames = ImmutableSet.of(
                "vn.app.mellarex.modelview.ActivityCrawlerViewModel",
                "vn.app.mellarex.modelview.ActivityDetailsViewModel",
                "vn.app.mellarex.modelview.ActivityHomeViewModel",
                "vn.app.mellarex.modelview.ActivityNotifyViewModel",
                "vn.app.mellarex.modelview.ActivityReadiedViewModel",
                "vn.app.mellarex.modelview.FragmentDownloadAnimeViewModel",
                "vn.app.mellarex.modelview.FragmentSearchViewModel",
                "vn.app.mellarex.modelview.HomePageViewModel",
                "vn.app.mellarex.modelview.PlayerViewModel",
                "vn.app.mellarex.modelview.TypeAnimeViewModel"
                );
        // Each call builds a new name set and a new ViewModelFactoryProvider. The provider
        // collects the saved state and lifecycle later and builds a ViewModelComponentImpl when
        // asked.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                viewModelNames,
                new ViewModelFactoryProvider(singletonComponent, activityRetainedImpl)
        );
    }

    /**
     * Each call returns a fresh fragment builder tied to this component; the fragment must be set
     * on it before build.
     */
    @Override
    public final ViewModelFactoryHolder fragmentComponentBuilder() {
        return new ViewModelFactoryHolder(singletonComponent, activityRetainedImpl, self);
    }
}
