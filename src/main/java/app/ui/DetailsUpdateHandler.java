/*
 * Handles a chapter chosen on DetailsActivity. It stores the chapter as the activity's
 * selectedChapter and then calls onChapterSelected.
 */
package app.ui;

import data.ChapterDownload;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import vn.app.mellarex.ui.DetailsActivity;

public final class DetailsUpdateHandler extends Lambda implements Function1 {

    public DetailsUpdateHandler(DetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        ChapterDownload chapter = (ChapterDownload) value;
        Intrinsics.checkNotNullParameter(chapter, "it");
        DetailsActivity activity = this.activity;
        // The field is assigned before the call, so the selection is already in place when
        // onChapterSelected runs.
        activity.selectedChapter = chapter;
        activity.onChapterSelected();
        Intrinsics.checkNotNullParameter(this.activity, "activity");
        return Unit.INSTANCE;
    }

    public final DetailsActivity activity;
}
