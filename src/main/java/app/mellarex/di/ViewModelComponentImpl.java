/*
 * Per-view-model-store component that maps each view-model class name to a provider, which builds
 * that view model on demand. The constructor creates ten providers, one per view model, each
 * holding a numeric id, the singleton component and this instance for the saved state. When a
 * provider's get runs, it builds a fresh Repository through SingletonComponent.buildRepository.
 * Depending on the view model, it then adds the saved state, the application context or the IO
 * dispatcher. Nothing is cached here, so each get returns a new view model.
 */
package app.mellarex.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import data.Repository;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import vn.app.mellarex.modelview.ActivityCrawlerViewModel;
import vn.app.mellarex.modelview.ActivityDetailsViewModel;
import vn.app.mellarex.modelview.ActivityHomeViewModel;
import vn.app.mellarex.modelview.ActivityNotifyViewModel;
import vn.app.mellarex.modelview.ActivityReadiedViewModel;
import vn.app.mellarex.modelview.FragmentDownloadAnimeViewModel;
import vn.app.mellarex.modelview.FragmentSearchViewModel;
import vn.app.mellarex.modelview.HomePageViewModel;
import vn.app.mellarex.modelview.PlayerViewModel;
import vn.app.mellarex.modelview.TypeAnimeViewModel;

public final class ViewModelComponentImpl extends ViewModelComponentBase {

    /**
     * The handle supplied to ViewModelFactoryProvider; only the crawler and notify view models
     * receive it.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * Each provider field is set once in the constructor with its own id, and the map below reads
     * these fields.
     */
    public ViewModelProvider activityCrawlerViewModelProvider;

    public ViewModelProvider activityDetailsViewModelProvider;

    public ViewModelProvider activityHomeViewModelProvider;

    public ViewModelProvider activityNotifyViewModelProvider;

    public ViewModelProvider activityReadiedViewModelProvider;

    public ViewModelProvider fragmentDownloadAnimeViewModelProvider;

    public ViewModelProvider fragmentSearchViewModelProvider;

    public ViewModelProvider homePageViewModelProvider;

    public ViewModelProvider playerViewModelProvider;

    public ViewModelProvider typeAnimeViewModelProvider;

