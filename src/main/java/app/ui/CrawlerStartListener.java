/*
 * Starts a crawl from ActivityCrawRecycleView. It sets the global CrawlState.active flag, clears
 * the contentEnabled and contentChecked settings in the AppSettings singleton, then runs the
 * activity's crawlThread runnable on a new thread.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import crawler.CrawlState;
import data.AppSettings;
import kotlin.jvm.internal.Intrinsics;
import vn.app.mellarex.ui.ActivityCrawRecycleView;

public final class CrawlerStartListener implements View.OnClickListener {
    public CrawlerStartListener(ActivityCrawRecycleView activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityCrawRecycleView activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        CrawlState.active = true;
        AppSettings.Companion companion = AppSettings.INSTANCE;
        Context context = activity;
        // Both settings are cleared before the thread starts, so the crawl begins from a reset
        // state.
        companion.getInstance(context).contentEnabled = false;
        AppSettings.INSTANCE.getInstance(context).contentChecked = false;
        // A new Thread is created on every click, so repeated clicks start several runs of the
        // same runnable.
        new Thread(activity.crawlThread).start();
    }

    public final ActivityCrawRecycleView activity;
}
