package com.welleza.app192862.Mvvm.views.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

// What the page, post, web-view and search screens share: their toolbar (layout content_toolbar),
// their arguments, dates, HTML text, and opening the next screen where the current one sits.

/** The fragment's arguments, else the bundle its host activity was started with under key. */
internal fun Fragment.screenArgs(key: String): Bundle =
    arguments ?: activity?.intent?.getBundleExtra(key) ?: Bundle()

/**
 * Fills the toolbar of root: the heading, the back button (shown when back is true; it goes
 * through the host's onBackPressed, where the hosts finish on their last screen), and the store's
 * header colours. Without a store the layout's colours stay.
 */
@Suppress("DEPRECATION")
internal fun Fragment.setUpToolbar(root: View, heading: CharSequence?, back: Boolean) {
    root.findViewById<TextView>(R.id.tootlbarHeading).text = heading ?: ""
    popOnBack()
    val backButton = root.findViewById<View>(R.id.relateBack)
    backButton.visibility = if (back) View.VISIBLE else View.GONE
    backButton.setOnClickListener { activity?.onBackPressed() }
    val style = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style ?: return
    val text = Color.parseColor(Helper.colorcodeverify(style.header_secondary_color))
    root.findViewById<View>(R.id.relativeToolbar)
        .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(style.header_primary_color)))
    root.findViewById<TextView>(R.id.tootlbarHeading).setTextColor(text)
    root.findViewById<ImageView>(R.id.imageBack).drawable.mutate().setTint(text)
}

/** A post or page date ("yyyy-MM-ddTHH:mm:ss") in the store's date format; "" when there is none. */
internal fun storeDate(date: String?): String {
    if (date.isNullOrEmpty()) return ""
    val plain = date.replace("T", " ")
    return try {
        Helper.exactDateFormat(NewSharedPreference.getInstance().selectedNewStore?.date_format, plain)
    } catch (e: Exception) {
        Helper.ChangeDateToString(plain)
    }
}

/** Rendered HTML as styled text, without the blank lines that closing paragraphs leave. */
internal fun htmlText(html: String?): CharSequence =
    HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).trim()

/**
 * The phone's Back takes this screen off the back stack it was added to, as the product list's
 * Back does; registered with the screen's view, it comes before the home's Back (which closes the
 * app). Without a back-stack entry the host's own Back stays.
 */
internal fun Fragment.popOnBack() {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, parentFragmentManager.backStackEntryCount > 0) {
        parentFragmentManager.popBackStack()
    }
}

/** Adds fragment with args over the screen in containerId, with a back-stack entry. */
internal fun openOver(manager: FragmentManager?, containerId: Int, fragment: Fragment, args: Bundle) {
    fragment.arguments = args
    manager!!.beginTransaction()
        .addToBackStack(null)
        .add(containerId, fragment)
        .commit()
}
