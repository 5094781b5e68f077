package app.ui;

import android.view.View;

import data.ChapterItem;

/**
 * Row click for the chapter list: hands the item bound to the row to the adapter's onItemClick.
 */
public final class ChapterClickListener implements View.OnClickListener {
    /**
     * Made for each bound row; it keeps the item, so a click reports what that row was bound to.
     */
    public ChapterClickListener(ChapterAdapter adapter, ChapterItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.onItemClick.invoke(item);
    }

    public final ChapterAdapter adapter;
    public final ChapterItem item;
}
