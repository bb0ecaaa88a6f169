package com.welleza.app192862

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Helpers of the page, post and search tests. */
object ContentScreens {
    /**
     * Starts the app in English, so the store configuration and endpoints are stored. With no language
     * chosen, the consent form sets an empty process locale and month names come out short.
     */
    fun startInEnglish() {
        NewSharedPreference.getInstance().putString(Constants.languageCode, "en")
        AppTest.start()
    }

    /** Starts cls as its callers do, with the extras as a bundle under key; [rotated] then recreates it as a rotation does. */
    fun <T : Activity> open(cls: Class<T>, key: String, vararg extras: Pair<String, String>, rotated: Boolean = false): T {
        val bundle = Bundle().apply { extras.forEach { putString(it.first, it.second) } }
        val controller = Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, bundle)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        if (rotated) controller.recreate().also { shadowOf(Looper.getMainLooper()).idle() }
        return controller.get()
    }

    /** Lets pending work and a few frames run, so lists lay out their rows. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The fragment on top of the activity's container once pending transactions ran. */
    fun shown(activity: AppCompatActivity): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.last()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
}
