package app.ui;

import vn.app.mellarex.ui.PlayerActivity;

/**
 * Triggers PlayerActivity field injection when its context becomes available.
 */
public final class PlayerInjectListener implements d.b_2 {

    public PlayerInjectListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        InjectableActivity activity = this.activity;
        // The injected flag turns repeat callbacks into no-ops, so injection runs at most once per
        // activity instance.
        if (!activity.injected) {
            activity.injected = true;
            PlayerActivityComponent component = (PlayerActivityComponent) activity.generatedComponent();
            PlayerActivity playerActivity = (PlayerActivity) activity;
            component.injectPlayerActivity();
        }
    }

    public final InjectableActivity activity;
}
