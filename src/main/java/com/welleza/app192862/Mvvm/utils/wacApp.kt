package com.welleza.app192862.Mvvm.utils

import android.app.Application
import com.welleza.app192862.R
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class wacApp : Hilt_wacApp() {
    override fun onCreate() {
        super.onCreate()
        NewSharedPreference.init(this)
        baseUrl = System.getProperty("ams.base.url") ?: getString(R.string.ams_base_url)
        IS_DEMO = System.getProperty("ams.demo")?.toBoolean() ?: resources.getBoolean(R.bool.ams_demo)
    }

    companion object {
        /** A demo build: the bool resource ams_demo, or -Dams.demo. */
        var IS_DEMO: Boolean = false

        /** The store server's base URL, ending in "/". */
        var baseUrl: String = ""
    }
}
