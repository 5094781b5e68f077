/*
 * Application that sets the ads switch on start and hands WorkManager a configuration that uses
 * the Hilt worker factory.
 */
package vn.app.mellarex

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.mellarex.di.BaseApplication
import config.App
import okhttp3.OkHttpClient

/** The application: Hilt's singleton component fills its fields before onCreate's work. */
class ApplicationDelegate : BaseApplication(), Configuration.Provider {
    lateinit var httpClient: OkHttpClient
    lateinit var workerFactory: HiltWorkerFactory
    lateinit var database: AppDb

    /**
     * Reading this before workerFactory is set throws, because the field is lateinit.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        App.adsEnabled = resources.getBoolean(R.bool.ads_enabled)
    }
}
