// Stand-in for the Mobile Ads SDK's background app-open load task (not served here): loads like the direct path.
package b7;

import android.content.Context;

public class b_2 implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final z6.e_2 request;
    private final a_2.a_3 callback;

    public b_2(Context context, String adUnitId, z6.e_2 request, a_2.a_3 callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        h7.l0_2 manager = new h7.l0_2();
        manager.o2(new l8.qn(callback, adUnitId));
        manager.Y3(h7.d4_2.a(context, request.a));
    }
}
