/*
 * Lazily builds one ExoPlayer DownloadManager per process. It is backed by a SimpleCache in
 * files/downloads and a standalone database shared by the cache and the download index.
 */
package data;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * Keeps the app's one ExoPlayer DownloadManager; chapters download into the downloads cache.
 */
public final class DownloadUtil {

    public static DownloadManager downloadManager;

    /**
     * Synchronized with a null check because a second SimpleCache on the same folder would fail.
     * Callers must call this before reading downloadManager.
     */
    public static synchronized void ensureDownloadManagerInitialized(Context context) {
        if (downloadManager == null) {
            // The application context keeps the static manager from holding on to an activity.
            Context app = context.getApplicationContext();
            StandaloneDatabaseProvider database = new StandaloneDatabaseProvider(app);
            // NoOpCacheEvictor never evicts, so downloaded chapters stay until they are removed.
            SimpleCache cache = new SimpleCache(new File(app.getFilesDir(), "downloads"), new NoOpCacheEvictor(), database);
            downloadManager = new DownloadManager(app, database, cache, new DefaultHttpDataSource.Factory(), Executors.newFixedThreadPool(2));
            // A new manager starts paused.
            downloadManager.resumeDownloads();
        }
    }
}
