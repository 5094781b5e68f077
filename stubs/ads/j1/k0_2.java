// Stand-in for the SDK's Preconditions helper (not served here): called members only.
package j1;

import android.os.Looper;

public final class k0_2 {
    private k0_2() {
    }

    // Check not null.
    public static void k(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    // Check main thread.
    public static void f(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
