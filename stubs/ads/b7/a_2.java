// Stand-in for the Mobile Ads SDK's AppOpenAd (not served here): called members only; shows nothing.
package b7;

import android.app.Activity;

public class a_2 {
    private i1.a_2 callback;

    public void c(i1.a_2 callback) {
        this.callback = callback;
    }

    // "Shows" the ad: nothing is drawn; only the content callback is told.
    public void d(Activity activity) {
        i1.a_2 cb = callback;
        if (cb == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            cb.e(new z6.a_2());
        } else {
            cb.f();
            cb.d();
        }
    }

    // Stand-in for AppOpenAd.AppOpenAdLoadCallback: b = loaded, a = failed to load.
    public abstract static class a_3 {
        public abstract void b(Object loadedAd);

        public abstract void a(z6.j error);
    }
}
