package app.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import util.ContextExtensions;
import vn.app.mellarex.R;
import vn.app.mellarex.ui.AnimeReadActivity;

/**
 * Reacts to a Boolean backup outcome for AnimeReadActivity. It shows the backup-success string
 * when the value is true and the backup-error string otherwise.
 */
public final class BackupResultObserver implements Observer {
    public BackupResultObserver(AnimeReadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        AnimeReadActivity activity = this.activity;
        Boolean success = (Boolean) value;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null emission throws here, before any message is shown, so the observed value must
        // never be null.
        Intrinsics.checkNotNullExpressionValue(success, "it");
        String str;
        if (success) {
            str = activity.getString(R.string.back_up_success);
            Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.back_up_success)");
        } else {
            str = activity.getString(R.string.back_up_error);
            Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.back_up_error)");
        }

        // The message is shown with a null third argument, so the call uses whatever default that
        // argument means in ContextExtensions.
        ContextExtensions.showMessage(activity, str, null);
    }

    public final AnimeReadActivity activity;
}
