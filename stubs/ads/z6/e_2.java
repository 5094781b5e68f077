// Stand-in for the Mobile Ads SDK's AdRequest (not served here): called members only.
package z6;

public class e_2 {
    public final h7.m2_2 a = new h7.m2_2();

    public e_2(a_2 builder) {
    }

    // Stand-in for AdRequest.Builder.
    public static class a_2 {
    }
}
