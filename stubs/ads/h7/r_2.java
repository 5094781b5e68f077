// Stand-in for the Mobile Ads SDK's flag store (not served here): every flag reads false.
package h7;

import l8.ds;

public final class r_2 {
    public static final r_2 d = new r_2();

    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(ds flag) {
            return Boolean.FALSE;
        }
    }
}
