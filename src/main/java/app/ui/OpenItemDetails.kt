package app.ui

import data.CrawlItem

/** The row action of the crawler, type and saved lists: opens the item's details. */
class OpenItemDetails(private val activity: BaseActivity<*>) : CrawlItemAction {
    /**
     * p1 must be a CrawlItem or the cast throws; answers Unit.
     */
    override fun invoke(p1: Any?): Any {
        activity.openDetails(p1 as CrawlItem)
        return Unit
    }
}
