// Stand-in for the Mobile Ads SDK's app-open load listener (not served here): hands a plain ad to the callback.
package l8;

public final class qn {
    private final b7.a_2.a_3 callback;

    public qn(b7.a_2.a_3 callback, String adUnitId) {
        this.callback = callback;
    }

    // Reports a loaded ad; a null callback is ignored.
    public void deliver() {
        if (callback != null) {
            callback.b(new b7.a_2());
        }
    }
}
