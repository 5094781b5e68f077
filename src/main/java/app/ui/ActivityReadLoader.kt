/*
 * Marks the item with the given slug as read through the activity's view-model repository.
 */
package app.ui

import vn.app.mellarex.ui.AnimeReadActivity

suspend fun AnimeReadActivity.ActivityReadLoader(slug: String) {
    viewModel.repository.markRead(slug)
}
