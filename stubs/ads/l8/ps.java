// Stand-in for the Mobile Ads SDK's flags holder (not served here): called members only; no flags are read.
package l8;

import android.content.Context;

public final class ps {
    public static final ds B8 = new ds();

    private ps() {
    }

    public static void b(Context context) {
    }
}
