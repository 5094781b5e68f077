/*
 * Injects dependencies into the owning activity the first time its context becomes available. It
 * marks the activity as injected, then asks its generated component, as a PlayerActivityComponent,
 * to inject it as a PlayerActivity.
 */
package app.ui;

import vn.app.mellarex.ui.PlayerActivity;

public final class PlayerInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public PlayerInjectListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        InjectableActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before injection, so a repeated context callback skips injection
            // even if this one later fails.
            activity.injected = true;
            PlayerActivityComponent component = (PlayerActivityComponent) activity.generatedComponent();
            PlayerActivity playerActivity = (PlayerActivity) activity;
            component.injectPlayerActivity(playerActivity);
        }
    }

    public final InjectableActivity activity;
}
