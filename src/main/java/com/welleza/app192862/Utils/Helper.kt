package com.welleza.app192862.Utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.inputmethod.InputMethodManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Small helpers the screens share: colours, dates, keyboard, navigation and network state. */
object Helper {

    /** Used when the store gives no colour or one that cannot be read. */
    private const val DEFAULT_COLOUR = "#000000"

    /** WordPress's default date format, used when the store names none. */
    private const val DEFAULT_DATE_FORMAT = "F j, Y"

    /**
     * Verifies a colour from the store configuration: "#RRGGBB" / "#AARRGGBB", with or without
     * the "#", comes back with it; anything else (missing, "null") gives black.
     */
    @JvmStatic
    fun colorcodeverify(colour: String?): String {
        val hex = colour?.trim()?.removePrefix("#").orEmpty()
        return if ((hex.length == 6 || hex.length == 8) && hex.all { Character.digit(it, 16) >= 0 }) "#$hex"
        else DEFAULT_COLOUR
    }

    /**
     * Formats date ("yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd") with a WordPress (PHP) date format
     * such as "F j, Y" or "d/m/Y H:i"; a null or blank format means "F j, Y". Month and day names
     * are in the device language. Throws if date cannot be read.
     */
    @JvmStatic
    fun exactDateFormat(format: String?, date: String): String {
        val cal = Calendar.getInstance().apply { time = parseDate(date) }
        val pattern = if (format.isNullOrBlank()) DEFAULT_DATE_FORMAT else format
        val out = StringBuilder()
        var i = 0
        while (i < pattern.length) {
            val c = pattern[i]
            if (c == '\\' && i + 1 < pattern.length) {
                out.append(pattern[i + 1])
                i += 2
                continue
            }
            out.append(phpToken(c, cal) ?: c.toString())
            i++
        }
        return out.toString()
    }

    /** Formats date as "F j, Y" (for example "March 5, 2024"), or gives it back unchanged if it cannot be read. */
    @JvmStatic
    fun ChangeDateToString(date: String): String =
        try {
            exactDateFormat(DEFAULT_DATE_FORMAT, date)
        } catch (e: Exception) {
            date
        }

    /** Hides the soft keyboard of the activity's window. */
    @JvmStatic
    fun closeKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken
        imm.hideSoftInputFromWindow(token, 0)
    }

    /** Starts intent from activity. */
    @JvmStatic
    fun commonGoToIntent(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
    }

    /** Whether the device has a network connection. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
        if (caps != null) return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        return cm.activeNetworkInfo?.isConnected == true
    }

    private fun parseDate(date: String) =
        listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd").firstNotNullOfOrNull {
            try {
                SimpleDateFormat(it, Locale.US).apply { isLenient = false }.parse(date.trim())
            } catch (e: java.text.ParseException) {
                null
            }
        } ?: throw IllegalArgumentException("Unreadable date: $date")

    /** The text of one PHP date-format character, or null if it is not a format character. */
    private fun phpToken(c: Char, cal: Calendar): String? {
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val hour12 = if (hour % 12 == 0) 12 else hour % 12
        fun two(n: Int) = String.format(Locale.US, "%02d", n)
        fun named(p: String) = SimpleDateFormat(p, Locale.getDefault()).format(cal.time)
        return when (c) {
            'd' -> two(day)
            'j' -> day.toString()
            'D' -> named("EEE")
            'l' -> named("EEEE")
            'N' -> ((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1).toString()
            'w' -> (cal.get(Calendar.DAY_OF_WEEK) - 1).toString()
            'S' -> when {
                day in 11..13 -> "th"
                day % 10 == 1 -> "st"
                day % 10 == 2 -> "nd"
                day % 10 == 3 -> "rd"
                else -> "th"
            }
            'F' -> named("MMMM")
            'M' -> named("MMM")
            'm' -> two(cal.get(Calendar.MONTH) + 1)
            'n' -> (cal.get(Calendar.MONTH) + 1).toString()
            'Y' -> cal.get(Calendar.YEAR).toString()
            'y' -> two(cal.get(Calendar.YEAR) % 100)
            'a' -> if (hour < 12) "am" else "pm"
            'A' -> if (hour < 12) "AM" else "PM"
            'g' -> hour12.toString()
            'h' -> two(hour12)
            'G' -> hour.toString()
            'H' -> two(hour)
            'i' -> two(cal.get(Calendar.MINUTE))
            's' -> two(cal.get(Calendar.SECOND))
            else -> null
        }
    }
}
