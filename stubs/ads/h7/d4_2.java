// Stand-in for the Mobile Ads SDK's ad request parcel wrapper (not served here): called members only.
package h7;

import android.content.Context;

public final class d4_2 {
    public static d4_2 a(Context context, m2_2 requestParcel) {
        return new d4_2();
    }
}
