// Stand-in for the Mobile Ads SDK's FullScreenContentCallback (not served here): called members only.
package i1;

public abstract class a_2 {
    // Ad dismissed.
    public abstract void d();

    // Ad failed to show.
    public abstract void e(z6.a_2 error);

    // Ad shown.
    public abstract void f();
}
