// Stand-in for the Mobile Ads SDK's flag key (not served here): a plain marker object.
package l8;

public final class ds {
}
