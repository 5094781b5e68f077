// Stand-in for the Mobile Ads SDK's logger (not served here): called members only.
package l8;

import android.util.Log;

public final class tc0 {
    private tc0() {
    }

    public static void i(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
