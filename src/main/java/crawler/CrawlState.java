package crawler;

/**
 * Whether a crawl of the site's catalogue is running.
 */
public final class CrawlState {
    /**
     * Volatile, so a change made on one thread is seen by readers on others.
     */
    public static volatile boolean active;
}
