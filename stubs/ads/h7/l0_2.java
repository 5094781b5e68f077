// Stand-in for the Mobile Ads SDK's ad manager (not served here): a load answers later on the main thread.
package h7;

import android.os.Handler;
import android.os.Looper;

import l8.qn;

public class l0_2 {
    private qn listener;

    // Sets the load listener.
    public void o2(qn listener) {
        this.listener = listener;
    }

    // Loads: posts the answer to the main thread, so it never arrives within this call.
    public void Y3(d4_2 request) {
        qn target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(target::deliver);
        }
    }
}
