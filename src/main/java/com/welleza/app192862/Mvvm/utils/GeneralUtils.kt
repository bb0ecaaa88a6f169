package com.welleza.app192862.Mvvm.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager

/** Helpers of the product list's search box. */
object GeneralUtils {

    /** Hides the soft keyboard of the activity's window. */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((activity.currentFocus ?: activity.window.decorView).windowToken, 0)
    }

    /**
     * Records an analytics event. The app carries no analytics service here, so the event is
     * written to the log.
     */
    fun setAmplitudeEvents(
        activity: Activity,
        eventName: String,
        label: String,
        value: String,
        activityName: String,
        ecoAdmin_id: Double?,
        user_id: Int?
    ) {
        Log.i("AnalyticsEvent", "$eventName $label $value from $activityName (store $ecoAdmin_id, user $user_id)")
    }
}
