/*
 * Declares single-method interfaces that the Hilt components implement. The three fragment ones
 * match the inject methods that FragmentComponentImpl overrides with empty bodies.
 */
package app.ui

import vn.app.mellarex.ui.PlayerActivity
import vn.app.mellarex.ui.SavedActivity

/** What Hilt's activity and fragment components inject; no screen has injected fields. */
interface FirstActivityInjector { fun onStart() }
interface SecondActivityInjector { fun onStop() }
interface ThirdActivityInjector { fun onResume() }
interface FourthActivityInjector { fun onPause() }
interface FifthActivityInjector { fun onDestroy() }
interface SixthActivityInjector { fun onRestart() }
interface SeventhActivityInjector { fun onCreateView() }
interface EighthActivityInjector { fun onSaveState() }
interface NinthActivityInjector { fun onDetach() }
interface FirstFragmentInjector { fun injectAboutFragment() }
interface SecondFragmentInjector { fun injectSearchFragment() }
interface ThirdFragmentInjector { fun injectDownloadFragment() }
/**
 * This and the next interface take the activity instance itself, unlike the parameterless members
 * above.
 */
interface PlayerActivityComponent { fun injectPlayerActivity(activity: PlayerActivity) }
interface SavedActivityComponent { fun injectSavedActivity(activity: SavedActivity) }
