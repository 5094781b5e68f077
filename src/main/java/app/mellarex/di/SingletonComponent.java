/*
 * Acts as the application-wide component. It owns the shared database provider, the worker factory
 * provider and one HTTP cache, and builds everything else on demand. injectApplication fills the
 * application's HTTP client, worker factory and database. buildRepository assembles a new
 * Repository from a new HTTP client and the shared database; both the SynDataFollow worker factory
 * and ViewModelComponentImpl call it.
 */
package app.mellarex.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import data.AppCookieInterceptor;
import data.AppCookieJar;
import data.CookieInterceptor;
import data.DataMapper;
import data.HeaderInterceptor;
import data.HeaderProvider;
import data.LocalDataSource;
import data.NetworkHelper;
import data.NetworkModule;
import data.RemoteDataSource;
import data.Repository;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import com.google.common.collect.ImmutableSet;

import vn.app.mellarex.AppDb;
import vn.app.mellarex.AppDbCallback;
import vn.app.mellarex.ApplicationDelegate;
import vn.app.mellarex.SynDataFollow;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class SingletonComponent extends ServiceComponentBase {

    public final SingletonComponent self;

    public final ApplicationContextModule appModule;

    /**
     * Yields one WorkerAssistedFactory for SynDataFollow and keeps it after the first get. It is
     * typed as Object, so injectApplication casts it to a raw provider when building the worker
     * map.
     */
    public javax.inject.Provider<Object> workerFactoryProvider;

    /**
     * Shared by injectApplication and every buildRepository call, so all of them receive the same
     * AppDb.
     */
    public javax.inject.Provider<AppDb> appDbProvider;

    /**
     * Created on the first createHttpClient call and reused by all later clients; guarded by that
     * method's lock.
     */
    private Cache httpCache;

    @Override
    public final ActivityModule retainedComponentBuilder() {
        return new ActivityModule(this.self);
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }

    public SingletonComponent(ApplicationContextModule appModule) {
        this.self = this;
        this.appModule = appModule;
        SingletonComponent.SingletonProvider dbProvider = new SingletonComponent.SingletonProvider(this, 1);
        // The database is created once; the worker factory is cached once created.
        this.appDbProvider = DoubleCheck.provider(dbProvider);
        SingletonComponent.SingletonProvider factoryProvider = new SingletonComponent.SingletonProvider(this, 0);
        // SingleCheck, unlike DoubleCheck, may run the factory more than once when calls race, but
        // then keeps a single result.
        this.workerFactoryProvider = SingleCheck.provider(factoryProvider);
    }

    @Override
    public final void injectApplication(ApplicationDelegate app) {
        // Each injection builds its own client, which still shares httpCache with the clients made
        // for repositories.
        app.httpClient = this.createHttpClient();
        // The key is the worker's class name, and the Hilt worker factory looks up SynDataFollow
        // workers by it, so it must match that class's name.
        Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories = ImmutableMap.of("vn.app.mellarex.SynDataFollow", (javax.inject.Provider) this.workerFactoryProvider);
        app.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories);
        // The first get opens the database through SingletonProvider case 1; later gets return the
        // same instance.
        app.database = this.appDbProvider.get();
    }

    /**
     * Each call builds a new client; all of them share one cache object over the http-cache
     * directory.
     */
    public final synchronized OkHttpClient createHttpClient() {
        // The method is synchronized so that two threads cannot both see httpCache as null and
        // create two caches over the same directory.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule);
        File cacheDirectory = context.getCacheDir();
        if (this.httpCache == null) {
            // The cache size is 10 * 1024 * 1024 = 10,485,760 bytes, kept in the http-cache folder
            // under the app cache directory.
            this.httpCache = new Cache(new File(cacheDirectory, "http-cache"), 10L * 1024 * 1024);
        }
        Cache cache = this.httpCache;
        Context headerContext = ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule);
        HeaderProvider headerProvider;
        synchronized (HeaderProvider.LOCK) {
            headerProvider = new HeaderProvider();
        }
        String headerValue = headerProvider.headerValue(headerContext);
        HeaderInterceptor interceptor = new HeaderInterceptor(headerContext, headerValue);
        Context cookieContext = ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule);
        CookieInterceptor cookie = new AppCookieInterceptor(cookieContext);
        ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule);
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.cache(cache);
        // The cookie jar comes from the same AppCookieInterceptor that is added below, so the jar
        // and the interceptor belong to one object.
        AppCookieJar cookieJar = cookie.cookieJar;
        client.cookieJar(cookieJar);
        TimeUnit unit = TimeUnit.SECONDS;
        client.connectTimeout(30L, unit);
        client.readTimeout(60L, unit);
        client.writeTimeout(60L, unit);
        // Interceptors run in the order they are added: header, then cookie, then logging. The log
        // therefore shows the request as the first two interceptors left it.
        client.addInterceptor(interceptor);
        client.retryOnConnectionFailure(true);
        client.addInterceptor(cookie);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level level = NetworkModule.loggingLevel.getValue();
        logging.setLevel(level);
        client.addInterceptor(logging);
        client.followRedirects(true);
        client.followSslRedirects(true);
        return client.build();
    }

    /**
     * Each call makes a new HTTP client (over the shared cache), network helper, data sources and
     * mapper; the database is shared through appDbProvider.
     */
    public static Repository buildRepository(final SingletonComponent singletonComponent) {
        OkHttpClient httpClient = singletonComponent.createHttpClient();
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule);
        NetworkHelper networkHelper = new NetworkHelper(context);
        Context sourceContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule);
        RemoteDataSource remoteDataSource = new RemoteDataSource(httpClient, networkHelper, sourceContext);
        CoroutineDispatcher ioExecutor = Dispatchers.getIO();
        // Dispatchers.getIO() is not expected to return null; the check enforces the non-null
        // contract of the provided value.
        if (ioExecutor == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        Context repositoryContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule);
        AppDb db = singletonComponent.appDbProvider.get();
        if (ioExecutor == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        Context localContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule);
        LocalDataSource localDataSource = new LocalDataSource(db.animeDao(), db.followDao(), ioExecutor, localContext);
        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule);
        DataMapper mapper = new DataMapper();
        return new Repository(
                repositoryContext,
                ioExecutor,
                remoteDataSource,
                mapper,
                localDataSource
        );
    }

    /**
     * One provider class serves both singleton bindings and picks its branch by id. The
     * DoubleCheck or SingleCheck wrap around it decides how long the result is kept.
     */
    public static final class SingletonProvider<T>
            implements javax.inject.Provider<T> {

        public final int id;

        public final SingletonComponent singletonComponent;

        @SuppressWarnings(value = "unchecked")
        @Override
        public final T get() {
            switch (this.id) {
                case 0:
                    // Each create call builds a new Repository for the new worker through
                    // buildRepository.
                    return (T) (new WorkerAssistedFactory<SynDataFollow>() {

                        @Override
                        public final SynDataFollow create(Context context, WorkerParameters parameters) {
                            Repository repository = buildRepository(singletonComponent);
                            return new SynDataFollow(context, parameters, repository);
                        }
                    });

                case 1:
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonComponent.appModule);
                    AppDb.Companion lock = AppDb.Companion;
                    AppDb database = AppDb.INSTANCE;
                    // Double-checked locking on AppDb.Companion: AppDb.INSTANCE is read, and only
                    // if it is null is it read again under the lock and built. An instance already
                    // stored there is reused rather than opened a second time.
                    if (database == null) {
                        synchronized (lock) {
                            database = AppDb.INSTANCE;
                            if (database == null) {
                                RoomDatabase.Builder<AppDb> builder = Room.databaseBuilder(context, AppDb.class, "animevietsub.db");
                                // When no migration path exists for a schema version change, Room
                                // drops and recreates the tables, losing stored data.
                                builder.fallbackToDestructiveMigration();
                                AppDbCallback callback = new AppDbCallback();
                                builder.addCallback(callback);
                                database = AppDb.INSTANCE = builder.build();
                            }
                        }
                    }

                    return (T) (database);

                default:
                    throw new AssertionError(this.id);
            }
        }

        public SingletonProvider(SingletonComponent singletonComponent, int id) {
            this.singletonComponent = singletonComponent;
            this.id = id;
        }
    }
}