    /**
     * Each call builds a new map holding the same ten provider objects. Callers look up a provider
     * by the view model's class name and call get.
     */
    @Override
    public final Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // The expected size of ten equals the number of entries put below. ImmutableMap rejects
        // duplicate keys at build, so each name may appear only once.
        ImmutableMap.Builder<String, javax.inject.Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(10);
        builder.put("vn.app.mellarex.modelview.ActivityCrawlerViewModel", this.activityCrawlerViewModelProvider);
        builder.put("vn.app.mellarex.modelview.ActivityDetailsViewModel", this.activityDetailsViewModelProvider);
        builder.put("vn.app.mellarex.modelview.ActivityHomeViewModel", this.activityHomeViewModelProvider);
        builder.put("vn.app.mellarex.modelview.ActivityNotifyViewModel", this.activityNotifyViewModelProvider);
        builder.put("vn.app.mellarex.modelview.ActivityReadiedViewModel", this.activityReadiedViewModelProvider);
        builder.put("vn.app.mellarex.modelview.FragmentDownloadAnimeViewModel", this.fragmentDownloadAnimeViewModelProvider);
        builder.put("vn.app.mellarex.modelview.FragmentSearchViewModel", this.fragmentSearchViewModelProvider);
        builder.put("vn.app.mellarex.modelview.HomePageViewModel", this.homePageViewModelProvider);
        builder.put("vn.app.mellarex.modelview.PlayerViewModel", this.playerViewModelProvider);
        builder.put("vn.app.mellarex.modelview.TypeAnimeViewModel", this.typeAnimeViewModelProvider);
        // Keys are fully qualified class names and must match the names listed in
        // ActivityRetainedComponent.getHiltInternalFactoryFactory().
        return builder.build();
    }

    @Override
    public final Map<String, Object> getHiltViewModelAssistedMap() {
        // Returns an empty map; every view model is served from getHiltViewModelMap instead.
        return ImmutableMap.of();
    }

    /**
     * Providers get ids 0 to 9 in the same order as the map keys, so id n builds the view model of
     * the nth key.
     */
    public ViewModelComponentImpl(SingletonComponent singletonComponent, ActivityRetainedImpl activityRetainedImpl, SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        ViewModelProvider crawlerProvider = new ViewModelProvider(singletonComponent, this, 0);
        this.activityCrawlerViewModelProvider = crawlerProvider;
        ViewModelProvider detailsProvider = new ViewModelProvider(singletonComponent, this, 1);
        this.activityDetailsViewModelProvider = detailsProvider;
        ViewModelProvider homeProvider = new ViewModelProvider(singletonComponent, this, 2);
        this.activityHomeViewModelProvider = homeProvider;
        ViewModelProvider notifyProvider = new ViewModelProvider(singletonComponent, this, 3);
        this.activityNotifyViewModelProvider = notifyProvider;
        ViewModelProvider readiedProvider = new ViewModelProvider(singletonComponent, this, 4);
        this.activityReadiedViewModelProvider = readiedProvider;
        ViewModelProvider downloadProvider = new ViewModelProvider(singletonComponent, this, 5);
        this.fragmentDownloadAnimeViewModelProvider = downloadProvider;
        ViewModelProvider searchProvider = new ViewModelProvider(singletonComponent, this, 6);
        this.fragmentSearchViewModelProvider = searchProvider;
        ViewModelProvider homePageProvider = new ViewModelProvider(singletonComponent, this, 7);
        this.homePageViewModelProvider = homePageProvider;
        ViewModelProvider playerProvider = new ViewModelProvider(singletonComponent, this, 8);
        this.playerViewModelProvider = playerProvider;
        ViewModelProvider typeAnimeProvider = new ViewModelProvider(singletonComponent, this, 9);
        this.typeAnimeViewModelProvider = typeAnimeProvider;
    }

    /**
     * One provider class serves all ten view models, and the id picks the constructor call in get.
     * Adding a view model means a new id, a new case and a new map entry.
     */
    public static final class ViewModelProvider<T> implements javax.inject.Provider<T> {

        public final int id;

        public final SingletonComponent singletonComponent;

        /**
         * Back-reference to the owning component; its savedStateHandle field is the only thing get
         * reads from it.
         */
        public final ViewModelComponentImpl viewModelImpl;

        @Override
        @SuppressWarnings(value = "unchecked")
        public final T get() {
            // Example: the provider with id 3 builds a new Repository, reads the saved state from
            // viewModelImpl, fetches the IO dispatcher and returns a new ActivityNotifyViewModel.
            switch (this.id) {
                case 0: {
                    // Each view model gets a new Repository with its own HTTP client but the
                    // shared database.
                    Repository repository = SingletonComponent.buildRepository(singletonComponent);
                    SavedStateHandle savedStateHandle = this.viewModelImpl.savedStateHandle;
                    return (T) (new ActivityCrawlerViewModel(repository, savedStateHandle));
                }
                case 1: {
                    Repository repository = SingletonComponent.buildRepository(singletonComponent);
                    // This is the application context from the singleton module, so the view model
                    // never receives an activity.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule);
                    return (T) (new ActivityDetailsViewModel(repository, context));
                }
                case 2: {
                    Repository repository = SingletonComponent.buildRepository(singletonComponent);
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule);
                    // Ids 1 and 2 both pair the repository with the application context.
                    return (T) (new ActivityHomeViewModel(repository, context));
                }
                case 3: {
                    Repository repository = SingletonComponent.buildRepository(singletonComponent);
                    // Ids 0 and 3 take the handle from viewModelImpl, the same handle for every
                    // view model built by this component.
                    SavedStateHandle savedStateHandle = this.viewModelImpl.savedStateHandle;
                    CoroutineDispatcher ioExecutor = Dispatchers.getIO();
                    // This is the same non-null check as in buildRepository; a null dispatcher
                    // throws NullPointerException before the view model is made.
                    if (ioExecutor == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return (T) (new ActivityNotifyViewModel(repository, savedStateHandle, ioExecutor));
                }
                case 4: {
                    // Ids 4 and 6 through 9 need only the repository.
                    Repository repository = SingletonComponent.buildRepository(singletonComponent);
                    return (T) (new ActivityReadiedViewModel(repository));
                }
                case 5: {
                    Repository repository = SingletonComponent.buildRepository(singletonComponent);
                    // The download view model gets the IO dispatcher but no saved state.
                    CoroutineDispatcher ioExecutor = Dispatchers.getIO();
                    if (ioExecutor == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return (T) (new FragmentDownloadAnimeViewModel(repository, ioExecutor));
                }
                case 6: {
                    Repository repository = SingletonComponent.buildRepository(singletonComponent);
                    return (T) (new FragmentSearchViewModel(repository));
                }
                case 7: {
                    Repository repository = SingletonComponent.buildRepository(singletonComponent);
                    return (T) (new HomePageViewModel(repository));
                }
                case 8: {
                    Repository repository = SingletonComponent.buildRepository(singletonComponent);
                    return (T) (new PlayerViewModel(repository));
                }
                case 9: {
                    Repository repository = SingletonComponent.buildRepository(singletonComponent);
                    return (T) (new TypeAnimeViewModel(repository));
                }
                default: {
                    // Reached only if a provider is created with an id outside 0 to 9; the
                    // constructor above uses just those.
                    int id = this.id;
                    throw new AssertionError(id);
                }
            }
        }

        /**
         * Holds references only; nothing is built until get is called.
         */
        public ViewModelProvider(SingletonComponent singletonComponent, ViewModelComponentImpl viewModelImpl, int id) {
            this.singletonComponent = singletonComponent;
            this.viewModelImpl = viewModelImpl;

            this.id = id;
        }
    }
}
