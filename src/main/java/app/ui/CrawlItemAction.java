package app.ui;

import kotlin.jvm.functions.Function1;

/**
 * The row action of a CrawlerAdapter: invoked with the CrawlItem of the clicked row.
 */
public interface CrawlItemAction extends Function1 {
}
