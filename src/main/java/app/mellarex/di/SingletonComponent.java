package app.mellarex.di;

import android.content.Context;

import androidx.work.WorkerParameters;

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
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ne.m0_2;

import qa.x_2;

import vn.app.mellarex.AppDb;
import vn.app.mellarex.AppDbCallback;
import vn.app.mellarex.ApplicationDelegate;
import vn.app.mellarex.SynDataFollow;

import we.v_2;

/**
 * Root component; owns the database and worker-factory providers and builds HTTP clients and
 * repositories.
 */
public final class SingletonComponent extends ServiceComponentBase {

    public final SingletonComponent self;

    public final qd.a_2 appModule;

    public ud.a_2<Object> workerFactoryProvider;

    public ud.a_2<AppDb> appDbProvider;

    @Override
    public final ActivityModule c() {
        return new ActivityModule(this.self);
    }

    @Override
    public final qa.n0_2 b() {
        int y = x_2.y;
        return qa.n0_2.F;
    }

    public SingletonComponent(qd.a_2 appModule) {
        this.self = this;
        this.appModule = appModule;
        // Id 1 selects the database branch of SingletonProvider.get().
        SingletonComponent.SingletonProvider dbProvider = new SingletonComponent.SingletonProvider(this, 1);
        Object doubleCheckMarker = td.a_2.c;
        // The database is created once; the worker factory is cached once created.
        this.appDbProvider = !(dbProvider instanceof td.a_2) ? (ud.a_2) (new td.a_2(dbProvider)) : dbProvider;
        // Id 0 selects the worker-factory branch.
        SingletonComponent.SingletonProvider factoryProvider = new SingletonComponent.SingletonProvider(this, 0);
        Object singleCheckMarker = td.b_2.c;
        this.workerFactoryProvider = !(factoryProvider instanceof td.b_2) && !(factoryProvider instanceof td.a_2) ? (ud.a_2) (new td.b_2(factoryProvider)) : factoryProvider;
    }

    @Override
    public final void injectApplication(ApplicationDelegate app) {
        app.httpClient = this.createHttpClient();
        // The key must stay equal to the worker's fully qualified class name.
        qa.m0_2 workerFactories = qa.u_2.f("vn.app.mellarex.SynDataFollow", this.workerFactoryProvider);
        app.workerFactory = new e1.a_2(workerFactories);
        // Every caller gets the same database through the wrapped provider.
        app.database = this.appDbProvider.get();
    }

    /**
     * Each call builds a new client with its own cache object over the same http-cache directory.
     */
    public final v_2 createHttpClient() {
        Context context = qd.b_2.a(this.appModule);
        vd.i_2 loggingLevel = NetworkModule.loggingLevel;
        File cacheDirectory = context.getCacheDir();
        we.c_2 cache = new we.c_2(new File(cacheDirectory, "http-cache"));
        Context headerContext = qd.b_2.a(this.appModule);
        HeaderProvider headerProvider;
        // Construction is serialised on the shared HeaderProvider lock.
        synchronized (HeaderProvider.LOCK) {
            headerProvider = new HeaderProvider();
        }
        String headerValue = headerProvider.headerValue(headerContext);
        HeaderInterceptor interceptor = new HeaderInterceptor(headerContext, headerValue);
        Context cookieContext = qd.b_2.a(this.appModule);
        CookieInterceptor cookie = new AppCookieInterceptor(cookieContext);
        qd.b_2.a(this.appModule);
        v_2.a_2 client = new v_2.a_2();
        client.k = cache;
        AppCookieJar cookieJar = cookie.cookieJar;
        client.j_2 = cookieJar;
        TimeUnit unit = TimeUnit.SECONDS;
        client.y = xe.b_2.b(30L, unit);
        client.z = xe.b_2.b(60L, unit);
        client.A = xe.b_2.b(60L, unit);
        client.c.add(interceptor);
        client.f = true;
        client.c.add(cookie);
        jf.a_2 logging = new jf.a_2();
        jf.a_2.a_3 level = (jf.a_2.a_3) NetworkModule.loggingLevel.getValue();
        logging.b = level;
        client.c.add(logging);
        client.h = true;
        client.i = true;
        return new v_2(client);
    }

    /**
     * Each call makes a new HTTP client, network helper, data sources and mapper; only the
     * database is shared through appDbProvider.
     */
    public static Repository buildSyncDependencies(final SingletonComponent singletonComponent) {
        v_2 httpClient = singletonComponent.createHttpClient();
        Context context = qd.b_2.a(singletonComponent.appModule);
        vd.i_2 loggingLevel = NetworkModule.loggingLevel;
        NetworkHelper networkHelper = new NetworkHelper(context);
        Context sourceContext = qd.b_2.a(singletonComponent.appModule);
        RemoteDataSource dataSourceFactory = new RemoteDataSource(httpClient, networkHelper, sourceContext);
        te.b_2 ioExecutor = m0_2.b;
        // A null executor fails here with a NullPointerException instead of reaching the data
        // sources.
        if (ioExecutor == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        Context repositoryContext = qd.b_2.a(singletonComponent.appModule);
        AppDb db = singletonComponent.appDbProvider.get();
        if (ioExecutor == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        Context localContext = qd.b_2.a(singletonComponent.appModule);
        LocalDataSource localDataSource = new LocalDataSource(db.animeDao(), db.followDao(), ioExecutor, localContext);
        qd.b_2.a(singletonComponent.appModule);
        DataMapper mapper = new DataMapper();
        return new Repository(
                repositoryContext,
                ioExecutor,
                dataSourceFactory,
                mapper,
                localDataSource
        );
    }

    /**
     * The id picks what get() builds: 0 is the worker factory, 1 the database; any other id throws
     * AssertionError.
     */
    public static final class SingletonProvider<T>
            implements ud.a_2<T> {

        public final int id;

        public final SingletonComponent singletonComponent;

        @SuppressWarnings(value = "unchecked")
        @Override
        public final T get() {
            switch (this.id) {
                case 0:
                    return (T) (new e1.b_2() {

                        @Override
                        public final SynDataFollow a(Context context, WorkerParameters parameters) {
                            // Every worker created gets its own fresh repository.
                            Repository repository = buildSyncDependencies(singletonComponent);
                            return new SynDataFollow(context, parameters, repository);
                        }
                    });

                case 1:
                    Context context = qd.b_2.a(this.singletonComponent.appModule);
                    vd.i_2 loggingLevel = NetworkModule.loggingLevel;
                    AppDb.Companion lock = AppDb.Companion;
                    AppDb database = AppDb.INSTANCE;
                    // Re-checked under the companion lock so threads racing here open the database
                    // once.
                    if (database == null) {
                        synchronized (lock) {
                            database = AppDb.INSTANCE;
                            if (database == null) {
                                l1.o_2.a_2 builder = new l1.o_2.a_2<>(context, AppDb.class, "animevietsub.db");
                                builder.i = false;
                                builder.j = true;
                                AppDbCallback callback = new AppDbCallback();
                                // The callback list is created only when absent, then this
                                // callback is appended.
                                if (builder.d == null) {
                                    builder.d = new ArrayList<>();
                                }
                                builder.d.add(callback);
                                // Stored in the static field before returning, so later calls take
                                // the fast path.
                                database = AppDb.INSTANCE = (AppDb) builder.b();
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
