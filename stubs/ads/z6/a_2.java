// Stand-in for the Mobile Ads SDK's AdError (not served here): a plain marker object.
package z6;

public class a_2 {
}
