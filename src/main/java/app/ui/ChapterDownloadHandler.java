/*
 * Handles a request to download a chapter from DetailsActivity. Under a lock on DownloadUtil, it
 * makes sure the shared ExoPlayer DownloadManager exists and reads it. If no download is in
 * progress, it records the request on the activity and starts the download; on Android 13 and
 * later without the notification permission, it launches the permission request instead. If a
 * download is already running, it only shows the "downloading" message, so one download runs at a
 * time from this path.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Collection;

import data.ChapterDownload;
import data.DownloadUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import util.ContextExtensions;
import vn.app.mellarex.R;
import vn.app.mellarex.ui.DetailsActivity;

public final class ChapterDownloadHandler extends Lambda implements Function1 {

    public ChapterDownloadHandler(DetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        ChapterDownload chapterDownload = (ChapterDownload) value;
        Intrinsics.checkNotNullParameter(chapterDownload, "chapterDownload");
        DetailsActivity activity = this.activity;
        com.google.android.exoplayer2.offline.DownloadManager downloadManager;
        // Initialisation and the read of the static downloadManager happen under the same class
        // lock, so a concurrent caller cannot observe a half-initialised manager.
        synchronized (DownloadUtil.class) {
            DownloadUtil.ensureDownloadManagerInitialized(activity);
            downloadManager = DownloadUtil.downloadManager;
        }

        Collection currentDownloads = downloadManager.getCurrentDownloads();
        Intrinsics.checkNotNullExpressionValue(
                currentDownloads, "getDownloadManager(this@\u2026ctivity).currentDownloads");
        if (currentDownloads.isEmpty()) {
            DetailsActivity detailsActivity = this.activity;
            // The pending download is stored before either branch runs, so the activity holds the
            // request whether it starts now or goes through the permission prompt.
            detailsActivity.pendingDownload = chapterDownload;
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Older
            // versions skip the check and start immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                                detailsActivity, "android.permission.POST_NOTIFICATIONS")
                        != PackageManager.PERMISSION_GRANTED) {
                    this.activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    this.activity.startDownload();
                }
            } else {
                detailsActivity.startDownload();
            }
        } else {
            Context context = this.activity;
            String message = context.getString(R.string.downloading);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.downloading)");
            ContextExtensions.showMessage(context, message, null);
        }

        return Unit.INSTANCE;
    }

    public final DetailsActivity activity;
}
