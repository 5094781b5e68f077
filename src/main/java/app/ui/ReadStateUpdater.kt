/*
 * Marks each ChapterStore chapter whose url matches a stored read entry for the current item's
 * slug. It then resubmits the list, closes the loading dialog and calls onReadStateLoaded. Nothing
 * runs when detailState has no crawlItem.
 */
package app.ui

import app.model.ChapterStore
import vn.app.mellarex.ui.DetailsActivity

suspend fun DetailsActivity.ReadStateUpdater() {
    detailState.crawlItem?.let {
        val read = viewModel.repository.getReadState(it.slug)
        val chapters = ChapterStore.get(this).chapters
        for (chapterRead in read) {
            for (chapter in chapters) {
                if (chapterRead.url == chapter.url) {
                    chapter.isRead = true
                    // Only the first chapter with a matching url is marked for each read entry.
                    break
                }
            }
        }

        chapterAdapter.submitList(chapters)
        dismissLoadingDialog()
        onReadStateLoaded()
    }
}
