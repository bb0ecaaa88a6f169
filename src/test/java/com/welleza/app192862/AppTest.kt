package com.welleza.app192862

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

        /** Waits for the next activity the app starts, and starts it. */
        fun next(): Activity {
            var intent: Intent? = null
            idleUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
            @Suppress("UNCHECKED_CAST")
            return launch(Class.forName(intent!!.component!!.className) as Class<Activity>, intent)
        }

        /** Starts the launcher and returns the screen it opens once the store is loaded. */
        fun start(): Activity {
            launch(com.welleza.app192862.Mvvm.views.activity.LauncherActivity::class.java)
            return next()
        }
    }
}
