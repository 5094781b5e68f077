package vn.app.mellarex.modelview

import android.content.Context
import androidx.lifecycle.ViewModel
import data.Repository

/** Splash and home: the site's config and about links. */
class ActivityHomeViewModel(val repository: Repository, val context: Context) : ViewModel()
