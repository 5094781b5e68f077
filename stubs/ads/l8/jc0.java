// Stand-in for the Mobile Ads SDK's background executor (not served here): one new thread per task.
package l8;

import java.util.concurrent.Executor;

public final class jc0 {
    public static final Executor b = task -> new Thread(task).start();

    private jc0() {
    }
}
