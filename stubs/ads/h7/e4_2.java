// Stand-in for the Mobile Ads SDK's ad size parcel (not served here): called members only.
package h7;

public final class e4_2 {
    public static e4_2 e0() {
        return new e4_2();
    }
}
