/*
 * Opens TypeActivity for a chapter chosen in DetailsActivity, passing the chapter's url as the
 * "javaClass" extra. The activity starts even for a null item, in which case the extra is null.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import data.ChapterItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import vn.app.mellarex.ui.DetailsActivity;
import vn.app.mellarex.ui.TypeActivity;

public final class OpenTypeAction extends Lambda implements Function1 {

    public OpenTypeAction(DetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        ChapterItem item = (ChapterItem) value;
        Context context = this.activity;
        String url = item != null ? item.url : null;
        Intent intent = new Intent(context, TypeActivity.class);
        intent.putExtra("javaClass", url);
        // The reorder flag brings an existing TypeActivity to the front rather than creating
        // another.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }

    public final DetailsActivity activity;
}
