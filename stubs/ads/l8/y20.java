// Stand-in for the Mobile Ads SDK's adapter creator (not served here): a plain marker object.
package l8;

public final class y20 {
}
