// Stand-in for the Mobile Ads SDK's client holder (not served here): called members only.
package h7;

public final class p_2 {
    public static final p_2 f = new p_2();

    public final n_2 b = new n_2();
}
