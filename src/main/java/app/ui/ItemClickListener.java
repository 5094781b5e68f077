package app.ui;

import android.view.View;

import data.CrawlItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a tap on a crawled-item row to the adapter's onItemClick. The item is the one captured
 * when the row was last bound.
 */
public final class ItemClickListener implements View.OnClickListener {
    public ItemClickListener(CrawlerAdapter adapter, CrawlItem item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        CrawlerAdapter adapter = this.adapter;
        CrawlItem item = this.item;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$currentItem");
        adapter.onItemClick.invoke(item);
    }

    public final CrawlerAdapter adapter;

    public final CrawlItem item;
}
