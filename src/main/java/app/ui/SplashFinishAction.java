/*
 * No-argument Kotlin function bound to a SplashActivity. Each invocation calls finish on that
 * activity and returns Unit, for use wherever a callback must close the splash screen.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import vn.app.mellarex.ui.SplashActivity;

public final class SplashFinishAction extends Lambda implements Function0 {

    public SplashFinishAction(SplashActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }

    public final SplashActivity activity;
}
