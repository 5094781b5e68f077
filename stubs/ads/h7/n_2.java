// Stand-in for the Mobile Ads SDK's client API (not served here): a plain marker object.
package h7;

public final class n_2 {
}
