package vn.app.mellarex.modelview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import data.Repository
import kotlinx.coroutines.CoroutineDispatcher

/** View models whose screens are not part of this source; Hilt still makes each with its repository. */
class ActivityNotifyViewModel(
    val repository: Repository,
    val savedStateHandle: SavedStateHandle,
    val io: CoroutineDispatcher,
) : ViewModel()

/**
 * Takes its dispatcher as a parameter rather than choosing one itself.
 */
class FragmentDownloadAnimeViewModel(val repository: Repository, val io: CoroutineDispatcher) : ViewModel()

class FragmentSearchViewModel(val repository: Repository) : ViewModel()

/**
 * SavedActivity uses this model only to reach its repository.
 */
class HomePageViewModel(val repository: Repository) : ViewModel()
