// Stand-in for the Mobile Ads SDK's request parcel (not served here): a plain marker object.
package h7;

public final class m2_2 {
}
