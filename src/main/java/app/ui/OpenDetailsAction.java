/*
 * Opens DetailsActivity for a tapped CrawlItem from AnimeReadActivity, passing the item as the
 * "javaClass" extra. A null item does nothing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import data.CrawlItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import vn.app.mellarex.ui.AnimeReadActivity;
import vn.app.mellarex.ui.DetailsActivity;

/** Opens the [DetailsActivity] for a [CrawlItem]. */
public final class OpenDetailsAction extends Lambda implements CrawlItemAction {

    public OpenDetailsAction(AnimeReadActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        CrawlItem item = (CrawlItem) value;
        if (item != null) {
            Context context = this.activity;
            context.startActivity(
                    (new Intent(context, DetailsActivity.class))
                            .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            .putExtra("javaClass", item));
        }

        return Unit.INSTANCE;
    }

    public final AnimeReadActivity activity;
}
