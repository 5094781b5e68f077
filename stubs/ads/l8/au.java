// Stand-in for the Mobile Ads SDK's background-load flag (not served here): always off.
package l8;

public final class au {
    public static final au d = new au();

    public Object d() {
        return Boolean.FALSE;
    }
}
