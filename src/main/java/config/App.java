package config;

/**
 * App-wide switches; ApplicationDelegate sets adsEnabled from the ads_enabled setting.
 */
public final class App {
    /**
     * Read from resources in the application's onCreate; false until then.
     */
    public static boolean adsEnabled;
}
