/*
 * Deletes a crawled item when its row's delete button is tapped. It removes the entry at the
 * position captured at bind time and refreshes the whole list.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveItemListener implements View.OnClickListener {
    public RemoveItemListener(CrawlerAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CrawlerAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The captured position must still be within items, otherwise remove throws
        // IndexOutOfBoundsException.
        adapter.items.remove(position);
        // notifyDataSetChanged rebinds every row, which gives the remaining rows new listeners
        // with their updated positions.
        adapter.notifyDataSetChanged();
    }

    public final CrawlerAdapter adapter;

    public final int position;
}
