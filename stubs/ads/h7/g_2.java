// Stand-in for the Mobile Ads SDK's app-open ad manager factory (not served here): called members only.
package h7;

import android.content.Context;

public final class g_2 {
    public g_2(n_2 clientApi, Context context, e4_2 adSize, String adUnitId, l8.y20 adapterCreator) {
    }

    public Object d(Context context, boolean unused) {
        return new l0_2();
    }
}
