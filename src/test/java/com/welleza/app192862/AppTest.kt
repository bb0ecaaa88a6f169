package com.welleza.app192862

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.KeyEvent
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.StoreServer

/** What the app's tests share: the stub store server, and driving activities as the app starts them. */
abstract class AppTest {
    companion object {
        lateinit var server: StoreServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StoreServer.start(0)
            System.setProperty("ams.base.url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()

        /** Runs the main looper until [done] holds; network answers arrive on other threads. */
        fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting")
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

        /** Waits for the next activity the app starts, and returns its intent. */
        fun started(): Intent {
            var intent: Intent? = null
            idleUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
            return intent!!
        }

        /** Waits for the next activity the app starts, and starts it. */
        fun next(): Activity {
            val intent = started()
            @Suppress("UNCHECKED_CAST")
            return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        }

        /** Presses the phone's Back key on [activity] and lets what it starts run. */
        fun pressBack(activity: Activity) {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Gives the active network the internet capability, which Helper.isConnected asks for. */
        fun online() {
            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val internet = ShadowNetworkCapabilities.newInstance()
            shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        }

        /** Starts the launcher and returns the screen it opens once the store is loaded. */
        fun start(): Activity {
            launch(com.welleza.app192862.Mvvm.views.activity.LauncherActivity::class.java)
            return next()
        }
    }
}
