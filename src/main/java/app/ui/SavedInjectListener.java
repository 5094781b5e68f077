/*
 * Injects dependencies into the owning saved activity the first time its context becomes
 * available. It sets the injected flag, then asks the generated SavedActivityComponent to inject
 * the activity cast to SavedActivity.
 */
package app.ui;

import vn.app.mellarex.ui.SavedActivity;

public final class SavedInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public SavedInjectListener(InjectableSavedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        InjectableSavedActivity activity = this.activity;
        if (!activity.injected) {
            // Setting the flag first means later context callbacks never inject a second time.
            activity.injected = true;
            SavedActivityComponent component = (SavedActivityComponent) activity.generatedComponent();
            SavedActivity savedActivity = (SavedActivity) activity;
            component.injectSavedActivity(savedActivity);
        }
    }

    public final InjectableSavedActivity activity;
}
