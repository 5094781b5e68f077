// Stand-in for the Mobile Ads SDK's LoadAdError (not served here): a plain marker object.
package z6;

public class j extends a_2 {
}
